/*
 * Extends ServerKey with one server certificate string that a plain getter and setter store and
 * return unchanged.
 */
package com.framework.core.pki.util;

public class ServerCertKey extends ServerKey {


	private static final long serialVersionUID = -7884051465169240220L;

	private String b64ServerCert;

	public String getB64ServerCert() {
		return b64ServerCert;
	}

	/**
	 * Accepts any string, including null, as is.
	 */
	public void setB64ServerCert(String b64ServerCert) {
		this.b64ServerCert = b64ServerCert;
	}

}
