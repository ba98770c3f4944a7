/*
 * Serializable request for creating a child certificate. It holds the subject, template code,
 * subject DN, organisation type and business ID, two Integer state flags, and a prior business ID
 * and serial in oldBusinessId and oldLicenceSn. The five string fields initialised to "" and the
 * two flags initialised to 0 read back non-null unless a setter passes null. licence17, licenceSn,
 * entityId, oldBusinessId and oldLicenceSn start null.
 */
package com.business.remote.mode.yw;

import java.io.Serializable;

/**
 * <b>功能说明：</b>创建子证书（YW02）<br/>
 */
public class YW02 implements Serializable{

	private static final long serialVersionUID = -3674858221927305122L;
		
	private String licenceEntity="";// 证书主体信息
	
	private String templateCode="";// 证书模板信息

	private String subjectDN="";// 证书主体信息

	private String orgType="";

	private String businessId="";
	
	private String licence17;
	
	private String licenceSn;
	
	private String entityId;//数据ID

	/**
	 * The default is 0 rather than null, so a request built without calling this setter still
	 * carries a state value.
	 */
	private Integer licenceEntityState=0;// 证书主体信息状态review
	
	/**
	 * It starts at 0, the "no change" value in the note, so a request built without the setter
	 * reports no configuration change.
	 */
	private Integer updateState=0;// 配置信息更改标识0没有 1有

	private String oldBusinessId;

	private String oldLicenceSn;

	public String getLicenceEntity() {
		return licenceEntity;
	}

	public void setLicenceEntity(String licenceEntity) {
		this.licenceEntity = licenceEntity;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	public String getSubjectDN() {
		return subjectDN;
	}

	public void setSubjectDN(String subjectDN) {
		this.subjectDN = subjectDN;
	}

	public String getOrgType() {
		return orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public Integer getLicenceEntityState() {
		return licenceEntityState;
	}

	public void setLicenceEntityState(Integer licenceEntityState) {
		this.licenceEntityState = licenceEntityState;
	}

	public Integer getUpdateState() {
		return updateState;
	}

	public void setUpdateState(Integer updateState) {
		this.updateState = updateState;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getLicence17() {
		return licence17;
	}

	public void setLicence17(String licence17) {
		this.licence17 = licence17;
	}

	public String getLicenceSn() {
		return licenceSn;
	}

	public void setLicenceSn(String licenceSn) {
		this.licenceSn = licenceSn;
	}

	public String getOldBusinessId() {
		return oldBusinessId;
	}

	public void setOldBusinessId(String oldBusinessId) {
		this.oldBusinessId = oldBusinessId;
	}

	public String getOldLicenceSn() {
		return oldLicenceSn;
	}

	public void setOldLicenceSn(String oldLicenceSn) {
		this.oldLicenceSn = oldLicenceSn;
	}
	

	
}
