/*
 * Wraps an error code, message and cause, and extends the remot package's BaseException rather
 * than this package's.
 */
package com.framework.core.exception;

public class AlgoException extends com.framework.core.remot.exception.BaseException {

	private static final long serialVersionUID = 1013742142303664640L;

	public AlgoException(int errCode, String message, Throwable cause) {
        super(errCode, message, cause);
    }
}
