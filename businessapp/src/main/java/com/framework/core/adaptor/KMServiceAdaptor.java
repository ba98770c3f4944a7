/*
 * Declares a factory for remote key-management services, returning either the standard service or
 * the EX variant from a JNDI name.
 */
package com.framework.core.adaptor;

import com.framework.core.remot.RemoteKMEXService;
import com.framework.core.remot.RemoteKMService;

/**
 * <p>
 * Description : [定义密钥管理集群的适配器，当CA扩展密钥管理服务时，可扩展实现]
 * </p>
 */
public interface KMServiceAdaptor extends Adaptor {
	
	/**
	 * The bean varargs may be empty.
	 */
	RemoteKMService createService(String jndi, String... bean);
	
	RemoteKMEXService createServiceEX(String jndi, String... bean);
}
