/*
 * Turns messages posted to this Handler into IBluetoothEventListener callbacks, which run on the
 * thread of the given Looper. Codes 1 to 4 carry a BRResult in obj and are dropped when obj is
 * null. Code 5 has no payload, and any other code is ignored.
 */
package cn.telvotec.tools.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * <p>BluetoothConnHandler</p>
 */
public abstract class BluetoothConnHandler extends Handler implements IBluetoothEventListener {
    public BluetoothConnHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // device found
                // The cast assumes senders put a BRResult in obj; an object of any other type
                // fails with a ClassCastException.
                if (msg.obj != null) {
                    BRResult result = (BRResult)msg.obj;
                    BluetoothConnHandler.this.onFound(result);
                }
                break;
            case 2: // connected
                if (msg.obj != null) {
                    BRResult result = (BRResult)msg.obj;
                    BluetoothConnHandler.this.onConnected(result);
                }
                break;
            case 3: // connection failed
                if (msg.obj != null) {
                    BRResult result = (BRResult)msg.obj;
                    BluetoothConnHandler.this.onConnectFailed(result);
                }
                break;
            case 4: // disconnected
                if (msg.obj != null) {
                    BRResult result = (BRResult)msg.obj;
                    BluetoothConnHandler.this.onDisconnected(result);
                }
                break;
            case 5: // discovery finished
                BluetoothConnHandler.this.onDiscoveryFinished();
                break;
        }
    }

    /**
     * clear messages
     *
     */
    public void clearMsgs() {
        // Removes pending messages for every code handleMessage dispatches, so queued events not
        // yet delivered are discarded.
        removeMessages(1);
        removeMessages(2);
        removeMessages(3);
        removeMessages(4);
        removeMessages(5);
    }
}
