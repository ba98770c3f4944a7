package com.framework.core.remot;

import com.framework.core.remot.exception.RemotException;
import com.framework.core.remot.mode.KeyResult;
import com.framework.core.mode.RequestObject;

/**
 * @Package: com.framework.core.remot 
 * @Description：
 * 		密钥管理中心当前服务
 */
public interface RemoteKMService {
	
	/**
	 * 测试接口服务
	 */
	public boolean test();
	
	/**
	 * 获取密钥服务
	 * @param entityRequest
	 * 		实体请求参数值
	 * @param caCode
	 * 		CA在国密平台的唯一标识
	 * @param kmCode
	 * 		密钥管理中心在国密平台的唯一标识
	 * @return
	 * 		返回证书实体对象密钥
	 */
	public KeyResult cipherHandle(RequestObject entityRequest, String caCode, String kmCode) throws RemotException;
	
	/**
	 * 获取密钥服务
	 * @param entityRequest
	 * 		实体请求参数值
	 * @param caCode
	 * 		CA在国密平台的唯一标识
	 * @param kmCode
	 * 		密钥管理中心在国密平台的唯一标识
	 * @return
	 * 		返回证书实体对象密钥
	 */
	public KeyResult cipherRepeat(RequestObject entityRequest, String caCode, String kmCode) throws RemotException;
	
	/**
	 * 注销证书密钥取消密钥的有效性
	 * @param entityRequest
	 * 		实体请求参数值
	 * @param caCode
	 * 		CA在国密平台的唯一标识
	 * @param kmCode
	 * 		密钥管理中心在国密平台的唯一标识
	 */
	public void cipherInvalidation(RequestObject entityRequest, String caCode, String kmCode) throws RemotException;
	
	/**
	 * 获取密钥服务
	 * @param entityRequest
	 * 		实体请求参数值
	 * @param caCode
	 * 		CA在国密平台的唯一标识
	 * @param kmCode
	 * 		密钥管理中心在国密平台的唯一标识
	 * @return
	 * 		返回证书实体对象密钥
	 */
	public KeyResult cipherHistory(RequestObject entityRequest, String caCode, String kmCode) throws RemotException;
	
}
