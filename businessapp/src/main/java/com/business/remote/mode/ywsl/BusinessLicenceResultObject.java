/*
 * Wraps one result payload typed as plain Object; serializing the wrapper throws
 * NotSerializableException unless that object is itself serializable.
 */
package com.business.remote.mode.ywsl;

import java.io.Serializable;

public class BusinessLicenceResultObject implements Serializable{

	private static final long serialVersionUID = -685491528368697230L;
	private Object receiptObject;

	public Object getReceiptObject() {
		return receiptObject;
	}

	public void setReceiptObject(Object receiptObject) {
		this.receiptObject = receiptObject;
	}

}
