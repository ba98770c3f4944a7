/*
 * Gives a Java entry point for card commands: nfc_command_api hands its buffers straight to
 * CardReader.CommandApi, while opendevice and closedevice only log and return 0 without touching a
 * device or calling the declared native methods.
 */
package com.zf.commandapi;

import android.util.Log;

import com.zf.nfc.cardreader.CardReader;

public class NFCCardCmdApi {

	private static final String TAG = "NFCCardCmdApi";
	
	public native int callopendevice(String pass, int []phdev);
	public native int callclosedevice(int hdev);
	public native int callnfccommandapi(byte []inbuf, int inlen, byte [] Outbuf,int []outlen);
	
	static{
		System.loadLibrary("CommandApi");
	}
	
	public int opendevice(byte []pass, int []phdev){
		int ret = 0;
		Log.e(TAG, "opendevice begins");
		Log.e(TAG, "opendevice ends");
		return ret;
	}
	
	public int closedevice(int hdev){
		int ret = 0;
		Log.e(TAG, "closedevice begins");
		Log.e(TAG, "closedevice ends");
		return ret;
	}
	
	public int nfc_command_api(byte []inbuf, int inlen, byte [] Outbuf,int []outlen){
		int ret;
		ret = CardReader.CommandApi(inbuf, inlen, Outbuf, outlen); 
		// Any result other than 0x9000, including CardReader's own 0, 1 and 2 codes, is logged and
		// then returned unchanged.
		if(0x9000 != ret){
			Log.e(TAG, "commandapi");
			Log.e(TAG, "ret = " + ret);
		}
		return ret;
	}
}
