/*
 * Serializable reply envelope that mirrors RequestObject but has no reqType. It holds a sealFlag
 * integer and a RespondPackage, which stays null until set.
 */
package com.framework.core.mode;

import java.io.Serializable;

public class RespondObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private int sealFlag;
	private RespondPackage respondPackage;
	
	public int getSealFlag() {
		return sealFlag;
	}
	public void setSealFlag(int sealFlag) {
		this.sealFlag = sealFlag;
	}
	public RespondPackage getRespondPackage() {
		return respondPackage;
	}
	public void setRespondPackage(RespondPackage respondPackage) {
		this.respondPackage = respondPackage;
	}
	
	
}
