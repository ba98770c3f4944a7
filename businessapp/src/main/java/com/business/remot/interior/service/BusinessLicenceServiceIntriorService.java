/*
 * Declares four sync calls. Each takes a BusinessLicenceRequestObject and the caller's sysCode,
 * and answers with a BusinessLicenceResultObject.
 */
package com.business.remot.interior.service;

import com.business.remote.mode.ywsl.BusinessLicenceRequestObject;
import com.business.remote.mode.ywsl.BusinessLicenceResultObject;

public abstract interface BusinessLicenceServiceIntriorService
{
	/**
	 * （公共服务前置库）营业执照上限信息
	 * @param request
	 * @param sysCode
	 * @return
	 */
  public abstract BusinessLicenceResultObject syncBusinessLicenceSoftInfo(BusinessLicenceRequestObject request, String sysCode);
  
  /**
   * （公共服务前置库）执照状态
   * @param request
   * @param sysCode
   * @return
   */
  public abstract BusinessLicenceResultObject syncBusinessLicenceSoftState(BusinessLicenceRequestObject request, String sysCode);
  
  /**
   * （公共服务前置库）执照状态
   * @param request
   * @param sysCode
   * @return
   */
  public abstract BusinessLicenceResultObject syncBusinessLicenceState(BusinessLicenceRequestObject request, String sysCode);
  
  /**
   * The same name and signature appear in BusinessLicenceIntriorService, so a class implementing
   * both interfaces satisfies both with one method body.
   */
  public abstract BusinessLicenceResultObject syncBusinessLicenceInfo(BusinessLicenceRequestObject request, String sysCode);
}
