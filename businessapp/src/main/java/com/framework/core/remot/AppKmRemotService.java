package com.framework.core.remot;

import com.framework.core.remot.exception.RemotException;
import com.framework.core.remot.mode.GDKMCMode;

/**
 * @Package: com.framework.core.remot 
 * @Description：
 * 	App同步于KM服务及交互数据
 */
public interface AppKmRemotService {
	/**
	 * App 服务CAP10(SM2) License请求
	 */
	public byte[] cipherHandle(GDKMCMode gdKmcMode) throws RemotException;
	
	/**
	 * App 服务CAP10(SM2) License更新请求
	 */
	public byte[] cipherRepeat(GDKMCMode gdKmcMode) throws RemotException;
	
	/**
	 * App 服务CAP10(SM2) License作废请求
	 */
	public byte[] cipherInvalidation(GDKMCMode gdKmcMode) throws RemotException;
	
	/**
	 * App 服务CAP10(SM2) License历史密钥请求
	 */
	public byte[] cipherHistory(GDKMCMode gdKmcMode) throws RemotException;
}
