/*
 * Each broadcast action is mapped to a message code and sent to the handler passed at
 * construction; actions it does not match are dropped without a message.
 */
package cn.telvotec.tools.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Turns the classic Bluetooth broadcasts that BluetoothMgr.regBluetoothReceiver registers into
 * IBluetoothEventListener codes posted to the given handler, with a BRResult for the device.
 */
class BlueToothReceiver extends BroadcastReceiver {
	private Handler handler;

	public BlueToothReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int what;
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			what = IBluetoothEventListener.MSG_FOUND;
		} else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
			what = IBluetoothEventListener.MSG_CONNECTED;
		} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
			what = IBluetoothEventListener.MSG_DISCONNECTED;
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			// The end of discovery concerns no single device, so it is sent as an empty message
			// with no BRResult.
			handler.sendEmptyMessage(IBluetoothEventListener.MSG_DISCOVERY_FINISHED);
			return;
		} else {
			return;
		}
		// The device extra is read only for found, connected and disconnected actions and becomes
		// the message obj.
		BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		handler.obtainMessage(what, new BRResult(device)).sendToTarget();
	}
}
