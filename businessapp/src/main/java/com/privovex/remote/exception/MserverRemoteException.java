/*
 * Exception type passing its error code, message and cause straight to BaseException's
 * constructor.
 */
package com.privovex.remote.exception;

import com.privovex.common.BaseException;

public class MserverRemoteException extends BaseException {

	private static final long serialVersionUID = 8094038913958475447L;

	public MserverRemoteException(int errCode, String message, Throwable cause) {
		super(errCode, message, cause);
	}
}
