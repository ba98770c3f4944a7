/*
 * Extends the extension bean with permitted and excluded Subtree arrays, which are kept by
 * reference. getExtOid is not overridden, so the OID is whatever setExtOid stored.
 */
package com.framework.core.pki.ex;

public class Exts_2_5_29_30_Entity extends Exts {
	private Subtree[] permittedSubtrees;
	private Subtree[] excludedSubtrees;

	public Subtree[] getPermittedSubtrees() {
		return permittedSubtrees;
	}

	public void setPermittedSubtrees(Subtree[] permittedSubtrees) {
		this.permittedSubtrees = permittedSubtrees;
	}

	public Subtree[] getExcludedSubtrees() {
		return excludedSubtrees;
	}

	public void setExcludedSubtrees(Subtree[] excludedSubtrees) {
		this.excludedSubtrees = excludedSubtrees;
	}
}
