package com.zenvero.service.exception;

/**
 * Failure of a RASCEP PKI operation (envelope, signature).
 */
public class RascepException extends Exception {
	private static final long serialVersionUID = 1L;
}
