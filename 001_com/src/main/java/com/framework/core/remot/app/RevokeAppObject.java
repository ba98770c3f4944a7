package com.framework.core.remot.app;

import java.io.Serializable;

/**
 * Has no serialVersionUID. Its cause type comes from AppUtil, while RevokeObject uses Revoke's
 * type.
 */
public class RevokeAppObject implements Serializable {
	private String cert_sn;
	private AppUtil.revokeCause revokecause;
	private String operType;

	public String getCert_sn() {
		return cert_sn;
	}

	public void setCert_sn(String cert_sn) {
		this.cert_sn = cert_sn;
	}

	public AppUtil.revokeCause getRevokecause() {
		return revokecause;
	}

	public void setRevokecause(AppUtil.revokeCause revokecause) {
		this.revokecause = revokecause;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}
}
