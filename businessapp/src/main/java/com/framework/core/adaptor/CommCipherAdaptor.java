package com.framework.core.adaptor;

import com.framework.core.exception.CipherException;

/**
 * 通信保密加解密措施
 */
public interface CommCipherAdaptor extends Adaptor {
	
	/**
	 * 解密
	 * @param certObjectBase64    将要被解密的数据
	 * @param parms  操作所要的固定参数
	 * 
	 * @return result
	 *  
	 */
	public Object communicationDeciphering(String certObjectBase64, String ... parms)throws CipherException;
	
	
	/**
	 * 加密
	 * @param obj    将要被加密的对象
	 * @param parms  操作所要的固定参数
	 * 
	 * @return result
	 */
	public String communicationEncryption(Object obj, String ... parms) throws CipherException;

}
