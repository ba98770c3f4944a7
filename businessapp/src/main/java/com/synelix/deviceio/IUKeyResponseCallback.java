/*
 * Receives device events: error codes, insertion changes, low battery, and auto-configuration
 * progress and outcome.
 */
package com.synelix.deviceio;

public interface IUKeyResponseCallback 
{
	public void onError(int code);
	public void onDeviceChanged(boolean insert);
	public void onLowBatteryVoltage();
	
	public void onAutoConfigResult(boolean ok,String reason);
	public void onAutoConfigProgressUpdate(int percentage);
}
