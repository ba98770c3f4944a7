/*
 * Serializable holder for a certificate change notice response. It carries the certificate's
 * subject name parts, validity dates and key algorithms, the issuing certificate's serial, DN and
 * algorithms, and a revocation list with its refresh time. Every field starts null and is reached
 * only through a plain getter and setter that copies and checks nothing. Because the class
 * implements Serializable, its field set and serialVersionUID together decide whether a stored or
 * transmitted instance can be read back.
 */
package com.business.remote.mode.yw;

import java.io.Serializable;
import java.util.Date;

/**
 * <b>功能说明：</b>证书变更通知响应（FB01）<br/>
 */
public class FB01 implements Serializable{

	/**
	 * Java serialization compares this number when reading an FB01 back, so changing it makes
	 * earlier serialized FB01 objects fail with InvalidClassException. FB05 declares the same
	 * number, but the check is made only against data for this same class.
	 */
	private static final long serialVersionUID = 6472430084354722892L;
	private String licenceSn;// CA许可证序列号
	/**
	 * Fields licenceC through licenceCN hold the separate subject name components, while
	 * licenceEntity holds the subject as one string; nothing in this class keeps the two in step.
	 */
	private String licenceC;		     //国家国名
	private String licenceS;			 //省或州名
	private String licenceL;			 //城市名
	private String licenceO;			 //企业名称
	private String licenceOU;			 // 单位名称(组织机构代码)
	private String licenceCN;			 //用户名象通用名
	private String CRL;				//	用于证书验证的证书吊销列表
	/**
	 * The accessors pass the same Date object in and out without copying, so a caller that mutates
	 * it also changes this notice's value.
	 */
	private Date nextRefresh;		//证书吊销列表的有效期
	private String licenceEntity;	//CA许可数字证书主体
	private Date effectiveTime;		//	证书生效时间
	private Date deadTime;	 	  //证书失效时间
	/**
	 * This is a boxed Integer, like keyAlgoLength and supKeyAlgoLength, so it stays null until
	 * set. Unboxing it into an int before that throws NullPointerException.
	 */
	private Integer licenceType;	 //证书用途
	private String licenceSource;	 //证书来源
	private String keyAlgoFlag;      //摘要算法
	private String keyAlgoName;	  //加密算法
	private Integer keyAlgoLength;	  //密钥长度
	/**
	 * The fields from superLicenceSn to superLicenceEntity describe the issuing certificate and
	 * mirror the subject's serial, algorithm and entity fields above.
	 */
	private String superLicenceSn;  //上级证书序列号
	private String superLicenceDn;  //上级证书DN
	private String superCode;		  //上级证书机构代码
	private String supKeyAlgoFlag;   //上级摘要算法名称
	private String supKeyAlgoName;	  //上级加密算法名称
	private Integer supKeyAlgoLength;   //上级密钥长度
	private String superLicenceEntity;// 上级证书提交证书主体
	private String licenceRegisterSn;//注册码
	private String businessType;//业务类型
    private String netCode;//网证ID
	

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

	public String getCRL() {
		return CRL;
	}

	/**
	 * The parameter cRL differs from the upper-case field CRL only in case, so the assignment
	 * needs no this qualifier. The bean-style names getCRL and setCRL follow from the field's
	 * spelling.
	 */
	public void setCRL(String cRL) {
		CRL = cRL;
	}

	public Date getNextRefresh() {
		return nextRefresh;
	}

	public void setNextRefresh(Date nextRefresh) {
		this.nextRefresh = nextRefresh;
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
	
	public String getSuperLicenceSn() {
		return superLicenceSn;
	}

	public void setSuperLicenceSn(String superLicenceSn) {
		this.superLicenceSn = superLicenceSn;
	}

	public String getSuperLicenceDn() {
		return superLicenceDn;
	}

	public void setSuperLicenceDn(String superLicenceDn) {
		this.superLicenceDn = superLicenceDn;
	}

	public String getSuperCode() {
		return superCode;
	}

	public void setSuperCode(String superCode) {
		this.superCode = superCode;
	}

	public String getSupKeyAlgoFlag() {
		return supKeyAlgoFlag;
	}

	public void setSupKeyAlgoFlag(String supKeyAlgoFlag) {
		this.supKeyAlgoFlag = supKeyAlgoFlag;
	}

	public String getSupKeyAlgoName() {
		return supKeyAlgoName;
	}

	public void setSupKeyAlgoName(String supKeyAlgoName) {
		this.supKeyAlgoName = supKeyAlgoName;
	}

	public Integer getSupKeyAlgoLength() {
		return supKeyAlgoLength;
	}

	public void setSupKeyAlgoLength(Integer supKeyAlgoLength) {
		this.supKeyAlgoLength = supKeyAlgoLength;
	}
	

	public String getSuperLicenceEntity() {
		return superLicenceEntity;
	}

	public void setSuperLicenceEntity(String superLicenceEntity) {
		this.superLicenceEntity = superLicenceEntity;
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
