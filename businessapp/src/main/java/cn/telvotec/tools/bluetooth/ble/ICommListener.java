/*
 * Callback contract for a GATT connection. Implementers receive the BluetoothGatt on connect,
 * disconnect and service discovery, the characteristic on each read or change notification, and an
 * int code with a message through onError.
 */
package cn.telvotec.tools.bluetooth.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public interface ICommListener {
    /**
     * Constant values for the errCode argument of onError, numbered 0 to 4; no other code is
     * defined here.
     */
    class ErrorCode {
        public static final int ERR_BT_NOT_ENABLED = 0;
        public static final int ERR_BT_MAC_NOT_VALID = 1;
        public static final int ERR_BT_CONNECT_FAILED = 2;
        public static final int ERR_BT_SERVICES_DISCOVER_FAILED = 3;
        public static final int ERR_BT_CHARACTERISTIC_READ_FAILED = 4;
    }

    void onError(int errCode, String msg);

    void onConnected(BluetoothGatt gatt);

    void onDisconnected(BluetoothGatt gatt);

    void onServicesDiscovered(BluetoothGatt gatt);

    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
}
