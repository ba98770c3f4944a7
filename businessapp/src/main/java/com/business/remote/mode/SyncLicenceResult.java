/*
 * Serializable wrapper for a list of SyncLicenceInfo; the list is null until it is set, and the
 * getter returns that same list, not a copy.
 */
package com.business.remote.mode;

import java.io.Serializable;
import java.util.List;

public class SyncLicenceResult implements Serializable {

	private static final long serialVersionUID = 5054463390172628639L;
	
	private List<SyncLicenceInfo> licenceInfo;

	public List<SyncLicenceInfo> getLicenceInfo() {
		return licenceInfo;
	}

	public void setLicenceInfo(List<SyncLicenceInfo> licenceInfo) {
		this.licenceInfo = licenceInfo;
	}
}
