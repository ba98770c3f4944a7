package com.framework.core.adaptor;

import com.framework.core.ldap.operat.CrlConfigObject;

/**
 * 此接口描述增量吊销证书发布管理
 * desc:发布吊销证书增量列表
 * @class_name CRLPUIncrementAdaptor
 */
public interface CRLPUIncrementAdaptor extends Adaptor {
	/**
	 * 增量方式的CRL发布
	 * @param crlConfigObject	crl配置信息
	 * @param ca				授权ca标识
	 * @param dnString			完整crl表述
	 */
	public void publish(CrlConfigObject crlConfigObject, String ca, String dnString, Long os);

}
