/*
 * Holds one licence record as plain strings. initData in the list activity sets only orgCode,
 * companyName, state, areaCode and telephone, so the other fields stay null there.
 */
package com.lanvelix.jsicerapp.main.downloadlicense.downloadInit;

/**
 * Setters store values as given, with no checks; null and empty strings are kept, and each getter
 * returns null until its setter runs.
 */
public class License {
	private String orgCode;//企业信用代码
	private String companyName;//企业名称
	private String telephone;//企业联系电话
	private String areaCode;//地区代码
	private String publicKey;//公钥
	private String licenceEntity;//营业执照实体
	private String licTelephone;//执照所属企业联系人的电话
	private String state;//申请状态
	/**
	 * Kept as text like every other field; nothing here parses it as a number.
	 */
	private String appLicenceNum;//申请历史记录的所有营业执照个数
	private String licenceSn;//签发证书序列号
	private String mobileIdentify;//终端标识
	public String getMobileIdentify() {
		return mobileIdentify;
	}
	public void setMobileIdentify(String mobileIdentify) {
		this.mobileIdentify = mobileIdentify;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getOrgCode() {
		return orgCode;
	}
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getLicTelephone() {
		return licTelephone;
	}
	public void setLicTelephone(String licTelephone) {
		this.licTelephone = licTelephone;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getPublicKey() {
		return publicKey;
	}
	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}
	public String getLicenceEntity() {
		return licenceEntity;
	}
	public void setLicenceEntity(String licenceEntity) {
		this.licenceEntity = licenceEntity;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getAppLicenceNum() {
		return appLicenceNum;
	}
	public void setAppLicenceNum(String appLicenceNum) {
		this.appLicenceNum = appLicenceNum;
	}
	public String getLicenceSn() {
		return licenceSn;
	}
	public void setLicenceSn(String licenceSn) {
		this.licenceSn = licenceSn;
	}

}
