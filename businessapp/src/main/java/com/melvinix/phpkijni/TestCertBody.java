package com.melvinix.phpkijni;

import com.framework.core.pki.exception.PKIException;

/**
 * The key bits of an encoded SubjectPublicKeyInfo, as hashed for a SubjectKeyIdentifier.
 */
public class TestCertBody {
	public static byte[] realPublic(byte[] publicKey) throws PKIException {
		return util.parsePublicKey(publicKey);
	}
}
