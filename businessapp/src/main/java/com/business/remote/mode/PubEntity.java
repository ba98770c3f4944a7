/*
 * Serializable carrier of certificate data with plain getters and setters and no logic. One group
 * of fields describes the record itself. A parallel group, prefixed super or sup, holds matching
 * values such as serial, entity and key algorithm details for another record it points to. Every
 * field starts null, so any getter may return null until its setter runs.
 */
package com.business.remote.mode;

import java.io.Serializable;
import java.util.Date;

/**
 * 证书基本信息对象
 */
public class PubEntity implements Serializable {
	/**
	 * Fixed so the serialized form stays readable across builds; changing it makes Java
	 * serialization reject previously written instances with InvalidClassException.
	 */
	private static final long serialVersionUID = 6472430084354722892L;
	private String licenceSn;
	private String licenceC;
	private String licenceS;
	private String licenceL;
	private String licenceO;
	private String licenceOU;
	private String licenceCN;
	/**
	 * The field name is upper case, so setCRL below assigns it without this; the parameter cRL
	 * differs only in case and does not shadow it.
	 */
	private String CRL;
	/**
	 * Date is mutable, and the getters and setters for every Date field here pass the same object
	 * through, so changing a returned Date alters this record.
	 */
	private Date nextRefresh;
	private String licenceEntity;
	private Date effectiveTime;
	private Date deadTime;
	/**
	 * Boxed Integer rather than int, so an unset value reads as null instead of 0; unboxing it
	 * into an int while it is null throws NullPointerException.
	 */
	private Integer licenceType;
	private String licenceSource;
	private String keyAlgoFlag;
	private String keyAlgoName;
	/**
	 * Boxed like licenceType, so the same null-on-unboxing rule applies here and to
	 * supKeyAlgoLength.
	 */
	private Integer keyAlgoLength;
	/**
	 * The super-prefixed fields are set independently of the licence ones, and nothing here checks
	 * that the two groups agree.
	 */
	private String superLicenceSn;
	private String superLicenceDn;
	private String superCode;
	private String supKeyAlgoFlag;
	private String supKeyAlgoName;
	private Integer supKeyAlgoLength;
	private String superLicenceEntity;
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
	
}
