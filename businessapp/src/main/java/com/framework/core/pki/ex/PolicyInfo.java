/*
 * Holds one certificate policy: its policy identifier, a list of CPS strings and a list of
 * UserNotice entries. The lists are stored as passed and are null if never set.
 */
package com.framework.core.pki.ex;

import java.util.List;

public class PolicyInfo {
	private String policyId;
	private List<String> cps;
	private List<UserNotice> userNotice;

	public List<String> getCps() {
		return cps;
	}

	public void setCps(List<String> cps) {
		this.cps = cps;
	}

	public List<UserNotice> getUserNotice() {
		return userNotice;
	}

	public void setUserNotice(List<UserNotice> userNotice) {
		this.userNotice = userNotice;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

}
