/*
 * Carries certificate material between steps: body bytes and their signature, signing and
 * encryption certificates in byte and Base64 form, an encrypted body, a p12 entity, a sign-enc
 * value and a hash algorithm. Every field is a plain mutable slot with no checks. The byte and
 * Base64 forms of each certificate are set separately and are never converted into each other
 * here.
 */
package com.framework.core.pki.util;

import com.framework.core.pki.algo.HashAlgo;

public class CertObject {
    private byte [] bodyValue;
    private byte [] bodySignValue;
    /**
     * bSignCert and bEncCert each have two accessor pairs, such as getBSignCert and getbSignCert,
     * that read and write the same field, so a write through either spelling is seen by the other.
     */
    private byte [] bSignCert;
    private byte [] bEncCert;
    private byte [] encBody;
    private byte [] p12Entity;
    private byte [] signEncValue;

    private String b64EncCert;
    private String b64SignCert;
    private HashAlgo.hashAlgo hashAlgo;

    public byte[] getP12Entity() {
        return p12Entity;
    }

    public void setP12Entity(byte [] entity){
        this.p12Entity = entity;
    }

    /**
     * Same field as getbSignCert below; the two getters are interchangeable.
     */
    public byte[] getBSignCert() {
        return bSignCert;
    }

    public void setBSignCert(byte[] signCert) {
        bSignCert = signCert;
    }

    public byte[] getBEncCert() {
        return bEncCert;
    }

    public void setBEncCert(byte[] encCert) {
        bEncCert = encCert;
    }

   public byte[] getBodySignValue() {
        return bodySignValue;
    }

    public void setBodySignValue(byte[] bodySignValue) {
        this.bodySignValue = bodySignValue;
    }

    public byte[] getBodyValue() {
        return bodyValue;
    }

    public void setBodyValue(byte[] bodyValue) {
        this.bodyValue = bodyValue;
    }

    /**
     * Lower-case-b twin of getBSignCert and setBSignCert; both pairs touch bSignCert.
     */
    public byte[] getbSignCert() {
        return bSignCert;
    }

    public void setbSignCert(byte[] bSignCert) {
        this.bSignCert = bSignCert;
    }

    public byte[] getbEncCert() {
        return bEncCert;
    }

    public void setbEncCert(byte[] bEncCert) {
        this.bEncCert = bEncCert;
    }

    public String getB64SignCert() {
        return b64SignCert;
    }

    public void setB64SignCert(String b64SignCert) {
        this.b64SignCert = b64SignCert;
    }

    public String getB64EncCert() {
        return b64EncCert;
    }

    public void setB64EncCert(String b64EncCert) {
        this.b64EncCert = b64EncCert;
    }

    public HashAlgo.hashAlgo getHashAlgo() {
        return hashAlgo;
    }

    public void setHashAlgo(HashAlgo.hashAlgo hashAlgo) {
        this.hashAlgo = hashAlgo;
    }

    public byte[] getEncBody() {
        return encBody;
    }

    public void setEncBody(byte[] encBody) {
        this.encBody = encBody;
    }

    public byte[] getSignEncValue() {
        return signEncValue;
    }

    public void setSignEncValue(byte[] signEncValue) {
        this.signEncValue = signEncValue;
    }
}
