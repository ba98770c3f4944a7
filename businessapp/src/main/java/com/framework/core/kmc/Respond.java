package com.framework.core.kmc;

/**
 * 应答的基础类型
 */
public interface Respond {

	/**
	 * 获得当前应答的ASN1编码
	 */
	public byte[] toASN1Request();
}
