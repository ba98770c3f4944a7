/*
 * Declares a factory for remote CA services: one method returns the ordinary service and one
 * returns the system service.
 */
package com.framework.core.adaptor;

import com.framework.core.remot.RemoteCAService;
import com.framework.core.remot.RemoteCASystemService;

/**
 * <p>
 * Description : [定义CA服务接口的适配器，CA可扩展]
 * </p>
 */
public interface CAServiceAdaptor extends Adaptor {
	
	/**
	 * Because args is varargs, a caller may pass no extra arguments, and implementations then
	 * receive an empty array rather than null.
	 */
	RemoteCAService createService(String jndiName,String... args);
	
	RemoteCASystemService createSystemService(String jndiName, String... args);
}
