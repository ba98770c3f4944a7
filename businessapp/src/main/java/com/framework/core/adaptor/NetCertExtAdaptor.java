package com.framework.core.adaptor;

import com.framework.core.remot.mode.NetCertExt;
import com.framework.core.remot.mode.NetRequestMode;

import java.util.Set;

/**
 * 网站证书扩展项AP适配器
 * 
 */
public interface NetCertExtAdaptor extends Adaptor {
	
	
	/**
	 * 生成所有证书扩展项
	 * @param mode
	 * @param signByte
	 * @param encByte
	 * @param encKeyByte
	 * @return
	 */
	public ExtEntityByte genALLExt(NetRequestMode mode, byte[] signByte, byte[] encByte, byte[] encKeyByte);
	
	
	/**
	 * 远程服务校验扩展项及解析校验
	 * @param certExt
	 * @param version
	 * @return
	 */
	public Set<NetCertExt> extServerValue(Set<NetCertExt> certExt, Long version);

}
