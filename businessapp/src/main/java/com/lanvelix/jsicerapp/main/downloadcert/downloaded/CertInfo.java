/*
 * Plain data holder for one certificate record: each field is filled through its setter and read
 * back through its getter where one exists, and no method checks, trims or converts any value.
 */
package com.lanvelix.jsicerapp.main.downloadcert.downloaded;

/**
 * One personal certificate record of the queryCert reply (bundle certList). Every field is a
 * String and stays null until set; status picks the row's action in DownloadedAdapter.
 */
public class CertInfo {
    /**
     * address, applyTime, phoneCode and uploadTime have setters but no getters, so values put into
     * them cannot be read back through this class.
     */
    private String address;
    private String applyTime;
    private String certEntity;
    private String idcard;
    private String name;
    private String p10;
    private String phone;
    private String phoneCode;
    private String status;
    private String token;
    private String uploadTime;
    private String xxCa;
    public void setAddress(String address) {
        this.address = address;
    }
    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
    public String getCertEntity() {
        return certEntity;
    }
    public void setCertEntity(String certEntity) {
        this.certEntity = certEntity;
    }
    public String getIdcard() {
        return idcard;
    }
    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getP10() {
        return p10;
    }
    public void setP10(String p10) {
        this.p10 = p10;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
    /**
     * Returned exactly as set, so it is null when the reply carried no status and the caller must
     * allow for that before comparing.
     */
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
    public String getXxCa() {
        return xxCa;
    }
    public void setXxCa(String xxCa) {
        this.xxCa = xxCa;
    }
}
