/*
 * Carries one CRL as raw bytes and as a Base64 string; each is set on its own, and nothing here
 * keeps the two in step.
 */
package com.framework.core.pki.util;

public class CRLObject {
    private byte [] bCrl;
    private String b64Crl;

    public byte[] getbCrl() {
        return bCrl;
    }

    public void setbCrl(byte[] bCrl) {
        this.bCrl = bCrl;
    }

    public String getB64Crl() {
        return b64Crl;
    }

    public void setB64Crl(String b64Crl) {
        this.b64Crl = b64Crl;
    }
}
