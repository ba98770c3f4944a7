/*
 * A plain bean for one Racmm record. It repeats most Cacom fields, keeps raCertCode where Cacom
 * has caCertCode, and adds racertid and encType. Every field starts null, and each setter stores
 * its argument unchecked, so a caller must fill all fields it later reads. The chain property is
 * spelled certChain here but certchain in Cacom, so any code that copies beans by property name
 * will not match the two.
 */
package com.framework.core.xml.ca;

public class Racmm {
	private String certentity;
	private String certChain;
	private String keyType;
	/**
	 * Boxed, so null means unset. Auto-unboxing a null value throws a NullPointerException.
	 */
	private Integer keyLength;
	private String effectiveDate;
	private String deadDate;
	private String subjectFormat;
	private String certSN;
	private String raCertCode;
	/**
	 * A plain String with no link enforced to any Racert id.
	 */
	private String racertid;
	/**
	 * A Long, and null when never set. No range of values is checked.
	 */
	private Long certtype;
	/**
	 * A Long like certtype, and independent of it.
	 */
	private Long encType;
	/**
	 * Kept apart from certentity. Neither setter touches the other field.
	 */
	private String encCertentity;
	public String getCertentity() {
		return certentity;
	}
	public void setCertentity(String certentity) {
		this.certentity = certentity;
	}

	public String getKeyType() {
		return keyType;
	}
	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}
	public Integer getKeyLength() {
		return keyLength;
	}
	public void setKeyLength(Integer keyLength) {
		this.keyLength = keyLength;
	}
	public String getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	public String getDeadDate() {
		return deadDate;
	}
	public void setDeadDate(String deadDate) {
		this.deadDate = deadDate;
	}
	public String getSubjectFormat() {
		return subjectFormat;
	}
	public void setSubjectFormat(String subjectFormat) {
		this.subjectFormat = subjectFormat;
	}
	public String getCertSN() {
		return certSN;
	}
	public void setCertSN(String certSN) {
		this.certSN = certSN;
	}
	public String getRaCertCode() {
		return raCertCode;
	}
	public void setRaCertCode(String raCertCode) {
		this.raCertCode = raCertCode;
	}
	public String getRacertid() {
		return racertid;
	}
	public void setRacertid(String racertid) {
		this.racertid = racertid;
	}
	
	public Long getCerttype() {
		return certtype;
	}
	public void setCerttype(Long certtype) {
		this.certtype = certtype;
	}
	public String getCertChain() {
		return certChain;
	}
	public void setCertChain(String certChain) {
		this.certChain = certChain;
	}
	public Long getEncType() {
		return encType;
	}
	public void setEncType(Long encType) {
		this.encType = encType;
	}
	public String getEncCertentity() {
		return encCertentity;
	}
	public void setEncCertentity(String encCertentity) {
		this.encCertentity = encCertentity;
	}
	
	
}
