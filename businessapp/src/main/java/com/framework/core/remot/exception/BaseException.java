package com.framework.core.remot.exception;

/**
 * Parent of the exceptions of the remote services (AlgoException).
 */
public abstract class BaseException extends com.framework.core.exception.BaseException {
	private static final long serialVersionUID = 1L;

	public BaseException(int errCode, String message, Throwable cause) {
		super(errCode, message, cause);
	}
}
