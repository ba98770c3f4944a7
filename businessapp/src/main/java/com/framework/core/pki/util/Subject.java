/*
 * Serializable holder for one subject name entry: its OID, display name, value, string encoding
 * and a description. It has only getters and setters, no validation or derived values. Every field
 * stays null until its setter is called, and the encoding is one of the ExtentionObject.stringcode
 * constants.
 */
package com.framework.core.pki.util;

import java.io.Serializable;

/**
 * 扩展项
 * 
 */
public class Subject  implements Serializable{
	//序列化版本UID
	private static final long serialVersionUID = -5117870132926787602L;
	
	/**
	 * 扩展项描述
	 */
	private String extDescribe;
	/**
	 * 扩展项串编码类型
	 */
	private ExtentionObject.stringcode subjectCoding;
	/**
	 * Subject 内容OID
	 */
	private String subjectOid;
	/**
	 * Subject 内容名称
	 */
	private String subjectName;
	/**
	 * subjectOid 内容
	 */
	private String subjectValue;
	
	
	public String getExtDescribe() {
		return extDescribe;
	}
	public void setExtDescribe(String extDescribe) {
		this.extDescribe = extDescribe;
	}
	public ExtentionObject.stringcode getSubjectCoding() {
		return subjectCoding;
	}
	public void setSubjectCoding(ExtentionObject.stringcode subjectCoding) {
		this.subjectCoding = subjectCoding;
	}
	public String getSubjectOid() {
		return subjectOid;
	}
	public void setSubjectOid(String subjectOid) {
		this.subjectOid = subjectOid;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public String getSubjectValue() {
		return subjectValue;
	}
	public void setSubjectValue(String subjectValue) {
		this.subjectValue = subjectValue;
	}
	
	
}
