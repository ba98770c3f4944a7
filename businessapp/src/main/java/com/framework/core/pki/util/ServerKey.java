/*
 * Holds the settings used to open a server-side private key: algorithm, key length, library name,
 * label, password and open mode. The class only stores values through getters and setters, with no
 * checks on range, null or consistency. All fields except openFunction start as null or 0 until
 * set. It is Serializable, so its field values can be written out and restored together.
 */
package com.framework.core.pki.util;

import com.framework.core.pki.algo.AsymmAlgo;

import java.io.Serializable;

/**
 * 服务器私钥
 * 
 */
public class ServerKey implements Serializable{
	//序列化版本UID
	private static final long serialVersionUID = -9174743898296344969L;
	/**
	 * 密钥的算法
	 */
	private AsymmAlgo.asymmAlgo  keyAlgo;
	/**
	 * 密钥的长度
	 */
	private int  keyLength;
	/**
	 * 服务器密钥dll名
	 */
	private String pkidllName;
	/**
	 * 密钥的标签名
	 */
	private String keyLable;
	/**
	 * 密钥的密码
	 */
	private String keyPasswd;
	/**
	 * 打开服务器密钥的方式，默认为1
	 */
	private int openFunction = 1;
	
	/**
	 * Starts at 1 when the setter has not been called.
	 */
	public int getOpenFunction() {
		return openFunction;
	}
	public void setOpenFunction(int openFunction) {
		this.openFunction = openFunction;
	}
	public AsymmAlgo.asymmAlgo getKeyAlgo() {
		return keyAlgo;
	}
	public void setKeyAlgo(AsymmAlgo.asymmAlgo keyAlgo) {
		this.keyAlgo = keyAlgo;
	}
	public int getKeyLength() {
		return keyLength;
	}
	public void setKeyLength(int keyLength) {
		this.keyLength = keyLength;
	}
	public String getPkidllName() {
		return pkidllName;
	}
	public void setPkidllName(String pkidllName) {
		this.pkidllName = pkidllName;
	}
	public String getKeyLable() {
		return keyLable;
	}
	public void setKeyLable(String keyLable) {
		this.keyLable = keyLable;
	}
	
	public String getKeyPasswd() {
		return keyPasswd;
	}
	public void setKeyPasswd(String keyPasswd) {
		this.keyPasswd = keyPasswd;
	}
	
}
