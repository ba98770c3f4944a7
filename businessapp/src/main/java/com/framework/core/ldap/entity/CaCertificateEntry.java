/*
 * Carries one user's certificate record for the directory: identity fields, issuing organization
 * codes, signing and encryption certificates as raw bytes with their serial numbers, and a state.
 * LDAPOperat.addCaCertEntry hands each instance to addObject, whose reflective readObject turns
 * every non-null declared field into an attribute named exactly like the field, so renaming a
 * field renames the stored attribute.
 */
package com.framework.core.ldap.entity;

public class CaCertificateEntry {
	
	public CaCertificateEntry() {
	}
	/**
	 * Preset so that each entry written through readObject carries an objectclass attribute;
	 * setting it to null drops that attribute from the entry.
	 */
	public String objectclass = "caCertificate";
	public String certSubject;// 证书信息接口
	public String userUID;// 用户的名称 (唯一ID)
	public String caorgcode;
	public String raorgcode;
	public byte[] userSignCertificate; // 签名证书
	public byte[] userEncCertificate; // 加密证书
	/**
	 * Also forms the sn= part of the entry's DN in addCaCertEntry, so it must be set before
	 * adding; a null value yields the DN text "sn=null,...".
	 */
	public String certSignSn; //签名证书序列号
	public String certEncSn; // 加密证书序列号
	public String userId;
	public String userName;
	public String cacertsn;
	public String algo;
	/**
	 * Integer rather than int so it can stay null and be left out of the entry; when set,
	 * readObject stores its toString form, e.g. 1 becomes "1".
	 */
	public Integer certState; // 状态
	public String userUnit;// 用户所在机构
	public String tempurl;//用户证书模板

	public String getCertSubject() {
		return certSubject;
	}

	public void setCertSubject(String certSubject) {
		this.certSubject = certSubject;
	}

	public String getUserUID() {
		return userUID;
	}

	public void setUserUID(String userUID) {
		this.userUID = userUID;
	}

	public String getCertSignSn() {
		return certSignSn;
	}

	public void setCertSignSn(String certSignSn) {
		this.certSignSn = certSignSn;
	}

	public String getCertEncSn() {
		return certEncSn;
	}

	public void setCertEncSn(String certEncSn) {
		this.certEncSn = certEncSn;
	}

	public byte[] getUserSignCertificate() {
		return userSignCertificate;
	}

	public void setUserSignCertificate(byte[] userSignCertificate) {
		this.userSignCertificate = userSignCertificate;
	}

	public byte[] getUserEncCertificate() {
		return userEncCertificate;
	}

	public void setUserEncCertificate(byte[] userEncCertificate) {
		this.userEncCertificate = userEncCertificate;
	}

	public String getObjectclass() {
		return objectclass;
	}

	public void setObjectclass(String objectclass) {
		this.objectclass = objectclass;
	}

	public String getCaorgcode() {
		return caorgcode;
	}

	public void setCaorgcode(String caorgcode) {
		this.caorgcode = caorgcode;
	}

	public String getRaorgcode() {
		return raorgcode;
	}

	public void setRaorgcode(String raorgcode) {
		this.raorgcode = raorgcode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getCertState() {
		return certState;
	}

	public void setCertState(Integer certState) {
		this.certState = certState;
	}

	public String getUserUnit() {
		return userUnit;
	}

	public void setUserUnit(String userUnit) {
		this.userUnit = userUnit;
	}

	public String getTempurl() {
		return tempurl;
	}

	public void setTempurl(String tempurl) {
		this.tempurl = tempurl;
	}

	public String getCacertsn() {
		return cacertsn;
	}

	public void setCacertsn(String cacertsn) {
		this.cacertsn = cacertsn;
	}

	public String getAlgo() {
		return algo;
	}

	public void setAlgo(String algo) {
		this.algo = algo;
	}
	
	

}
