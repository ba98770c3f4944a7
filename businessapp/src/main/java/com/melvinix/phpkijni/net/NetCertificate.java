/*
 * Builds X.509 v3 certificate structures from a Base64 PKCS#10 request and a Base64 CA
 * certificate. getSignCertTBS takes the subject key from the request, while getEncCertTBS takes a
 * separate Base64 SubjectPublicKeyInfo. Both take the issuer from the CA certificate's subject and
 * the subject from the request with its RDNs reversed. Validity and serial come from a
 * CertificateMode, extensions from DER bytes, and the algorithm from the constructor. getCertBody
 * gives the TBS bytes and getCertEntity wraps them with a signature into a full certificate. Each
 * helper decodes its Base64 input afresh, and nothing is cached.
 */
package com.melvinix.phpkijni.net;

import com.melvinix.phpkijni.AlgoInfoObject;
import com.melvinix.phpkijni.X509Util;
import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.HashAlgo;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificateStructure;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.jce.X509Principal;

import sun.misc.BASE64Decoder;

/**
 * <p/>
 * NetCertificate
 * <p/>
 * The X.509 V3 Certificate Content encoding and genetating
 */
public class NetCertificate {

	/**
	 * Decimal digits that getSerialNumber checks each serial character against to choose between
	 * base 10 and base 16.
	 */
	static char numberBase[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9' };

	/** The B64 PKCS10 Request */
	private String pkcs10;

	/**
	 * The B64 CA Certificate
	 */
	private String CACert;

	/**
	 * The P10 Signatrure
	 */
	private AlgorithmIdentifier signatrure;

	/**
	 * Exercises only the subject-name parse of the embedded request; CACert and the algorithm are
	 * null, so the issuer lookup would throw.
	 */
	public static void main(String[] args) {
		String RSAP10 = "MIIBGzCBwQIBADBfMQswCQYDVQQGEwJDTjESMBAGA1UECBMJZ3Vhbmdkb25nMRIwEAYDVQQHEwlndWFuZ3pob3UxDjAMBgNVBAoTBW5ldGNhMRgwFgYDVQQDDA9uZXRjYV90ZXN0X3VzZXIwWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAATfChRMQM1FNYWG3MGA23MkVSTWvkRZd4GoqPJbtjvyJyeecJSr36Bcss2hm6xHZvBMEgI2UoorWNStKpI610M1oAAwDAYIKoEcz1UBg3UFAANHADBEAiAK9E+vq8FdjpfaWZf6ZPMeDtIJ0OvxOwzC1hGnOITFZgIgAl4L3qAsXIcihOIfVLqUYQrofmushvF78LbaK8ad2vI=";
		NetCertificate nc = new NetCertificate(RSAP10, null, null);
		try {
			nc.getSubjectDN();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nothing is checked here: a null request or CA certificate only fails later, when a method
	 * that decodes it throws.
	 */
	public NetCertificate(String pkcs10, String CACert,
			AlgorithmIdentifier signatrure) {
		this.CACert = CACert;
		this.pkcs10 = pkcs10;
		this.signatrure = signatrure;
	}

	/**
	 * Assembles the Certificate SEQUENCE in its required order: TBS structure, signature algorithm
	 * identifier, then the signature value as a BIT STRING.
	 */
	public byte[] getCertEntity(TBSCertificateStructure tbsCert,
			byte[] signValue, AlgorithmIdentifier sigAlgId) throws Exception {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(tbsCert);
		v.add(sigAlgId);
		v.add(new DERBitString(signValue));
		DERSequence derV = new DERSequence(v);
		return derV.getEncoded();
	}

	/**
	 * Returns the DER encoding of the TBS structure, the bytes a certificate signature is computed
	 * over.
	 */
	public byte[] getCertBody(TBSCertificateStructure tbsCert) throws Exception {
		byte certEnd[] = tbsCert.getEncoded("DER");
		return certEnd;
	}

	/**
	 * x509Exts must be the DER of an Extensions SEQUENCE or the cast throws; encPubKey is a Base64
	 * DER SubjectPublicKeyInfo.
	 */
	public TBSCertificateStructure getEncCertTBS(String encPubKey,
			CertificateMode mode, byte[] x509Exts) throws Exception {
		ASN1Sequence p10_seq = (ASN1Sequence) new ASN1InputStream(x509Exts)
				.readObject();
		X509Extensions exts = new X509Extensions(p10_seq);
		V3TBSCertificateGenerator v3TBS = new V3TBSCertificateGenerator();
		SubjectPublicKeyInfo subjectPub = getSubjectPublicKeyInfo(encPubKey);
		X509Principal issueDN = getIssuerDN();
		X509Principal subjectDN = getSubjectDN();

		v3TBS.setSubjectPublicKeyInfo(subjectPub);
		v3TBS.setEndDate(new Time(mode.getEndDate()));
		v3TBS.setStartDate(new Time(mode.getStartDate()));
		v3TBS.setIssuer(issueDN);
		v3TBS.setSubject(subjectDN);

		// The serial is always read as hex here, so "123" becomes 291; a null serial falls back to
		// the current time in milliseconds.
		BigInteger serNumber = getSerialNumber16(mode);
		v3TBS.setSerialNumber(new DERInteger(serNumber));

		v3TBS.setExtensions(exts);
		// X.509 requires the outer signatureAlgorithm later passed to getCertEntity to match this
		// identifier.
		v3TBS.setSignature(signatrure);

		TBSCertificateStructure tbsCert = v3TBS.generateTBSCertificate();

		return tbsCert;
	}

	/**
	 * Same steps as getEncCertTBS, except the subject public key is copied out of the PKCS#10
	 * request itself.
	 */
	public TBSCertificateStructure getSignCertTBS(CertificateMode mode,
			byte[] x509Exts) throws Exception {
		ASN1Sequence p10_seq = (ASN1Sequence) new ASN1InputStream(x509Exts)
				.readObject();
		X509Extensions exts = new X509Extensions(p10_seq);
		V3TBSCertificateGenerator v3TBS = new V3TBSCertificateGenerator();
		SubjectPublicKeyInfo subjectPub = getP10SubjectPublicKeyInfo();
		X509Principal issueDN = getIssuerDN();
		X509Principal subjectDN = getSubjectDN();

		v3TBS.setSubjectPublicKeyInfo(subjectPub);
		v3TBS.setEndDate(new Time(mode.getEndDate()));
		v3TBS.setStartDate(new Time(mode.getStartDate()));
		v3TBS.setIssuer(issueDN);
		v3TBS.setSubject(subjectDN);

		BigInteger serNumber = getSerialNumber16(mode);
		v3TBS.setSerialNumber(new DERInteger(serNumber));

		v3TBS.setExtensions(exts);
		v3TBS.setSignature(signatrure);

		TBSCertificateStructure tbsCert = v3TBS.generateTBSCertificate();

		return tbsCert;
	}

	/**
	 * Get the algorithm info of the P10 signature algorithm
	 * 
	 * @throws Exception
	 */
	public AlgoInfoObject getP10Algo() throws Exception {
		if (this.pkcs10 == null)
			throw new Exception("--pkcs10 is null--");
		BASE64Decoder der = new BASE64Decoder();
		byte[] des = der.decodeBuffer(this.pkcs10);
		// Despite the name, this is the whole CertificationRequest; element 1 is its
		// signatureAlgorithm, whose element 0 is the OID.
		ASN1Sequence certificationRequestInfoseq = (ASN1Sequence) new ASN1InputStream(
				des).readObject();
		DERSequence algorithmId = (DERSequence) certificationRequestInfoseq
				.getObjectAt(1);
		String oid = algorithmId.getObjectAt(0).toString();
		System.out.println(algorithmId.getObjectAt(0).toString());
		return getP10Algos(oid);
	}

	/**
	 * Get P10 hash and asymmetric algorithm
	 * 
	 * @param oid
	 */
	private AlgoInfoObject getP10Algos(String oid) {
		// Looks up the name mapped to the OID in X509Util.algorithms, splits it at "WITH" and
		// matches each half against the hash and asymmetric enums, so a name like SHA1WITHRSA
		// splits into SHA1 and RSA. An unknown OID leaves algoName empty, so only the OID is
		// stored.
		AlgoInfoObject algoInfoObj = new AlgoInfoObject();
		String algoName = "";
		if (X509Util.algorithms.containsValue(oid)) {
			Set<Map.Entry> ky = X509Util.algorithms.entrySet();
			for (Iterator<Map.Entry> iterator = ky.iterator(); iterator.hasNext();) {
				Map.Entry en = iterator.next();
				String key = (String) en.getKey();
				String oidv = (String) en.getValue();
				if (oidv.equals(oid)) {
					algoName = key;
					break;
				}
			}
		}
		String algo[] = algoName.split("WITH");
		for (HashAlgo.hashAlgo hashAlgo1 : HashAlgo.getHashAlgo().values()) {
			if (hashAlgo1.name().equalsIgnoreCase(algo[0])) {
				algoInfoObj.setHashAlgo(hashAlgo1);
				break;
			}
		}
		if (algo.length > 1) {
			for (AsymmAlgo.asymmAlgo asymmAlgo1 : AsymmAlgo.getAsymmAlgos().values()) {
				// Matches on an equal name ignoring case, or on the enum name appearing
				// case-sensitively inside the suffix, such as RSA inside RSAENCRYPTION.
				if (asymmAlgo1.name().equalsIgnoreCase(algo[1])
						|| algo[1].indexOf(asymmAlgo1.name()) >= 0) {
					algoInfoObj.setAsymmAlgo(asymmAlgo1);
					break;
				}
			}
		}
		algoInfoObj.setSignatrure(oid);
		return algoInfoObj;
	}

	/**
	 * The PKCS10 subject DN
	 * 
	 * @throws Exception
	 */
	private X509Principal getSubjectDN() throws Exception {
		if (this.pkcs10 == null)
			throw new Exception("--pkcs10 is null--");
		BASE64Decoder der = new BASE64Decoder();
		byte[] des = der.decodeBuffer(this.pkcs10);
		// Walks from the CertificationRequest to element 0, the certificationRequestInfo, then to
		// its element 1, the subject Name, a SEQUENCE of RDN sets.
		ASN1Sequence p10_subject = (ASN1Sequence) ((ASN1Sequence) ((ASN1Sequence) new ASN1InputStream(
				des).readObject()).getObjectAt(0)).getObjectAt(1);
		// Rebuild the subject with its RDNs in reverse order
		int seqSize = p10_subject.size();
		ASN1EncodableVector vector = new ASN1EncodableVector();
		// Example: RDNs C, ST, L, O, CN come out as CN, O, L, ST, C.
		for (int sizej = seqSize - 1; sizej >= 0; sizej--) {
			vector.add(p10_subject.getObjectAt(sizej));
		}
		ASN1Sequence newAsnSeq = new DERSequence(vector);
		X509Principal subjectDN = new X509Principal(newAsnSeq.getEncoded());
		return subjectDN;
	}

	/**
	 * Get the issuer DN from the subject of the CA certificate
	 * 
	 * @throws Exception
	 */
	private X509Principal getIssuerDN() throws Exception {
		BASE64Decoder der = new BASE64Decoder();
		if (CACert == null) {
			throw new Exception("--CACert is null--");
		}
		byte[] ca = der.decodeBuffer(CACert);
		// Element 5 of tbsCertificate is the subject only when the explicit version field comes
		// first; unlike the request subject, its RDN order is kept.
		ASN1Sequence ca_sub = (ASN1Sequence) ((ASN1Sequence) ((ASN1Sequence) new ASN1InputStream(
				ca).readObject()).getObjectAt(0)).getObjectAt(5);
		return new X509Principal(ca_sub.getEncoded());
	}

	/**
	 * get PKCS#10 publickey
	 * 
	 * @throws Exception
	 */
	private SubjectPublicKeyInfo getP10SubjectPublicKeyInfo() throws Exception {
		if (this.pkcs10 == null)
			throw new Exception("--pkcs10 is null--");
		BASE64Decoder der = new BASE64Decoder();
		byte[] des = der.decodeBuffer(this.pkcs10);
		// certificationRequestInfo holds version, subject, subjectPKInfo and attributes, so
		// element 2 is the requester's key.
		ASN1Sequence p10_publicKey = (ASN1Sequence) ((ASN1Sequence) ((ASN1Sequence) new ASN1InputStream(
				des).readObject()).getObjectAt(0)).getObjectAt(2);
		return new SubjectPublicKeyInfo(p10_publicKey);
	}

	/**
	 * get publickey
	 * 
	 * @param publicKey
	 * @throws Exception
	 */
	private SubjectPublicKeyInfo getSubjectPublicKeyInfo(String publicKey)
			throws Exception {
		if (publicKey == null)
			throw new Exception("--publicKey is null--");
		BASE64Decoder der = new BASE64Decoder();
		byte[] des = der.decodeBuffer(publicKey);
		// Here the Base64 text decodes straight to a SubjectPublicKeyInfo SEQUENCE, with no
		// request around it.
		ASN1Sequence pubKey = (ASN1Sequence) new ASN1InputStream(des)
				.readObject();
		return new SubjectPublicKeyInfo(pubKey);
	}

	/**
	 * Get Certificate Serial Number
	 * 
	 * @param mode
	 */
	private BigInteger getSerialNumber(CertificateMode mode) {
		// Chooses the radix by content: all decimal digits means base 10, and any other character
		// means base 16. So "123" gives 123 while "12AB" gives 4779; an empty string skips the
		// loop and BigInteger throws.
		BigInteger serNumber;
		String number = mode.getSerialNumber();
		if (number != null) {
			int numberBit = 10;
			for (int i = 0; i < number.length(); i++) {
				char v = number.charAt(i);
				boolean isChar = false;
				for (int j = 0; j < numberBase.length; j++) {
					if (v == numberBase[j]) {
						isChar = true;
						break;
					}
				}
				if (!isChar) {
					numberBit = 16;
					break;
				}
			}
			serNumber = new BigInteger(number, numberBit);
		} else {
			serNumber = new BigInteger(System.currentTimeMillis() + "");
		}
		return serNumber;
	}

	/**
	 * Get Certificate Serial Number
	 * 
	 * @param mode
	 */
	private BigInteger getSerialNumber16(CertificateMode mode) {
		BigInteger serNumber;
		String number = mode.getSerialNumber();
		if (number != null) {
			serNumber = new BigInteger(number, 16);
		} else {
			serNumber = new BigInteger(System.currentTimeMillis() + "");
		}
		return serNumber;
	}

}
