/*
 * Serializable request record for one licence update, holding old and new serial numbers, the
 * validity window, subject fields, the CSR text, several linking IDs and a failure counter. It
 * holds values only. Setters store what they are given and getters return the same references, so
 * Date objects passed in stay shared with the caller.
 */
package com.business.remote.mode.ywsl;

import java.io.Serializable;
import java.util.Date;

public class UpdateLicenceRequestData implements Serializable{
	
	
	/**
	 * With an explicit stream ID, adding fields keeps older serialized instances readable, while
	 * changing this value makes them fail to deserialize.
	 */
	private static final long serialVersionUID = -8343201474253070153L;
	private String oldLicenceSn; //旧证书序列号
	private String operType; //业务类型
	/**
	 * Capitalised unlike the other fields, so the setter can assign it without this: the parameter
	 * licenceSn differs in case, and Java treats the two names as distinct.
	 */
	private String LicenceSn;//证书序列号
	private Date beginDate; //开始时间
	private Date endDate;	//结束时间
	private String businessLicenceInfoId;
	private Date operDate;	//业务受理时间
	private String subjectDN; //证书主题
	private String pkcs10; //CSR文件
	private String licenceInfoProductionID; //证书信息生产ID
	private String templateMainID; //模板主ID
	private String licenceEntityID;//证书实体ID
	private String extString; //扩展从属关系
	private String subjectS; //省  subjectS
	private String subjectL;//市  subjectL
	/**
	 * Integer, so an unset type reads as null, as do all the Date and String fields here.
	 */
	private Integer licenceType;//证书类型
	private String subjectCN;//通用名  subjectCN
	private String licenceEwm;//内部人员证书二维码
	/**
	 * Primitive int, so a new instance starts at 0 and is never null; nothing in this class
	 * increments it, so callers must set the new count.
	 */
	private int  errorCount;//证书申请失败次数（默认为0）
	private String  keyType;//密钥类别
	private String licence17;//内部人员证书17位标识码
	private String cardNo;
	
	
	

	
	public String getBusinessLicenceInfoId() {
		return businessLicenceInfoId;
	}
	public void setBusinessLicenceInfoId(String businessLicenceInfoId) {
		this.businessLicenceInfoId = businessLicenceInfoId;
	}
	public Date getOperDate() {
		return operDate;
	}
	public void setOperDate(Date operDate) {
		this.operDate = operDate;
	}
	public String getLicenceSn() {
		return LicenceSn;
	}
	public void setLicenceSn(String licenceSn) {
		LicenceSn = licenceSn;
	}
	public String getOperType() {
		return operType;
	}
	public void setOperType(String operType) {
		this.operType = operType;
	}
	public String getOldLicenceSn() {
		return oldLicenceSn;
	}
	public void setOldLicenceSn(String oldLicenceSn) {
		this.oldLicenceSn = oldLicenceSn;
	}
	public Date getBeginDate() {
		return beginDate;
	}
	/**
	 * Stores the caller's Date without copying, so later changes to that Date also change this
	 * request's begin date; endDate and operDate behave the same.
	 */
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public String getSubjectDN() {
		return subjectDN;
	}
	public void setSubjectDN(String subjectDN) {
		this.subjectDN = subjectDN;
	}
	public String getPkcs10() {
		return pkcs10;
	}
	public void setPkcs10(String pkcs10) {
		this.pkcs10 = pkcs10;
	}
	public String getLicenceInfoProductionID() {
		return licenceInfoProductionID;
	}
	public void setLicenceInfoProductionID(String licenceInfoProductionID) {
		this.licenceInfoProductionID = licenceInfoProductionID;
	}
	public String getTemplateMainID() {
		return templateMainID;
	}
	public void setTemplateMainID(String templateMainID) {
		this.templateMainID = templateMainID;
	}
	public String getLicenceEntityID() {
		return licenceEntityID;
	}
	public void setLicenceEntityID(String licenceEntityID) {
		this.licenceEntityID = licenceEntityID;
	}
	public String getExtString() {
		return extString;
	}
	public void setExtString(String extString) {
		this.extString = extString;
	}
	public String getSubjectS() {
		return subjectS;
	}
	public void setSubjectS(String subjectS) {
		this.subjectS = subjectS;
	}
	public String getSubjectL() {
		return subjectL;
	}
	public void setSubjectL(String subjectL) {
		this.subjectL = subjectL;
	}
	public Integer getLicenceType() {
		return licenceType;
	}
	public void setLicenceType(Integer licenceType) {
		this.licenceType = licenceType;
	}
	public String getSubjectCN() {
		return subjectCN;
	}
	public void setSubjectCN(String subjectCN) {
		this.subjectCN = subjectCN;
	}
	public String getLicenceEwm() {
		return licenceEwm;
	}
	public void setLicenceEwm(String licenceEwm) {
		this.licenceEwm = licenceEwm;
	}
	public int getErrorCount() {
		return errorCount;
	}
	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}
	public String getKeyType() {
		return keyType;
	}
	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}
	public String getLicence17() {
		return licence17;
	}
	public void setLicence17(String licence17) {
		this.licence17 = licence17;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	
	
	
	
	
	
	
	

}
