package com.framework.core.remot;

import com.framework.core.remot.app.RegisterInfo;
import com.framework.core.remot.app.UpdateInfo;
import com.framework.core.remot.exception.RemotException;

import java.io.Serializable;
import java.util.Map;

/**
 * @Package: com.framework.core.remot 
 * @Description：
 * 	AppRA服务
 */
public interface RemoteRAAppService {
	
	/**
	 * 测试接口服务
	 */
	public boolean test();
	
	/**
	 * 证书请求
	 * @param openId 
	 * 	  	微信端openId
	 * @param obj
	 * 		请求参数实体
	 */
	public void inceptRegisterXML(String openId, Serializable obj)throws RemotException;
	
	/**
	 * 获取模板实体信息
	 * @param openId
	 * 		微信端openId
	 * @param entityName
	 * 		实体名称
	 * @return 
	 * 		返回实体对象.
	 */
	public Map<String, String> findTemplate(String openId, String entityName)throws RemotException;
	
	/**
	 * 证书密钥更新
	 * @param openId
	 * 		微信端openId
	 * @param updateInfo
	 * 		更新参数实体
	 */
	public void inceptUpdateInfo(String openId, UpdateInfo updateInfo)throws RemotException;
	
	/**
	 * 证书注销、密钥挂失/恢复请求
	 * @param openId
	 * 		微信端openId
	 * @param kmCode
	 * 		密钥机构代码
	 * @param operInfo
	 * 		操作参数实体
	 */
	public void certificateOper(String openId, String kmCode, Serializable operInfo)throws RemotException;
	
	/**
	 * 证书注销、密钥挂失/恢复请求
	 * @param openId
	 * 		微信端openId
	 * @param operInfo
	 * 		操作参数实体
	 */
	public void certificateLogout(String openId, Serializable operInfo)throws RemotException;
	
	/**
	 * 证书注册登记接口
	 * @param openId
	 * 		微信端openId
	 * @param registerInfo
	 * 		注册参数实体
	 */
	public void inceptRegisterInfo(String openId, RegisterInfo registerInfo)throws RemotException;
	
}
