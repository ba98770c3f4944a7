/*
 * Describes one certificate extension within a template: the template and extension ids, the
 * extension OID and its value as a string, and the integer fields codeType, valueType and
 * extcritical.
 */
package com.framework.core.remot.mode;

import java.io.Serializable;

/**
 * @Package: com.framework.core.remot.mode 
 * @Description：
 * 证书扩展项包对象
 */
public class NetCertExt implements Serializable{
	
	private static final long serialVersionUID = 9099590251651174189L;
	
	/**
	 * Primitive longs, so both ids read as 0 until set.
	 */
	private long templateId; // 模板发放Id
	
	private long templateExtid; // 模板发放扩展Id
	
	private String oid; // 扩展项OID
	
	private String oidValue;
	
	/**
	 * Defaults to 1. valueType and extcritical are boxed with no default and stay null until set,
	 * so unboxing them without a check throws NullPointerException.
	 */
	private Integer codeType = 1;// 编码类型
	
	private Integer valueType; // 值类型
	
	private Integer extcritical;

	public long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(long templateId) {
		this.templateId = templateId;
	}

	public long getTemplateExtid() {
		return templateExtid;
	}

	public void setTemplateExtid(long templateExtid) {
		this.templateExtid = templateExtid;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getOidValue() {
		return oidValue;
	}

	public void setOidValue(String oidValue) {
		this.oidValue = oidValue;
	}

	public Integer getCodeType() {
		return codeType;
	}

	public void setCodeType(Integer codeType) {
		this.codeType = codeType;
	}

	public Integer getValueType() {
		return valueType;
	}

	public void setValueType(Integer valueType) {
		this.valueType = valueType;
	}

	public Integer getExtcritical() {
		return extcritical;
	}

	public void setExtcritical(Integer extcritical) {
		this.extcritical = extcritical;
	}

	
}
