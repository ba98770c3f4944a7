/*
 * Builds and takes apart a certificates-only PKCS #7 signedData structure from already encoded
 * certificates. makeCertChain nests the pieces with ASN1Maker, passing ASN.1 tag numbers (0x02
 * INTEGER, 0x06 OID, 0x10 SEQUENCE, 0x11 SET, 0xa0 context [0]). parseCertChain walks that same
 * layout back down to the certificate list.
 */
package com.melvinix.phpkijni;

public class CertChain {
	public static final String pkcs7 = new String("1.2.840.113549.1.7");
	public static final String pkcs71 = new String(pkcs7 + ".1");
	public static final String pkcs72 = new String(pkcs7 + ".2");
	public CertChain() {

	}

	

	/**
	 * Result layout: SEQUENCE { signedData OID, [0] { SEQUENCE { version 1, empty SET, SEQUENCE {
	 * data OID }, [0] { certificates }, empty SET } } }. On any exception it prints the stack
	 * trace and returns null.
	 */
	public static byte[] makeCertChain(byte[][] certChain) {
		try {
			byte[] certList = null;
			ASN1Maker mm = new ASN1Maker();
			mm.add(new byte[] { 0x01 });
			byte[] verInfo = mm.merge(0x02);
			// Each merge is followed by clear so the next element starts from an empty maker.
			mm.clear();
			// Nothing was added before this merge, so it yields an empty SET, reused below for
			// both the digest-algorithm and signer-info slots.
			byte[] contentType = mm.merge(0x11);
			mm.clear();
			mm.add(util.OID2BIN(pkcs71));
			byte[] pkcs7ID = mm.merge(0x06);
			mm.clear();
			mm.add(pkcs7ID);
			pkcs7ID = mm.merge(0x10);
			mm.clear();
			for (int i = 0; i < certChain.length; i++) {
				mm.add(certChain[i]);
			}
			certList = mm.merge(0xa0);
			mm.clear();
			mm.add(verInfo);
			mm.add(contentType);
			mm.add(pkcs7ID);
			mm.add(certList);
			mm.add(contentType);
			certList = mm.merge(0x10);
			mm.clear();
			mm.add(util.OID2BIN(pkcs72));
			pkcs7ID = mm.merge(0x06);
			mm.clear();
			mm.add(certList);
			certList = mm.merge(0xa0);
			mm.clear();
			mm.add(pkcs7ID);
			mm.add(certList);
			certList = mm.merge(0x10);
			mm.clear();
			return certList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null for null or empty input. If the outer tag is not 0x10 it only prints a warning
	 * and keeps parsing.
	 */
	public static byte[][] parseCertChain(byte[] cp7) {
		if (cp7 == null || cp7.length == 0)
			return null;
		byte[][] rt = null;
		try {
			ASN1String a1 = new ASN1String(cp7);
			if (a1.getType() != 0x10) {
				System.out.println("证书链的第一个字节错误");
			}
			byte[] a = a1.getBody();
			ASN1Name n1 = new ASN1Name(a);
			// Index 1 of the outer body is the [0] wrapper around the signedData content.
			byte[] c1 = n1.getSubString(0x01);
			a1.clear();
			ASN1String a2 = new ASN1String(c1);
			a = a2.getBody();
			n1 = new ASN1Name(a);
			// Index 3 inside the content is the [0] certificate list, after version, digest set
			// and content info.
			c1 = n1.getSubString(0x03);
			a2.clear();
			ASN1Name n2 = new ASN1Name(c1);
			a = a2.getBody();
			rt = new byte[n2.getSubStringCount()][];
			for (int i = 0; i < n2.getSubStringCount(); i++) {
				ASN1Maker m = new ASN1Maker();
				m.add(n2.getSubString(i));
				// Each sub-element is re-wrapped with tag 0x10 to give a full certificate
				// encoding.
				rt[i] = m.merge(0x10);
				m.clear();
			}
			
		} catch (Exception e) {
			// After an exception the returned array may be null or only partly filled.
			e.printStackTrace();
		}
		return rt;
	}

	public static void main(String[] args) {

	}
}
