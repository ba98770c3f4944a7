/*
 * Exception type whose error code, message and cause go unchanged to BaseException's constructor.
 */
package com.framework.core.exception;

public class SubjectsException extends BaseException {

	private static final long serialVersionUID = -4380852758317881302L;

	public SubjectsException(int errCode, String message, Throwable cause) {
        super(errCode, message, cause);
    }
}
