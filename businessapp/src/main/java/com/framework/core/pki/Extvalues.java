/*
 * Holds three arrays, oid, value and ist, behind plain getters and setters; each starts null, and
 * each setter stores the passed array reference.
 */
package com.framework.core.pki;

class Extvalues {
	String[] oid = null;
	String[] value = null;
	boolean[] ist = null;

	public String[] getOid() {
		return this.oid;
	}

	public void setOid(String[] oid) {
		this.oid = oid;
	}

	public String[] getValue() {
		return this.value;
	}

	public void setValue(String[] value) {
		this.value = value;
	}

	public boolean[] getIst() {
		return this.ist;
	}

	public void setIst(boolean[] ist) {
		this.ist = ist;
	}
}
