package com.framework.core.mode;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 证书扩展项
 */
public class CertExtBus implements Serializable {

	private static final long serialVersionUID = 9099590251651174189L;
	/**
	 * Stays 0 when the no-argument constructor is used.
	 */
	private long id = 0;
	private Integer exttype;		//类型
	private Integer codeType;		//编码类型
	/**
	 * Child extensions. CertExtBus does not override equals or hashCode, so this set compares by
	 * identity and two entries with the same OID are both kept.
	 */
	private Set<CertExtBus> busList = new HashSet<CertExtBus>();
	private String oidName;
	private String oid;
	private String oidValue;
	private int extcritical;
	private Integer dataprocess;	//规则
	private Integer valueType;		//值类型
	private long templatePid;		//证书模板ID
	
	public CertExtBus() {
		super();
	}
	
	public CertExtBus(long id) {
		this.id = id;
	}

	/**
	 * codeType arrives as an int and is boxed, so this constructor always leaves it non-null.
	 */
	public CertExtBus(long id, String oid, String oidValue, int extcritical,
			long templatePid, int codeType) {
		super();
		this.id = id;
		this.oid = oid;
		this.oidValue = oidValue;
		this.extcritical = extcritical;
		this.templatePid = templatePid;
		this.codeType = codeType;
	}

	/**
	 * 返回 oidName
	 * @return oidName
	 */
	public String getOidName() {
		return oidName;
	}

	/**
	 * 返回 busList
	 * @return busList
	 */
	public Set<CertExtBus> getBusList() {
		return busList;
	}

	/**
	 * 设置 busList
	 * @param busList
	 */
	public void setBusList(Set<CertExtBus> busList) {
		this.busList = busList;
	}

	/**
	 * 返回 valueType
	 * @return valueType
	 */
	public Integer getValueType() {
		return valueType;
	}

	/**
	 * 设置 valueType
	 * @param valueType
	 */
	public void setValueType(Integer valueType) {
		this.valueType = valueType;
	}

	/**
	 * 设置 编码类型	 
	 * @param codeType
	 */
	public void setCodeType(Integer codeType) {
		// Writes the same field as the int overload below; a null argument or an Integer variable
		// selects this one.
		this.codeType = codeType;
	}

	/**
	 * 设置 oidName
	 * @param oidName
	 */
	public void setOidName(String oidName) {
		this.oidName = oidName;
	}

	/**
	 * 返回 id
	 * @return id
	 */
	public long getId() {
		return id;
	}

	/**
	 * 设置 id
	 * @param id
	 */
	public void setId(long id) {
		this.id = id;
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
	 * 返回 oidValue
	 * @return oidValue
	 */
	public String getOidValue() {
		return oidValue;
	}

	/**
	 * 设置 oidValue
	 * @param oidValue
	 */
	public void setOidValue(String oidValue) {
		this.oidValue = oidValue;
	}

	/**
	 * 返回 类型（关键字段）
	 * @return extcritical
	 */
	public int getExtcritical() {
		return extcritical;
	}

	/**
	 * 设置 类型（关键字段）
	 * @param extcritical the extcritical to set
	 */
	public void setExtcritical(int extcritical) {
		this.extcritical = extcritical;
	}

	/**
	 * 返回 templatePid
	 * @return templatePid
	 */
	public long getTemplatePid() {
		return templatePid;
	}

	/**
	 * 设置 templatePid
	 * @param templatePid
	 */
	public void setTemplatePid(long templatePid) {
		this.templatePid = templatePid;
	}

	/**
	 * 返回 编码类型 
	 * @return int
	 */
	public int getCodeType() {
		// Unboxes codeType, so this throws NullPointerException while the field is still null, as
		// it is after the no-argument or id-only constructor.
		return codeType;
	}

	/**
	 * 设置 编码类型
	 * @param codeType
	 */
	public void setCodeType(int codeType) {
		this.codeType = codeType;
	}

	/**
	 * 返回 类型
	 * @return exttype
	 */
	public Integer getExttype() {
		return exttype;
	}

	/**
	 * 设置 类型
	 * @param exttype
	 */
	public void setExttype(Integer exttype) {
		this.exttype = exttype;
	}

	/**
	 * 返回 dataprocess
	 * @return dataprocess
	 */
	public Integer getDataprocess() {
		return dataprocess;
	}

	/**
	 * 设置 dataprocess
	 * @param dataprocess
	 */
	public void setDataprocess(Integer dataprocess) {
		this.dataprocess = dataprocess;
	}
	
	
}
