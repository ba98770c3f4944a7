package com.framework.core.remot;

import com.framework.core.remot.exception.RemotException;

import java.io.Serializable;

/**
 * @Package: com.framework.core.remot 
 * @Description：
 * 	AppRA服务
 */
public interface RemoteRASystemService {
	
	/**
	 * 测试接口服务
	 */
	public boolean test();
	
	/**
	 * 证书下载
	 * @param result 
	 * 	  	证书结果实体
	 */
	public void inceptAdminCert(Serializable result, String caCode, String kmCode)throws RemotException;
	
	/**
	 * 将注册机构信息同步到后台
	 * @param result 
	 * 	  	机构信息实体
	 */
	public void synchronizAdmin(Serializable result, String caCode, String kmCode)throws RemotException;
	
	
	/**
	 * 将注销机构信息同步到后台
	 * @param result 
	 * 	  	机构信息实体
	 */
	public void synchronizCancelAdmin(Serializable result, String caCode, String kmCode)throws RemotException;
	
	/**
	 * 同步模板信息（包括添加、修改、删除）
	 */
	public void synchronizTempate(Serializable result, String caCode, String kmCode)throws RemotException;

}
