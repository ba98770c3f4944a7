/*
 * Pairs one OrgInfo with one CertRequest; both start null and the setters keep the references
 * passed in without copying.
 */
package com.framework.core.xml.ra2;

/**
 * @Package com.framework.core.xml.ra
 * @Description 注册机构
 */
public class Ra {
    private OrgInfo org_info;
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
