/*
 * PKI-specific exception that passes an integer error code, a message and an optional cause
 * straight to BaseException.
 */
package com.framework.core.pki.exception;

import com.framework.core.exception.BaseException;

public class PKIException extends BaseException {

	private static final long serialVersionUID = 3444396846963199653L;

	public PKIException(int errCode, String message, Throwable cause) {
		super(errCode, message, cause);
	}

	public PKIException(int errCode, String message) {
		super(errCode, message);
	}

}
