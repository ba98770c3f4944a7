package com.zf.simkeycmdapi;

import android.content.Context;
import android.util.Log;

import com.zf.simkey.oma.zfCommApi;

public class SimKeyCmd {
	static {
        // The class fails to load if the native library is absent.
        System.loadLibrary("SimKeyCmdApi");
    }
	private static final String TAG = "SimKeyCmd";
	/**
	 * This is static and only initContext creates it, so initContext must run before the other
	 * methods. Only the first context is kept.
	 */
	private static zfCommApi mBleApi = null;
	/**
	 * Creates the shared communication API on first use.
	 */
	public int initContext(Context context) {
		if (mBleApi == null) {
			mBleApi = new zfCommApi(context);
		}
		return 0;
	}
	/**
	 * openDevice
	 * @param byte[] deviceName
	 * @param byte[] deviceHandle
	 * @return int 
	 */
	public int openDevice(byte[] deviceName, byte[] deviceHandle) {
		Log.i(TAG, "openDevice begin connect");
		// deviceName serves as the applet AID.
		int ret_val = mBleApi.SMK_Connect(deviceName);
		if (ret_val == 0) {
			Log.i(TAG, "SMK_Connect OK");
		} else {
			Log.e(TAG, "SMK_Connect Fail");
		}
		// This copy happens even when connecting failed. deviceHandle must be at least as long as
		// deviceName.
		System.arraycopy(deviceName, 0, deviceHandle, 0, deviceName.length);
		Log.i(TAG, "openDevice end");
		return ret_val;
	}

	/**
	 * closeDevice
	 * @param  byte[] deviceHandle
	 * @return int 
	 */
	public int closeDevice(byte[] deviceHandle) {
		Log.i(TAG, "closeDevice begin");
		String strDeviceName = new String(deviceHandle);

		// All devices share one connection, so the handle does not choose what is closed.
		int ret_val = mBleApi.SMK_DisConnect();
		if (ret_val == 0) {
			Log.i(TAG, "SMK_DisConnect OK");
		} else {
			Log.e(TAG, "SMK_DisConnect Fail");
		}
		Log.i(TAG, "closeDevice");
		return ret_val;
	}
	
		/**
		 * simkeyCommandApi
		 * @param  deviceHandle[IN]
		 * @param  inBuf[IN]/int inLen[IN]
		 * @param  outBuf[OUT]/int outLen[IN][OUT]
		 * @return int 
		 */
		public int simkeyCommandApi(byte[] deviceHandle, byte[] inBuf, int inLen,
			byte[] outBuf, int[] outLen) {
		Log.i(TAG, "simkeyCommandApi begin");
		
		// The array has 16 spare bytes, and SMK_CommandApi is offered outLen[0] + 2: the data and
		// the status word. For example, 256 gives a 272-byte array and a 258-byte limit, so at
		// most outLen[0] data bytes reach outBuf; a longer response gives ERR_BUFTOOSMALL.
		int dataLen = outLen[0] + 16;
		byte[] responseData = new byte[dataLen];
		int[] responseLen = new int[2];
		String strDeviceName = new String(deviceHandle);
		Log.i(TAG, "device name: "+strDeviceName);
		responseLen[0] = outLen[0] + 2;
		int ret_val = mBleApi.SMK_CommandApi(inBuf, inLen, 
				responseData, responseLen);
		Log.i(TAG, "ret = " + ret_val);
		if (ret_val == 0) {
			// The last two response bytes form the status word; 0x90 0x00 gives 0x9000. This needs
			// at least two bytes back.
			ret_val = (((int) responseData[responseLen[0] - 2] & 0xFF) << 8)
					| ((int) responseData[responseLen[0] - 1] & 0xff);
			if (ret_val != 0x9000) {
				Log.e(TAG, "commandapi");
				Log.e(TAG, "ret = " + ret_val);
				// 61xx responses still hand back their data. Any other non-9000 word leaves outBuf
				// and outLen unchanged.
				if (0x61 == ((ret_val >> 8) & 0xff)) {
					outLen[0] = responseLen[0] - 2;
					if (responseLen[0] > 2)
						System.arraycopy(responseData, 0, outBuf, 0,
								responseLen[0] - 2);
					outLen[0] = responseLen[0] - 2;
				}
			} else {
				if (responseLen[0] > 2) {
					System.arraycopy(responseData, 0, outBuf, 0,
							responseLen[0] - 2);
					outLen[0] = responseLen[0] - 2;
				} else if (2 == responseLen[0]) {
					outLen[0] = 0;
				}
			}

		} else {
			Log.i(TAG, "SMK_CommandApi");
			Log.i(TAG, "ret = " + ret_val);
		}

		// On success this returns the status word, not 0. A status word of 0x0000 becomes 1, so 0
		// is never returned.
		if (ret_val == 0) {
			ret_val = 1;
		}
		Log.i(TAG, "simkeyCommandApi end");
		return ret_val;
	}

	public native int callCloseDevice();

	public native int callSimkeyCommandApi(byte[] inBuf, int inLen,
			byte[] outBuf, int[] outLen);
}
