package com.business.remot.interior.service;

import com.business.remote.mode.ywsl.BusinessLicenceRequestObject;
import com.business.remote.mode.ywsl.BusinessLicenceResultObject;

/**
 * Every licence operation takes a request object plus sysCode and returns a result object.
 */
public abstract interface BusinessLicenceIntriorService
{
  /**
  * 制证
  * @param request
  * @param sysCode
  * @return
  */
  public abstract BusinessLicenceResultObject makeBusinessLicence(BusinessLicenceRequestObject request, String sysCode);
  
  /**
  * 接收新制证信息(易云库数据集)
  * @param request
  * @param sysCode
  * @return
  */
  public abstract BusinessLicenceResultObject makeBusinessLicenceEx(BusinessLicenceRequestObject request, String sysCode);
  
  /**
  * 更新XML制证
  * @param request
  * @param sysCode
  * @return
  */
  public abstract BusinessLicenceResultObject updateBusinessLicence(BusinessLicenceRequestObject request, String sysCode);
  
  /**
  * 归档制证
  * @param request
  * @param sysCode
  * @return
  */
  public abstract BusinessLicenceResultObject filingBusinessLicenceEx(BusinessLicenceRequestObject request, String sysCode);
  
  /**
   * Unlike the documented operations, makeTest returns a String and not a result object.
   */
  public abstract BusinessLicenceResultObject makeBusinessLicenceAdmin(BusinessLicenceRequestObject request, String sysCode);
  
  public abstract String makeTest(String sysCode);
  
  public abstract BusinessLicenceResultObject syncBusinessLicenceExInfo(BusinessLicenceRequestObject request, String sysCode);
  
  /**
  * 易云库模板数据集
  * @param request
  * @param sysCode
  * @return
  */
  public abstract BusinessLicenceResultObject syncBusinessLicenceTemplate(BusinessLicenceRequestObject request, String sysCode);
  
  /**
  * 业务数据集
  * @param request
  * @param sysCode
  * @return
  */
  public abstract BusinessLicenceResultObject syncBusinessLicenceInfo(BusinessLicenceRequestObject request, String sysCode);
}
