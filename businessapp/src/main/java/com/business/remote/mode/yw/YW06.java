/*
 * Serializable record that ties a certificate serial to website filing details. These are owner,
 * filing serial and date, site name and domain, IP address, ISP, server location, two site-type
 * fields, contact name, phone and email, a filing URL, and an enable flag. Every field except
 * ifUse starts null; ifUse starts at 0, which the note marks as enabled. The accessors copy and
 * validate nothing.
 */
package com.business.remote.mode.yw;

import java.io.Serializable;
import java.util.Date;

public class YW06 implements Serializable{
	
	/**
	 * YW07 declares the same value, but serialization compares it only within one class, so the
	 * two do not conflict. Changing it breaks reading older serialized YW06 objects.
	 */
	private static final long serialVersionUID = 1231231231241L;
	
	private String certSn; // 证书序列号
	
	private String filingsSn; // 备案信息序列号
	
	private String entName; // 网站所有者
	
	private Date filingsDate; // 网站备案日期
	
	private String siteName; // 网站名称
	
	private String fieldName; // 网站域名
	
	private String IPAddress; // IP地址
	
	private String ISP; // ISP
	
	private String serverAddress; // 服务器地点
	
	private String siteType; // 网站类型

	private String contactName; // 联系人姓名

	private String contactPhone; // 联系人电话
	
	/**
	 * With the zero default, a freshly built record counts as enabled without a call to setIfUse;
	 * setting 1 disables it.
	 */
	private Integer ifUse = 0; //是否启用0 启用 1不启用
	
	private String contactEmail; // 联系人邮件	
	
	private String filingsURL; // 网站备案URL
	
	private String certSiteType; // 网站类型

	
	public String getCertSn() {
		return certSn;
	}

	public void setCertSn(String certSn) {
		this.certSn = certSn;
	}

	public String getFilingsSn() {
		return filingsSn;
	}

	public void setFilingsSn(String filingsSn) {
		this.filingsSn = filingsSn;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public Date getFilingsDate() {
		return filingsDate;
	}

	public void setFilingsDate(Date filingsDate) {
		this.filingsDate = filingsDate;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getIPAddress() {
		return IPAddress;
	}

	/**
	 * IPAddress and ISP start with capitals, so their setters take iPAddress and iSP and assign
	 * without this. The getter names getIPAddress and getISP follow from those field names.
	 */
	public void setIPAddress(String iPAddress) {
		IPAddress = iPAddress;
	}

	public String getISP() {
		return ISP;
	}

	public void setISP(String iSP) {
		ISP = iSP;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getSiteType() {
		return siteType;
	}

	public void setSiteType(String siteType) {
		this.siteType = siteType;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getFilingsURL() {
		return filingsURL;
	}

	public void setFilingsURL(String filingsURL) {
		this.filingsURL = filingsURL;
	}

	public String getCertSiteType() {
		return certSiteType;
	}

	public void setCertSiteType(String certSiteType) {
		this.certSiteType = certSiteType;
	}

	public Integer getIfUse() {
		return ifUse;
	}

	public void setIfUse(Integer ifUse) {
		this.ifUse = ifUse;
	}
	
	

}
