/*
 * Carries the settings for connecting to a device: an address, a password, a library name, a
 * built-in key index and length, a key algorithm name, and int codes for device and PKI type, all
 * stored and read through plain accessors with no checks.
 */
package com.framework.core.pki.util;

public class PKiConnObj {

	/**
	 * Int fields start at 0 and String fields at null until a setter runs, so an unset deviceType
	 * reads the same as one set to 0.
	 */
	private int deviceType;

	public int getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
	/*
	 * 设备地址
	 */
	private String connUrl;
	
	/*
	 * 连接设备密码
	 */
	private String connPassWd;
	/*
	 * 厂商库
	 */
	private String dllName;
	
	private int pkiType;
	/*
	 *  内置密钥索引
	 */
	private String keyIndex;
	/*
	 *  内置密钥长度
	 */
	private int keyLength;
	
	private String keyAlgo;
	

	public String getConnUrl() {
		return connUrl;
	}
	public void setConnUrl(String connUrl) {
		this.connUrl = connUrl;
	}
	public String getConnPassWd() {
		return connPassWd;
	}
	public void setConnPassWd(String connPassWd) {
		this.connPassWd = connPassWd;
	}
	public String getDllName() {
		return dllName;
	}
	public void setDllName(String dllName) {
		this.dllName = dllName;
	}
	public int getPkiType() {
		return pkiType;
	}
	public void setPkiType(int pkiType) {
		this.pkiType = pkiType;
	}
	public String getKeyIndex() {
		return keyIndex;
	}
	public void setKeyIndex(String keyIndex) {
		this.keyIndex = keyIndex;
	}
	public int getKeyLength() {
		return keyLength;
	}
	public void setKeyLength(int keyLength) {
		this.keyLength = keyLength;
	}
	public String getKeyAlgo() {
		return keyAlgo;
	}
	public void setKeyAlgo(String keyAlgo) {
		this.keyAlgo = keyAlgo;
	}
	
	
	
}
