/*
 * Builds X.509 certificates, PKCS#10 requests and CRLs on the BouncyCastle provider. Every
 * certificate overload funnels into the private sign method. sign sets the fields, adds the
 * optional extensions and signs with the key given. Text names pass through name, which parses
 * them with the shared LOOKUP table. Each signing path registers the BC provider itself, so
 * callers need no setup step. generateCRL stands apart: it loads a CA certificate and a PKCS#8 RSA
 * key from files and signs a CRL valid for one day.
 */
package com.privovex.common;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLNumber;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.jce.PrincipalUtil;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V2CRLGenerator;
import org.bouncycastle.x509.X509V3CertificateGenerator;

import org.springframework.util.FileCopyUtils;

/**
 * Certificate, request and CRL making on BouncyCastle, RSA keys signing with SHA256WithRSA. Names
 * are "key=value" lists as X509Name reads them ("email" is the e-mail address); serial numbers are
 * hex text; extension values go into the certificate as their raw bytes.
 */
public class CertTools {
	/**
	 * Used for every certificate and CRL signature here; only crteatPKCS10 takes its algorithm
	 * from the caller instead.
	 */
	private static final String SIG_ALG = "SHA256WithRSA";

	/**
	 * One day in milliseconds (86,400,000), the unit for validity counts and for the CRL's
	 * next-update gap.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * A copy of X509Name's default attribute lookup, so adding "email" below leaves the library's
	 * own table untouched.
	 */
	private static final Hashtable LOOKUP = new Hashtable(X509Name.DefaultLookUp);

	static {
		LOOKUP.put("email", X509Name.EmailAddress);
	}

	/**
	 * Registers BouncyCastle under the name "BC" only when it is absent, so repeated calls add it
	 * once.
	 */
	public static void installBCProvider() {
		if (Security.getProvider("BC") == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}

	/**
	 * Reads the subject through BouncyCastle's principal, so the text is in BouncyCastle's name
	 * format; unparseable encoding throws CertificateEncodingException.
	 */
	public static String getSubjectDN(X509Certificate cert) throws CertificateEncodingException {
		return PrincipalUtil.getSubjectX509Principal(cert).getName();
	}

	/**
	 * Parses one CRL through the platform's X.509 CertificateFactory; malformed bytes throw.
	 */
	public static X509CRL getCRLfromByteArray(byte[] crl) throws Exception {
		return (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(crl));
	}

	/** Self-signed certificate for days from now. */
	public static X509Certificate genSelfCert(String dn, long validity, String policyId, PrivateKey privKey,
			PublicKey pubKey, boolean isCA) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
		// Passing a null issuer makes the next overload use dn as both subject and issuer.
		return genSelfCert(dn, null, validity, policyId, privKey, pubKey, isCA);
	}

