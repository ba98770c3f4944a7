/*
 * A plain mutable holder for one Orginfo, one Cacert and a list of Cacom records, each null until
 * its setter is called.
 */
package com.framework.core.xml.ca;

import java.util.List;

public class Ca {
	private Orginfo orginfo;
	private Cacert cacert;
	private List<Cacom> cacmms;
	public Orginfo getOrginfo() {
		return orginfo;
	}
	public void setOrginfo(Orginfo orginfo) {
		this.orginfo = orginfo;
	}
	public Cacert getCacert() {
		return cacert;
	}
	public void setCacert(Cacert cacert) {
		this.cacert = cacert;
	}
	/**
	 * Returns the stored list itself, so a caller's edits show up here.
	 */
	public List<Cacom> getCacmms() {
		return cacmms;
	}
	public void setCacmms(List<Cacom> cacmms) {
		this.cacmms = cacmms;
	}
	
	
}
