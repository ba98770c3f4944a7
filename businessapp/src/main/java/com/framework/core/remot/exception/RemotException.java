/*
 * Exception for remote-call failures. Both constructors pass an integer error code and a message
 * to BaseException, one of them also passing the underlying cause.
 */
package com.framework.core.remot.exception;

import com.framework.core.exception.BaseException;

/**
 * @Package: com.framework.core.remot.exception 
 * @Description：
 * 远程访问异常类
 */
public class RemotException extends BaseException {

	private static final long serialVersionUID = 2064881836021893353L;

	public RemotException(int errCode, String message, Throwable cause) {
		super(errCode, message, cause);
	}
	
	public RemotException(int errCode, String message) {
		super(errCode, message);
	}
}
