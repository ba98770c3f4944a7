/*
 * Serializable deletion notice naming a child certificate by serial and subject, with its State
 * array; the accessors store and return the same array reference.
 */
package com.business.remote.mode.yw;

import com.business.remote.mode.State;

import java.io.Serializable;

/**
 * <b>功能说明：</b>删除证书通知 （FB04） <br/>
 */
public class FB04 implements Serializable{

	/**
	 * This number equals FB03's, but it is matched only against serialized FB04 data, so the two
	 * classes do not mix.
	 */
	private static final long serialVersionUID = 5776943380810545955L;
	private String subLicenceSn;
	private String subLicenceEntity;
	private State[] states;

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
