/*
 * Extension entity carrying policy mappings as a string-to-string Hashtable, which rejects null
 * keys and values.
 */
package com.framework.core.pki.ex;

import java.util.Hashtable;

public class Exts_2_5_29_33_Entity extends Exts {

	private Hashtable<String, String> policyMappings;

	public Hashtable<String, String> getPolicyMappings() {
		return policyMappings;
	}

	public void setPolicyMappings(Hashtable<String, String> policyMappings) {
		this.policyMappings = policyMappings;
	}
}
