/*
 * Finds the local network interface bound to a host name or IP and formats its hardware address as
 * uppercase, hyphen-separated hex pairs, returning null when none can be read.
 */
package com.business.remot.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

public class MacUtil{
	public static String getMacAddress(String host) throws UnknownHostException, SocketException{
		StringBuffer sb = new StringBuffer();
		// May resolve the name through DNS and throws UnknownHostException if it cannot.
		InetAddress address = InetAddress.getByName(host);
		NetworkInterface ni = NetworkInterface.getByInetAddress(address);
		// no local interface or no hardware address for this host
		if(ni == null){
			return null;
		}
		byte[] macs = ni.getHardwareAddress();
		if(macs == null){
			return null;
		}
		for(int i=0; i<macs.length; i++){
			// Masking turns the signed byte into 0..255, so byte -1 becomes "ff" rather than
			// "ffffffff".
			String mac = Integer.toHexString(macs[i]&0xFF);
			if(mac.length() == 1){
				// Pads single digits, e.g. 0x0A gives "a" and then "0a", so every byte takes two
				// characters.
				mac = '0' + mac;
			}
			sb.append(mac);
			if(i != macs.length-1){
				sb.append("-");
			}
		}
		// An empty address array leaves the buffer empty, which yields null instead of "".
		return sb.toString().length() > 0 ? sb.toString().toUpperCase() : null;
	}
}
