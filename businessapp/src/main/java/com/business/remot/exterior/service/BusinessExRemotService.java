package com.business.remot.exterior.service;

import javax.jws.WebService;

/**
 * Published through JAX-WS, where method names are the operation names seen by callers.
 */
@WebService
public interface BusinessExRemotService {
	/**
	 * 易云库数据集登记接口
	 * @param infoXML
	 * @param sysCode
	 * @return
	 */
	public String businessLicenceExRegister(String infoXML, String sysCode) ;
	
	/**
	 * 查询申请状态
	 * @param infoXML
	 * @param sysCode
	 * @return
	 */
	public String businessLicenceExQuery(String infoXML, String sysCode) ;
	
	/**
	 * 主库状态推送接口
	 * @param registerNumber
	 * @param firmName
	 * @param orgType
	 * @param createTime
	 * @param state
	 * @param sysCode
	 * @return
	 */
	public String businessLicenceExState(String registerNumber,String firmName,String orgType,String createTime,String state,String sysCode) ;
	
	/**
	 * Filing and cancel filing take a credit code in place of sysCode. BusinessShowService
	 * declares the same pair with identical signatures.
	 */
	public String businessFiling(String registerData, String unifiedSocialCreditCode) ;
	
	public String businessCancelFiling(String registerData, String unifiedSocialCreditCode) ;
	
	
	public String test(String syscode) ;
}
