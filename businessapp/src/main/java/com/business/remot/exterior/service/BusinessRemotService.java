package com.business.remot.exterior.service;

import javax.jws.WebService;

/**
 * Published through JAX-WS. HessianBusinessRemotServiceImpl implements this same interface, so
 * every method added here must also be added there.
 */
@WebService
public interface BusinessRemotService {
	/**
	 * 登记信息录入服务
	 * 
	 * @param registerData
	 * @param sysCode
	 * @return
	 */
	public int businessLicenceRegister(String registerData, String sysCode) ;
	
	/**
	 * 登记信息录入服务（扩展）
	 * 
	 * @param registerData
	 * @param sysCode 系统标识
	 * @return 操作结果
	 */
	public int businessLicenceRegisterEx(String registerData, String sysCode) ;
	
	/**
	 * 登记信息录入服务（扩展）
	 * 
	 * @param registerData
	 * @param sysCode 系统标识
	 * @return 操作结果
	 */
	public int businessLicenceRegisterInfoEx(String registerData, String sysCode) ;
	
	/**
	 * 登记信息查询服务接口
	 * 
	 * @param registerNumber 企业登记流水号
	 * @param firmName 企业名称
	 * @param sysCode 系统编码
	 * @return 企业登记信息XML内容
	 */
	public String[] businessLicenceSearch(String registerNumber, String firmName, String sysCode);
	
	/**
	 * 登记信息查询服务接口(2)
	 * 
	 * @param priPid
	 * @param registerNumber 企业登记流水号
	 * @param firmName 企业名称
	 * @param sysCode 系统编码
	 * @return 企业登记信息XML内容
	 */
	public String[] businessLicenceSearchEx(String priPid, String registerNumber, String firmName, String sysCode);
	
	/**
	 * 登记信息修改服务接口
	 * 
	 * @param licenceData
	 * @param sysCode
	 * @return
	 */
	public int businessLicenceUpdate(String licenceData, String sysCode) ;
	
	
	/**
	 * @param registerNumber
	 * @param firmName
	 * @param licenceIdentifier
	 * @param identifierType
	 * @param orgType
	 * @param state
	 * @param signData
	 * @param sysCode
	 * @return
	 */
	public int BusinessLicenceState(String registerNumber,String firmName,String licenceIdentifier,String identifierType,String orgType,String state,String signData,String sysCode) ;
	
	/**
	 * 企业基本信息查询接口
	 * 
	 * @param queryXml
	 * @param sysCode
	 * @return
	 */
	public String BusinessLicenceInfo(String queryXml, String sysCode) ;
	
	/**
	 * 企业基本信息查询接口（扩展）
	 * 
	 * @param type
	 * @param queryXML
	 * @param sysCode
	 * @return
	 */
	public String BusinessLicenceInfoEx(String type, String queryXML, String sysCode) ;
	
	/**
	 * 企业进度查询接口(扩展)
	 * 
	 * @param queryXML
	 * @param sysCode
	 * @return
	 */
	public String BusinessLicenceProQuery(String queryXML, String sysCode) ;
	
	/**
	 * 企业基本信息变更查询接口
	 * 
	 * @param queryXml
	 * @param sysCode
	 * @return
	 */
	public String BusinessLicenceUpdateQuery(String queryXml, String sysCode) ;
	

	/**
	 * Upper-case method names are published exactly as written, so callers must use the same case.
	 */
	public String BusinessInfoQuery(String uniCode, String sysCode);

	public String BusinessInfoQueryEx(String priPID, String registerNumber, String operId, String appId, String orgType, String sysCode) ;
	
	
	
	/**
	 * The same signature is declared in BusinessExRemotService and BusinessShowService. One class
	 * implementing several of them needs only a single method for all.
	 */
	public String businessLicenceExQuery(String infoXML,String sysCode) ;
	
	public String businessOperQuery(String idcard,String sysCode) ;
	
	public String businessStatistics(String orgtype,String begin,String end,String withdraw,String sysCode) ;
	
	public String businessCardOper(String cardnumber,String deviceNo,String opertype,String socketUrl,String sysCode) ;
	
	
	
	
	
	
	/**
	 * Returns an int here, while BusinessShowService and BusinessExRemotService return a String
	 * from test.
	 */
	public int test(String syscode) ;
}
