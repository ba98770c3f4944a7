/*
 * Declares a lookup that gives the CRL paths for a certificate as a string array, and may signal
 * failure through HandleException.
 */
package com.framework.core.adaptor;

import com.framework.core.exception.HandleException;

/**
 * <p>
 * Description : [定义获取证书CRL路径接口的适配器，CA可扩展]
 * </p>
 */
public interface CertCRLAdaptor extends Adaptor {
	
	String[] CRLPath(Long id,String caName,String infoID,String dn) throws HandleException;
}
