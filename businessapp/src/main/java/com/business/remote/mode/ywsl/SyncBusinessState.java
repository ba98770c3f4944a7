/*
 * A small serializable record reporting a review state for one licence, identified by system code,
 * holder type and certificate serial number. It also carries a handler name and a business-type
 * code. All fields are plain values with getters and setters and no logic, and every field is null
 * until set.
 */
package com.business.remote.mode.ywsl;

import java.io.Serializable;

public class SyncBusinessState implements Serializable {

	private static final long serialVersionUID = -2302096038382806690L;


	private Integer orgType;

	private String sysCode;

	private String licenceSn;                           /*证书SN标识*/

	private String licence17;                           /*经办人名称*/

	/**
	 * Shares its name with a field on SyncBusinessLicenceData, but the notes beside the two
	 * differ. Values should not be copied between the classes by name alone.
	 */
	private String licence18;                           /*业务类型 1.领取证书 --2.快递  3.变更班子成员（重刷码）  4.吊销 5.变更资料 6.证书续期  7 重置pin码'*/

	/**
	 * Held as a String even though its values are numeric codes. Callers must compare with string
	 * equality, for example "1".equals(state), and not parse-free numeric checks. A null state
	 * matches none of the codes.
	 */
	private String state;                          /*审核状态  1 审核通过 0审核不通过 90  等待审核中'*/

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

	public String getLicenceSn() {
		return licenceSn;
	}

	public void setLicenceSn(String licenceSn) {
		this.licenceSn = licenceSn;
	}

	public String getLicence17() {
		return licence17;
	}

	public void setLicence17(String licence17) {
		this.licence17 = licence17;
	}

	public String getLicence18() {
		return licence18;
	}

	public void setLicence18(String licence18) {
		this.licence18 = licence18;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
