/*
 * Stores a signing certificate entry shaped like Cacert, but with raCertCode in place of
 * caCertCode and a String id; it has no certtype, certchain or orgCert field. Values pass through
 * unchanged and unset fields read as null.
 */
package com.framework.core.xml.ra;

/**
 * @Package com.framework.core.xml.ca
 * @Description RA签名证书
 */
public class Racert {
    private String certentity;
    private String keyType;
    private Integer keyLength;
    /**
     * Date values are kept as raw Strings; no format or ordering between effectiveDate and
     * deadDate is enforced.
     */
    private String effectiveDate;
    private String deadDate;
    private String subjectFormat;
    private String certSN;
    private String raCertCode;
    /**
     * Typed as String, unlike the Long id in MenuConfig and CertRequest, so ids from those classes
     * cannot be assigned here without conversion.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
}
