package com.framework.core.adaptor;

import com.framework.core.ldap.operat.CrlConfigObject;

/**
 * 此接口描述部分（分段）增量吊销证书发布管理
 * desc:发布部分（分段）吊销证书增量列表
 * @class_name CRLPUSectionIncrementAdaptor
 */
public interface CRLPUSectionIncrementAdaptor extends Adaptor {
	/**
	 * 部分（分段）增量CRL发布
	 * @param crlConfigObject	crl配置信息
	 * @param ca				授权ca标识
	 * @param data				完整crl表述
	 */
	public void publish(CrlConfigObject crlConfigObject, String ca, String data, Long os);
}
