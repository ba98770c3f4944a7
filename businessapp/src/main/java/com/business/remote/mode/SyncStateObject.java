/*
 * Serializable record that ties a licenceSn to a revoke cause, a revoke time and a sign text, with
 * getters and setters only.
 */
package com.business.remote.mode;

import java.io.Serializable;
import java.util.Date;

public class SyncStateObject implements Serializable {
	
	private static final long serialVersionUID = 1123141423424234234L;
	
	private String licenceSn;
	/**
	 * Boxed, so it is null until it is set; the Date below is mutable, and its getter and setter
	 * pass the same object through.
	 */
	private Integer revokeCause;
	private Date revokeTime;
	private String signText;
	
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
