package com.melvinix.phpkijni;

import cn.cyrara.security.OpException;

/**
 * The vendor key store's calls (key generation, public key, signature), each answering hex text.
 * They are natives of the vendor's library, which can't be had; calling one without it throws
 * UnsatisfiedLinkError.
 */
public class PKI_HN {
	public static native String pkiGenerateKey(String lable, int keysize) throws OpException;

	public static native String pkiGetpubKey(String lable) throws OpException;

	public static native String pkiSign(String lable, String strData) throws OpException;
}
