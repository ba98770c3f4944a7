/*
 * Exception carrying an integer error code, a message and a cause, all passed to BaseException's
 * constructor.
 */
package com.zenvero.exception;

public class OperException extends BaseException {
	private static final long serialVersionUID = -8824413156857891331L;

	public OperException(int errCode, String message, Throwable cause) {
		super(errCode, message, cause);
	}
}
