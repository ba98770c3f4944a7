/*
 * Wraps a single Serializable request payload, TBSRequest, so any serializable type travels inside
 * one serializable envelope.
 */
package com.business.remote.mode.ywsl;

import java.io.Serializable;

public class BusinessLicenceRequestObject implements Serializable{

	private static final long serialVersionUID = -7918023902909375002L;

	private Serializable TBSRequest;

	public Serializable getTBSRequest() {
		return TBSRequest;
	}

	public void setTBSRequest(Serializable tBSRequest) {
		TBSRequest = tBSRequest;
	}
}
