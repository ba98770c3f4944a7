/*
 * Serializable notice carrying a child certificate's serial and subject, an array of State
 * entries, two CA identifier strings and a licence-type code that defaults to 0.
 */
package com.business.remote.mode.yw;

import com.business.remote.mode.State;

import java.io.Serializable;

/**
 * <b>功能说明：</b>刷新CRL通知（FB03）<br/>
 */
public class FB03 implements Serializable{

	private static final long serialVersionUID = 5776943380810545955L;
	private String subLicenceSn;//子证书序列号
	private String subLicenceEntity;//子证书主体信息
	/**
	 * The array is stored and returned as the same reference, so edits made through getStates show
	 * up in this object. It stays null until setStates is called.
	 */
	private State[] states;//子证书状态
	private String cacode;   // CA代码
	private String caorgcode;// CA机构代码
	private Integer licenceType = 0; //0、一般，1、企业，2、服务

	public String getSubLicenceEntity() {
		return subLicenceEntity;
	}

	public void setSubLicenceEntity(String subLicenceEntity) {
		this.subLicenceEntity = subLicenceEntity;
	}

	public String getSubLicenceSn() {
		return subLicenceSn;
	}

	public void setSubLicenceSn(String subLicenceSn) {
		this.subLicenceSn = subLicenceSn;
	}

	public State[] getStates() {
		return states;
	}

	public void setStates(State[] states) {
		this.states = states;
	}

	public String getCacode() {
		return cacode;
	}

	public void setCacode(String cacode) {
		this.cacode = cacode;
	}

	public String getCaorgcode() {
		return caorgcode;
	}

	public void setCaorgcode(String caorgcode) {
		this.caorgcode = caorgcode;
	}

	public Integer getLicenceType() {
		return licenceType;
	}

	public void setLicenceType(Integer licenceType) {
		this.licenceType = licenceType;
	}
	
}
