/*
 * Extends DouP10Ext, which extends SignP10Ext, adding a signing public key as a string, a hash
 * algorithm, an asymmetric key algorithm and a subject array. Every added member is a plain field
 * with no validation or default value.
 */
package com.framework.core.pki.util;

import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.HashAlgo;

public class DouP102Ext extends DouP10Ext {
    private static final long serialVersionUID = -7367518452721824412L;
    private String signPublicKey;
    private HashAlgo.hashAlgo hashAlgo;
    private AsymmAlgo.asymmAlgo keyAlgo;
    /**
     * Stored by reference; null and empty arrays are both accepted.
     */
    private Subject [] subject;

    public String getSignPublicKey() {
        return signPublicKey;
    }

    public void setSignPublicKey(String signPublicKey) {
        this.signPublicKey = signPublicKey;
    }

    public HashAlgo.hashAlgo getHashAlgo() {
        return hashAlgo;
    }

    public void setHashAlgo(HashAlgo.hashAlgo hashAlgo) {
        this.hashAlgo = hashAlgo;
    }

    public AsymmAlgo.asymmAlgo getKeyAlgo() {
        return keyAlgo;
    }

    public void setKeyAlgo(AsymmAlgo.asymmAlgo keyAlgo) {
        this.keyAlgo = keyAlgo;
    }

    public Subject[] getSubject() {
        return subject;
    }

    public void setSubject(Subject[] subject) {
        this.subject = subject;
    }
}
