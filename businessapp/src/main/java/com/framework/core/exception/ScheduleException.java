/*
 * Exception holding an error code, message and cause, each passed directly to BaseException.
 */
package com.framework.core.exception;

public class ScheduleException extends BaseException {
	private static final long serialVersionUID = -8165818732079920555L;

	public ScheduleException(int errCode, String message, Throwable cause) {
        super(errCode, message, cause);
    }
}
