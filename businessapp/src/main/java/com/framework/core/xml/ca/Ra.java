/*
 * Groups one Racert with a list of Racmm records. The list is stored and returned by reference,
 * and it is null until set.
 */
package com.framework.core.xml.ca;

import java.util.List;

public class Ra {
	private Racert racert;
	private List<Racmm> racmms;
	public List<Racmm> getRacmms() {
		return racmms;
	}
	public void setRacmms(List<Racmm> racmms) {
		this.racmms = racmms;
	}
	
	

	public Racert getRacert() {
		return racert;
	}
	public void setRacert(Racert racert) {
		this.racert = racert;
	}
	
	
}
