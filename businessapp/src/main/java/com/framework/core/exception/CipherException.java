/*
 * Error type that passes an error code, message and underlying cause straight to BaseException.
 */
package com.framework.core.exception;

public class CipherException extends BaseException {
	private static final long serialVersionUID = 1894214098997150899L;

	public CipherException(int errCode, String message, Throwable cause) {
        super(errCode, message, cause);
    }
}
