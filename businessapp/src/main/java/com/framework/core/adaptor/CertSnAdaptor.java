package com.framework.core.adaptor;

import com.framework.core.mode.BusDate;

/**
 * 证书序列号生成拓展点
 * @class_name  CertSnAdaptor
 */
public interface CertSnAdaptor extends Adaptor {
	
	/**
	 * 生成签名证书SN
	 * @param busDate 业务时间
	 * @return String
	 */
	public String createSignCertSN(BusDate busDate);
	
	/**
	 * 生成加密证书SN
	 * @param busDate 业务时间
	 * @return String
	 */
	public String createEncCertSN(BusDate busDate);
}
