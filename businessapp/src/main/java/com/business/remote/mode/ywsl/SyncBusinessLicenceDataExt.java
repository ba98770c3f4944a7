/*
 * A serializable key-value pair held in the exts list of SyncBusinessLicenceData. Both parts are
 * free strings with no check, so the same index may appear more than once in a list.
 */
package com.business.remote.mode.ywsl;

import java.io.Serializable;

public class SyncBusinessLicenceDataExt implements Serializable {
	private static final long serialVersionUID = 7553634979424631719L;
	
	private String extIndex;
	private String extValue;
	
	public String getExtIndex() {
		return extIndex;
	}
	
	public void setExtIndex(String extIndex) {
		this.extIndex = extIndex;
	}
	
	public String getExtValue() {
		return extValue;
	}
	
	public void setExtValue(String extValue) {
		this.extValue = extValue;
	}
}
