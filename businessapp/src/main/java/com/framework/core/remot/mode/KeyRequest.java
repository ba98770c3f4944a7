/*
 * Describes a key request: the public key's algorithm and length, the certificate lifetime and
 * subject, the signing public key in Base64, an encryption certificate serial number, and the
 * algorithm, length and type of the key being asked for. All fields are plain properties with no
 * checks between them, so requestKeyAlgo and requestKeyLength, for example, are not validated
 * against each other.
 */
package com.framework.core.remot.mode;

import com.framework.core.pki.util.KPIUtil;

import java.io.Serializable;

/**
 * @Package: com.framework.core.remot.mode 
 * @Description：
 * 		密钥管理中心请求实体
 */
public class KeyRequest implements Serializable{
	
	private static final long serialVersionUID = -2949045718185086680L;

	private KPIUtil.asymmAlgo publicKeyAlgo; // 公钥算法类型
	
	/**
	 * This and the other primitive ints default to 0 when unset, so a missing length or lifetime
	 * cannot be told apart from an explicit 0.
	 */
	private int publicKeyLength; // 公钥长度
	
	private int certLifecycle; // 证书有效期
	
	private String certSubject; // 证书主题
	
	private String signPublicKeyBase64; // 签名公钥Base64
	
	private String encCertSN; // 加密证书序列号
	
	private KPIUtil.asymmAlgo requestKeyAlgo; // 请求密钥算法类型(RSA, SM2) ,
	
	private int requestKeyLength; // 请求密钥长度
	
	/**
	 * A free-form String, not an enum, so values other than the two listed pass through unchecked.
	 */
	private String requestKeyType; // 密钥类型(signcert：签名密钥，encryptcert：加密密钥)
	
	public KPIUtil.asymmAlgo getPublicKeyAlgo() {
		return publicKeyAlgo;
	}
	
	public void setPublicKeyAlgo(KPIUtil.asymmAlgo publicKeyAlgo) {
		this.publicKeyAlgo = publicKeyAlgo;
	}
	
	public int getPublicKeyLength() {
		return publicKeyLength;
	}
	
	public void setPublicKeyLength(int publicKeyLength) {
		this.publicKeyLength = publicKeyLength;
	}
	
	public int getCertLifecycle() {
		return certLifecycle;
	}
	
	public void setCertLifecycle(int certLifecycle) {
		this.certLifecycle = certLifecycle;
	}
	
	public String getCertSubject() {
		return certSubject;
	}
	
	public void setCertSubject(String certSubject) {
		this.certSubject = certSubject;
	}
	
	public String getSignPublicKeyBase64() {
		return signPublicKeyBase64;
	}
	
	public void setSignPublicKeyBase64(String signPublicKeyBase64) {
		this.signPublicKeyBase64 = signPublicKeyBase64;
	}
	
	public String getEncCertSN() {
		return encCertSN;
	}
	
	public void setEncCertSN(String encCertSN) {
		this.encCertSN = encCertSN;
	}

	public int getRequestKeyLength() {
		return requestKeyLength;
	}

	public void setRequestKeyLength(int requestKeyLength) {
		this.requestKeyLength = requestKeyLength;
	}

	public KPIUtil.asymmAlgo getRequestKeyAlgo() {
		return requestKeyAlgo;
	}

	public void setRequestKeyAlgo(KPIUtil.asymmAlgo requestKeyAlgo) {
		this.requestKeyAlgo = requestKeyAlgo;
	}

	public String getRequestKeyType() {
		return requestKeyType;
	}

	public void setRequestKeyType(String requestKeyType) {
		this.requestKeyType = requestKeyType;
	}
}
