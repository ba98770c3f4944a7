/*
 * Holds one serializable pair of index and value strings; instances fill the exts list of
 * SyncBusinessInfoProduction, extending its fixed fields with custom ones.
 */
package com.business.remote.mode.ywsl;

import java.io.Serializable;

public class SyncBusinessInfoProductionExt implements Serializable{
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
