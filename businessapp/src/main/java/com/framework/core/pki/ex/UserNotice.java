/*
 * Holds one user notice: an organization string, a DisplayText and a Vector of integers. Each
 * field is null until set, and the Vector is kept by reference.
 */
package com.framework.core.pki.ex;

import com.melvinix.asn1.x509.DisplayText;

import java.util.Vector;

public class UserNotice {
	private String org;
	private DisplayText displayText;
	private Vector<Integer> nums;

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public DisplayText getDisplayText() {
		return displayText;
	}

	public void setDisplayText(DisplayText displayText) {
		this.displayText = displayText;
	}

	public Vector<Integer> getNums() {
		return nums;
	}

	public void setNums(Vector<Integer> nums) {
		this.nums = nums;
	}

}
