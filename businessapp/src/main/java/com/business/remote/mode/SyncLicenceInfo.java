/*
 * Serializable record that carries current and old serial and business identifiers alongside
 * entity, template, subject and state values, with getters and setters only; SyncLicenceResult
 * gathers a list of them.
 */
package com.business.remote.mode;

import java.io.Serializable;

public class SyncLicenceInfo  implements Serializable{
	
	private static final long serialVersionUID = -3674858221927305122L;
	
	/**
	 * The first five fields start null, while those below start as empty strings or 0, so what a
	 * getter returns for an unset field depends on which group it belongs to.
	 */
	private String entityId;
	
	private String licence18;
	
	private String licenceSn;

	/**
	 * Nothing here ties oldBusinessId and oldLicenceSn to businessId and licenceSn; each is set on
	 * its own.
	 */
	private String oldBusinessId;
	
	private String oldLicenceSn;
	
	/**
	 * The setters accept null, so the empty-string default only holds until a caller passes null
	 * in.
	 */
	private String licenceEntity = "";
	
	private String templateCode = "";
	
	private String subjectDN = "";
	
	private String orgType = "";
	
	private String businessId = "";
	
	/**
	 * Boxed Integer starting at 0; a caller can still set it to null, and unboxing that into an
	 * int throws NullPointerException.
	 */
	private Integer licenceEntityState = 0;
	
	private Integer updateState = 0;
	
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

	public String getLicence18() {
		return licence18;
	}

	public void setLicence18(String licence18) {
		this.licence18 = licence18;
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
