package com.framework.core.remot;

import com.framework.core.remot.exception.RemotException;
import com.framework.core.mode.RequestObject;
import com.framework.core.remot.mode.ResultObject;

/**
 * @Package: com.framework.core.remot 
 * @Description：
 * 	AppCA服务
 */
public interface RemoteCAService {
	
	/**
	 * 测试接口服务
	 */
	public boolean test();
	
	/**
	 * 证书生成
	 * @param requestObj
	 *     证书请求参数实体
	 * @param caCode
	 *    CA机构代码 
	 * @param kmcode
	 *     密钥机构代码 
	 * @return 
	 *     返回实体
	 */
	public ResultObject certificateMake(RequestObject requestObj, String caCode, String kmcode) throws RemotException;
	
	/**
	 * 证书注销请求
	 * @param caCode
	 *    CA机构代码
	 * @param caName
	 * 	  第二个机构参数
	 * @param requestObj
	 *     请求参数实体
	 * @throws RemotException
	 */
	public ResultObject certificateLogout(String caCode, String caName,  RequestObject requestObj) throws RemotException;
	
	/**
	 *  证书更新、挂起、恢复
	 * @param caCode
	 *     CA机构代码
	 * @param kmCode
	 * 	  密钥机构代码
	 * @param requestObj
	 *    请求参数实体
	 * @throws RemotException
	 */
	public ResultObject certificateOper(String caCode, String kmCode, RequestObject requestObj) throws RemotException;
	
	/**
	 * 恢复密钥证书请求
	 * @param caCode
	 *     CA机构代码
	 * @param kmCode
	 * 	  密钥机构代码
	 * @param requestObj
	 *    请求参数实体
	 * @throws RemotException
	 */
	public ResultObject recoverKey(String caCode, String kmCode, RequestObject requestObj) throws RemotException;

}
