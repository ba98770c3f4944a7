/*
 * Declares a web service contract of four String-returning calls that take XML or registration
 * data plus a code.
 */
package com.business.remot.exterior.service;

import javax.jws.WebService;

/**
 * JAX-WS publishes each method as an operation, so any signature change alters what clients call.
 */
@WebService
public interface BusinessShowService
{

  /**
   * 查询申请状态
   * @param infoXML
   * @param sysCode
   * @return
   */
  String businessLicenceExQuery(String infoXML, String sysCode);

  String test(String sysCode);

  public String businessLicenceExSignQuery(String infoXML, String sysCode) ;

  public String businessFiling(String registerData, String unifiedSocialCreditCode) ;

  public String businessCancelFiling(String registerData, String unifiedSocialCreditCode) ;
}
