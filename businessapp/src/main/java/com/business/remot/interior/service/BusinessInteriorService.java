package com.business.remot.interior.service;

import java.io.Serializable;

/**
 * 普通数据推送服务接口
 */
public abstract interface BusinessInteriorService
{
	/**
	 * 系统测试
	 * @param sysCode
	 * @return
	 */
	public abstract int test(String sysCode);
  
	/**
	 * 发证回调
	 * @param obj
	 * @param sysCode
	 * @return
	 */
	public abstract int licenceCallBack(Serializable obj, String sysCode);
}
