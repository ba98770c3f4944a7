/*
 * Declares what a key device link offers: setup with a callback, connect and disconnect, sending a
 * hex APDU for a Response, and queries for key presence, battery voltage and COS type.
 */
package com.synelix.deviceio;

import android.content.Context;

public interface DeviceIoInterface 
{
	/**
	 * As an interface field this is implicitly public, static and final, so the 128-byte array
	 * itself is fixed but its contents can still be written.
	 */
	static byte[] mPublicKey = new byte[128];
	
	
	
	interface COS_TYPE
	{
		int COS_TYPE_OLD = 1;
		int COS_TYPE_EAL3 = 2;
		int COS_TYPE_EAL4 = 3;
	};

	void init(Context cxt, IUKeyResponseCallback callback);
	void clear();
	boolean isKeyPresent();
	// 获取电池电压
	double getBatteryVoltage();
	Response sendCommand(String apduStr);
	int getCosType();
	
	int connect();
	int disconnect();
	
	void setCallback(IUKeyResponseCallback callback);	
}
