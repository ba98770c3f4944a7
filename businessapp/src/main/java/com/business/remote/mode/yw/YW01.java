/*
 * Serializable request for creating a root certificate. It holds the subject string and serial
 * number, plus a second serial, licenceSnOld, which this class only stores and returns.
 */
package com.business.remote.mode.yw;

import java.io.Serializable;

/**
 * <b>功能说明：</b>创建根证书（YW01） <br/>
 */
public class YW01 implements Serializable{

	private static final long serialVersionUID = -7121165672849591747L;
	/**
	 * 证书主体
	 */
	private String licenceEntity;
	
	/**
	 * CA许可证序列号
	 */
	private String licenceSn;
	
	/**
	 * Like the other two fields, this stays null until set; nothing here links it to licenceSn.
	 */
	private String licenceSnOld;

	public String getLicenceEntity() {
		return licenceEntity;
	}

	public void setLicenceEntity(String licenceEntity) {
		this.licenceEntity = licenceEntity;
	}

	public String getLicenceSn() {
		return licenceSn;
	}

	public void setLicenceSn(String licenceSn) {
		this.licenceSn = licenceSn;
	}

	public String getLicenceSnOld() {
		return licenceSnOld;
	}

	public void setLicenceSnOld(String licenceSnOld) {
		this.licenceSnOld = licenceSnOld;
	}
	
	
}
