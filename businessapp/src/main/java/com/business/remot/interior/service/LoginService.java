package com.business.remot.interior.service;

import java.io.Serializable;

/**
 * 登录服务接口
 *
 */
public abstract interface LoginService
{
	/**
	 * 主机的登录
	 * @param obj
	 * @param sysCode
	 * @return
	 */
  public abstract String login(Serializable obj, String sysCode);
}
