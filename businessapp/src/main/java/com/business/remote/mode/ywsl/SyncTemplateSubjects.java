/*
 * Serializable value object for one subject entry of a template, pairing a name and an OID string
 * with an integer code.
 */
package com.business.remote.mode.ywsl;

import java.io.Serializable;

public class SyncTemplateSubjects implements Serializable {
	
	private static final long serialVersionUID = 7304472382593130091L;
	private String subjectName;
	private String subjectOid;
	/**
	 * Primitive int, so an entry never set reads as 0 rather than null.
	 */
	private int subjectCode;
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public String getSubjectOid() {
		return subjectOid;
	}
	public void setSubjectOid(String subjectOid) {
		this.subjectOid = subjectOid;
	}
	public int getSubjectCode() {
		return subjectCode;
	}
	public void setSubjectCode(int subjectCode) {
		this.subjectCode = subjectCode;
	}

	
}
