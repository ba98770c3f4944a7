package com.framework.core.adaptor;

import com.framework.core.ldap.operat.CrlConfigObject;

/**
 * 此接口描述完整吊销证书发布管理
 * desc:完整吊销证书列表
 * @class_name CRLPUTotalAdaptor
 */
public interface CRLPUTotalAdaptor extends Adaptor {
	/**
	 * 完整CRL发布
	 * @param crlConfigObject	crl配置信息
	 * @param ca				授权ca标识
	 * @param dnString			完整crl表述
	 */
	public void publish(CrlConfigObject crlConfigObject, String ca, String dnString, Long os);

}
