package com.business.remot.exterior.service;

import javax.jws.WebService;

/**
 * JAX-WS publishes each method as an operation named after it, so renaming a method changes the
 * operation clients call.
 */
@WebService
public interface AuthenticationRemotService {

	/**
	 * 登记信息验证
	 * 
	 * @param infoXML 登记信息
	 * @param sysCode 系统标识
	 * @return 验证结果
	 */
	public int businessLicenceCheck(String infoXML, String sysCode) ;
	
	/**
	 * 企业登记信息XML签名验证
	 * 
	 * @param infoXML 登记信息XML
	 * @param signData 信息XML签名
	 * @param certificate 签名使用的证书
	 * @param sysCode 系统标识
	 * @return
	 */
	public int businessLicenceVerifySign(String infoXML, String signData, String certificate, String sysCode) ;
	
	/**
	 * 企业登记信息XML签名验证,红名单增加
	 * 
	 * @param infoXML 登记信息XML
	 * @param signData 信息XML签名
	 * @param certificate 签名使用的证书
	 * @param sysCode 系统标识
	 * @return
	 */
	public int businessLicenceVerifySignEx(String infoXML, String signData, String certificate, String sysCode) ;
	
	/**
	 * 随机口令生成服务
	 * 
	 * @param randomLength 生成随机口令的长度
	 * @param sysCode 系统标识
	 * @return
	 */
	public String BusinessLicenceGenRandom(int randomLength, String sysCode) ;
	
	/**
	 * 企业基本信息查询
	 * 
	 * @param registerNumber
	 * @param sysCode
	 * @return
	 */
	public String BusinessLicenceGetLicenceInfo(String registerNumber, String sysCode) ;
	
	/**
	 * 根据oid返回公钥证书列表
	 * 
	 * @param oid
	 * @param registerNumber
	 * @param sysCode
	 * @return
	 */
	public String BusinessLicenceGetLicenceInfoByOID(String oid,String registerNumber, String sysCode)  ;
	
	
	/**
	 * Unlike businessLicenceCheck, this returns a String result instead of an int.
	 */
	public String  BusinessLicenceCheckEx(String registerNumber, String firmName, String licenceIdentifier, String dataXML) ;
	
	/**
	 * Returns an int here, while the test operations of BusinessExRemotService and
	 * BusinessShowService return a String.
	 */
	public int  test(String syscode) ;
}
