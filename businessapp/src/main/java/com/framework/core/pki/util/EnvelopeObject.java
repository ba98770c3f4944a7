package com.framework.core.pki.util;

import com.framework.core.pki.algo.SymmAlgo;

/**
 * Collects plain data bytes, an array of Base64 certificate strings and a
 * SymmAlgo.symmAlgoEnvelopedData choice; all three are stored and returned as given, with no
 * validation.
 */
public class EnvelopeObject {
    private byte[] plainData;
    /**
     * Array stored by reference; its length sets how many certificate strings are passed along.
     */
    private String[] b64Cert;
    private SymmAlgo.symmAlgoEnvelopedData symmAlgo;

    public byte[] getPlainData() {
        return plainData;
    }

    public void setPlainData(byte[] plainData) {
        this.plainData = plainData;
    }

    public String[] getB64Cert() {
        return b64Cert;
    }

    public void setB64Cert(String[] b64Cert) {
        this.b64Cert = b64Cert;
    }

    public SymmAlgo.symmAlgoEnvelopedData getSymmAlgo() {
        return symmAlgo;
    }

    public void setSymmAlgo(SymmAlgo.symmAlgoEnvelopedData symmAlgo) {
        this.symmAlgo = symmAlgo;
    }
}
