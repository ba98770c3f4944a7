/*
 * Contract for a keyed, OID-tagged rule whose rule method renders a Serializable instance as text.
 */
package com.framework.core.mode;

import java.io.Serializable;

public interface FormatRule {
	
	public String getKey();

	public String getOid();
	
	public String getDescription();
	
	public String rule(Serializable instance, String key);

}
