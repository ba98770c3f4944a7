/*
 * A plain bean describing one Racert: an id, key details, validity strings, serial number and a
 * code string. Every field starts null, and setters accept any value, including null, without
 * checks. Most fields match Racmm's, minus the chain, type and encryption fields.
 */
package com.framework.core.xml.ca;

public class Racert {
	/**
	 * Held as a String. Racmm.racertid is also a String, but nothing in these classes compares the
	 * two.
	 */
	private String id;
	private String certentity;
	private String keyType;
	/**
	 * May be null, because the field is boxed. Unboxing a null throws.
	 */
	private Integer keyLength;
	/**
	 * Stored as an unparsed string, the same as deadDate, so any format passes through.
	 */
	private String effectiveDate;
	private String deadDate;
	private String subjectFormat;
	private String certSN;
	private String raCertCode;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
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
	
	
}
