package com.framework.core.kmc;

import org.bouncycastle.asn1.DERObject;

/**
 * 请求的基础类型
 */
public interface Request {
	
	/**
	 * 获得当前请求的ASN1编码
	 */
	public DERObject toASN1DERObject();
}
