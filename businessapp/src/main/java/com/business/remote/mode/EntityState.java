/*
 * Serializable holder that pairs two string fields with an array of State values, exposed only
 * through getters and setters.
 */
package com.business.remote.mode;

import java.io.Serializable;

public class EntityState implements Serializable{
	
	private static final long serialVersionUID = 5776943380810545955L;

	private String subLicenceEntity;
	
	private String subLicenceSn;
	
	/**
	 * Null until it is set; getStates returns the same array reference it was given, so element
	 * changes made through any holder are shared.
	 */
	private State [] states;

	public String getSubLicenceEntity() {
		return subLicenceEntity;
	}

	public void setSubLicenceEntity(String subLicenceEntity) {
		this.subLicenceEntity = subLicenceEntity;
	}

	public String getSubLicenceSn() {
		return subLicenceSn;
	}

	public void setSubLicenceSn(String subLicenceSn) {
		this.subLicenceSn = subLicenceSn;
	}

	public State[] getStates() {
		return states;
	}

	public void setStates(State[] states) {
		this.states = states;
	}
	
	
}
