package com.business.remote.mode.ywsl;

import java.io.Serializable;
import java.util.List;

/**
 * 生成证书返回结果
 */
public class MakeLicenceResultData implements Serializable {

    /**
     * Fixed UID. Changing it makes results serialized earlier unreadable.
     */
    private static final long serialVersionUID = 3332557340954810496L;


    private String licenceEntity;//证书二进制

    private String licenceEntityP12;//证书二进制P12格式

    private String licencePdfEntity;//PDF格式

    /**
     * A fresh result carries errorCode "0", an empty errorInfo and an empty licence serial until
     * they are set. These values are never null unless a setter passes null.
     */
    private String errorCode="0";

    private String errorInfo="";
    
    /**
     * The field is named LicenceSn while its accessors are getLicenceSn and setLicenceSn. Bean
     * tools see the property "licenceSn", but Java serialization records the field name
     * "LicenceSn". Renaming the field drops this value when reading older streams.
     */
    private String LicenceSn = "";
    
    /**
     * Unlike filingDatas in the request, this list has no default and is null until setFilingUrls
     * is called.
     */
    private List<String> filingUrls;

    /**
     * @return 返回 licenceEntity。
     */
    public String getLicenceEntity() {
        return licenceEntity;
    }

    /**
     * @param licenceEntity
     *            设置 licenceEntity 为参数值。
     */
    public void setLicenceEntity(String licenceEntity) {
        this.licenceEntity = licenceEntity;
    }

    /**
     * @return 返回 errorCode。
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * @param errorCode
     *            设置 errorCode 为参数值。
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @return 返回 errorInfo。
     */
    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * @param errorInfo
     *            设置 errorInfo 为参数值。
     */
    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * @return 返回 licenceSn。
     */
    public String getLicenceSn() {
        return LicenceSn;
    }

    /**
     * @param licenceSn
     *            设置 licenceSn 为参数值。
     */
    public void setLicenceSn(String licenceSn) {
        LicenceSn = licenceSn;
    }

    /**
     * @return 返回 licenceEntityP12。
     */
    public String getLicenceEntityP12() {
        return licenceEntityP12;
    }

    /**
     * @param licenceEntityP12
     *            设置 licenceEntityP12 为参数值。
     */
    public void setLicenceEntityP12(String licenceEntityP12) {
        this.licenceEntityP12 = licenceEntityP12;
    }

    /**
     * @return 返回 licencePdfEntity。
     */
    public String getLicencePdfEntity() {
        return licencePdfEntity;
    }

    /**
     * @param licencePdfEntity
     *            设置 licencePdfEntity 为参数值。
     */
    public void setLicencePdfEntity(String licencePdfEntity) {
        this.licencePdfEntity = licencePdfEntity;
    }

	public List<String> getFilingUrls() {
		return filingUrls;
	}

	public void setFilingUrls(List<String> filingUrls) {
		this.filingUrls = filingUrls;
	}

}
