/*
 * Holds the applicant and certificate-request fields shared by subclasses such as PersonnelMode.
 * Each field is a plain property with a getter and setter and no validation, so any value, null
 * included, is stored as given.
 */
package com.framework.core.remot.app;

import java.io.Serializable;

/**
 * This class implements Serializable, so Java serialization of a subclass writes these fields
 * together with the subclass fields.
 */
public abstract class AbstractMode implements Serializable{
	
	/**
	 * The accessors are getEMail and setEMail, so the JavaBeans property name is EMail.
	 */
	private String EMail;// 邮箱
	
	private String province;
	
	private String city;
	
	private String unitsAddress;// 注册地址
	
	private String unitsName;// 申请单位

	private String branch; // 角色
	
	private String infoName; // 人员名称

	/**
	 * The request is kept as a Base64 string, not raw bytes, and decoding is left to whoever reads
	 * it.
	 */
	private String requestP10; // 请求证书Base64
	
	private String publicKey; // 公钥
	
	private String infoId; // 操作人员身份证信息
	
    /**
     * This slot takes any Serializable value, but the stored object's own fields must also be
     * serializable, or writing the enclosing object fails.
     */
    private Serializable extMode;
	
	/**
	 * Boxed Long, so an unset template id stays null rather than 0.
	 */
	private Long templateid; // 模板Id
	
	public String getProvince() {
		return province;
	}
	
	public void setProvince(String province) {
		this.province = province;
	}
	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	
	public String getEMail() {
		return EMail;
	}

	public void setEMail(String mail) {
		EMail = mail;
	}

	public String getUnitsAddress() {
		return unitsAddress;
	}

	public void setUnitsAddress(String unitsAddress) {
		this.unitsAddress = unitsAddress;
	}

	public String getUnitsName() {
		return unitsName;
	}

	public void setUnitsName(String unitsName) {
		this.unitsName = unitsName;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getInfoName() {
		return infoName;
	}

	public void setInfoName(String infoName) {
		this.infoName = infoName;
	}

	public String getRequestP10() {
		return requestP10;
	}

	public void setRequestP10(String requestP10) {
		this.requestP10 = requestP10;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public Serializable getExtMode() {
		return extMode;
	}

	public void setExtMode(Serializable extMode) {
		this.extMode = extMode;
	}

	public Long getTemplateid() {
		return templateid;
	}

	public void setTemplateid(Long templateid) {
		this.templateid = templateid;
	}
	
}
