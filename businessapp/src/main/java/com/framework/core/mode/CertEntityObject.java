package com.framework.core.mode;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * members changes it and stops older serialized copies from reading back.
 */
public class CertEntityObject implements Serializable {

	/**
	 * Primitive long, so an unset entity id reads as 0 rather than null, unlike the Long
	 * certentityId in BusDate.
	 */
	private long entityid;
	private String encCertSn;
	private String signCertSn;
	/**
	 * An ordinary field, so it is written out with everything else when this object is serialized.
	 */
	private String encPrivateKey64;
	private String encPublicKey64;
	private String signCertBase64;
	private String encCertBase64;
	private String certChain;
	private String requestp10;
	private String orgCert;
	/**
	 * The certificates are kept twice, as Base64 strings and as raw bytes; each setter stores its
	 * value independently, so nothing keeps the two forms in step.
	 */
	private byte[] signCert;
	private byte[] encCert;

	public long getEntityid() {
		return entityid;
	}

	public void setEntityid(long entityid) {
		this.entityid = entityid;
	}
	
	/**
	 * 返回 encCertSn
	 * @return encCertSn
	 */
	public String getEncCertSn() {
		return encCertSn;
	}
	
	/**
	 * 设置 encCertSn
	 * @param encCertSn
	 */
	public void setEncCertSn(String encCertSn) {
		this.encCertSn = encCertSn;
	}
	
	/**
	 * 返回 signCertSn
	 * @return signCertSn
	 */
	public String getSignCertSn() {
		return signCertSn;
	}
	
	/**
	 * 设置 signCertSn
	 * @param signCertSn
	 */
	public void setSignCertSn(String signCertSn) {
		this.signCertSn = signCertSn;
	}
	
	/**
	 * 返回 encPrivateKey64
	 * @return encPrivateKey64
	 */
	public String getEncPrivateKey64() {
		return encPrivateKey64;
	}
	
	/**
	 * 设置 encPrivateKey64
	 * @param encPrivateKey64
	 */
	public void setEncPrivateKey64(String encPrivateKey64) {
		this.encPrivateKey64 = encPrivateKey64;
	}
	
	/**
	 * 返回 encPublicKey64
	 * @return encPublicKey64
	 */
	public String getEncPublicKey64() {
		return encPublicKey64;
	}
	
	/**
	 * 设置 encPublicKey64
	 * @param encPublicKey64
	 */
	public void setEncPublicKey64(String encPublicKey64) {
		this.encPublicKey64 = encPublicKey64;
	}
	
	/**
	 * 返回 signCertBase64
	 * @return signCertBase64
	 */
	public String getSignCertBase64() {
		return signCertBase64;
	}
	
	/**
	 * 设置 signCertBase64
	 * @param signCertBase64
	 */
	public void setSignCertBase64(String signCertBase64) {
		this.signCertBase64 = signCertBase64;
	}
	
	/**
	 * 返回 encCertBase64
	 * @return encCertBase64
	 */
	public String getEncCertBase64() {
		return encCertBase64;
	}
	
	/**
	 * 设置 encCertBase64
	 * @param encCertBase64
	 */
	public void setEncCertBase64(String encCertBase64) {
		this.encCertBase64 = encCertBase64;
	}

	/**
	 * 返回  signCert
	 * @return  the signCert
	 */
	public byte[] getSignCert() {
		// Returns the stored array itself; writing into it changes this object.
		return signCert;
	}

	/**
	 * 设置  signCert
	 * @param signCert the signCert to set
	 */
	public void setSignCert(byte[] signCert) {
		this.signCert = signCert;
	}

	/**
	 * 返回  encCert
	 * @return  the encCert
	 */
	public byte[] getEncCert() {
		return encCert;
	}

	/**
	 * 设置  encCert
	 * @param encCert the encCert to set
	 */
	public void setEncCert(byte[] encCert) {
		this.encCert = encCert;
	}

	/**
	 * 返回  certChain
	 * @return  the certChain
	 */
	public String getCertChain() {
		return certChain;
	}

	/**
	 * 设置  certChain
	 * @param certChain the certChain to set
	 */
	public void setCertChain(String certChain) {
		this.certChain = certChain;
	}

	/**
	 * 返回  requestp10
	 * @return  the requestp10
	 */
	public String getRequestp10() {
		return requestp10;
	}

	/**
	 * 设置 requestp10
	 * @param requestp10 the requestp10 to set
	 */
	public void setRequestp10(String requestp10) {
		this.requestp10 = requestp10;
	}

	/**
	 * 返回  orgCert
	 * @return  the orgCert
	 */
	public String getOrgCert() {
		return orgCert;
	}

	/**
	 * 设置  orgCert
	 * @param orgCert the orgCert to set
	 */
	public void setOrgCert(String orgCert) {
		this.orgCert = orgCert;
	}
	
	
	
}
