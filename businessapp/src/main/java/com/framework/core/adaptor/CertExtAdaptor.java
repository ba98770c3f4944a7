package com.framework.core.adaptor;

import com.framework.core.mode.BusDate;
import com.framework.core.mode.CertExtBus;
import com.framework.core.pki.ex.Exts;

import java.util.Set;

/**
 * 证书扩展项AP适配器
 */
public interface CertExtAdaptor extends Adaptor {
	
	/**
	 * 生成所有证书扩展项
	 * @param date
	 * @return
	 */
	public Exts[] genALLExt(BusDate date);
	
	/**
	 * 生成签名证书扩展项
	 * @param date
	 * @return
	 */
	public Exts[] genSignCertExt(BusDate date);
	
	/**
	 * 生成加密证书扩展项
	 * @param date
	 * @return
	 */
	public Exts[] genEncCertExt(BusDate date);
	
	/**
	 * 远程服务校验扩展项及解析校验
	 * @param certExt
	 * @param version
	 * @return
	 */
	public Set<CertExtBus> extServerValue(Set<CertExtBus> certExt, Long version);

}
