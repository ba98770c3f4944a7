/*
 * Remote contract with two probe methods and one call that issues an administrator certificate for
 * a request, a CA code and a KM code.
 */
package com.framework.core.remot;

import com.framework.core.remot.exception.RemotException;
import com.framework.core.mode.RequestObject;
import com.framework.core.remot.mode.ResultObject;

/**
 * @Package: com.framework.core.remot 
 * @Description：
 * 	AppCA服务。用于其他证书代理获取密钥
 */
public interface RemoteCASystemService {
	
	/**
	 * 测试接口服务
	 */
	public boolean test();
	
	/**
	 * Takes an untyped request object and returns an int whose meaning the interface leaves to the
	 * implementation.
	 */
	public int  testRemote(Object appRequest);
	
	public ResultObject adminCertificateMake(RequestObject requestObj, String caCode, String kmcode) throws RemotException;
}
