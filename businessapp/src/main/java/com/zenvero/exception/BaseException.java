package com.zenvero.exception;

/**
 * Parent of the RASCEP service exceptions (OperException): a numeric error code beside the message.
 */
public abstract class BaseException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int errCode;

	public BaseException(int errCode, String message, Throwable cause) {
		super(message, cause);
		this.errCode = errCode;
	}

	public int getErrCode() {
		return errCode;
	}
}
