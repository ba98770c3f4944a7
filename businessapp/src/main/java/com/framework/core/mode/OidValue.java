package com.framework.core.mode;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class OidValue implements Serializable {

	private static final long serialVersionUID = 5571507545276773517L;
	/**
	 * Parent link. Setting it does not add this object to the parent's oidValues, and adding a
	 * child does not set its parent; callers keep both sides in step.
	 */
	private OidValue oidValue;//父OID对象
	private String oid;
	private String value;
	private String oidName;
	private Integer encoding;
	
	/**
	 * Children, compared by identity since OidValue does not override equals or hashCode. The
	 * initial capacity of 0 only sizes the empty set.
	 */
	private Set<OidValue> oidValues = new HashSet<OidValue>(0);

	/**
	 * 返回 oidValue
	 * @return oidValue
	 */
	public OidValue getOidValue() {
		return oidValue;
	}
	/**
	 * 设置 oidValue
	 * @param oidValue
	 */
	public void setOidValue(OidValue oidValue) {
		this.oidValue = oidValue;
	}	
	/**
	 * 返回 oid
	 * @return oid
	 */
	public String getOid() {
		return oid;
	}
	/**
	 * 设置 oid
	 * @param oid
	 */
	public void setOid(String oid) {
		this.oid = oid;
	}
	/**
	 * 返回value
	 * @return value
	 */
	public String getValue() {
		return value;
	}
	/**
	 * 设置value
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}	
	/**
	 * 返回 oidName
	 * @return oidName
	 */
	public String getOidName() {
		return oidName;
	}
	/**
	 * 设置 oidName
	 * @param oidName
	 */
	public void setOidName(String oidName) {
		this.oidName = oidName;
	}	
	/**
	 * 返回 oidValues
	 * @return oidValues
	 */
	public Set<OidValue> getOidValues() {
		return oidValues;
	}
	/**
	 * 设置 oidValues
	 * @param oidValues
	 */
	public void setOidValues(Set<OidValue> oidValues) {
		this.oidValues = oidValues;
	}	
	/**
	 * 设置 编码格式
	 * @param encoding
	 */
	public void setEncoding(Integer encoding) {
		this.encoding = encoding;
	}
	/**
	 * 返回 编码格式
	 * @return encoding
	 */
	public Integer getEncoding() {
		return encoding;
	}
	
	
}
