/*
 * A plain bean for one Cacom record: key details, validity strings, serial and chain text. Its
 * setters store values as given, with no checks, and every field starts null. Its property names
 * line up closely with Racmm's, but there the chain accessor is spelled getCertChain rather than
 * getCertchain.
 */
package com.framework.core.xml.ca;

public class Cacom {
	private String certentity;
	private String keyType;
	/**
	 * Boxed, so it can be null. Unboxing it into an int while null throws a NullPointerException.
	 */
	private Integer keyLength;
	/**
	 * Both validity bounds are kept as raw strings. Nothing here parses them or checks that the
	 * effective date comes before the dead date.
	 */
	private String effectiveDate;
	private String deadDate;
	private String subjectFormat;
	private String certSN;
	private String caCertCode;
	/**
	 * A Long rather than a primitive, so an unset type reads as null, not 0.
	 */
	private Long certtype;
	private String certchain;
	/**
	 * A separate field from certentity. Setting one never changes the other.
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
	public String getCaCertCode() {
		return caCertCode;
	}
	public void setCaCertCode(String caCertCode) {
		this.caCertCode = caCertCode;
	}
	public Long getCerttype() {
		return certtype;
	}
	public void setCerttype(Long certtype) {
		this.certtype = certtype;
	}
	public String getCertchain() {
		return certchain;
	}
	public void setCertchain(String certchain) {
		this.certchain = certchain;
	}
	public String getEncCertentity() {
		return encCertentity;
	}
	public void setEncCertentity(String encCertentity) {
		this.encCertentity = encCertentity;
	}
	
}
