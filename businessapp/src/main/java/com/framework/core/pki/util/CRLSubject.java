/*
 * Gathers the input for a CRL: the entries to list plus the asymmetric key and hash algorithms. It
 * adds these to the extensions, time window and template subjects inherited from BaseRequestExt.
 */
package com.framework.core.pki.util;

import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.HashAlgo;

public class CRLSubject extends BaseRequestExt {
    /**
     * Each element is one CRLList entry; the array is stored by reference, not copied.
     */
    private CRLList[] crlList;
    private AsymmAlgo.asymmAlgo keyAlgo;
    private HashAlgo.hashAlgo hashAlgo;

    public CRLList[] getCrlList() {
        return crlList;
    }

    public void setCrlList(CRLList[] crlList) {
        this.crlList = crlList;
    }

    public AsymmAlgo.asymmAlgo getKeyAlgo() {
        return keyAlgo;
    }

    public void setKeyAlgo(AsymmAlgo.asymmAlgo keyAlgo) {
        this.keyAlgo = keyAlgo;
    }

    public HashAlgo.hashAlgo getHashAlgo() {
        return hashAlgo;
    }

    public void setHashAlgo(HashAlgo.hashAlgo hashAlgo) {
        this.hashAlgo = hashAlgo;
    }
}
