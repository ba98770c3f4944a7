/*
 * A serializable record for one task attached to a licence business, carried in the
 * syncBusinessLicenceTaskDatas list of SyncBusinessLicenceData. It holds task type and state,
 * linking identifiers for the business, certificate serial and certificate entities, and operation
 * type and date. Each field has a plain getter and setter with no logic. Apart from taskState,
 * which starts at 0, every field is null until set.
 */
package com.business.remote.mode.ywsl;

import java.io.Serializable;
import java.util.Date;

public class SyncBusinessLicenceTaskData implements Serializable {

	private static final long serialVersionUID = 5231764525062654668L;

	//业务申请基础表
	private Long id;                                    /*业务申请基表ID*/
	private Integer taskType;                           /*任务类型*/
	/**
	 * Defaults to 0, so a new task reads as the zero case without a setter call. Every other
	 * Integer field here starts null.
	 */
	private Integer taskState = 0;                      /*任务状态 0未处理 1已处理*/
	private String businessId;                          /*业务申请基础ID*/
	/**
	 * The field starts with a capital L, unlike the licenceSn fields in the sibling classes. Its
	 * accessors are getLicenceSN and setLicenceSN, so the two spellings are not interchangeable
	 * when mapping by name.
	 */
	private String LicenceSN;                           /*证书SN标识*/
	/**
	 * Held as Long identifiers. Nothing here checks that they refer to existing records or that
	 * licenceEntityId differs from oldLicenceEntityId.
	 */
	private Long licenceInfoProductionId;               /*生产证书ID*/
	private Long licenceEntityId;                       /*证书实体ID*/
	private Long oldLicenceEntityId;                    /*原证书实体ID*/
	private Integer operType;                           /*操作类型*/
	/**
	 * A mutable Date that the getter returns by reference. Changing the returned object alters the
	 * task's operation date.
	 */
	private Date operDate;
	private String sysCode;
	private Integer orgType;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getTaskType() {
		return taskType;
	}

	public void setTaskType(Integer taskType) {
		this.taskType = taskType;
	}

	public Integer getTaskState() {
		return taskState;
	}

	public void setTaskState(Integer taskState) {
		this.taskState = taskState;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getLicenceSN() {
		return LicenceSN;
	}

	/**
	 * Assigns without "this." because the parameter licenceSN differs from the field LicenceSN
	 * only in case. Renaming the parameter to match would make the assignment a no-op.
	 */
	public void setLicenceSN(String licenceSN) {
		LicenceSN = licenceSN;
	}

	public Long getLicenceInfoProductionId() {
		return licenceInfoProductionId;
	}

	public void setLicenceInfoProductionId(Long licenceInfoProductionId) {
		this.licenceInfoProductionId = licenceInfoProductionId;
	}

	public Long getLicenceEntityId() {
		return licenceEntityId;
	}

	public void setLicenceEntityId(Long licenceEntityId) {
		this.licenceEntityId = licenceEntityId;
	}

	public Long getOldLicenceEntityId() {
		return oldLicenceEntityId;
	}

	public void setOldLicenceEntityId(Long oldLicenceEntityId) {
		this.oldLicenceEntityId = oldLicenceEntityId;
	}

	public Integer getOperType() {
		return operType;
	}

	public void setOperType(Integer operType) {
		this.operType = operType;
	}

	public Date getOperDate() {
		return operDate;
	}

	public void setOperDate(Date operDate) {
		this.operDate = operDate;
	}

	public String getSysCode() {
		return sysCode;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public Integer getOrgType() {
		return orgType;
	}

	public void setOrgType(Integer orgType) {
		this.orgType = orgType;
	}
}
