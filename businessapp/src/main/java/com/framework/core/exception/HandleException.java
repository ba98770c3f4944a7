/*
 * Carries an error code, message and cause, all forwarded unchanged to the BaseException
 * constructor.
 */
package com.framework.core.exception;

public class HandleException extends BaseException {

    private static final long serialVersionUID = 2548758733307900518L;

	public HandleException(int errCode, String message, Throwable cause) {
        super(errCode, message, cause);
    }
}
