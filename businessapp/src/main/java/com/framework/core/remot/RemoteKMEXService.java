/*
 * Extended key-management contract with a probe and one call that turns a Request into a Respond
 * for a CA code and a KM code.
 */
package com.framework.core.remot;

import com.framework.core.kmc.Request;
import com.framework.core.kmc.Respond;
import com.framework.core.remot.exception.RemotException;

/**
 * @Package: com.framework.core.remot 
 * @Description：
 * 		密钥管理中心扩展服务
 */
public interface RemoteKMEXService {
	
	/**
	 * 测试接口服务
	 */
	public boolean test();

	public Respond cipherHandle(Request req, String cacode,
			String kmcode) throws RemotException;
}
