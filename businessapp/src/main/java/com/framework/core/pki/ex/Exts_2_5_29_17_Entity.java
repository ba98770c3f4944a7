/*
 * Extension entity holding a nested array of other Exts entities, stored and returned by
 * reference.
 */
package com.framework.core.pki.ex;

public class Exts_2_5_29_17_Entity extends Exts {

	private Exts[] exts;

	public Exts[] getExts() {
		return exts;
	}

	public void setExts(Exts[] exts) {
		this.exts = exts;
	}
}