	/** Certificate for days from now, issued by issuerDN (null: by itself). */
	public static X509Certificate genSelfCert(String dn, String issuerDN, long validity, String policyId,
			PrivateKey privKey, PublicKey pubKey, boolean isCA)
			throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
		// The serial is the current time in ms, so serials differ only between calls in different
		// milliseconds; validity 365 puts notAfter 31,536,000,000 ms after now.
		Date now = new Date();
		return sign(BigInteger.valueOf(now.getTime()), name(dn), name(issuerDN == null ? dn : issuerDN), now,
				new Date(now.getTime() + validity * DAY), pubKey, privKey, isCA, policyId, null, null, null);
	}

	/**
	 * Takes notAfter before notBefore, the reverse of the later hex-serial overload. sn is hex, so
	 * "1A" becomes serial 26, and non-hex text throws NumberFormatException.
	 */
	public static X509Certificate genSelfCert(String sn, String subjectDN, String issuerDN, Date notAfter,
			Date notBefore, String policyId, PrivateKey privKey, PublicKey pubKey, boolean isCA, String[] oid,
			String[] values, boolean[] critical) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
		return sign(new BigInteger(sn, 16), name(subjectDN), name(issuerDN), notBefore, notAfter, pubKey, privKey,
				isCA, policyId, oid, values, critical);
	}

	/**
	 * Adds neither BasicConstraints nor a policy, and with critical null every extra extension is
	 * non-critical.
	 */
	public static X509Certificate genSelfCert(String subjectDN, String issuerDN, long validity, String[] oid,
			String[] values, PrivateKey privKey, PublicKey pubKey)
			throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
		Date now = new Date();
		return sign(BigInteger.valueOf(now.getTime()), name(subjectDN), name(issuerDN), now,
				new Date(now.getTime() + validity * DAY), pubKey, privKey, null, null, oid, values, null);
	}

	/**
	 * Like the earlier hex-serial overload but with no BasicConstraints or policy, and with
	 * notBefore given first.
	 */
	public static X509Certificate genSelfCert(String sn, String subjectDN, String issuerDN, Date notBefore,
			Date notAfter, String[] oid, String[] values, boolean[] critical, PrivateKey privKey, PublicKey pubKey)
			throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
		return sign(new BigInteger(sn, 16), name(subjectDN), name(issuerDN), notBefore, notAfter, pubKey, privKey,
				null, null, oid, values, critical);
	}

	/** CRL numbered crlNumber listing revokedSerials (null: none), signed with the CA's files. */
	public static X509CRL generateCRL(List<BigInteger> revokedSerials, int crlNumber, String caCertPath,
			String caPrivKeyPath) throws Exception {
		// The CRL generator signs through the BC provider, so it is registered before use.
		installBCProvider();
		X509Certificate caCert;
		FileInputStream caCertIn = new FileInputStream(caCertPath);
		try {
			caCert = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(caCertIn);
		} finally {
			caCertIn.close();
		}
		// The key file must hold a DER PKCS#8 RSA private key matching the certificate above,
		// whose subject becomes the CRL issuer.
		PrivateKey caKey = KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(FileCopyUtils.copyToByteArray(new FileInputStream(caPrivKeyPath))));
		Date now = new Date();
		X509V2CRLGenerator gen = new X509V2CRLGenerator();
		gen.setIssuerDN(PrincipalUtil.getSubjectX509Principal(caCert));
		// thisUpdate and nextUpdate are one DAY apart.
		gen.setThisUpdate(now);
		gen.setNextUpdate(new Date(now.getTime() + DAY));
		gen.setSignatureAlgorithm(SIG_ALG);
		// Each serial gets revocation date now and reason unspecified; a null or empty list gives
		// a CRL with no entries.
		if (revokedSerials != null) {
			for (BigInteger serial : revokedSerials) {
				gen.addCRLEntry(serial, now, CRLReason.unspecified);
			}
		}
		// Non-critical CRL number taken straight from crlNumber, so 7 is stored as 7.
		gen.addExtension(X509Extensions.CRLNumber, false, new CRLNumber(BigInteger.valueOf(crlNumber)));
		return gen.generate(caKey);
	}

	/** PKCS#10 request for dn signed with sigAlg; null when it can't be made. */
	public static PKCS10CertificationRequest crteatPKCS10(String dn, String sigAlg, PublicKey pubKey,
			PrivateKey privKey) {
		installBCProvider();
		// Any failure, such as an unknown sigAlg or a bad dn, is printed and turned into null, so
		// callers must check the result; the request carries no attributes.
		try {
			return new PKCS10CertificationRequest(sigAlg, name(dn), pubKey, null, privKey);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static X509Certificate signCACert(PKCS10CertificationRequest req, String sn, String issuerDN,
			Date notBefore, Date notAfter, PrivateKey caKey, boolean isCA, String[] oid, String[] values,
			boolean[] critical) throws Exception {
		// Subject and public key come from the request, and caKey signs; isCA adds a critical
		// BasicConstraints.
		return sign(new BigInteger(sn, 16), req.getCertificationRequestInfo().getSubject(), name(issuerDN), notBefore,
				notAfter, req.getPublicKey(), caKey, isCA, null, oid, values, critical);
	}

	public static X509Certificate signRootCACert(PKCS10CertificationRequest req, String sn, String issuerDN,
			Date notBefore, Date notAfter, PrivateKey caKey, boolean isCA, String[] oid, String[] values,
			boolean[] critical) throws Exception {
		// Delegates unchanged to signCACert.
		return signCACert(req, sn, issuerDN, notBefore, notAfter, caKey, isCA, oid, values, critical);
	}

	public static X509Certificate signCert(PKCS10CertificationRequest req, String sn, String issuerDN,
			Date notBefore, Date notAfter, String[] oid, String[] values, boolean[] critical, PrivateKey caKey)
			throws Exception {
		// Like signCACert but never adds BasicConstraints.
		return sign(new BigInteger(sn, 16), req.getCertificationRequestInfo().getSubject(), name(issuerDN), notBefore,
				notAfter, req.getPublicKey(), caKey, null, null, oid, values, critical);
	}

	private static X509Name name(String dn) {
		// With reverse false, the attributes keep the order written; LOOKUP lets "email=" parse as
		// the e-mail attribute.
		return new X509Name(false, LOOKUP, dn);
	}

	private static X509Certificate sign(BigInteger sn, X509Name subject, X509Name issuer, Date notBefore,
			Date notAfter, PublicKey pubKey, PrivateKey caKey, Boolean isCA, String policyId, String[] oid,
			String[] values, boolean[] critical) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
		installBCProvider();
		X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
		gen.setSerialNumber(sn);
		gen.setSubjectDN(subject);
		gen.setIssuerDN(issuer);
		gen.setNotBefore(notBefore);
		gen.setNotAfter(notAfter);
		gen.setPublicKey(pubKey);
		gen.setSignatureAlgorithm(SIG_ALG);
		// A null isCA omits BasicConstraints; otherwise the extension is critical, and true marks
		// a CA.
		if (isCA != null) {
			gen.addExtension(X509Extensions.BasicConstraints, true, new BasicConstraints(isCA.booleanValue()));
		}
		// policyId must be a dotted OID string; it becomes a non-critical CertificatePolicies
		// sequence with one entry.
		if (policyId != null) {
			gen.addExtension(X509Extensions.CertificatePolicies, false,
					new DERSequence(new PolicyInformation(new DERObjectIdentifier(policyId))));
		}
		// values, and critical when non-null, must be at least as long as oid, or indexing throws;
		// each value is stored as String.getBytes() in the platform default charset.
		for (int i = 0; oid != null && i < oid.length; i++) {
			gen.addExtension(oid[i], critical != null && critical[i], values[i].getBytes());
		}
		// For the self-signed overloads, caKey is the subject's own private key matching pubKey.
		return gen.generateX509Certificate(caKey);
	}
}
