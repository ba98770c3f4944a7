/*
 * Holds the encryption certificate's private key, public key and serial number as strings, the
 * same three fields as KeyResult but without the symmetric key or algorithm. It declares no
 * serialVersionUID, so the JVM derives one from the class shape.
 */
package com.framework.core.remot.mode;

import java.io.Serializable;

/**
 * @Package: com.framework.core.remot.mode 
 * @Description：
 * 		密钥管理中心密钥包返回实体
 */
public class KeyResultObject implements Serializable{
	
	private String encCertPrivKeyBase64; // 加密证书私钥
	
	private String encCertPubKeyBase64; // 加密证书公钥
	
	private String encCertSN; // 加密证书序列号
	
	public String getEncCertSN() {
		return encCertSN;
	}
	
	public void setEncCertSN(String encCertSN) {
		this.encCertSN = encCertSN;
	}

	public String getEncCertPrivKeyBase64() {
		return encCertPrivKeyBase64;
	}

	public void setEncCertPrivKeyBase64(String encCertPrivKeyBase64) {
		this.encCertPrivKeyBase64 = encCertPrivKeyBase64;
	}

	public String getEncCertPubKeyBase64() {
		return encCertPubKeyBase64;
	}

	public void setEncCertPubKeyBase64(String encCertPubKeyBase64) {
		this.encCertPubKeyBase64 = encCertPubKeyBase64;
	}
	

}
