/*
 * Serializable value object for one template extension entry: a name, an OID string, a string
 * value and three integer codes, stored and returned unchanged.
 */
package com.business.remote.mode.ywsl;

import java.io.Serializable;

public class SyncTemplateExtension implements Serializable {
	
	private static final long serialVersionUID = 5036643118865210802L;
	private String extName;	
	private String extOid;		
	private String extValue;
	/**
	 * The three numeric fields are Integer, so each reads as null until set, unlike the int
	 * subjectCode of SyncTemplateSubjects, which defaults to 0.
	 */
	private Integer extCode;
	private Integer valueType;
	private Integer extID;
	public String getExtName() {
		return extName;
	}
	public void setExtName(String extName) {
		this.extName = extName;
	}
	public String getExtOid() {
		return extOid;
	}
	public void setExtOid(String extOid) {
		this.extOid = extOid;
	}
	public String getExtValue() {
		return extValue;
	}
	public void setExtValue(String extValue) {
		this.extValue = extValue;
	}
	public Integer getExtCode() {
		return extCode;
	}
	public void setExtCode(Integer extCode) {
		this.extCode = extCode;
	}
	public Integer getValueType() {
		return valueType;
	}
	public void setValueType(Integer valueType) {
		this.valueType = valueType;
	}
	public Integer getExtID() {
		return extID;
	}
	public void setExtID(Integer extID) {
		this.extID = extID;
	}
	
	
}
