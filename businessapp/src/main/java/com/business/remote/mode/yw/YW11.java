/*
 * Carries one website filing record and its certificate data as a plain serializable bean. Each
 * private field is read and written only through its matching getter and setter, with no
 * validation or derived values. No state is shared between instances and no call order is
 * required. ifUse starts at 0, and every other field starts null until set.
 */
package com.business.remote.mode.yw;

import java.io.Serializable;
import java.util.Date;

public class YW11 implements Serializable {

    /**
     * Fixed serialization version id: keeping it unchanged lets previously serialized instances
     * still deserialize after compatible field changes, while changing it makes them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1231231231241L;
    private String certSn;// 证书序列号
    private String filingsSn;// 备案证书序列号
    private String entName;// 备案企业名称
    /**
     * The Date is stored and returned by reference, so mutating it after setFilingsDate or
     * getFilingsDate also changes this record.
     */
    private Date filingsDate;// 备案日期
    private String siteName;// 网站名称
    private String fieldName;// 网站域名（网站URL）
    /**
     * Because the name begins with two capitals, JavaBeans introspection of getIPAddress and
     * setIPAddress yields the property name IPAddress unchanged rather than iPAddress.
     */
    private String IPAddress;// 服务器IP地址
    /**
     * The same two-capital rule applies here: the getter and setter map to the property name ISP.
     */
    private String ISP;// 网络服务商（ISP）
    private String serverAddress;// 服务器所在地
    private String siteType;// 网站类型
    private String contactName;// 联系人姓名
    private String contactPhone;// 联系人固定电话
    private String contactEmail;// 联系人电子邮件
    private String filingsURL;// 电子备案页面URL
    private String certSiteType;// 证书类别
    private String licenceSn;//新证书序列号
    private String licenceCN;//证书cn
    private String licenceEntity;//证书base64
    private String licenceEntityPDF;//证书pdfBase64
    /**
     * The array is kept and handed back by reference in setStrings and getStrings, so element
     * edits made by any holder show through this object.
     */
    private String[] strings;
    /**
     * Defaults to 0 rather than null, so a new instance reports 0 from getIfUse until setIfUse is
     * called; setIfUse(null) is still accepted and overrides that default.
     */
    private Integer ifUse = 0;
    
	public String getCertSn() {
        return certSn;
    }
    public void setCertSn(String certSn) {
        this.certSn = certSn;
    }
    public String getFilingsSn() {
        return filingsSn;
    }
    public void setFilingsSn(String filingsSn) {
        this.filingsSn = filingsSn;
    }
    public String getEntName() {
        return entName;
    }
    public void setEntName(String entName) {
        this.entName = entName;
    }
    public Date getFilingsDate() {
        return filingsDate;
    }
    public void setFilingsDate(Date filingsDate) {
        this.filingsDate = filingsDate;
    }
    public String getSiteName() {
        return siteName;
    }
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
    public String getFieldName() {
        return fieldName;
    }
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
    public String getIPAddress() {
        return IPAddress;
    }
    public void setIPAddress(String iPAddress) {
        // No this qualifier is needed here because the parameter's lowercase initial already
        // distinguishes it from the field IPAddress.
        IPAddress = iPAddress;
    }
    public String getISP() {
        return ISP;
    }
    public void setISP(String iSP) {
        ISP = iSP;
    }
    public String getServerAddress() {
        return serverAddress;
    }
    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }
    public String getSiteType() {
        return siteType;
    }
    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }
    public String getContactName() {
        return contactName;
    }
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
    public String getContactPhone() {
        return contactPhone;
    }
    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
    public String getContactEmail() {
        return contactEmail;
    }
    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }
    public String getFilingsURL() {
        return filingsURL;
    }
    public void setFilingsURL(String filingsURL) {
        this.filingsURL = filingsURL;
    }
    public String getCertSiteType() {
        return certSiteType;
    }
    public void setCertSiteType(String certSiteType) {
        this.certSiteType = certSiteType;
    }
    public Integer getIfUse() {
        return ifUse;
    }
    public void setIfUse(Integer ifUse) {
        this.ifUse = ifUse;
    }
    public String getLicenceSn() {
        return licenceSn;
    }
    public void setLicenceSn(String licenceSn) {
        this.licenceSn = licenceSn;
    }
    public String getLicenceCN() {
        return licenceCN;
    }
    public void setLicenceCN(String licenceCN) {
        this.licenceCN = licenceCN;
    }
    public String getLicenceEntity() {
        return licenceEntity;
    }
    public void setLicenceEntity(String licenceEntity) {
        this.licenceEntity = licenceEntity;
    }
    public String getLicenceEntityPDF() {
        return licenceEntityPDF;
    }
    public void setLicenceEntityPDF(String licenceEntityPDF) {
        this.licenceEntityPDF = licenceEntityPDF;
    }
    public String[] getStrings() {
        return strings;
    }
    public void setStrings(String[] strings) {
        this.strings = strings;
    }

}
