package com.framework.core.remot;

/**
 * @Package: com.framework.core.remot 
 * @Description：
 * 	DCS的CASystem向KM发送证书信息的接口
 */
public interface RemoteCAToKMService {
	
	/**
	 * 测试接口服务
	 */
	public boolean test();
}
