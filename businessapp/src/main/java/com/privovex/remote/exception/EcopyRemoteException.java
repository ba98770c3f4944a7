/*
 * Exception type that hands an error code, message and cause unchanged to BaseException's
 * constructor.
 */
package com.privovex.remote.exception;

import com.privovex.common.BaseException;

public class EcopyRemoteException extends BaseException {

	private static final long serialVersionUID = -953493340448578478L;

	public EcopyRemoteException(int errCode, String message, Throwable cause) {
		super(errCode, message, cause);
	}
	
}
