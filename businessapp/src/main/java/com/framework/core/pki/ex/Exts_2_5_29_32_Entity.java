/*
 * Holds the certificate policies extension as a list of PolicyInfo entries; the setter stores the
 * list reference as given.
 */
package com.framework.core.pki.ex;

import java.util.List;

/**
 * 证书策略 (2.5.29.32): the certificate policies.
 */
public class Exts_2_5_29_32_Entity extends Exts {
	private List<PolicyInfo> policyInfoList;

	public List<PolicyInfo> getPolicyInfoList() {
		return policyInfoList;
	}

	public void setPolicyInfoList(List<PolicyInfo> policyInfoList) {
		this.policyInfoList = policyInfoList;
	}
}
