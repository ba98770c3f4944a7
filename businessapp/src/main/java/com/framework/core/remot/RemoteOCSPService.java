package com.framework.core.remot;

import com.framework.core.remot.exception.RemotException;

/**
 * @Package: com.framework.core.remot 
 * @Description：
 * 	OCSP配置接口
 */
public interface RemoteOCSPService {

	/**
	 * 测试OCSP接口服务
	 */
	public boolean test();
	
	/**
	 * 同步证书实体
	 */
	public void synchronizCertEntity(String caCode, String kmCode, String certSN)throws RemotException;
}
