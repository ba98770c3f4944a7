/*
 * Extends SignP10Ext with one certPublicKey string, null until set, read and written through a
 * getter and setter.
 */
package com.framework.core.pki;

import com.framework.core.pki.util.SignP10Ext;

public class JDKSignP10Ext extends SignP10Ext {
	private String certPublicKey;

	public String getCertPublicKey() {
		return this.certPublicKey;
	}

	public void setCertPublicKey(String certPublicKey) {
		this.certPublicKey = certPublicKey;
	}
}
