package cn.telvotec.tools.bluetooth.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A GATT event: the connection and, for characteristic events, the characteristic.
 */
public class GattResult {
	public BluetoothGatt gatt;
	public BluetoothGattCharacteristic characteristic;

	public GattResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		this.gatt = gatt;
		this.characteristic = characteristic;
	}
}
