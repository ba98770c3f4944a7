/*
 * Stores the fields of one signing certificate entry as mutable properties with no validation.
 * Every value, including the dates and the serial, is held as given: effectiveDate and deadDate
 * are plain Strings, so nothing parses them or checks that one comes before the other.
 */
package com.framework.core.xml.ra;

/**
 * @Package com.framework.core.xml.ca
 * @Description CA签名证书
 */
public class Cacert {
    private String certentity;
    private String keyType;
    /**
     * Integer wrapper that stays null until set, so a caller unboxing it to int before
     * setKeyLength has run gets a NullPointerException.
     */
    private Integer keyLength;
    private String effectiveDate;
    private String deadDate;
    private String subjectFormat;
    private String certSN;
    private String caCertCode;
    private Long   certtype;
    /**
     * Held as one String; any splitting into individual certificates is left to the caller.
     */
    private String certchain;

    /**
     * orgCert is declared below these accessors; field order has no effect on Java access, so this
     * pair behaves like the others.
     */
    public String getOrgCert() {
        return orgCert;
    }

    public void setOrgCert(String orgCert) {
        this.orgCert = orgCert;
    }

    private String orgCert;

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

    public String getCaCertCode() {
        return caCertCode;
    }

    public void setCaCertCode(String caCertCode) {
        this.caCertCode = caCertCode;
    }

    public Long getCerttype() {
        return certtype;
    }

    public void setCerttype(Long certtype) {
        this.certtype = certtype;
    }

    public String getCertchain() {
        return certchain;
    }

    public void setCertchain(String certchain) {
        this.certchain = certchain;
    }
}
