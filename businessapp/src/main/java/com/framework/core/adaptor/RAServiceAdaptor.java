/*
 * Declares a factory for remote RA services: one method returns the ordinary service and one
 * returns the system service.
 */
package com.framework.core.adaptor;

import com.framework.core.remot.RemoteRAService;
import com.framework.core.remot.RemoteRASystemService;

/**
 * <p>
 * Description : [定义RA服务接口的适配器，CA可扩展]
 * </p>
 */
public interface RAServiceAdaptor extends Adaptor {
	
	RemoteRAService createService(String jndiName, String... args);
	
	RemoteRASystemService createSystemService(String jndiName, String... args);
}
