package com.business.remote.mode.ywsl;

import java.io.Serializable;

/**
 * 生成证书请求中的备案数据
 */
public class MakeLicenceReqFilingData implements Serializable {

    /**
     * Fixed UID. Changing it breaks deserialization of instances already written, including
     * instances inside a MakeLicenceRequestData's filingDatas list.
     */
    private static final long serialVersionUID = 3145081563427495819L;

    private String filingSn;// 备案ID

    private String IPAddress;// 服务器IP地址

    private String ISP;// 网络服务商（ISP）

    private String serverAddress;// 服务器所在地

    /**
     * This holds the site URL that YW11 keeps in fieldName. The filing ID is filingSn here but
     * filingsSn in YW11, so code copying between the two classes must map the names by hand.
     */
    private String siteURL;// 网站URL

    private String siteName;// 网站名称

    private String siteType;// 网站类型

    private String contactName;// 联系人姓名

    private String contactPhone;// 联系人固定电话

    private String contactEmail;// 联系人电子邮件

	/**
	 * Integer with no default, so the value is null until setIfUser is called. Unboxing it to int
	 * before then throws NullPointerException. Note that the name is ifUser here and ifUse in
	 * YW11.
	 */
	private Integer ifUser;
	
    /**
     * @return 返回 iPAddress。
     */
    public String getIPAddress() {
        return IPAddress;
    }

    /**
     * @param iPAddress
     *            设置 iPAddress 为参数值。
     */
    public void setIPAddress(String iPAddress) {
        IPAddress = iPAddress;
    }

    /**
     * @return 返回 iSP。
     */
    public String getISP() {
        return ISP;
    }

    /**
     * @param iSP
     *            设置 iSP 为参数值。
     */
    public void setISP(String iSP) {
        ISP = iSP;
    }

    /**
     * @return 返回 serverAddress。
     */
    public String getServerAddress() {
        return serverAddress;
    }

    /**
     * @param serverAddress
     *            设置 serverAddress 为参数值。
     */
    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * @return 返回 siteURL。
     */
    public String getSiteURL() {
        return siteURL;
    }

    /**
     * @param siteURL
     *            设置 siteURL 为参数值。
     */
    public void setSiteURL(String siteURL) {
        this.siteURL = siteURL;
    }

    /**
     * @return 返回 siteType。
     */
    public String getSiteType() {
        return siteType;
    }

    /**
     * @param siteType
     *            设置 siteType 为参数值。
     */
    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }

    /**
     * @return 返回 contactName。
     */
    public String getContactName() {
        return contactName;
    }

    /**
     * @param contactName
     *            设置 contactName 为参数值。
     */
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * @return 返回 contactPhone。
     */
    public String getContactPhone() {
        return contactPhone;
    }

    /**
     * @param contactPhone
     *            设置 contactPhone 为参数值。
     */
    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * @return 返回 contactEmail。
     */
    public String getContactEmail() {
        return contactEmail;
    }

    /**
     * @param contactEmail
     *            设置 contactEmail 为参数值。
     */
    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    /**
     * @return 返回 filingSn。
     */
    public String getFilingSn() {
        return filingSn;
    }

    /**
     * @param filingSn
     *            设置 filingSn 为参数值。
     */
    public void setFilingSn(String filingSn) {
        this.filingSn = filingSn;
    }

    /**
     * @return 返回 siteName。
     */
    public String getSiteName() {
        return siteName;
    }

    /**
     * @param siteName
     *            设置 siteName 为参数值。
     */
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

	/**
	 * Plain accessor pair. The bean property name is "ifUser".
	 */
	public void setIfUser(Integer ifUser) {
		this.ifUser = ifUser;
	}

	public Integer getIfUser() {
		return ifUser;
	}

}
