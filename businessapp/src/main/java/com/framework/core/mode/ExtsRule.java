/*
 * Contract for a keyed, OID-tagged rule whose rule method yields an Exts from arguments.
 */
package com.framework.core.mode;

import com.framework.core.pki.ex.Exts;

public interface ExtsRule {

	public String getKey();
	
	public String getOid();
	
	public String getDescription();
	
	public Exts rule(Object[] args, String key);
	
	
}
