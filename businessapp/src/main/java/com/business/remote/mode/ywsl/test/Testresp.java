/*
 * Serializable holder of test response values: a String array, several Long IDs, a business ID
 * string and a temp string, each stored and returned unchanged.
 */
package com.business.remote.mode.ywsl.test;

import java.io.Serializable;

public class Testresp implements Serializable {
	private static final long serialVersionUID = -5031280815303702465L;
	/**
	 * The array is stored and returned by reference, so element changes made by the caller that
	 * passed it in and by any getter caller are visible to both; it starts as null.
	 */
	private String[] createRequestBak;
	
	public String[] getCreateRequestBak() {
		return createRequestBak;
	}
	public void setCreateRequestBak(String[] createRequestBak) {
		this.createRequestBak = createRequestBak;
	}
	/**
	 * Long wrappers, so each ID reads as null until set.
	 */
	private Long   orgType;
	private Long infoProId;
	private Long entityId;
	private Long templateId;
	private String businessId;
	private String temp;
	
	
	
	
	
	public Long getOrgType() {
		return orgType;
	}
	public void setOrgType(Long orgType) {
		this.orgType = orgType;
	}
	public Long getInfoProId() {
		return infoProId;
	}
	public void setInfoProId(Long infoProId) {
		this.infoProId = infoProId;
	}
	public Long getEntityId() {
		return entityId;
	}
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	public Long getTemplateId() {
		return templateId;
	}
	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}
	public String getBusinessId() {
		return businessId;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	public String getTemp() {
		return temp;
	}
	public void setTemp(String temp) {
		this.temp = temp;
	}
	
	

}
