/*
 * Carries a certificate serial number, a Revoke cause and an operation type as a serializable
 * bean. Without a declared serialVersionUID, changing these fields changes the computed one, so
 * older serialized forms stop loading.
 */
package com.framework.core.remot.app;

import com.framework.core.pki.util.Revoke;

import java.io.Serializable;

/**
 * Has no serialVersionUID.
 */
public class RevokeAppObject implements Serializable {
	private String cert_sn;
	private Revoke.revokeCause revokecause;
	private String operType;

	public String getCert_sn() {
		return cert_sn;
	}

	public void setCert_sn(String cert_sn) {
		this.cert_sn = cert_sn;
	}

	public Revoke.revokeCause getRevokecause() {
		return revokecause;
	}

	public void setRevokecause(Revoke.revokeCause revokecause) {
		this.revokecause = revokecause;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}
}
