package com.business.remot.interior.service;

import java.io.Serializable;

/**
 * publishEntity and syncState accept any Serializable, so the implementation alone decides which
 * payload type it expects.
 */
public abstract interface PubInteriorService
{
	/**
	 * 测试服务
	 * @param sysCode
	 * @return
	 */
	public abstract int test(String sysCode);
 
	/**
	 * 
	 * 实体XML推送服务
	 * @param data
	 * @param sysCode
	 * @return
	 */
	public abstract int publishEntity(Serializable data, String sysCode);
  
	/**
	 * 
	 * 状态推送服务
	 * @param data
	 * @param sysCode
	 * @return
	 */
	public abstract int syncState(Serializable data, String sysCode);
}
