/*
 * Error type that carries an integer error code and a message, both handed unchanged to the
 * BaseException constructor.
 */
package com.framework.core.exception;

/**
 * 管理员证书异常 <br/>
 *         
 */
public class AdminCertificateException extends BaseException {

	/** serialVersionUID */
	private static final long serialVersionUID = -7688695372135374656L;

	public AdminCertificateException(int errCode, String message) {
		super(errCode, message);
	}

}
