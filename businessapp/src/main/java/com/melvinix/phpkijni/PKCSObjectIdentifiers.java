package com.melvinix.phpkijni;

/**
 * PKCS OIDs in the dotted form util.OID2BIN takes.
 */
public class PKCSObjectIdentifiers {
	public static final String pkcs_9_at_extensionRequest = "1.2.840.113549.1.9.14";
}
