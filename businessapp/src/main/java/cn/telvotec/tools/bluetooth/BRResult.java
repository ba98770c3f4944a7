package cn.telvotec.tools.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Result of a classic Bluetooth event: the device it concerns.
 */
public class BRResult {
	public BluetoothDevice device;

	public BRResult(BluetoothDevice device) {
		this.device = device;
	}
}
