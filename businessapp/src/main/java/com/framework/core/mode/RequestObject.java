/*
 * Serializable envelope that holds a RequestPackage with the integer flags reqType and sealFlag;
 * it only stores and returns them, so callers give them meaning.
 */
package com.framework.core.mode;

import java.io.Serializable;

public class RequestObject implements Serializable {

	private static final long serialVersionUID = 3290903765456209034L;
	private int reqType;
	private int sealFlag;
	/**
	 * Stays null until setRequestPackage runs.
	 */
	private RequestPackage requestPackage;
	
	public int getReqType() {
		return reqType;
	}
	public void setReqType(int reqType) {
		this.reqType = reqType;
	}
	public int getSealFlag() {
		return sealFlag;
	}
	public void setSealFlag(int sealFlag) {
		this.sealFlag = sealFlag;
	}
	public RequestPackage getRequestPackage() {
		return requestPackage;
	}
	public void setRequestPackage(RequestPackage requestPackage) {
		this.requestPackage = requestPackage;
	}
		
}
