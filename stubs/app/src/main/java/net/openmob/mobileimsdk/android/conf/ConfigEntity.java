/*
 * Stand-in for MobileIMSDK's ConfigEntity: where the IM server listens (UDP).
 */
package net.openmob.mobileimsdk.android.conf;

public class ConfigEntity {

    public static String serverIP = "127.0.0.1";

    public static int serverUDPPort = 7901;
}
