/*
 * Serializable certificate revocation message carrying the serial, a numeric cause, the revocation
 * time and a signature text string, all null until set.
 */
package com.business.remote.mode.yw;

import java.io.Serializable;
import java.util.Date;

/**
 * <b>功能说明：</b>证书吊销消息（YW04）<br/>
 */
public class YW04 implements Serializable{

	private static final long serialVersionUID = 1123141423424234234L;
	
	private String licenceSn;
	
	private Integer revokeCause;//吊销原因
	
	/**
	 * The accessors pass the same Date object in and out, so mutating it after setRevokeTime
	 * changes the stored time.
	 */
	private Date revokeTime;//吊销时间
	
	private String signText;//签名校验

	public String getLicenceSn() {
		return licenceSn;
	}

	public void setLicenceSn(String licenceSn) {
		this.licenceSn = licenceSn;
	}

	public Integer getRevokeCause() {
		return revokeCause;
	}

	public void setRevokeCause(Integer revokeCause) {
		this.revokeCause = revokeCause;
	}

	public Date getRevokeTime() {
		return revokeTime;
	}

	public void setRevokeTime(Date revokeTime) {
		this.revokeTime = revokeTime;
	}

	public String getSignText() {
		return signText;
	}

	public void setSignText(String signText) {
		this.signText = signText;
	}
	

}
