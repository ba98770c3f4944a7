package com.business.remote.mode.ywsl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 生成证书请求数据
 */
public class MakeLicenceRequestData implements Serializable {

    /**
     * Fixed UID. Keep it stable, because instances travel with nested MakeLicenceReqFilingData
     * objects that have their own fixed UID.
     */
    private static final long serialVersionUID = 8484119589335028379L;

    private String businessLicenceInfoId;// 编号

    /**
     * This Date and the two validity Dates are mutable and are shared by reference with callers.
     * Nothing here checks that beginDate is before endDate.
     */
    private Date operDate;// 操作时间

    private String licenceSn;// 证书序列号

    private String operType;// 操作类型

    private String oldLicenceSn;// 旧证书

    private Date beginDate;// 证书的开始时间

    private Date endDate;// 证书的结束时间

    private String subjectDN;// 证书标识名

    /**
     * Carries the PKCS#10 certificate request as text. This class does not check its format or
     * encoding.
     */
    private String pkcs10;// 证书请求文件

    private String licenceInfoProductionID;// 证书类别编号

    private String templateMainID;// 主题模板类别编号

    private String licenceEntityID;// 密钥类别编号

    private String extString;

    /**
     * licenceType is a nullable Integer. Unlike errorCount, it has no default and stays null until
     * set.
     */
    private Integer licenceType;// 证书类型

    private String subjectCN;// 中文名

    private String subjectL;// CA唯一标识

    private String subjectS;// 省份信息

    private String licenceEwm;//卡中证书二维码

    /**
     * This primitive int starts at 0 and can never be null. A request that is never updated
     * therefore reports 0 failures.
     */
    private int errorCount;//记录失败总条数

    private String keyType;//密钥类型

    /**
     * Stored as any String. Nothing here enforces a length of 17 or any other length.
     */
    private String licence17;//17位信息

    private String cardNo;//卡号
    
    /**
     * Initialised to an empty ArrayList, so a new request returns a non-null, empty list.
     * ArrayList and its element type are both Serializable, so the list serializes with the
     * request.
     */
    private List<MakeLicenceReqFilingData> filingDatas = new ArrayList<MakeLicenceReqFilingData>();

    /**
     * @return 返回 subjectS。
     */
    public String getSubjectS() {
        return subjectS;
    }

    /**
     * @param subjectS
     *            设置 subjectS 为参数值。
     */
    public void setSubjectS(String subjectS) {
        this.subjectS = subjectS;
    }

    /**
     * @return 返回 subjectL。
     */
    public String getSubjectL() {
        return subjectL;
    }

    /**
     * @param subjectL
     *            设置 subjectL 为参数值。
     */
    public void setSubjectL(String subjectL) {
        this.subjectL = subjectL;
    }

    /**
     * @return 返回 businessLicenceInfoId。
     */
    public String getBusinessLicenceInfoId() {
        return businessLicenceInfoId;
    }

    /**
     * @param businessLicenceInfoId
     *            设置 businessLicenceInfoId 为参数值。
     */
    public void setBusinessLicenceInfoId(String businessLicenceInfoId) {
        this.businessLicenceInfoId = businessLicenceInfoId;
    }

    /**
     * @return 返回 operDate。
     */
    public Date getOperDate() {
        return operDate;
    }

    /**
     * @param operDate
     *            设置 operDate 为参数值。
     */
    public void setOperDate(Date operDate) {
        this.operDate = operDate;
    }

    /**
     * @return 返回 licenceSn。
     */
    public String getLicenceSn() {
        return licenceSn;
    }

    /**
     * @param licenceSn
     *            设置 licenceSn 为参数值。
     */
    public void setLicenceSn(String licenceSn) {
        this.licenceSn = licenceSn;
    }

    /**
     * @return 返回 operType。
     */
    public String getOperType() {
        return operType;
    }

    /**
     * @param operType
     *            设置 operType 为参数值。
     */
    public void setOperType(String operType) {
        this.operType = operType;
    }

    /**
     * @return 返回 oldLicenceSn。
     */
    public String getOldLicenceSn() {
        return oldLicenceSn;
    }

    /**
     * @param oldLicenceSn
     *            设置 oldLicenceSn 为参数值。
     */
    public void setOldLicenceSn(String oldLicenceSn) {
        this.oldLicenceSn = oldLicenceSn;
    }

