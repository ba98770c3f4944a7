/*
 * Loads a CRL file through CreateCertificate.iteratorCRL and prints each revoked serial number,
 * with millisecond timestamps before and after so that their difference times the listing.
 */
package com.privovex.common;

import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.util.Set;

public class TestCRL {
	public static void main(String[] args){
		CertTools.installBCProvider();
		CreateCertificate createCert = new CreateCertificate();
		X509CRL crl = createCert.iteratorCRL("D:/ca/crlFile_100.crl");
		Set<X509CRLEntry> set = (Set<X509CRLEntry>) crl.getRevokedCertificates();
		System.out.println(System.currentTimeMillis());
		// getRevokedCertificates returns null when the CRL lists no entries.
		if (set != null)
		for (X509CRLEntry crle : set) {
			System.out.println(crle.getSerialNumber());
		}
		System.out.println(System.currentTimeMillis());
	}
}
