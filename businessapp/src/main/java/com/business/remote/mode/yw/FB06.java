/*
 * Serializable wrapper around a single FB03 notice, supplied at construction and replaceable
 * through setFB03.
 */
package com.business.remote.mode.yw;

import java.io.Serializable;

public class FB06 implements Serializable{
	private static final long serialVersionUID = 1L;
	private FB03 data;
	
	public FB06(FB03 data){
		this.data = data;
	}
	
	public FB03 getFB03() {
		return data;
	}
	
	public void setFB03(FB03 data) {
		this.data = data;
	}
}
