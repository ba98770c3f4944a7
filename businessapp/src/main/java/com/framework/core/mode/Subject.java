package com.framework.core.mode;

import com.framework.core.util.OperFlag;

import java.io.Serializable;

/**
 * 主题域中的对象名
 */
public class Subject implements Serializable {

	private static final long serialVersionUID = -5117870132926787602L;
	private String subjectOid;			//主题OID
	private String subjectValue;		//主题OID值
	/**
	 * This OperFlag is com.framework.core.util.OperFlag, a different type from the one in
	 * CertRequest. Null until set; an enum serializes by constant name, so renaming a constant
	 * breaks older serialized subjects.
	 */
	private OperFlag.extcode subjectCoding;	//编码格式
	
	/**
	 * 返回 subjectOid
	 * @return subjectOid
	 */
	public String getSubjectOid() {
		return subjectOid;
	}
	/**
	 * 设置 subjectOid
	 * @param subjectOid
	 */
	public void setSubjectOid(String subjectOid) {
		this.subjectOid = subjectOid;
	}
	/**
	 * 返回 subjectValue
	 * @return subjectValue
	 */
	public String getSubjectValue() {
		return subjectValue;
	}
	/**
	 * 设置 subjectValue
	 * @param subjectValue
	 */
	public void setSubjectValue(String subjectValue) {
		this.subjectValue = subjectValue;
	}
	/**
	 * 返回 subjectCoding
	 * @return subjectCoding
	 */
	public OperFlag.extcode getSubjectCoding() {
		return subjectCoding;
	}
	/**
	 * 设置 subjectCoding
	 * @param subjectCoding
	 */
	public void setSubjectCoding(OperFlag.extcode subjectCoding) {
		this.subjectCoding = subjectCoding;
	}
	
}
