/*
 * Converts between hex strings and byte arrays for APDU traffic.
 */
package com.synelix.deviceio;

/**
 * Hex text to APDU bytes and back.
 */
public class ApduMaker {

	public static byte[] hexStr2Bytes(String hex) {
		// An odd length drops the last digit; "9000" gives 0x90, 0x00.
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	public static String byte2HexStr(byte[] b, int len) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			sb.append(String.format("%02X", b[i] & 0xFF));
		}
		return sb.toString();
	}
}
