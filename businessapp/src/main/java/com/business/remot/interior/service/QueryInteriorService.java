package com.business.remot.interior.service;

import java.io.Serializable;

/**
 * 查询服务接口
 *
 */
public abstract interface QueryInteriorService
{
	/**
	 * 测试服务
	 * @param sysCode
	 * @return
	 */
	public abstract int test(String sysCode);
  
	/**
	 * 同步申请实体
	 * @param data
	 * @param sysCode
	 * @return
	 */
	public abstract int syncLicenceEntity(Serializable data, String sysCode);
  
	/**
	 * 同步申请状态
	 * @param data
	 * @param sysCode
	 * @return
	 */
	public abstract int syncLicenceState(Serializable data, String sysCode);
}
