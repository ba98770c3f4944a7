/*
 * Stores an encryption certificate entry: the Racert-style fields plus encCertentity, racertid,
 * certtype, certChain and encType. Several fields are declared after their accessors, which
 * changes nothing in Java. Every accessor is a direct read or write with no checks, and the
 * wrapper-typed fields stay null until set.
 */
package com.framework.core.xml.ra;

/**
 * @Package com.framework.core.xml.ca
 * @Description RA加密证书
 */
public class Racmm {
    private String certentity;
    private String encCertentity;
    private String keyType;
    private Integer keyLength;
    private String effectiveDate;
    private String deadDate;
    private String subjectFormat;
    private String certSN;
    private String raCertCode;
    /**
     * A plain String of the same type as Racert's id; nothing in either class checks that the two
     * agree.
     */
    private String  racertid;

    public String getCertentity() {
        return certentity;
    }

    public void setCertentity(String certentity) {
        this.certentity = certentity;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public Integer getKeyLength() {
        return keyLength;
    }

    public void setKeyLength(Integer keyLength) {
        this.keyLength = keyLength;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getDeadDate() {
        return deadDate;
    }

    public void setDeadDate(String deadDate) {
        this.deadDate = deadDate;
    }

    public String getSubjectFormat() {
        return subjectFormat;
    }

    public void setSubjectFormat(String subjectFormat) {
        this.subjectFormat = subjectFormat;
    }

    public String getCertSN() {
        return certSN;
    }

    public void setCertSN(String certSN) {
        this.certSN = certSN;
    }

    public String getRaCertCode() {
        return raCertCode;
    }

    public void setRaCertCode(String raCertCode) {
        this.raCertCode = raCertCode;
    }

    public String getRacertid() {
        return racertid;
    }

    public void setRacertid(String racertid) {
        this.racertid = racertid;
    }

    public Long getCerttype() {
        return certtype;
    }

    public void setCerttype(Long certtype) {
        this.certtype = certtype;
    }

    /**
     * Long wrapper, so reading it before setCerttype runs yields null.
     */
    private Long   certtype;

    public String getCertChain() {
        return certChain;
    }

    public void setCertChain(String certChain) {
        this.certChain = certChain;
    }

    /**
     * Spelled with a capital C, so the accessors are getCertChain and setCertChain, unlike
     * getCertchain in Cacert and Cacom; JavaBeans-style property lookup sees certChain here and
     * certchain there.
     */
    private String certChain;

    public Long getEncType() {
        return encType;
    }

    public void setEncType(Long encType) {
        this.encType = encType;
    }

    /**
     * Kept apart from certtype; the two Long fields are set independently.
     */
    private Long encType;

    public String getEncCertentity() {
        return encCertentity;
    }

    public void setEncCertentity(String encCertentity) {
        this.encCertentity = encCertentity;
    }
}
