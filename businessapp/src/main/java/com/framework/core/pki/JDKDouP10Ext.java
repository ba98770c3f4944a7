/*
 * Extends DouP10Ext with one signPublicKey string, null until set, read and written through a
 * getter and setter.
 */
package com.framework.core.pki;

import com.framework.core.pki.util.DouP10Ext;

public class JDKDouP10Ext extends DouP10Ext {
	private String signPublicKey;

	public String getSignPublicKey() {
		return this.signPublicKey;
	}

	public void setSignPublicKey(String signPublicKey) {
		this.signPublicKey = signPublicKey;
	}
}
