/*
 * Extends SignP10Ext with one caKeyIndex string, null until set, read and written through a getter
 * and setter.
 */
package com.framework.core.pki;

import com.framework.core.pki.util.SignP10Ext;

public class JDKCASignP10Ext extends SignP10Ext {
	private String caKeyIndex;

	public String getCaKeyIndex() {
		return this.caKeyIndex;
	}

	public void setCaKeyIndex(String caKeyIndex) {
		this.caKeyIndex = caKeyIndex;
	}
}
