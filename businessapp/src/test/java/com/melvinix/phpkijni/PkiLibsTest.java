/*
 * Builds certificates, CRLs, keys and requests with the JDK and Bouncy Castle, and checks that the
 * project's PKI classes read or produce them as expected. rsaKeys and certificate make one-day RSA
 * certificates. fixed32 and subject prepare raw inputs. The chackCert test changes the static
 * Config.systemCertPath and restores it in finally, so the other tests see the old path.
 */
package com.melvinix.phpkijni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.x509.X509V2CRLGenerator;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.Test;

import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.HashAlgo;
import com.framework.core.pki.exception.PKIException;
import com.framework.core.pki.util.ExtentionObject;
import com.framework.core.pki.util.Revoke;
import com.framework.core.pki.util.Subject;
import com.privovex.common.Config;
import com.privovex.common.PSIApp;
import com.privovex.common.TestCheck;
import com.zenvero.exception.OperException;
import com.zenvero.service.ScepServiceImpl;

/**
 * The pure-Java PKI jobs: certificate names and checks, CRLs, the SM2 public key blob, PKCS#10
 * requests, the RA server's register request.
 */
public class PkiLibsTest {

	/**
	 * A fresh 1024-bit RSA pair on each call, so two calls never share a key.
	 */
	private static KeyPair rsaKeys() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		return kpg.generateKeyPair();
	}

	/** A certificate for subject's key, signed by issuer's key. */
	private static byte[] certificate(KeyPair issuer, String issuerDn, KeyPair subject, String subjectDn)
			throws Exception {
		// Serial 1, valid from now for 86400000 ms (one day), signed with the issuer's private
		// key. Passing the same pair as both issuer and subject gives a self-signed certificate.
		X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
		gen.setSerialNumber(BigInteger.ONE);
		gen.setIssuerDN(new X509Name(issuerDn));
		gen.setSubjectDN(new X509Name(subjectDn));
		gen.setNotBefore(new Date());
		gen.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
		gen.setPublicKey(subject.getPublic());
		gen.setSignatureAlgorithm("SHA1WithRSA");
		return gen.generate(issuer.getPrivate()).getEncoded();
	}

	@Test
	public void certificateIssuerAndSubjectComeOutLastRdnFirst() throws Exception {
		KeyPair keys = rsaKeys();
		byte[] der = certificate(keys, "C=CN,ST=Beijing,O=Test CA Org,CN=Test CA", keys,
				"C=CN,ST=上海市,L=上海市,O=模拟测试中心,OU=310101199001011234,CN=张三@310000");

		// genIssueDN takes DER bytes and genSubjectDN takes Base64 text. Both return the names
		// last-first. The issuer's ST comes back as S, while the subject's stays ST.
		assertEquals("CN=Test CA,O=Test CA Org,S=Beijing,C=CN", ASN1Util.genIssueDN(der));
		assertEquals("CN=张三@310000,OU=310101199001011234,O=模拟测试中心,L=上海市,ST=上海市,C=CN",
				ASN1Util.genSubjectDN(Base64.getEncoder().encodeToString(der)));
	}

	@Test
	public void enterpriseCertificatesAreCheckedAgainstTheSystemCa() throws Exception {
		KeyPair ca = rsaKeys();
		Path dir = Files.createTempDirectory("certs");
		// The CA certificate is saved as 2048CA.cer in a temp directory.
		Files.write(dir.resolve("2048CA.cer"), certificate(ca, "CN=System CA", ca, "CN=System CA"));
		String issued = Base64.getEncoder().encodeToString(certificate(ca, "CN=System CA", rsaKeys(), "CN=企业"));
		// The forged certificate names the same issuer but is signed by another key, so only the
		// signature check can tell the two apart.
		String forged = Base64.getEncoder().encodeToString(certificate(rsaKeys(), "CN=System CA", rsaKeys(), "CN=企业"));
		String systemCertPath = Config.systemCertPath;
		// The path is set with a trailing separator and restored in finally.
		Config.systemCertPath = dir + File.separator;
		try {
			assertTrue(new PSIApp().chackCert(issued));
			assertFalse(new PSIApp().chackCert(forged));
		} finally {
			Config.systemCertPath = systemCertPath;
		}
		// certCheck must return false when its first argument is not a certificate.
		assertFalse(new TestCheck().certCheck("bm90IGEgY2VydGlmaWNhdGU=", issued));
	}

	@Test
	public void crlEntryKeepsItsRevocationReason() throws Exception {
		X509V2CRLGenerator gen = new X509V2CRLGenerator();
		gen.setIssuerDN(new X509Name("C=CN,CN=Test CA"));
		gen.setThisUpdate(new Date());
		gen.setNextUpdate(new Date(System.currentTimeMillis() + 86400000L));
		gen.setSignatureAlgorithm("SHA1WithRSA");
		// One entry, serial 0x1234, with reason keyCompromise.
		gen.addCRLEntry(BigInteger.valueOf(0x1234), new Date(), CRLReason.keyCompromise);
		PHCRL crl = new PHCRL();
		// The test gives the bytes, then calls parseCRL, and only then reads getCrlInfo.
		crl.setbCRL(gen.generate(rsaKeys().getPrivate()).getEncoded());
		crl.parseCRL();
		assertArrayEquals(new Revoke.revokeCause[] { Revoke.revokeCause.keyCompromise },
				crl.getCrlInfo().getCrlList()[0].getCause());
	}

	@Test(expected = OperException.class)
	public void raRegisterRefusesARequestThatDoesNotParse() throws Exception {
		// A short byte array that does not parse must raise OperException.
		new ScepServiceImpl().register(new byte[] { 0x30, 0x05, 0x30 });
	}

	@Test
	public void sm2BlobBecomesSubjectPublicKeyInfoAndBack() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC");
		kpg.initialize(256);
		ECPublicKey ec = (ECPublicKey) kpg.generateKeyPair().getPublic();
		byte[] x = fixed32(ec.getW().getAffineX());
		byte[] y = fixed32(ec.getW().getAffineY());
		// The blob is 68 bytes: byte 1 is set to 1, x fills bytes 4 to 35 and y fills bytes 36 to
		// 67.
		byte[] blob = new byte[68];
		blob[1] = 1;
		System.arraycopy(x, 0, blob, 4, 32);
		System.arraycopy(y, 0, blob, 36, 32);

		// The second argument is 0 for a blob and 2 for the ASN.1 form, as used here.
		byte[] asn = new SM2PublicKey(blob, 0).getAsnBPublicKey();

		SubjectPublicKeyInfo info = new SubjectPublicKeyInfo((ASN1Sequence) ASN1Sequence.fromByteArray(asn));
		// The parameters must equal GMUtil.sm2. The key bits are an uncompressed point: 04, then
		// x, then y, 65 bytes in all.
		assertEquals("1.2.840.10045.2.1", info.getAlgorithmId().getObjectId().getId());
		assertEquals(GMUtil.sm2, info.getAlgorithmId().getParameters().toString());
		byte[] point = info.getPublicKeyData().getBytes();
		assertEquals(4, point[0]);
		assertArrayEquals(x, Arrays.copyOfRange(point, 1, 33));
		assertArrayEquals(y, Arrays.copyOfRange(point, 33, 65));
		assertArrayEquals(blob, new SM2PublicKey(asn, 2).getGmPublicKey());
		try {
			// A 67-byte blob must throw PKIException.
			new SM2PublicKey(Arrays.copyOf(blob, 67), 0);
			fail("a blob that is not 68 bytes is refused");
		} catch (PKIException expected) {
		}
	}

	@Test
	public void pkcs10RequestParsesBackWithSameSubjectAndKey() throws Exception {
		KeyPair keys = rsaKeys();
		PKCS10Object fields = new PKCS10Object();
		fields.setVersion(1);
		fields.setSubject(new Subject[] { subject("2.5.4.6", ExtentionObject.stringcode.pri_code, "CN"),
				subject("2.5.4.10", ExtentionObject.stringcode.utf_code, "模拟测试中心"),
				subject("2.5.4.3", ExtentionObject.stringcode.utf_code, "张三") });
		fields.setKeyAlgo(AsymmAlgo.asymmAlgo.RSA);
		fields.setHashAlgo(HashAlgo.hashAlgo.sha1);
		// The order used is object, public key, makePKCS10Body, sign getbBody outside the class,
		// setSignature, then makeRequest.
		PKCS10Request p10 = new PKCS10Request();
		p10.setPkcs10Object(fields);
		p10.setPublicKey(keys.getPublic().getEncoded());
		p10.makePKCS10Body();
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(p10.getbBody());
		byte[] sig = signer.sign();
		byte[] bitString = new byte[sig.length + 1]; // unused-bits byte first, as PHPkiComm hands it in
		System.arraycopy(sig, 0, bitString, 1, sig.length);
		p10.setSignature(bitString);
		p10.makeRequest();

		// Bouncy Castle must verify the signature with SunRsaSign, and find the same subject and
		// key.
		PKCS10CertificationRequest bc = new PKCS10CertificationRequest(p10.getbRequest());
		assertTrue(bc.verify("SunRsaSign"));
		assertEquals(new X509Name("C=CN,O=模拟测试中心,CN=张三"), bc.getCertificationRequestInfo().getSubject());
		assertEquals(keys.getPublic(), bc.getPublicKey("SunRsaSign"));

		PKCS10Request back = new PKCS10Request();
		back.setbRequest(p10.getbRequest());
		back.parseRequest();
		PKCS10Object parsed = back.getPkcs10Object();
		assertEquals(AsymmAlgo.asymmAlgo.RSA, parsed.getKeyAlgo());
		assertEquals(HashAlgo.hashAlgo.sha1, parsed.getHashAlgo());
		assertArrayEquals(keys.getPublic().getEncoded(), back.getPublicKey());
		// When parsed back, the subject comes out reversed: index 0 holds CN's value and index 2
		// holds C's.
		assertEquals(3, parsed.getSubject().length);
		assertEquals("张三", parsed.getSubject()[0].getSubjectValue());
		assertEquals("CN", parsed.getSubject()[2].getSubjectValue());
	}

	private static Subject subject(String oid, ExtentionObject.stringcode coding, String value) {
		Subject s = new Subject();
		s.setSubjectOid(oid);
		s.setSubjectCoding(coding);
		s.setSubjectValue(value);
		return s;
	}

	private static byte[] fixed32(BigInteger v) {
		// toByteArray can give 33 bytes (a leading sign zero) or fewer than 32. The last n bytes
		// are copied right-aligned. With 33 bytes, n=32 and copying starts at index 1. With 31
		// bytes, out[0] stays 0.
		byte[] b = v.toByteArray();
		byte[] out = new byte[32];
		int n = Math.min(32, b.length);
		System.arraycopy(b, b.length - n, out, 32 - n, n);
		return out;
	}
}
