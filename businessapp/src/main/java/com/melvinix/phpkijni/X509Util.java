package com.melvinix.phpkijni;

import java.util.Hashtable;

/**
 * Signature algorithm names ("<HASH>WITH<ASYMM>") and their OIDs, one OID per name.
 */
public class X509Util {
	public static Hashtable algorithms = new Hashtable();

	static {
		algorithms.put("MD5WITHRSA", "1.2.840.113549.1.1.4");
		algorithms.put("SHA1WITHRSA", "1.2.840.113549.1.1.5");
		algorithms.put("SHA256WITHRSA", "1.2.840.113549.1.1.11");
		algorithms.put("SM3WITHRSA", GMUtil.rsaWithsm3);
		algorithms.put("SM3WITHSM2", GMUtil.sm2Withsm3);
		algorithms.put("SHA1WITHSM2", GMUtil.sm2Withsha1);
		algorithms.put("SHA256WITHSM2", GMUtil.sm2Withsha256);
	}
}
