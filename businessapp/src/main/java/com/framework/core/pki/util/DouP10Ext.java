/*
 * Extends SignP10Ext with three en-prefixed fields: a public key string, a certificate serial
 * string and an extension array, all plain and unchecked.
 */
package com.framework.core.pki.util;

import com.framework.core.pki.ex.Exts;

public class DouP10Ext extends SignP10Ext{
    private static final long serialVersionUID = -7367538452720824412L;
    private String enPublicKey;
    private String enCertSn;
    /**
     * Stored by reference with no copy; null and empty arrays are both accepted.
     */
    private Exts[] enExts;

    public String getEnPublicKey() {
        return enPublicKey;
    }

    public void setEnPublicKey(String enPublicKey) {
        this.enPublicKey = enPublicKey;
    }

    public String getEnCertSn() {
        return enCertSn;
    }

    public void setEnCertSn(String enCertSn) {
        this.enCertSn = enCertSn;
    }

    public Exts[] getEnExts() {
        return enExts;
    }

    public void setEnExts(Exts[] enExts) {
        this.enExts = enExts;
    }


}
