package com.privovex.common;

/**
 * Parent of the remote services' exceptions: a message with its numeric error code.
 */
public class BaseException extends Exception {
	private static final long serialVersionUID = 1L;

	public BaseException(int errCode, String message, Throwable cause) {
		super(errCode + ": " + message, cause);
	}
}
