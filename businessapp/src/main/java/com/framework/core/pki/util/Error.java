/*
 * Abstract holder for the static integer code PKI_SIGN_CERT, read without creating instances.
 */
package com.framework.core.pki.util;

public abstract class Error {


	public static int PKI_SIGN_CERT = 1000000;
}
