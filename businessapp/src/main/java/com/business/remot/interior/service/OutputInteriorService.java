package com.business.remot.interior.service;

import com.business.remot.util.OperCode;

import java.io.Serializable;

/**
 * 输出服务接口
 */
public abstract interface OutputInteriorService
{
	/**
	 * 系统输出服务
	 * @param sysCode
	 * @param code
	 * @param data
	 * @return
	 */
	public abstract Serializable output(String sysCode, OperCode code, Serializable data);
}
