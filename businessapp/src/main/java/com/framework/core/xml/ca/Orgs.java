/*
 * Pairs one Ra and one Ca; both stay null until set.
 */
package com.framework.core.xml.ca;

public class Orgs {
	private Ra ra;
	
	private Ca ca;

	public Ra getRa() {
		return ra;
	}

	public void setRa(Ra ra) {
		this.ra = ra;
	}

	public Ca getCa() {
		return ca;
	}

	public void setCa(Ca ca) {
		this.ca = ca;
	}
	
	
}
