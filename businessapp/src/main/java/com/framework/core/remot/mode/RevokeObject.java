/*
 * Carries a certificate serial number and a Revoke cause, the pair RevokeAppObject also holds but
 * without its operation type.
 */
package com.framework.core.remot.mode;

import com.framework.core.pki.util.Revoke;

import java.io.Serializable;

/**
 * Has no serialVersionUID. Its cause comes from Revoke, as RevokeAppObject's does.
 */
public class RevokeObject implements Serializable {
	private String cert_sn;
	private Revoke.revokeCause revokecause;

	public String getCert_sn() {
		return cert_sn;
	}

	public void setCert_sn(String cert_sn) {
		this.cert_sn = cert_sn;
	}

	public Revoke.revokeCause getRevokecause() {
		return revokecause;
	}

	/**
	 * Stored as given, with no null or value check, so the getter can return null.
	 */
	public void setRevokecause(Revoke.revokeCause revokecause) {
		this.revokecause = revokecause;
	}
}
