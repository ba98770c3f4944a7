package com.cyletra.eid.sdk.defines.common;

/**
 * @brief 证书信息
 */
public class CertInfo {

    /**
     * @brief version
     */
    private String version;

    /**
     * @brief sn
     */
    private String sn;

    /**
     * @brief issuerSN
     */
    private String issuerSN;

    /**
     * @brief issuer
     */
    private String issuer;

    /**
     * @brief beginDate
     */
    private String beginDate;

    /**
     * @brief endDate
     */
    private String endDate;

    /**
     * @brief subject
     */
    private String subject;

    /**
     * @brief sigAlgName
     */
    private String sigAlgName;

    /**
     * @brief sigAlgOID
     */
    private String sigAlgOID;

    /**
     * @brief sigAlgParams
     */
    private String sigAlgParams;

    /**
     * Every field starts as an empty string rather than null.
     */
    public CertInfo() {
        // 重置
        reset();
    }

    /**
     * @brief 获取begin date
     */
    public String getBeginDate() {
        // Getters return the stored reference. After construction or reset() this is an empty
        // string.
        return beginDate;
    }

    /**
     * @brief 获取end date
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * @brief 获取issuer
     */
    public String getIssuer() {
        return issuer;
    }

    /**
     * @brief 获取issuer SN
     */
    public String getIssuerSN() {
        return issuerSN;
    }

    /**
     * @brief 获取SN
     */
    public String getSN() {
        return sn;
    }

    /**
     * @brief 获取signature Algorithm Name
     */
    public String getSigAlgName() {
        return sigAlgName;
    }

    /**
     * @brief 获取signature Algorithm OID
     */
    public String getSigAlgOID() {
        return sigAlgOID;
    }

    /**
     * @brief 获取signature Algorithm Params
     */
    public String getSigAlgParams() {
        return sigAlgParams;
    }

    /**
     * @brief 获取subject
     */
    public String getSubject() {
        return subject;
    }

    /**
     * @brief 获取version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @brief 重置
     */
    public void reset() {
        // This is the cleared state. All ten fields become empty strings, never null.
        version = "";
        sn = "";
        issuerSN = "";
        issuer = "";
        beginDate = "";
        endDate = "";
        subject = "";
        sigAlgName = "";
        sigAlgOID = "";
        sigAlgParams = "";
    }

    /**
     * @brief 设置begin date
     */
    public void setBeginDate(String beginDate) {
        // Setters store the argument as given, null included. A getter can therefore return null
        // once its setter has been passed null.
        this.beginDate = beginDate;
    }

    /**
     * @brief 设置end date
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * @brief 设置issuer
     */
    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    /**
     * @brief 设置issuer SN
     */
    public void setIssuerSN(String issuerSN) {
        this.issuerSN = issuerSN;
    }

    /**
     * @brief 设置SN
     */
    public void setSN(String sn) {
        this.sn = sn;
    }

    /**
     * @brief 设置signature Algorithm Name
     */
    public void setSigAlgName(String sigAlgName) {
        this.sigAlgName = sigAlgName;
    }

    /**
     * @brief 设置signature Algorithm OID
     */
    public void setSigAlgOID(String sigAlgOID) {
        this.sigAlgOID = sigAlgOID;
    }

    /**
     * @brief 设置signature Algorithm Params
     */
    public void setSigAlgParams(String sigAlgParams) {
        this.sigAlgParams = sigAlgParams;
    }

    /**
     * @brief 设置subject
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * @brief 设置version
     */
    public void setVersion(String version) {
        this.version = version;
    }
}
