package com.framework.core.remot;

import com.framework.core.remot.exception.RemotException;
import com.framework.core.remot.mode.ResultObject;

/**
 * @Package: com.framework.core.remot 
 * @Description：
 * 	AppRA服务
 */
public interface RemoteRAService {
	
	/**
	 * 测试接口服务
	 */
	public boolean test();
	
	/**
	 * 接收证书
	 * @param result 
	 * 	  	证书结果实体
	 */
	public void inceptCert(ResultObject result, String caCode, String kmCode)throws RemotException;
}