    /**
     * @return 返回 beginDate。
     */
    public Date getBeginDate() {
        return beginDate;
    }

    /**
     * @param beginDate
     *            设置 beginDate 为参数值。
     */
    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * @return 返回 endDate。
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * @param endDate
     *            设置 endDate 为参数值。
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * @return 返回 subjectDN。
     */
    public String getSubjectDN() {
        return subjectDN;
    }

    /**
     * @param subjectDN
     *            设置 subjectDN 为参数值。
     */
    public void setSubjectDN(String subjectDN) {
        this.subjectDN = subjectDN;
    }

    /**
     * @return 返回 pkcs10。
     */
    public String getPkcs10() {
        return pkcs10;
    }

    /**
     * @param pkcs10
     *            设置 pkcs10 为参数值。
     */
    public void setPkcs10(String pkcs10) {
        this.pkcs10 = pkcs10;
    }

    /**
     * @return 返回 licenceInfoProductionID。
     */
    public String getLicenceInfoProductionID() {
        return licenceInfoProductionID;
    }

    /**
     * @param licenceInfoProductionID
     *            设置 licenceInfoProductionID 为参数值。
     */
    public void setLicenceInfoProductionID(String licenceInfoProductionID) {
        this.licenceInfoProductionID = licenceInfoProductionID;
    }

    /**
     * @return 返回 templateMainID。
     */
    public String getTemplateMainID() {
        return templateMainID;
    }

    /**
     * @param templateMainID
     *            设置 templateMainID 为参数值。
     */
    public void setTemplateMainID(String templateMainID) {
        this.templateMainID = templateMainID;
    }

    /**
     * @return 返回 licenceEntityID。
     */
    public String getLicenceEntityID() {
        return licenceEntityID;
    }

    /**
     * @param licenceEntityID
     *            设置 licenceEntityID 为参数值。
     */
    public void setLicenceEntityID(String licenceEntityID) {
        this.licenceEntityID = licenceEntityID;
    }

    /**
     * @return 返回 extString。
     */
    public String getExtString() {
        return extString;
    }

    /**
     * @param extString
     *            设置 extString 为参数值。
     */
    public void setExtString(String extString) {
        this.extString = extString;
    }

    /**
     * @return 返回 licenceType。
     */
    public Integer getLicenceType() {
        return licenceType;
    }

    /**
     * @param licenceType
     *            设置 licenceType 为参数值。
     */
    public void setLicenceType(Integer licenceType) {
        this.licenceType = licenceType;
    }

    /**
     * @return 返回 subjectCN。
     */
    public String getSubjectCN() {
        return subjectCN;
    }

    /**
     * @param subjectCN
     *            设置 subjectCN 为参数值。
     */
    public void setSubjectCN(String subjectCN) {
        this.subjectCN = subjectCN;
    }

    /**
     * @return 返回 licenceEwm。
     */
    public String getLicenceEwm() {
        return licenceEwm;
    }

    /**
     * @param licenceEwm
     *            设置 licenceEwm 为参数值。
     */
    public void setLicenceEwm(String licenceEwm) {
        this.licenceEwm = licenceEwm;
    }

    /**
     * @return 返回 errorCount。
     */
    public int getErrorCount() {
        return errorCount;
    }

    /**
     * @param errorCount 设置 errorCount 为参数值。
     */
    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    /**
     * @return 返回 keyType。
     */
    public String getKeyType() {
        return keyType;
    }

    /**
     * @param keyType 设置 keyType 为参数值。
     */
    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    /**
     * @return 返回 licence17。
     */
    public String getLicence17() {
        return licence17;
    }

    /**
     * @param licence17 设置 licence17 为参数值。
     */
    public void setLicence17(String licence17) {
        this.licence17 = licence17;
    }

    /**
     * @return 返回 cardNo。
     */
    public String getCardNo() {
        return cardNo;
    }

    /**
     * @param cardNo 设置 cardNo 为参数值。
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

	/**
	 * Returns the live list, not a copy. Adding or removing entries through it changes this
	 * request directly.
	 */
	public List<MakeLicenceReqFilingData> getFilingDatas() {
		return filingDatas;
	}

	/**
	 * Stores the caller's list without copying, and accepts null. After setFilingDatas(null),
	 * getFilingDatas returns null instead of an empty list.
	 */
	public void setFilingDatas(List<MakeLicenceReqFilingData> filingDatas) {
		this.filingDatas = filingDatas;
	}
    
}
