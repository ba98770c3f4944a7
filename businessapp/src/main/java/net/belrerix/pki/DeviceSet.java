package net.belrerix.pki;

import java.util.Map;

/**
 * 设备集合：the device types the native library supports, type to name.
 */
public class DeviceSet {
	static {
		System.loadLibrary("BelrerixJCrypto");
	}

	public static native Map<Integer, String> getDeviceInfo() throws PkiException;
}
