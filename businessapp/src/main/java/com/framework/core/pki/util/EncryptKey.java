package com.framework.core.pki.util;

import com.framework.core.pki.algo.SymmAlgo;

/**
 * Holds a public and a private key as Base64 strings together with a symmetric algorithm choice.
 * Nothing here decodes the strings or checks that they belong together.
 */
public class EncryptKey {
   private String b64PublicKey;
   private String b64PrivateKey;
   private SymmAlgo.symmAlgo symmAlgo;


    public String getB64PublicKey() {
        return b64PublicKey;
    }

    public void setB64PublicKey(String b64PublicKey) {
        this.b64PublicKey = b64PublicKey;
    }

    public String getB64PrivateKey() {
        return b64PrivateKey;
    }

    public void setB64PrivateKey(String b64PrivateKey) {
        this.b64PrivateKey = b64PrivateKey;
    }

    public SymmAlgo.symmAlgo getSymmAlgo() {
        return symmAlgo;
    }

    public void setSymmAlgo(SymmAlgo.symmAlgo symmAlgo) {
        this.symmAlgo = symmAlgo;
    }
}
