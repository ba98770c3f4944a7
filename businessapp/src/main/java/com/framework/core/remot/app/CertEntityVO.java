/*
 * Carries a subject's certificate material between services: the signing and encryption
 * certificates as raw bytes and as Base64 text, their serial numbers, the request, the chain,
 * orgCert and an encryption key pair in Base64. Every accessor reads or writes the field directly,
 * so nothing keeps the byte and Base64 forms of a certificate consistent, and callers must set
 * both if both are read.
 */
package com.framework.core.remot.app;

import java.io.Serializable;

/**
 * @Package: com.framework.core.remot.app 
 * @Description：
 * 	证书实体内更密信息
 */
public class CertEntityVO implements Serializable{

	private String certChain;
	
	/**
	 * getSignCert returns and setSignCert stores this same array reference, so changing the array
	 * afterwards changes this object's contents.
	 */
	private byte[] signCert;
	
	/**
	 * Shares its array the same way as signCert: the array is not copied on the way in or the way
	 * out.
	 */
	private byte[] encCert;
	
	private String signCertBase64;
	
	private String encCertBase64;
	
	private String requestp10;
	
	private String entityid;
	
	private String orgCert;
	
	private String encCertSn; // 加密证书序列号
	
	private String signCertSn; // 签名证书序列号
	
	private String encPublicKey64;
	
	/**
	 * Java serialization writes every non-transient field, so this string is included whenever the
	 * object is written.
	 */
	private String encPrivateKey64;

	public String getEntityid() {
		return entityid;
	}

	public void setEntityid(String entityid) {
		this.entityid = entityid;
	}

	public String getEncCertSn() {
		return encCertSn;
	}

	public void setEncCertSn(String encCertSn) {
		this.encCertSn = encCertSn;
	}

	public String getSignCertSn() {
		return signCertSn;
	}

	public void setSignCertSn(String signCertSn) {
		this.signCertSn = signCertSn;
	}

	public String getEncPrivateKey64() {
		return encPrivateKey64;
	}

	public void setEncPrivateKey64(String encPrivateKey64) {
		this.encPrivateKey64 = encPrivateKey64;
	}

	public String getEncPublicKey64() {
		return encPublicKey64;
	}

	public void setEncPublicKey64(String encPublicKey64) {
		this.encPublicKey64 = encPublicKey64;
	}

	public String getSignCertBase64() {
		return signCertBase64;
	}

	public void setSignCertBase64(String signCertBase64) {
		this.signCertBase64 = signCertBase64;
	}

	public String getEncCertBase64() {
		return encCertBase64;
	}

	public void setEncCertBase64(String encCertBase64) {
		this.encCertBase64 = encCertBase64;
	}

	public byte[] getSignCert() {
		return signCert;
	}

	public void setSignCert(byte[] signCert) {
		this.signCert = signCert;
	}

	public byte[] getEncCert() {
		return encCert;
	}

	public void setEncCert(byte[] encCert) {
		this.encCert = encCert;
	}

	public String getCertChain() {
		return certChain;
	}

	public void setCertChain(String certChain) {
		this.certChain = certChain;
	}

	public String getRequestp10() {
		return requestp10;
	}

	public void setRequestp10(String requestp10) {
		this.requestp10 = requestp10;
	}

	public String getOrgCert() {
		return orgCert;
	}

	public void setOrgCert(String orgCert) {
		this.orgCert = orgCert;
	}
	
}
