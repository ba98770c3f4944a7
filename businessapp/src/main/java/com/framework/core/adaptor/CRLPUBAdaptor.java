package com.framework.core.adaptor;

import com.framework.core.exception.HandleException;
import com.framework.core.ldap.operat.CrlConfigObject;

/**
 * 此接口描述吊销证书发布管理
 * desc:发布完整证书吊销列表
 * @class_name CRLPUBAdaptor
 */
public interface CRLPUBAdaptor extends Adaptor {
	/**
	 * 发布完整CRL
	 * @param crlConfigObject	crl配置信息
	 * @param ca				授权ca标识
	 * @param dnString			完整crl表述
	 * @throws HandleException	crl发布过程中出现问题时向上层抛出异常
	 */
	public void publish(CrlConfigObject crlConfigObject, String ca, String dnString) throws HandleException;

	/**
	 * This redeclares Adaptor.getDescription to restate the contract and adds nothing to it.
	 */
	@Override
	public String getDescription();

	
}
