/*
 * Exception type forwarding an error code, message and cause unchanged to BaseException's
 * constructor.
 */
package com.privovex.remote.exception;

import com.privovex.common.BaseException;

public class NetserverRemoteException extends BaseException {
	
	private static final long serialVersionUID = 4366290465733071777L;

	public NetserverRemoteException(int errCode, String message, Throwable cause) {
		super(errCode, message, cause);
	}

}
