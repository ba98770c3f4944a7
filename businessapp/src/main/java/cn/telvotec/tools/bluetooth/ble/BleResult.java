package cn.telvotec.tools.bluetooth.ble;

import android.bluetooth.BluetoothDevice;

/**
 * One LE advertisement: the device, its signal strength and the raw scan record.
 */
public class BleResult {
	public BluetoothDevice device;
	public int rssi;
	public byte[] scanRecord;

	public BleResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
		this.device = device;
		this.rssi = rssi;
		this.scanRecord = scanRecord;
	}
}
