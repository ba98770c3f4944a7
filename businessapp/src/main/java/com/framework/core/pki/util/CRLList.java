/*
 * Describes one revoked entry: a serial number and a revocation time, both unchecked strings, plus
 * the causes given for it.
 */
package com.framework.core.pki.util;

public class CRLList {
    private String certSn;
    private String revokeTime;
    /**
     * An array, so one entry can carry several Revoke.revokeCause values, or none if left null.
     */
    private Revoke.revokeCause [] cause;

    public String getCertSn() {
        return certSn;
    }

    public void setCertSn(String certSn) {
        this.certSn = certSn;
    }

    public String getRevokeTime() {
        return revokeTime;
    }

    public void setRevokeTime(String revokeTime) {
        this.revokeTime = revokeTime;
    }

    public Revoke.revokeCause[] getCause() {
        return cause;
    }

    public void setCause(Revoke.revokeCause[] cause) {
        this.cause = cause;
    }
}
