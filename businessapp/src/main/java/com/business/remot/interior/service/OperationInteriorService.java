package com.business.remot.interior.service;

import com.business.remot.util.OperCode;

import java.io.Serializable;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * 操作服务接口
 *
 */
public abstract interface OperationInteriorService
{
	/**
	 * 操作服务执行方法
	 * @param sysCode
	 * @param opcode
	 * @param data
	 * @return
	 */
  public abstract int operationMethod(String sysCode, OperCode opcode, Serializable data);
  
  /**
   * 测试服务
   * @param sysCode
   * @return
   */
  public abstract String test(String sysCode) throws UnknownHostException, SocketException;
}
