package com.zenvero.service.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvinix.phpkijni.ASN1Util;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.Test;

/** The person login reads the holder's name and code from the "@"-separated subject CN. */
public class RelateUtilsTest {

	@Test
	public void subjectMapGivesTheNameFromTheCertificateCN() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		KeyPair kp = kpg.generateKeyPair();
		X500Principal dn = new X500Principal("CN=0@Zhang San@91310000123456789X,O=Licence Office,C=CN");
		X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
		gen.setSerialNumber(BigInteger.ONE);
		gen.setIssuerDN(dn);
		gen.setSubjectDN(dn);
		gen.setNotBefore(new Date());
		gen.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
		gen.setPublicKey(kp.getPublic());
		gen.setSignatureAlgorithm("SHA256withRSA");
		X509Certificate cert = gen.generate(kp.getPrivate());

		// As AnalyticalCertificate joins them: the subject DN text from ASN1Util, then the map.
		String subjectDN = ASN1Util.genSubjectDN(Base64.getEncoder().encodeToString(cert.getEncoded()));
		Map<String, String> map = RelateUtils.getSubjectMap(subjectDN);

		assertEquals("Licence Office", map.get("O"));
		String[] certInfo = map.get("CN").split("@");
		assertEquals("Zhang San", certInfo[1]);
		assertEquals("91310000123456789X", certInfo[2]);
	}

	@Test
	public void pairsWithoutOneEqualsSignAreDroppedAndNullGivesAnEmptyMap() {
		Map<String, String> map = RelateUtils.getSubjectMap("CN=a,OU,L=x=y,C=CN");
		assertEquals(2, map.size());
		assertEquals("CN", map.get("C"));
		assertTrue(RelateUtils.getSubjectMap(null).isEmpty());
	}
}
