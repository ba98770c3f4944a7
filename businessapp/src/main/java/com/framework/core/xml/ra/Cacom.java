/*
 * Mirrors Cacert's fields for an encryption certificate entry, with encCertentity added beside
 * certentity and no orgCert field. The class only stores and returns values; keyLength and
 * certtype are wrappers that are null until set, and the date fields stay unparsed Strings.
 */
package com.framework.core.xml.ra;

/**
 * @Package com.framework.core.xml.ca
 * @Description CA加密证书
 */
public class Cacom {
    private String certentity;
    /**
     * Separate from certentity; the two setters are independent, so setting one never fills or
     * clears the other.
     */
    private String encCertentity;
    private String keyType;
    private Integer keyLength;
    private String effectiveDate;
    private String deadDate;
    private String subjectFormat;
    private String certSN;
    private String caCertCode;
    /**
     * Long wrapper, null until setCerttype runs.
     */
    private Long certtype;
    /**
     * Same lower-case spelling as in Cacert, so both classes expose getCertchain and setCertchain.
     */
    private String certchain;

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

    /**
     * These accessors sit at the end of the class but pair with the encCertentity field declared
     * near the top.
     */
    public String getEncCertentity() {
        return encCertentity;
    }

    public void setEncCertentity(String encCertentity) {
        this.encCertentity = encCertentity;
    }
}
