package com.framework.core.exception;

/**
 * Parent of the framework's checked exceptions: a numeric error code beside the message.
 */
public abstract class BaseException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int errCode;

	public BaseException(int errCode, String message) {
		super(message);
		this.errCode = errCode;
	}

	public BaseException(int errCode, String message, Throwable cause) {
		super(message, cause);
		this.errCode = errCode;
	}

	public int getErrCode() {
		return errCode;
	}
}
