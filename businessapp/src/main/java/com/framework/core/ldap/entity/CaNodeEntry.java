package com.framework.core.ldap.entity;

/**
 * The node above the CA entries, created when the base DN is missing: a locality (l=...).
 */
public class CaNodeEntry {
	private String objectclass = "locality";

	private String l;

	public void setL(String l) {
		this.l = l;
	}
}
