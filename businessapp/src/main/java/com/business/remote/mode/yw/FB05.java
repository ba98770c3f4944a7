/*
 * Serializable record of the certificate data returned by a download callback. It holds the
 * subject name parts and whole subject string, validity dates, type, source, digest and encryption
 * algorithm with key length, a registration code, business type and network certificate ID. It
 * uses the same subject and key field names as FB01 but has none of FB01's revocation-list or
 * issuer fields, so values can be copied across by matching accessor names. All fields start null,
 * and the accessors do no checking.
 */
package com.business.remote.mode.yw;

import java.io.Serializable;
import java.util.Date;

/**
 * <b>功能说明：</b>证书数据下载回调（FB05）<br/>
 */
public class FB05 implements Serializable{

	/**
	 * This number equals FB01's, but serialization matches it only against FB05 data. Changing it
	 * stops older serialized FB05 objects from being read.
	 */
	private static final long serialVersionUID = 6472430084354722892L;
	private String licenceSn;
	private String licenceC;		     //国家国名
	private String licenceS;			 //省或州名
	private String licenceL;			 //城市名
	private String licenceO;			 //企业名称
	private String licenceOU;			 // 单位名称(组织机构代码)
	private String licenceCN;			 //用户名象通用名
	private String licenceEntity;	//CA许可数字证书主体
	/**
	 * effectiveTime and deadTime are independent mutable Dates that the accessors pass through by
	 * reference. The order effectiveTime before deadTime is not enforced here.
	 */
	private Date effectiveTime;		//	证书生效时间
	private Date deadTime;	 	  //证书失效时间
	/**
	 * This is a boxed Integer left null until set, as is keyAlgoLength, so callers that unbox
	 * either one must handle null first.
	 */
	private Integer licenceType;	 //证书用途
	private String licenceSource;	 //证书来源
	private String keyAlgoFlag;      //摘要算法
	private String keyAlgoName;	  //加密算法
	private Integer keyAlgoLength;	  //密钥长度
	private String licenceRegisterSn;//注册码
	private String businessType;//业务类型
	private String netCode;// 网证ID
	public String getLicenceSn() {
		return licenceSn;
	}
	public void setLicenceSn(String licenceSn) {
		this.licenceSn = licenceSn;
	}
	public String getLicenceC() {
		return licenceC;
	}
	public void setLicenceC(String licenceC) {
		this.licenceC = licenceC;
	}
	public String getLicenceS() {
		return licenceS;
	}
	public void setLicenceS(String licenceS) {
		this.licenceS = licenceS;
	}
	public String getLicenceL() {
		return licenceL;
	}
	public void setLicenceL(String licenceL) {
		this.licenceL = licenceL;
	}
	public String getLicenceO() {
		return licenceO;
	}
	public void setLicenceO(String licenceO) {
		this.licenceO = licenceO;
	}
	public String getLicenceOU() {
		return licenceOU;
	}
	public void setLicenceOU(String licenceOU) {
		this.licenceOU = licenceOU;
	}
	public String getLicenceCN() {
		return licenceCN;
	}
	public void setLicenceCN(String licenceCN) {
		this.licenceCN = licenceCN;
	}
	public String getLicenceEntity() {
		return licenceEntity;
	}
	public void setLicenceEntity(String licenceEntity) {
		this.licenceEntity = licenceEntity;
	}
	public Date getEffectiveTime() {
		return effectiveTime;
	}
	public void setEffectiveTime(Date effectiveTime) {
		this.effectiveTime = effectiveTime;
	}
	public Date getDeadTime() {
		return deadTime;
	}
	public void setDeadTime(Date deadTime) {
		this.deadTime = deadTime;
	}
	public Integer getLicenceType() {
		return licenceType;
	}
	public void setLicenceType(Integer licenceType) {
		this.licenceType = licenceType;
	}
	public String getLicenceSource() {
		return licenceSource;
	}
	public void setLicenceSource(String licenceSource) {
		this.licenceSource = licenceSource;
	}
	public String getKeyAlgoFlag() {
		return keyAlgoFlag;
	}
	public void setKeyAlgoFlag(String keyAlgoFlag) {
		this.keyAlgoFlag = keyAlgoFlag;
	}
	public String getKeyAlgoName() {
		return keyAlgoName;
	}
	public void setKeyAlgoName(String keyAlgoName) {
		this.keyAlgoName = keyAlgoName;
	}
	public Integer getKeyAlgoLength() {
		return keyAlgoLength;
	}
	public void setKeyAlgoLength(Integer keyAlgoLength) {
		this.keyAlgoLength = keyAlgoLength;
	}
	public String getLicenceRegisterSn() {
		return licenceRegisterSn;
	}
	public void setLicenceRegisterSn(String licenceRegisterSn) {
		this.licenceRegisterSn = licenceRegisterSn;
	}
	public String getBusinessType() {
		return businessType;
	}
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	public String getNetCode() {
		return netCode;
	}
	public void setNetCode(String netCode) {
		this.netCode = netCode;
	}
	
	
	

}
