/*
 * Groups one CRL distribution point entry: an issuer CRLValue, a CRLValue for the point's name,
 * and a list of revocation reasons. Each field stays null until its setter is called.
 */
package com.framework.core.pki.ex;

import com.framework.core.pki.util.Revoke;

import java.util.List;

public class ExtCRL {
	private CRLValue crlIssue; // 证书颁发者

	private CRLValue value; // crl分发点标识符名

	private List<Revoke.revokeFlag> reason;

	public CRLValue getCrlIssue() {
		return crlIssue;
	}

	public void setCrlIssue(CRLValue crlIssue) {
		this.crlIssue = crlIssue;
	}

	public CRLValue getValue() {
		return value;
	}

	public void setValue(CRLValue value) {
		this.value = value;
	}

	public List<Revoke.revokeFlag> getReason() {
		return reason;
	}

	public void setReason(List<Revoke.revokeFlag> reason) {
		this.reason = reason;
	}

}
