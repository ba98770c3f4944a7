/*
 * A serializable record describing one website filing entry: its IP address, service location,
 * server location, URL, category, contact details, filing number and site name. Instances sit in
 * the filings list of SyncBusinessLicenceData. All fields are strings set and read through plain
 * accessors with no validation or format check.
 */
package com.business.remote.mode.ywsl;

import java.io.Serializable;

public class SyncBusinessLicenceDataFiling implements Serializable {

	/**
	 * 备案对象
	 */
	private static final long serialVersionUID = 3145081563427495819L;
	
	/**
	 * The field name starts with two capitals, so its accessors are getIPAddress and setIPAddress.
	 * Frameworks that derive property names from accessors may map it under a name that differs
	 * from the field.
	 */
	private String IPAddress;					/**IP 地址*/
	private String ISP;							/**服务地点*/
	private String serverAddress;				/**服务器地点*/
	/**
	 * Stored as given; nothing here checks that it parses as a URL.
	 */
	private String siteURL;						/**网站网址*/
	private String siteType;					/**网站类别*/
	private String contactName;					/**接入商单位联系人*/
	private String contactPhone;				/**接入商单位联系电话*/
	private String contactEmail;				/**接入商单位联系邮箱*/
	private String filingSn;					/**备案号*/
	private String siteName;					/**备案网站名称**/
	public String getIPAddress() {
		return IPAddress;
	}
	/**
	 * Assigns without "this." because the parameter iPAddress differs from the field in case.
	 * Renaming the parameter to IPAddress would turn this line into a self-assignment and leave
	 * the field null.
	 */
	public void setIPAddress(String iPAddress) {
		IPAddress = iPAddress;
	}
	public String getISP() {
		return ISP;
	}
	/**
	 * Same case-based distinction as setIPAddress: the parameter iSP and the field ISP are
	 * different names only because of letter case.
	 */
	public void setISP(String iSP) {
		ISP = iSP;
	}
	public String getServerAddress() {
		return serverAddress;
	}
	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}
	public String getSiteURL() {
		return siteURL;
	}
	public void setSiteURL(String siteURL) {
		this.siteURL = siteURL;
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
	public String getFilingSn() {
		return filingSn;
	}
	public void setFilingSn(String filingSn) {
		this.filingSn = filingSn;
	}
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	
	
}
