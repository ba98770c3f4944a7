/*
 * Static numeric error codes and a string key named error.
 */
package com.privovex.common;

public abstract class Error {

	
	public static int login_error=101;
	
	public static int ecopy_r=102;
	
	public static String ERROR_KEY="error";
}
