/*
 * Pairs one OrgInfo with one CertRequest. Both are null until set, so callers must check before
 * reaching into the request's lists or dates.
 */
package com.framework.core.xml.ra;

public class Ra {
	/**颁发机构的信息**/
	private OrgInfo org_info;
	/**证书的相关信息**/
	private CertRequest cert_request;
	public OrgInfo getOrg_info() {
		return org_info;
	}
	public void setOrg_info(OrgInfo org_info) {
		this.org_info = org_info;
	}
	public CertRequest getCert_request() {
		return cert_request;
	}
	public void setCert_request(CertRequest cert_request) {
		this.cert_request = cert_request;
	}
	
}
