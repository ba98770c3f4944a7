/*
 * Mutable holder for one CA certificate's attributes. Each field has exactly one getter and one
 * setter that read or write it directly, and no field depends on another, so they can be filled in
 * any order and each read returns the last value set.
 */
package com.framework.core.xml.ca;

/**
 * Certificate fields kept as plain values with no parsing or checks. Dates are strings, and boxed
 * numbers stay null when unset.
 */
public class Cacert {
	private String certentity;
	private String keyType;
	/**
	 * Boxed, so an unset length is null rather than 0.
	 */
	private Integer keyLength;
	/**
	 * The validity start and the end date (deadDate) are never compared here, so an end before the
	 * start is stored without complaint.
	 */
	private String effectiveDate;
	private String deadDate;
	private String subjectFormat;
	private String certSN;
	private String caCertCode;
	private String certchain;
	/**
	 * Boxed like keyLength: null means the type was never set.
	 */
	private Long certtype;
	private String orgCert;
	public String getOrgCert() {
		return orgCert;
	}
	public void setOrgCert(String orgCert) {
		this.orgCert = orgCert;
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
	/**
	 * Returns null when the length was never set, and unboxing that result to int throws
	 * NullPointerException.
	 */
	public Integer getKeyLength() {
		return keyLength;
	}
	/**
	 * Any Integer is taken as is, including null, zero or negative values.
	 */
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
}
