/*
 * Stand-in for MobileIMSDK's LocalUDPSocketProvider: the one UDP socket of the IM client,
 * connected to ConfigEntity.serverIP:serverUDPPort.
 */
package net.openmob.mobileimsdk.android.core;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import net.openmob.mobileimsdk.android.conf.ConfigEntity;

public class LocalUDPSocketProvider {

    private static final LocalUDPSocketProvider instance = new LocalUDPSocketProvider();

    private DatagramSocket socket;

    public static LocalUDPSocketProvider getInstance() {
        return instance;
    }

    public synchronized DatagramSocket getLocalUDPSocket() throws IOException {
        if (socket == null || socket.isClosed()) {
            socket = new DatagramSocket();
            socket.connect(new InetSocketAddress(ConfigEntity.serverIP, ConfigEntity.serverUDPPort));
        }
        return socket;
    }

    public synchronized void closeLocalUDPSocket() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
