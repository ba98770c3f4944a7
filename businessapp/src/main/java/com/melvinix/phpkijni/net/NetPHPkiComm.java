/*
 * Provides PKI operations by building ASN.1 structures in Java and handing every hash, signature,
 * key and envelope operation to a native JNIInterface backend. The operations are certificate
 * requests, root, CA and dual certificates, CRLs, envelopes, signatures and symmetric crypto. An
 * init call must come first: it picks the backend from the connection's pkiType and stores it in
 * jniInterface, which the native-backed methods dereference. Issuing methods share one path:
 * verify and parse the request, fill a CertInfoObject, set key-identifier extensions to a SHA-1
 * hash of a public key, build the to-be-signed body, sign it on the backend, prepend a zero byte,
 * assemble the final structure and return it, mostly as single-line Base64. Verification reverses
 * this by dropping that first signature byte before checking.
 */
package com.melvinix.phpkijni.net;

import com.melvinix.asn1.x509.X509Name;
import com.melvinix.phpkijni.ASN1Util;
import com.melvinix.phpkijni.AlgoInfoObject;
import com.melvinix.phpkijni.AsymmKeyData;
import com.melvinix.phpkijni.AsymmKeyObject;
import com.melvinix.phpkijni.CRLInfoObject;
import com.melvinix.phpkijni.CertChain;
import com.melvinix.phpkijni.CertInfoObject;
import com.melvinix.phpkijni.Extension;
import com.melvinix.phpkijni.OCSPRequest;
import com.melvinix.phpkijni.OCSPResponse;
import com.melvinix.phpkijni.PHCRL;
import com.melvinix.phpkijni.PHCertificate;
import com.melvinix.phpkijni.PHCertificateFromSubject;
import com.melvinix.phpkijni.PKCS10Object;
import com.melvinix.phpkijni.PKCS10Request;
import com.melvinix.phpkijni.PublicKeyObject;
import com.melvinix.phpkijni.SM2PublicKey;
import com.melvinix.phpkijni.TestCertBody;
import com.melvinix.phpkijni.util;
import com.framework.core.pki.SPKIInterface;
import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.HashAlgo;
import com.framework.core.pki.ex.Exts;
import com.framework.core.pki.exception.PKIException;
import com.framework.core.pki.util.CRLSubject;
import com.framework.core.pki.util.CertObject;
import com.framework.core.pki.util.DouP102Ext;
import com.framework.core.pki.util.DouP10Ext;
import com.framework.core.pki.util.EnvelopeObject;
import com.framework.core.pki.util.Key;
import com.framework.core.pki.util.PKiConnObj;
import com.framework.core.pki.util.RequestData;
import com.framework.core.pki.util.ServerCertKey;
import com.framework.core.pki.util.ServerKey;
import com.framework.core.pki.util.SignP10Ext;
import com.framework.core.pki.util.Subject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.TBSCertificateStructure;

import psic.JNIInterface;
import psic.PKI_DATA;
import psic.PSIBelreRix;
import psic.PSIPH;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * Instances hold mutable connection state (connObj, jniInterface, pkiType) and a shared
 * SimpleDateFormat, so each object is bound to the backend created by its last init call and freed
 * by release.
 */
public class NetPHPkiComm implements SPKIInterface {
	/**
	 * Connection settings given to init(PKiConnObj); stays null when only init(String) has been
	 * used.
	 */
	private PKiConnObj connObj;

	public PKiConnObj getConnObj() {
		return connObj;
	}

	/**
	 * PSIPH when pkiType is 1, PSIBelreRix otherwise; it is null until an init call assigns it, so
	 * native-backed methods called before init throw NullPointerException.
	 */
	public JNIInterface jniInterface;
	/**
	 * Holds the int default 0 unless assigned; it supplies the error code and message suffix of
	 * many thrown PKIExceptions and is tested in a few ret != 0 checks.
	 */
	int ret;
	/**
	 * Parses genDouCert's availability and expiry strings; being a field, it is shared by every
	 * call on the same instance.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * Copied from connObj by init(PKiConnObj); defaults to 1, which init(String) leaves unchanged
	 * and which makes signDataBelreRix skip signing.
	 */
	int pkiType = 1;

	/**
	 * pkiType 1 loads PSIPH from the configured library name with device type 0 and no URL or
	 * password; any other value opens PSIBelreRix with device type, URL, password and key index.
	 * pkiType is stored before the branch so signDataBelreRix can test it later. jniInterface is
	 * assigned before its init runs, so after a failure it still refers to the object whose init
	 * threw, and the exception is printed and rethrown as PKIException.
	 */
	@Override
	public void init(PKiConnObj connObj) throws PKIException {
		this.connObj = connObj;
		pkiType = connObj.getPkiType();
		if (connObj.getPkiType() == 1) {
			try {
				jniInterface = new PSIPH();
				jniInterface.init(0, connObj.getDllName(), null, null);
			} catch (Exception e) {
				e.printStackTrace();
				throw new PKIException(ret, "init err ret=" + ret);
			}
		} else {
			try {

				jniInterface = new PSIBelreRix();

				jniInterface.init(connObj.getDeviceType(), connObj.getConnUrl(), connObj.getConnPassWd(),
						connObj.getKeyIndex());

			} catch (Exception e) {
				e.printStackTrace();
				throw new PKIException(ret, "init err ret=" + ret);
			}
		}
	}

	/**
	 * Shortcut that always uses PSIPH; connObj and pkiType are not touched, so getConnObj can
	 * return null and pkiType keeps its previous value (1 on a fresh instance).
	 */
	@Override
	public void init(String dllName) throws PKIException {
		try {
			jniInterface = new PSIPH();
			jniInterface.init(0, dllName, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(ret, "init err ret=" + ret);
		}
	}

	/**
	 * Builds a PKCS#10 request for a key already held by the backend: fetch its public key by
	 * label, build the body, sign the body with the same label and password, prefix the signature
	 * with a zero byte and assemble the request. The hash and key algorithm codes go to the native
	 * signer in (hash, key) order, as in every pkiGetSignature call here.
	 */
	@Override
	public String genCertRequest(RequestData request) throws PKIException {
		PKCS10Request p10 = new PKCS10Request();
		PKCS10Object p10Object = new PKCS10Object();
		p10Object.setVersion(1);
		p10Object.setSubject(request.getSubject());
		p10Object.setKeyAlgo(request.getKeyAlgo());
		p10Object.setHashAlgo(request.getHashAlgo());

		try {
			// The final argument 1 asks for the same key kind that getPublicKey requests when
			// sigFlag is true.
			byte[] pubKey = jniInterface.pkiGetPublicKey(request.getKeyAlgo().getValue(), request.getKeyLable(), 1);
			p10.setPkcs10Object(p10Object);
			p10.setPublicKey(pubKey);
			// The signature below is computed over getbBody, so the body must be built after the
			// object and public key are set just above.
			p10.makePKCS10Body();

			byte[] signData = jniInterface.pkiGetSignature(request.getKeyLable(), request.getKeyPasswd(),
					request.getHashAlgo().getValue(), request.getKeyAlgo().getValue(),
					new PKI_DATA(p10.getbBody()));

			// The stored signature gets one leading zero byte: a 64-byte backend signature becomes
			// 65 bytes, with index 0 holding 0 and indexes 1 to 64 holding the signature.
			// parseP10Request strips this byte again before verifying.
			byte[] btmpsignData = new byte[signData.length + 1];
			btmpsignData[0] = 0;
			System.arraycopy(signData, 0, btmpsignData, 1, signData.length);
			p10.setSignature(btmpsignData);

		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(ret, "init err ret=" + ret);
		}

		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		// makeRequest runs after setSignature and outside the try block, so an unchecked exception
		// from it reaches the caller as is rather than as PKIException.
		p10.makeRequest();
		byte[] bRequest =p10.getbRequest();

		// sun.misc.BASE64Encoder wraps its output into lines; removing CR and LF yields one
		// continuous Base64 string. Each regex "\\\r" or "\\\n" is an escaped control character.
		return (jdk_encoder64.encode(bRequest)).replaceAll("\\\r", "").replaceAll("\\\n", "");
	}

	/**
	 * Returns true only if three conditions hold. First, cert is inside its validity period now.
	 * Second, its signature verifies against trustCert's public key, or, when trustCert is null,
	 * against some certificate in certChain. Third, when a CRL is given, ASN1Util.checkCertCRL
	 * returns 0 for its serial. With neither trustCert nor certChain the result is false, and
	 * undecodable Base64 in any given argument becomes PKIException -1.
	 */
	public boolean checkCert(String cert, String trustCert, String certChain, String crl) throws PKIException {

		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();

		boolean flag = false;

		byte[] bcert = null;
		byte[] btrustCert = null;
		byte[] bCRL = null;
		try {
			bcert = jdk_decoder64.decodeBuffer(cert);

			// Only cert is required; trustCert and crl stay null when absent, and the steps that
			// use them are skipped.
			if (trustCert != null)
				btrustCert = jdk_decoder64.decodeBuffer(trustCert);
			if (crl != null) {
				bCRL = jdk_decoder64.decodeBuffer(crl);
			}
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}

		PHCertificate phcert = new PHCertificate();
		phcert.setbCert(bcert);
		phcert.parseCert();

		// Body, signature and algorithm codes of the subject certificate are captured now because
		// phcert is re-parsed with the issuer certificate further down.
		byte[] tbsCert = phcert.getbBody();
		byte[] bSignature = phcert.getSignature();
		int hashAlgo1 = phcert.getCertInfo().getHashAlgo().getValue();
		int asymmAlgo1 = phcert.getCertInfo().getKeyAlgo().getValue();

		// 判断证书有效期
		SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		Calendar c3 = Calendar.getInstance();

		Date currentTime = new Date();

		try {
			// Validity strings are parsed with the two-digit-year pattern yyMMddHHmmss; a start
			// after now or an end before now returns false at once. If either string fails to
			// parse, the exception is only printed and checking continues without a date test.
			c1.setTime(formatter.parse(phcert.getCertInfo().getStartTime()));
			c2.setTime(formatter.parse(phcert.getCertInfo().getEndTime()));
			c3.setTime(currentTime);
			if (c1.compareTo(c3) > 0 || c2.compareTo(c3) < 0) {
				return flag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String sss = phcert.getCertInfo().getStartTime();
		// Kept before phcert is reused for the trust certificate.
		String certSn = phcert.getCertInfo().getCertSn();

		// Drops the leading zero byte that signing in this class adds: a 65-byte stored signature
		// leaves 64 bytes for the native check. A zero-length signature would give length -1 here
		// and throw NegativeArraySizeException.
		byte[] realSignData = new byte[bSignature.length - 1];
		System.arraycopy(bSignature, 1, realSignData, 0, realSignData.length);
		if (btrustCert != null) {
			phcert.setbCert(btrustCert);
			phcert.parseCert();
			
			// The issuer's public key checks the subject signature, using the subject
			// certificate's own hash and key algorithm codes read earlier.
			PKI_DATA pubKey= new PKI_DATA(phcert.getbPublicKey());

			flag = jniInterface.pkiVerifySignatureEx(hashAlgo1, asymmAlgo1, pubKey, new PKI_DATA(tbsCert),
					new PKI_DATA(realSignData));
		} else if (certChain != null) {
			// Each chain entry is tried as the direct issuer through a recursive call with no
			// chain and no CRL, so the date check repeats per entry and the loop stops at the
			// first that verifies. parseChain's entries may contain line breaks, which
			// decodeBuffer accepts.
			String certs[] = parseChain(certChain);
			for (int i = 0; i < certs.length; i++) {
				flag = checkCert(cert, certs[i], null, null);
				if (flag)
					break;
			}
		}

		// The CRL lookup runs only after a positive signature result and uses the serial saved
		// from the subject certificate; any non-zero result from checkCertCRL rejects the
		// certificate, and an IOException while reading the CRL becomes PKIException -1.
		if (flag && bCRL != null) {
			try {
				if (ASN1Util.checkCertCRL(bCRL, certSn) != 0)
					return false;
			} catch (IOException e) {
				throw new PKIException(-1, "CRL format err");
			}
		}

		return flag;
	}

	/**
	 * Issues a self-signed certificate. parseP10Request first verifies the request's own
	 * signature, then subject and issuer are both set to the request subject, and serial, validity
	 * and extensions come from rootReuqest. The body is signed with rootKey's label, password and
	 * key algorithm but with the hash algorithm named in the request. Returns the finished
	 * certificate as single-line Base64.
	 */
	@Override
	public String genRootCert(SignP10Ext rootReuqest, ServerKey rootKey) throws PKIException {

		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		PKCS10Request p10 = parseP10Request(rootReuqest.getB64P10Request());
		PHCertificate phcert = new PHCertificate();
		CertInfoObject certInfo = new CertInfoObject();
		certInfo.setCertSn(rootReuqest.getSignCertSn());
		certInfo.setHashAlgo(p10.getPkcs10Object().getHashAlgo());
		certInfo.setKeyAlgo(p10.getPkcs10Object().getKeyAlgo());
		certInfo.setSubject(p10.getPkcs10Object().getSubject());
		certInfo.setIssueSubject(p10.getPkcs10Object().getSubject());
		certInfo.setStartTime(rootReuqest.getAvailabilityTime());
		certInfo.setEndTime(rootReuqest.getExpiryTime());
		certInfo.setExts(rootReuqest.getExts());

		// Key identifiers are filled only when extensions were supplied. One SHA-1 hash of the
		// request's public key serves both subject and authority identifiers, since issuer and
		// subject key are the same here; openFunction 0 hashes getRealPublic, any other value
		// hashes the public key as stored in the request.
		if (certInfo.getExts() != null && certInfo.getExts().length > 0) {
			byte[] pubKeyHash;
			try {
				certInfo.getKeyAlgo();

				if (rootKey.getOpenFunction() == 0) {
					pubKeyHash = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
							new PKI_DATA(), new PKI_DATA(p10.getRealPublic()));
				} else {
					pubKeyHash = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
							new PKI_DATA(), new PKI_DATA(p10.getPublicKey()));
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new PKIException(ret, "pkiHashData err ret=" + ret);
			}
			// Every extension whose OID is SubjectKeyIdentifier or AuthorityKeyIdentifier is
			// overwritten with pubKeyHash; all other extensions keep the values the caller
			// supplied.
			for (int i = 0; i < certInfo.getExts().length; i++) {
				if (certInfo.getExts()[i].getExtOid().equals(Extension.SubjectKeyIdentifier)
						|| certInfo.getExts()[i].getExtOid().equals(Extension.AuthorityKeyIdentifier)) {
					certInfo.getExts()[i].setExtByteValue(pubKeyHash);
				}
				if (certInfo.getExts()[i].getExtOid().equals(Extension.AuthorityKeyIdentifier)) {
					certInfo.getExts()[i].setExtByteValue(pubKeyHash);
				}
			}

		}

		phcert.setCertInfo(certInfo);
		phcert.setbPublicKey(p10.getPublicKey());
		// makeCertBody must run after setCertInfo and setbPublicKey, since the signature below is
		// computed over getbBody.
		phcert.makeCertBody();

		byte[] signData = null;
		try {
			signData = jniInterface.pkiGetSignature(rootKey.getKeyLable(), rootKey.getKeyPasswd(),
					p10.getPkcs10Object().getHashAlgo().getValue(), rootKey.getKeyAlgo().getValue(),
					new PKI_DATA(phcert.getbBody()));
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(ret, "pkiGetSignature err ret=" + ret);
		}

		// Same zero-byte prefix as in genCertRequest; checkCert removes it again when verifying.
		byte[] btmpsignData = new byte[signData.length + 1];
		btmpsignData[0] = 0;
		System.arraycopy(signData, 0, btmpsignData, 1, signData.length);
		phcert.setSignature(btmpsignData);
		phcert.makeCert();

		String retCert;
		try {
			retCert = jdk_encoder64.encode(phcert.getbCert());
		} catch (Exception e) {
			throw new PKIException(-1, "encode err");
		}
		retCert = retCert.replaceAll("\\\r", "");
		retCert = retCert.replaceAll("\\\n", "");
		return retCert;
	}

	/**
	 * Passes the algorithm code through unchanged, with the same two empty PKI_DATA arguments that
	 * key-identifier hashing uses elsewhere in this class; any native exception becomes
	 * PKIException.
	 */
	public byte[] hashData(int hasAlgo, byte[] hashContent) throws PKIException {
		byte[] retData = null;
		try {
			retData = jniInterface.pkiHashData(hasAlgo, new PKI_DATA(), new PKI_DATA(), new PKI_DATA(hashContent));
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(ret, "pkiHashData err ret=" + ret);
		}

		return retData;
	}

	/**
	 * Frees the native backend; before any init call jniInterface is still null and this throws
	 * NullPointerException.
	 */
	@Override
	public void release() {
		jniInterface.release();
	}

	/**
	 * Issues a certificate for a request under an existing issuer certificate. The issuer name
	 * comes from parsing rootCertKey's certificate; subject and algorithms come from the verified
	 * request; serial, validity and extensions come from caP10. Besides the Base64 certificate,
	 * the returned CertObject carries the unsigned body, the raw signature without the zero prefix
	 * and the hash algorithm.
	 */
	@Override
	public CertObject genCACert(SignP10Ext caP10, ServerCertKey rootCertKey) throws PKIException {
		CertObject certObj = new CertObject();
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		byte[] bRootCert = null;
		try {
			bRootCert = jdk_decoder64.decodeBuffer(rootCertKey.getB64ServerCert());
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}
		PKCS10Request p10 = parseP10Request(caP10.getB64P10Request());
		// The issuer certificate is parsed so that its subject becomes this certificate's issuer
		// name and its public key feeds the authority key identifier.
		PHCertificateFromSubject rootcert = new PHCertificateFromSubject();
		rootcert.setbCert(bRootCert);
		rootcert.parseCert();
		CertInfoObject certInfo = new CertInfoObject();

		certInfo.setCertSn(caP10.getSignCertSn());
		certInfo.setHashAlgo(p10.getPkcs10Object().getHashAlgo());
		certInfo.setKeyAlgo(p10.getPkcs10Object().getKeyAlgo());

		certInfo.setSubject(p10.getPkcs10Object().getSubject());
		certInfo.setIssueSubject(rootcert.getCertInfo().getSubject());

		certInfo.setStartTime(caP10.getAvailabilityTime());
		certInfo.setEndTime(caP10.getExpiryTime());
		certInfo.setExts(caP10.getExts());

		if (certInfo.getExts() != null && certInfo.getExts().length > 0) {
			for (int i = 0; i < certInfo.getExts().length; i++) {
				// Subject key identifier: SHA-1 over the requested public key, taking
				// getRealPublic when openFunction is 0 and the request's stored public key
				// otherwise.
				if (certInfo.getExts()[i].getExtOid().equals(Extension.SubjectKeyIdentifier)) {

					certInfo.getKeyAlgo();

					byte[] pubKey;
					byte[] hashData;
					try {
						if (rootCertKey.getOpenFunction() == 0) {
							pubKey = p10.getRealPublic();
							hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
									new PKI_DATA(), new PKI_DATA(pubKey));
						} else {
							pubKey = p10.getPublicKey();
							hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
									new PKI_DATA(), new PKI_DATA(pubKey));
						}
					} catch (Exception e) {
						e.printStackTrace();
						throw new PKIException(-1, "pkiHashData err");
					}
					if (ret != 0) {
						throw new PKIException(ret, "pkiHashData err ret=" + ret);
					} else {
						certInfo.getExts()[i].setExtByteValue(hashData);

					}

				}
				// Authority key identifier: SHA-1 over the issuer certificate's key, with
				// openFunction 0 choosing rootcert.getRealPublic and other values
				// rootcert.getbPublicKey.
				if (certInfo.getExts()[i].getExtOid().equals(Extension.AuthorityKeyIdentifier)) {
					byte[] pubKey;
					byte[] hashData;
					try {
						certInfo.getKeyAlgo();
						if (rootCertKey.getOpenFunction() == 0) {
							pubKey = rootcert.getRealPublic();
							hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
									new PKI_DATA(), new PKI_DATA(pubKey));
						} else {
							pubKey = rootcert.getbPublicKey();
							hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
									new PKI_DATA(), new PKI_DATA(pubKey));

						}
					} catch (Exception e) {
						e.printStackTrace();
						throw new PKIException(-1, "pkiHashData err");
					}
					certInfo.getExts()[i].setExtByteValue(hashData);

				}
			}
		}

		// The certificate embeds the request's stored public key whatever openFunction is;
		// openFunction only changes which bytes are hashed for the identifiers.
		PHCertificate cacert = new PHCertificate();
		cacert.setCertInfo(certInfo);
		cacert.setbPublicKey(p10.getPublicKey());
		cacert.makeCertBody();

		byte[] signData = null;
		try {
			// Signed by the issuer key named in rootCertKey, with the hash algorithm the request
			// asked for and the key algorithm of the issuer key.
			signData = jniInterface.pkiGetSignature(rootCertKey.getKeyLable(), rootCertKey.getKeyPasswd(),
					p10.getPkcs10Object().getHashAlgo().getValue(), rootCertKey.getKeyAlgo().getValue(),
					new PKI_DATA(cacert.getbBody()));
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(-1, "pkiGetSignature err");
		}

		// BodySignValue receives signData before the zero prefix is added, unlike the signature
		// embedded in the certificate.
		certObj.setBodyValue(cacert.getbBody());
		certObj.setBodySignValue(signData);
		certObj.setHashAlgo(p10.getPkcs10Object().getHashAlgo());
		byte[] btmpsignData = new byte[signData.length + 1];
		btmpsignData[0] = 0;
		System.arraycopy(signData, 0, btmpsignData, 1, signData.length);
		cacert.setSignature(btmpsignData);
		cacert.makeCert();

		String retCert;
		try {
			retCert = jdk_encoder64.encode(cacert.getbCert());
		} catch (Exception e) {
			throw new PKIException(-1, "encode err");
		}
		retCert = retCert.replaceAll("\\\r", "");
		retCert = retCert.replaceAll("\\\n", "");
		certObj.setB64SignCert(retCert);

		return certObj;
	}

	/**
	 * Issues a certificate without a PKCS#10 request: subject, key algorithm, hash algorithm,
	 * validity, extensions and public key are passed in directly, and no request signature is
	 * checked. Issuer name and authority key identifier come from rootCertKey's certificate as in
	 * genCACert. The returned CertObject holds the body, the raw signature, the encoded
	 * certificate bytes and their single-line Base64 form.
	 */
	public CertObject genNotP10Cert(String startTime, String endTime, String signCertSn,
			AsymmAlgo.asymmAlgo keyAlgo_RSA, HashAlgo.hashAlgo hashAlgoSHA1, byte[] publicKey, byte[] privKey,
			Subject[] subjects, Exts[] exts, ServerCertKey rootCertKey) throws PKIException {

		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		CertObject certObj = new CertObject();
		byte[] bRootCert = null;
		try {
			bRootCert = jdk_decoder64.decodeBuffer(rootCertKey.getB64ServerCert());
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}
		PHCertificateFromSubject rootcert = new PHCertificateFromSubject();
		rootcert.setbCert(bRootCert);
		rootcert.parseCert();
		CertInfoObject certInfo = new CertInfoObject();
		certInfo.setCertSn(signCertSn);
		certInfo.setHashAlgo(hashAlgoSHA1);
		certInfo.setKeyAlgo(keyAlgo_RSA);
		certInfo.setSubject(subjects);
		certInfo.setIssueSubject(rootcert.getCertInfo().getSubject());
		certInfo.setStartTime(startTime);
		certInfo.setEndTime(endTime);
		certInfo.setExts(exts);

		if (certInfo.getExts() != null && certInfo.getExts().length > 0) {
			for (int i = 0; i < certInfo.getExts().length; i++) {
				if (certInfo.getExts()[i].getExtOid().equals(Extension.SubjectKeyIdentifier)) {
					byte[] pubKey;
					byte[] hashData;

					certInfo.getKeyAlgo();

					try {
						if (rootCertKey.getOpenFunction() == 0) {
							// With openFunction 0 the subject key identifier hashes
							// TestCertBody.realPublic(publicKey); with any other value the given
							// publicKey bytes are hashed as is.
							pubKey = TestCertBody.realPublic(publicKey);
							hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
									new PKI_DATA(), new PKI_DATA(pubKey));
						} else {
							pubKey = publicKey;
							hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
									new PKI_DATA(), new PKI_DATA(pubKey));
						}
					} catch (Exception e) {
						e.printStackTrace();
						throw new PKIException(-1, "pkiHashData err");
					}
					if (ret != 0) {
						throw new PKIException(ret, "pkiHashData err ret=" + ret);
					} else {
						certInfo.getExts()[i].setExtByteValue(hashData);

					}

				}
				if (certInfo.getExts()[i].getExtOid().equals(Extension.AuthorityKeyIdentifier)) {
					byte[] pubKey;
					byte[] hashData;
					try {
						certInfo.getKeyAlgo();
						if (rootCertKey.getOpenFunction() == 0) {
							pubKey = rootcert.getRealPublic();
							hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
									new PKI_DATA(), new PKI_DATA(pubKey));
						} else {
							pubKey = rootcert.getbPublicKey();
							hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
									new PKI_DATA(), new PKI_DATA(pubKey));

						}
					} catch (Exception e) {
						e.printStackTrace();
						throw new PKIException(-1, "pkiHashData err");
					}
					certInfo.getExts()[i].setExtByteValue(hashData);

				}
			}
		}

		PHCertificate cacert = new PHCertificate();
		cacert.setCertInfo(certInfo);
		cacert.setbPublicKey(publicKey);
		cacert.makeCertBody();

		byte[] signData = null;
		try {
			// The hash algorithm passed as hashAlgoSHA1 is used as given, and the same value is
			// written into the certificate info and the CertObject; the key algorithm comes from
			// rootCertKey.
			signData = jniInterface.pkiGetSignature(rootCertKey.getKeyLable(), rootCertKey.getKeyPasswd(),
					hashAlgoSHA1.getValue(), rootCertKey.getKeyAlgo().getValue(), new PKI_DATA(cacert.getbBody()));
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(-1, "pkiGetSignature err");
		}

		certObj.setBodyValue(cacert.getbBody());
		certObj.setBodySignValue(signData);
		certObj.setHashAlgo(hashAlgoSHA1);
		byte[] btmpsignData = new byte[signData.length + 1];
		btmpsignData[0] = 0;
		System.arraycopy(signData, 0, btmpsignData, 1, signData.length);
		cacert.setSignature(btmpsignData);
		cacert.makeCert();
		String retCert;
		try {
			retCert = jdk_encoder64.encode(cacert.getbCert());
		} catch (Exception e) {
			throw new PKIException(-1, "encode err");
		}
		retCert = retCert.replaceAll("\\\r", "");
		retCert = retCert.replaceAll("\\\n", "");

		// Both the encoded certificate bytes and the single-line Base64 string are returned.
		certObj.setBSignCert(cacert.getbCert());
		certObj.setB64SignCert(retCert);

		return certObj;
	}

	/**
	 * Issues a signing certificate and, optionally, an encryption certificate through
	 * NetCertificate and Bouncy Castle TBSCertificateStructure instead of the PH classes.
	 * Signature and hash algorithms are read from the request by getP10Algo. Both certificates
	 * share the validity window and the signature AlgorithmIdentifier, and the CA key signs both.
	 */
	@Override
	public CertObject genDouCert(DouP10Ext caP10, ServerCertKey caCertKey) throws PKIException {
		CertObject certObj = new CertObject();
		String p10 = caP10.getB64P10Request();

		AlgoInfoObject algos = null;
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		try {
			// A NetCertificate without CA certificate or algorithm is created only to read the
			// request's algorithms; the full instance is built below once the AlgorithmIdentifier
			// is known.
			algos = new NetCertificate(p10, null, null).getP10Algo();
		} catch (Exception e2) {
			e2.printStackTrace();
			throw new PKIException(-1, "getP10Algo err");
		}
		String caCert = caCertKey.getB64ServerCert();
		byte[] signExts = caP10.getSignExtByte();

		CertificateMode mode = new CertificateMode();
		try {

			System.out.println("=getAvailabilityTime=" + caP10.getAvailabilityTime());
			// Times are parsed with the shared yyyyMMddHHmmss field and then shifted eight hours
			// through Calendar.set. The default lenient Calendar rolls over, so an hour of 20
			// becomes 04 on the following day. A parse failure becomes PKIException -1.
			Date startD = format.parse(caP10.getAvailabilityTime());
			Calendar calst = Calendar.getInstance();
			calst.setTime(startD);
			calst.set(Calendar.HOUR_OF_DAY, calst.get(Calendar.HOUR_OF_DAY) + 8);

			System.out.println("=getExpiryTime=" + caP10.getExpiryTime());
			mode.setStartDate((calst.getTime()));

			Date endD = format.parse(caP10.getExpiryTime());
			Calendar calend = Calendar.getInstance();
			calend.setTime(endD);
			calend.set(Calendar.HOUR_OF_DAY, calend.get(Calendar.HOUR_OF_DAY) + 8);
			mode.setEndDate(calend.getTime());

		} catch (ParseException e1) {
			e1.printStackTrace();
			throw new PKIException(-1, "parse time err");
		}

		// The signing certificate's serial is set first; the same mode object is reused for the
		// encryption certificate after its serial is swapped in.
		mode.setSerialNumber(caP10.getSignCertSn());
		// This one identifier is passed to the NetCertificate constructor and to both
		// getCertEntity calls.
		AlgorithmIdentifier signatrure = new AlgorithmIdentifier(algos.getSignatrure());

		NetCertificate netCert = new NetCertificate(p10, caCert, signatrure);
		TBSCertificateStructure tbs = null;
		try {
			// The caller's signing extensions reach getSignCertTBS as the raw bytes from
			// getSignExtByte.
			tbs = netCert.getSignCertTBS(mode, signExts);
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new PKIException(-1, "getSignCertTBS err");
		}
		byte[] signCertBody = null;
		try {
			signCertBody = netCert.getCertBody(tbs);
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new PKIException(-1, "getCertBody err");
		}
		byte[] signData = null;
		try {
			// The CA key signs the TBS body; on failure the key label and algorithm codes are
			// printed before PKIException is thrown.
			signData = jniInterface.pkiGetSignature(caCertKey.getKeyLable(), caCertKey.getKeyPasswd(),
					algos.getHashAlgo().getValue(), algos.getAsymmAlgo().getValue(), new PKI_DATA(signCertBody));
		} catch (Exception e) {
			System.out.println("=getKeyLable=" + caCertKey.getKeyLable());
			System.out.println("=getHashAlgo=" + algos.getHashAlgo().getValue());
			System.out.println("=getAsymmAlgo=" + algos.getAsymmAlgo().getValue());
			e.printStackTrace();
			throw new PKIException(-1, "pkiGetSignature err");
		}
		// The body and raw signature are stored before the certificate entity is assembled;
		// exceptions from getCertEntity are printed, not rethrown.
		certObj.setBodySignValue(signData);
		certObj.setBodyValue(signCertBody);
		certObj.setHashAlgo(algos.getHashAlgo());
		byte[] signCertEntity = null;
		try {
			signCertEntity = netCert.getCertEntity(tbs, signData, signatrure);
		} catch (Exception e) {

			e.printStackTrace();
		}
		certObj.setbSignCert(signCertEntity);

		String sigCert = jdk_encoder64.encode(signCertEntity);
		sigCert = sigCert.replaceAll("\\\r", "");
		sigCert = sigCert.replaceAll("\\\n", "");
		certObj.setB64SignCert(sigCert);

		String encPubKey = caP10.getEnPublicKey();
		// The encryption certificate is built only when both its serial and encryption public key
		// are present; otherwise the CertObject holds only the signing certificate. The encryption
		// key string is handed to getEncCertTBS as given, with no Base64 decoding here.
		if (caP10.getEnCertSn() != null && encPubKey != null) {
			mode.setSerialNumber(caP10.getEnCertSn());
			byte[] encExts = caP10.getEncExtByte();

			TBSCertificateStructure tbs_enc = null;
			try {
				tbs_enc = netCert.getEncCertTBS(encPubKey, mode, encExts);
			} catch (Exception e1) {

				e1.printStackTrace();
			}
			byte[] encCertBody = null;
			try {
				encCertBody = netCert.getCertBody(tbs_enc);
			} catch (Exception e1) {

				e1.printStackTrace();
			}

			byte[] signDataEnc;
			try {
				signDataEnc = jniInterface.pkiGetSignature(caCertKey.getKeyLable(), caCertKey.getKeyPasswd(),
						algos.getHashAlgo().getValue(), algos.getAsymmAlgo().getValue(), new PKI_DATA(encCertBody));
			} catch (Exception e) {
				System.out.println("=getHashAlgo=" + algos.getHashAlgo().getValue());
				System.out.println("=getAsymmAlgo=" + algos.getAsymmAlgo().getValue());
				e.printStackTrace();
				throw new PKIException(-1, "pkiGetSignature err");
			}

			certObj.setEncBody(encCertBody);
			certObj.setSignEncValue(signDataEnc);
			certObj.setHashAlgo(algos.getHashAlgo());

			byte[] encCertEntity = null;
			try {
				encCertEntity = netCert.getCertEntity(tbs_enc, signDataEnc, signatrure);
			} catch (Exception e) {

				e.printStackTrace();
			}

			certObj.setbEncCert(encCertEntity);

			String encCert = jdk_encoder64.encode(encCertEntity);
			encCert = encCert.replaceAll("\\\r", "");
			encCert = encCert.replaceAll("\\\n", "");

			certObj.setB64EncCert(encCert);

		}

		return certObj;

	}

	/**
	 * Dual-certificate issuance with the PH classes. The request supplies the signing public key
	 * and algorithms; subject, validity, serials and the two extension sets come from userP10. A
	 * signing certificate is built when signCertSn is non-empty and an encryption certificate when
	 * enCertSn is non-empty, so the CertObject may hold either, both or neither. Both are signed
	 * by caCertKey with the request's hash algorithm.
	 */
	public CertObject genDouCert2(DouP102Ext userP10, ServerCertKey caCertKey) throws PKIException {
		CertObject certObj = new CertObject();
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		byte[] bRootCert = null;
		byte[] bEncPublicKey = null;
		PHCertificate rootcert = new PHCertificate();
		PKCS10Request p10 = parseP10Request(userP10.getB64P10Request());
		byte[] signPublicKey = null;
		try {
			bRootCert = jdk_decoder64.decodeBuffer(caCertKey.getB64ServerCert());
		} catch (IOException e3) {

			e3.printStackTrace();
			throw new PKIException(-1, "decodeBuffer err");
		}
		// An encryption key that fails to decode is only printed and stays null, so it falls back
		// to the request key just like an absent one.
		if (userP10.getEnPublicKey() != null) {
			try {
				bEncPublicKey = jdk_decoder64.decodeBuffer(userP10.getEnPublicKey());
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		// When userP10 gives no usable encryption key, the encryption certificate certifies the
		// same public key as the signing certificate.
		if (p10.getPublicKey() != null) {
			signPublicKey = p10.getPublicKey();
			if (bEncPublicKey == null)
				bEncPublicKey = p10.getPublicKey();
		}
		rootcert.setbCert(bRootCert);
		rootcert.parseCert();
		CertInfoObject certInfo = new CertInfoObject();

		certInfo.setHashAlgo(p10.getPkcs10Object().getHashAlgo());
		certObj.setHashAlgo(p10.getPkcs10Object().getHashAlgo());
		certInfo.setKeyAlgo(p10.getPkcs10Object().getKeyAlgo());

		// The subject comes from userP10, so the subject inside the request is not used.
		certInfo.setSubject(userP10.getSubject());
		certInfo.setIssueSubject(rootcert.getCertInfo().getSubject());

		certInfo.setStartTime(userP10.getAvailabilityTime());
		certInfo.setEndTime(userP10.getExpiryTime());
		certInfo.setExts(userP10.getExts());
		byte[] pubKey, hashData;
		certInfo.getKeyAlgo();
		// Only the first AuthorityKeyIdentifier in the signing set is filled, with SHA-1 of the CA
		// certificate's key (getRealPublic for openFunction 0, getbPublicKey otherwise). This runs
		// even when no signing certificate is made.
		if (certInfo.getExts() != null && certInfo.getExts().length > 0) {
			for (int i = 0; i < certInfo.getExts().length; i++) {
				if (certInfo.getExts()[i].getExtOid().equals(Extension.AuthorityKeyIdentifier)) {

					try {

						if (caCertKey.getOpenFunction() == 0) {
							hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
									new PKI_DATA(), new PKI_DATA(rootcert.getRealPublic()));

						} else {
							hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
									new PKI_DATA(), new PKI_DATA(rootcert.getbPublicKey()));
						}

					} catch (Exception e) {
						e.printStackTrace();
						throw new PKIException(-1, "pkiHashData err");
					}

					certInfo.getExts()[i].setExtByteValue(hashData);

					break;
				}
			}
		}
		if (userP10.getSignCertSn() != null && userP10.getSignCertSn().length() > 0) {
			certInfo.setCertSn(userP10.getSignCertSn());
			if (certInfo.getExts() != null && certInfo.getExts().length > 0) {
				for (int i = 0; i < certInfo.getExts().length; i++) {
					// Only the first SubjectKeyIdentifier gets SHA-1 of the signing key; for
					// openFunction 0 the key first goes through util.parsePublicKey.
					if (certInfo.getExts()[i].getExtOid().equals(Extension.SubjectKeyIdentifier)) {

						try {

							if (caCertKey.getOpenFunction() == 0) {
								pubKey = util.parsePublicKey(signPublicKey);
								hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
										new PKI_DATA(), new PKI_DATA(pubKey));
							} else {
								hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
										new PKI_DATA(), new PKI_DATA(signPublicKey));
							}

						} catch (Exception e) {

							e.printStackTrace();
							throw new PKIException(-1, "pkiHashData err");
						}

						certInfo.getExts()[i].setExtByteValue(hashData);

						break;
					}
				}
			}

			PHCertificate cacert = new PHCertificate();
			cacert.setCertInfo(certInfo);

			cacert.setbPublicKey(signPublicKey);

			cacert.makeCertBody();

			byte[] signData;
			try {
				signData = jniInterface.pkiGetSignature(caCertKey.getKeyLable(), caCertKey.getKeyPasswd(),
						p10.getPkcs10Object().getHashAlgo().getValue(), caCertKey.getKeyAlgo().getValue(),
						new PKI_DATA(cacert.getbBody()));
				// The body and raw signature are recorded only after pkiGetSignature succeeds; the
				// encryption branch below does not store its body or raw signature.
				certObj.setBodySignValue(signData);
				certObj.setBodyValue(cacert.getbBody());
			} catch (Exception e1) {

				e1.printStackTrace();
				throw new PKIException(-1, "pkiGetSignature err");
			}

			byte[] btmpsignData = new byte[signData.length + 1];
			btmpsignData[0] = 0;
			System.arraycopy(signData, 0, btmpsignData, 1, signData.length);
			cacert.setSignature(btmpsignData);
			cacert.makeCert();

			certObj.setbSignCert(cacert.getbCert());

			String sigCert;
			try {
				sigCert = jdk_encoder64.encode(cacert.getbCert());
			} catch (Exception e) {
				throw new PKIException(-1, "encode err");
			}
			sigCert = sigCert.replaceAll("\\\r", "");
			sigCert = sigCert.replaceAll("\\\n", "");
			certObj.setB64SignCert(sigCert);
		}

		// The encryption certificate reuses certInfo, so subject, issuer, algorithms and validity
		// match the signing certificate; only the serial and the extension set change.
		// makeCertBody runs only after the extension set is replaced and its identifiers are
		// filled.
		if (userP10.getEnCertSn() != null && userP10.getEnCertSn().length() > 0) {
			certInfo.setCertSn(userP10.getEnCertSn());

			PHCertificate cacert = new PHCertificate();
			cacert.setCertInfo(certInfo);

			cacert.setbPublicKey(bEncPublicKey);

			certInfo.setExts(userP10.getEnExts());

			if (certInfo.getExts() != null && certInfo.getExts().length > 0) {

				for (int i = 0; i < certInfo.getExts().length; i++) {
					// As for the signing set, the first AuthorityKeyIdentifier gets the CA key
					// hash and the first SubjectKeyIdentifier the hash of the encryption key; each
					// loop stops at its first match.
					if (certInfo.getExts()[i].getExtOid().equals(Extension.AuthorityKeyIdentifier)) {

						try {

							if (caCertKey.getOpenFunction() == 0) {
								hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
										new PKI_DATA(), new PKI_DATA(rootcert.getRealPublic()));
							} else {
								hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
										new PKI_DATA(), new PKI_DATA(rootcert.getbPublicKey()));
							}

						} catch (Exception e) {

							e.printStackTrace();
							throw new PKIException(-1, "pkiHashData err");
						}

						certInfo.getExts()[i].setExtByteValue(hashData);
						break;
					}
				}
				for (int i = 0; i < certInfo.getExts().length; i++) {
					if (certInfo.getExts()[i].getExtOid().equals(Extension.SubjectKeyIdentifier)) {

						try {

							if (caCertKey.getOpenFunction() == 0) {
								pubKey = util.parsePublicKey(bEncPublicKey);
								hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
										new PKI_DATA(), new PKI_DATA(pubKey));
							} else {
								hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
										new PKI_DATA(), new PKI_DATA(bEncPublicKey));
							}

						} catch (Exception e) {

							e.printStackTrace();
							throw new PKIException(-1, "pkiHashData err");
						}

						certInfo.getExts()[i].setExtByteValue(hashData);
						break;
					}
				}

			} // userP10.getEnExts()

			cacert.makeCertBody();

			byte[] signature;
			try {
				signature = jniInterface.pkiGetSignature(caCertKey.getKeyLable(), caCertKey.getKeyPasswd(),
						p10.getPkcs10Object().getHashAlgo().getValue(), caCertKey.getKeyAlgo().getValue(),
						new PKI_DATA(cacert.getbBody()));
			} catch (Exception e) {

				e.printStackTrace();
				throw new PKIException(-1, "pkiGetSignature err");
			}
			byte[] btmpsignData = new byte[signature.length + 1];
			btmpsignData[0] = 0;
			System.arraycopy(signature, 0, btmpsignData, 1, signature.length);
			cacert.setSignature(btmpsignData);
			cacert.makeCert();
			certObj.setbEncCert(cacert.getbCert());
			String encCert;
			try {
				encCert = jdk_encoder64.encode(cacert.getbCert());
			} catch (Exception e) {
				throw new PKIException(-1, "encode err");
			}
			encCert = encCert.replaceAll("\\\r", "");
			encCert = encCert.replaceAll("\\\n", "");
			certObj.setB64EncCert(encCert);

		}

		return certObj;
	}

	/**
	 * Builds and signs a CRL: the issuer comes from caCertKey's certificate, while validity,
	 * algorithms, revoked list and extensions come from crlSubject. Returns the encoded CRL bytes
	 * rather than Base64, with the signature prefixed by a zero byte as for certificates here.
	 */
	@Override
	public byte[] signCRL(CRLSubject crlSubject, ServerCertKey caCertKey) throws PKIException {

		BASE64Decoder jdk_decoder64 = new BASE64Decoder();

		byte[] bRootCert = null;
		try {

			bRootCert = jdk_decoder64.decodeBuffer(caCertKey.getB64ServerCert());
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");

		}

		PHCRL phCRL = new PHCRL();
		PHCertificateFromSubject rootcert = new PHCertificateFromSubject();
		rootcert.setbCert(bRootCert);
		rootcert.parseCert();
		CRLInfoObject crlInfo = new CRLInfoObject();

		crlInfo.setStartTime(crlSubject.getAvailabilityTime());
		crlInfo.setEndTime(crlSubject.getExpiryTime());
		crlInfo.setIssueSubject(rootcert.getCertInfo().getSubject());

		crlInfo.setHashAlgo(crlSubject.getHashAlgo());
		crlInfo.setKeyAlgo(crlSubject.getKeyAlgo());

		crlInfo.setCrlList(crlSubject.getCrlList());

		crlInfo.setExts(crlSubject.getExts());
		crlInfo.getKeyAlgo();

		// Only the first AuthorityKeyIdentifier gets SHA-1 of the CA key. Here openFunction 0 runs
		// the CA's stored public key through util.parsePublicKey, instead of the getRealPublic
		// that certificate issuance uses.
		if (crlInfo.getExts() != null && crlInfo.getExts().length > 0) {
			for (int i = 0; i < crlInfo.getExts().length; i++) {
				if (crlInfo.getExts()[i].getExtOid().equals(Extension.AuthorityKeyIdentifier)) {
					byte[] pubKey;
					byte[] hashData;

					try {

						if (caCertKey.getOpenFunction() == 0) {
							pubKey = util.parsePublicKey(rootcert.getbPublicKey());
							hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
									new PKI_DATA(), new PKI_DATA(pubKey));
						} else {

							hashData = jniInterface.pkiHashData(HashAlgo.hashAlgo.sha1.getValue(), new PKI_DATA(),
									new PKI_DATA(), new PKI_DATA(rootcert.getbPublicKey()));
						}
					} catch (Exception e) {
						e.printStackTrace();
						throw new PKIException(-1, "pkiHashData err");
					}
					crlInfo.getExts()[i].setExtByteValue(hashData);
					break;
				}

			}
		}

		phCRL.setCrlInfo(crlInfo);
		phCRL.makeCRLBody();
		byte[] signature;
		try {

			// The hash algorithm comes from crlSubject and the key algorithm from caCertKey;
			// crlSubject's own key algorithm only goes into the CRL info.
			signature = jniInterface.pkiGetSignature(caCertKey.getKeyLable(), caCertKey.getKeyPasswd(),
					crlSubject.getHashAlgo().getValue(), caCertKey.getKeyAlgo().getValue(),
					new PKI_DATA(phCRL.getbBody()));
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(ret, "pkiGetSignature err ret=" + ret);
		}

		byte[] btmpsignData = new byte[signature.length + 1];
		btmpsignData[0] = 0;
		System.arraycopy(signature, 0, btmpsignData, 1, signature.length);

		phCRL.setSignature(btmpsignData);
		phCRL.makeCRL();

		return phCRL.getbCRL();
	}

	/**
	 * Generates a key pair through the native backend from a size and an algorithm code. The
	 * native result holds the public key at index 0 and the private key at index 1. Both are
	 * returned as raw bytes and as single-line Base64, together with the algorithm and size.
	 */
	@Override
	public Key genKeyPair(int keySize, AsymmAlgo.asymmAlgo keyAlgo) throws PKIException {
		Key key = new Key();
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		byte[][] keyPair;
		try {
			keyPair = jniInterface.pkiGetKeyPairDer(keySize, keyAlgo.getValue());
		} catch (Exception e1) {

			e1.printStackTrace();
			throw new PKIException(ret, "pkiGetKeyPairDer keyAlgo.getValue() =" + keyAlgo.getValue() + "keySize = "
					+ keySize + " err ret=" + ret);
		}
		try {
			key.setPublicKey(keyPair[0]);
			key.setPrivateKey(keyPair[1]);

			String pubkey = jdk_encoder64.encode(keyPair[0]).replaceAll("\\\r", "").replaceAll("\\\n", "");
			String privKey = jdk_encoder64.encode(keyPair[1]).replaceAll("\\\r", "").replaceAll("\\\n", "");

			key.setBase64PublicKey(pubkey);
			key.setBase64PrivateKey(privKey);

		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(-1, "encode err");
		}
		key.setAlgo(keyAlgo);
		key.setKeyLength(keySize);
		return key;
	}

	/**
	 * Decodes each Base64 certificate in order and lets CertChain pack them; a single undecodable
	 * entry fails the whole call.
	 */
	@Override
	public String genCertChain(String[] certs) throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();

		CertChain cc = new CertChain();

		byte[][] bcerts = new byte[certs.length][];

		for (int i = 0; i < bcerts.length; i++) {

			try {
				bcerts[i] = jdk_decoder64.decodeBuffer(certs[i]);
			} catch (IOException e) {
				throw new PKIException(-1, "decodeBuffer err");

			}

		}

		byte[] bChain = cc.makeCertChain(bcerts);

		return (jdk_encoder64.encode(bChain)).replaceAll("\\\r", "").replaceAll("\\\n", "");
	}

	/**
	 * Inverse of genCertChain; a null result from parseCertChain becomes PKIException. Entries are
	 * encoded without stripping line breaks, unlike genCertChain's output, so long certificates
	 * come back wrapped.
	 */
	@Override
	public String[] parseChain(String certChain) throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();

		CertChain cc = new CertChain();
		byte[] bs;
		try {
			bs = jdk_decoder64.decodeBuffer(certChain);
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}
		byte[][] bCerts = cc.parseCertChain(bs);
		if (bCerts == null) {
			throw new PKIException(-1, "parseChain err");
		}
		String certs[] = new String[bCerts.length];
		for (int i = 0; i < bCerts.length; i++) {
			certs[i] = jdk_encoder64.encode(bCerts[i]);
		}
		return certs;
	}

	/**
	 * Decodes and parses a request, then verifies its signature with the public key it carries,
	 * using the request's own hash and key algorithms. Every request-based issuing method goes
	 * through here, so a request whose signature fails never reaches certificate building.
	 */
	private PKCS10Request parseP10Request(String pkcs10Request) throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();

		PKCS10Request p10 = new PKCS10Request();
		try {
			byte[] bRequest = jdk_decoder64.decodeBuffer(pkcs10Request);
			p10.setbRequest(bRequest);
			p10.parseRequest();
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(-1, "parseRequest err");
		}

		// Removes the leading byte before the signature: a 65-byte signature field leaves 64 bytes
		// to verify. A zero-length signature would make the size -1 and throw.
		byte[] realSignData = new byte[p10.getSignature().length - 1];
		System.arraycopy(p10.getSignature(), 1, realSignData, 0, realSignData.length);
		boolean verified = jniInterface.pkiVerifySignatureEx(p10.getPkcs10Object().getHashAlgo().getValue(),
				p10.getPkcs10Object().getKeyAlgo().getValue(), new PKI_DATA(p10.getPublicKey()), new PKI_DATA(p10.getbBody()), new PKI_DATA(realSignData));

		// A false verification result and a non-zero ret are both treated as failure.
		if (!verified || ret != 0) {
			throw new PKIException(ret, "pkiVerifySignatureEx Request err ret=" + ret);
		} else {
			return p10;
		}

	}

	/**
	 * Returns the request's parsed fields after signature verification and adds the public key as
	 * Base64; that string is not stripped, so it can contain line breaks.
	 */
	@Override
	public PKCS10Object parseRequest(String pkcs10Request) throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		PKCS10Request p10 = parseP10Request(pkcs10Request);
		PKCS10Object p10Object = p10.getPkcs10Object();
		p10Object.setPublicKey(jdk_encoder64.encode(p10.getPublicKey()));
		return p10Object;
	}

	/**
	 * Encrypts the plain data for every recipient certificate, in array order, through
	 * pkiSealEnvelopeEx with the chosen symmetric algorithm. Any certificate that fails to decode
	 * aborts the call. The envelope is returned as single-line Base64.
	 */
	@Override
	public String sealEnvelope(EnvelopeObject envelopeObj) throws PKIException {
		String[] b64Cert = envelopeObj.getB64Cert();
		PKI_DATA[] certs = new PKI_DATA[b64Cert.length];

		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		try {
			for (int i = 0; i < b64Cert.length; i++) {
				byte[] bCert = jdk_decoder64.decodeBuffer(b64Cert[i]);
				certs[i] = new PKI_DATA(bCert);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(-1, "decodeBuffer err");
		}

		PKI_DATA inData = new PKI_DATA(envelopeObj.getPlainData());
		byte[] envData;
		try {
			envData = jniInterface.pkiSealEnvelopeEx(certs, certs.length, envelopeObj.getSymmAlgo().getValue(), inData);
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new PKIException(ret, "pkiSealEnvelopeEx err ret=" + ret);
		}
		try {
			return (jdk_encoder64.encode(envData)).replaceAll("\\\r", "").replaceAll("\\\n", "");
		} catch (Exception e) {
			throw new PKIException(-1, "encode err");
		}

	}

	/**
	 * Decrypts with the private key named by serverKey's label and password, passing the decoded
	 * server certificate alongside the envelope; returns the plain bytes.
	 */
	@Override
	public byte[] openEnvelope(String envelopeData, ServerCertKey serverKey) throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();

		byte[] bCert, bEnvelopeData;
		try {
			bCert = jdk_decoder64.decodeBuffer(serverKey.getB64ServerCert());
			bEnvelopeData = jdk_decoder64.decodeBuffer(envelopeData);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(-1, "decodeBuffer err");
		}

		try {

			byte[] obj = jniInterface.pkiOpenEnvelope(serverKey.getKeyLable(), serverKey.getKeyPasswd(), new PKI_DATA(bCert),
					new PKI_DATA(bEnvelopeData));
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(ret, "pkiOpenEnvelope err ret" + ret);
		}
	}

	/**
	 * Verifies a Base64 signature over plain with the key in a Base64 certificate. The hash is
	 * inferred: SM2 certificates use SM3 and every other key algorithm SHA-1. plain goes to
	 * PKI_DATA as a String without Base64 decoding, unlike cert and signData.
	 */
	@Override
	public boolean verifySign(String cert, String plain, String signData) throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();

		byte[] bcert, bSignData;
		try {
			bcert = jdk_decoder64.decodeBuffer(cert);
			bSignData = jdk_decoder64.decodeBuffer(signData);
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}
		PHCertificate phcert = new PHCertificate();
		phcert.setbCert(bcert);
		phcert.parseCert();

		byte[] bPublicKey = phcert.getbPublicKey();
		HashAlgo.hashAlgo hashAlgo1;
		if (phcert.getCertInfo().getKeyAlgo().equals(AsymmAlgo.asymmAlgo.SM2)) {
			hashAlgo1 = HashAlgo.hashAlgo.sm3;
		} else
			hashAlgo1 = HashAlgo.hashAlgo.sha1;
		return jniInterface.pkiVerifySignatureEx(hashAlgo1.getValue(), phcert.getCertInfo().getKeyAlgo().getValue(),
				new PKI_DATA(bPublicKey), new PKI_DATA(plain), new PKI_DATA(bSignData));
	}

	/**
	 * Same check with a caller-chosen hash; plain and signature are raw bytes, and the key
	 * algorithm still comes from the certificate.
	 */
	public boolean verifySign(String cert, byte[] plain, byte[] signData, HashAlgo.hashAlgo hashAlgo1)
			throws PKIException {
		byte[] bcert;
		try {

			BASE64Decoder decoder64 = new BASE64Decoder();
			bcert = decoder64.decodeBuffer(cert);
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");

		}
		PHCertificate phcert = new PHCertificate();
		phcert.setbCert(bcert);
		phcert.parseCert();

		byte[] bPublicKey = phcert.getbPublicKey();

		return jniInterface.pkiVerifySignatureEx(hashAlgo1.getValue(), phcert.getCertInfo().getKeyAlgo().getValue(),
				new PKI_DATA(bPublicKey), new PKI_DATA(plain), new PKI_DATA(signData));
	}

	/**
	 * Variant where the caller also fixes the asymmetric algorithm, overriding the one in the
	 * certificate.
	 */
	private boolean verifySign(String cert, byte[] plain, byte[] signData, HashAlgo.hashAlgo hashAlgo1,
			AsymmAlgo.asymmAlgo mmalgo) throws PKIException {
		byte[] bcert;
		try {

			BASE64Decoder decoder64 = new BASE64Decoder();
			bcert = decoder64.decodeBuffer(cert);
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}
		PHCertificate phcert = new PHCertificate();
		phcert.setbCert(bcert);
		phcert.parseCert();

		byte[] bPublicKey = phcert.getbPublicKey();

		return jniInterface.pkiVerifySignatureEx(hashAlgo1.getValue(), mmalgo.getValue(), new PKI_DATA(bPublicKey),
				new PKI_DATA(plain), new PKI_DATA(signData));
	}

	/**
	 * Decodes and parses a Base64 certificate with no signature or validity check.
	 */
	@Override
	public CertInfoObject parseCert(String cert) throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();

		byte[] bCert;
		try {
			bCert = jdk_decoder64.decodeBuffer(cert);
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}
		PHCertificate phcert = new PHCertificate();
		phcert.setbCert(bCert);
		phcert.parseCert();
		return phcert.getCertInfo();
	}

	/**
	 * Decodes and parses a Base64 CRL with no signature check and returns its info object.
	 */
	public CRLInfoObject parseCRL(String crl) throws PKIException {

		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();

		byte[] bCRL = null;
		try {
			bCRL = jdk_decoder64.decodeBuffer(crl);
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}

		PHCRL phCRL = new PHCRL();
		phCRL.setbCRL(bCRL);
		phCRL.parseCRL();
		return phCRL.getCrlInfo();
	}

	/**
	 * Passes mode 1 to pkiSymmCryptData, where symmDecrypt passes 0; the single-line Base64 result
	 * is what symmDecrypt expects back.
	 */
	@Override
	public String symmEncrypt(int symmAlgo, byte[] symmKey, byte[] plainData) throws PKIException {
		PKI_DATA localKey = new PKI_DATA();
		byte[] resultData;
		try {
			resultData = jniInterface.pkiSymmCryptData(1, symmAlgo, new PKI_DATA(symmKey), new PKI_DATA(plainData));
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new PKIException(ret, "pkiSymmCryptData err ret" + ret);
		}

		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();

		try {
			return (jdk_encoder64.encode(resultData)).replaceAll("\\\r", "").replaceAll("\\\n", "");
		} catch (Exception e) {
			throw new PKIException(-1, "encode err");
		}
	}

	/**
	 * Base64-decodes the ciphertext and returns the raw plain bytes from mode 0 of
	 * pkiSymmCryptData.
	 */
	@Override
	public byte[] symmDecrypt(int symmAlgo, byte[] symmKey, String encryptedData) throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder decoder = new BASE64Decoder();
		byte[] bEncryptedData;
		try {
			bEncryptedData = decoder.decodeBuffer(encryptedData);
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}

		try {

			return jniInterface.pkiSymmCryptData(0, symmAlgo, new PKI_DATA(symmKey), new PKI_DATA(bEncryptedData));
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(ret, "pkiSymmCryptData err ret" + ret);
		}
	}

	/**
	 * Signs with the key named in signCertKey, taking the hash and key algorithms from the
	 * signer's own certificate; a certificate declaring SM2 with SM3 gives an SM2/SM3 signature.
	 * Returns raw signature bytes without the zero prefix.
	 */
	@Override
	public byte[] getSignature(ServerCertKey signCertKey, byte[] plain) throws PKIException {
		CertInfoObject certInfo = parseCert(signCertKey.getB64ServerCert());
		byte[] data = null;
		try {
			data = jniInterface.pkiGetSignature(signCertKey.getKeyLable(), signCertKey.getKeyPasswd(),
					certInfo.getHashAlgo().getValue(), certInfo.getKeyAlgo().getValue(), new PKI_DATA(plain));
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(-1, "pkiGetSignature err");
		}
		if (ret != 0) {
			throw new PKIException(ret, "pkiGetSignature err ret" + ret);
		}

		return data;
	}

	/**
	 * Decodes the private key, encryption public key and signing public key from Base64 and hands
	 * them, with algorithm codes and key length, to native sealKey; any decode failure aborts
	 * before the native call.
	 */
	@Override
	public String sealKeyObject(AsymmKeyObject asymmKey) throws PKIException {

		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		byte[] bPrivateKey, bEncPublicKey, bSigPublicKey;
		try {
			bPrivateKey = jdk_decoder64.decodeBuffer(asymmKey.getPrivateKey());
			bEncPublicKey = jdk_decoder64.decodeBuffer(asymmKey.getEncPublicKey());
			bSigPublicKey = jdk_decoder64.decodeBuffer(asymmKey.getSigPublicKey());
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}
		byte[] retObj;
		try {
			retObj = jniInterface.sealKey(asymmKey.getAsymmAlgo().getValue(), asymmKey.getSymmAlgo().getValue(),
					asymmKey.getKeyLength(), bPrivateKey, bEncPublicKey, bSigPublicKey);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(-1, "sealKey err");
		}
		return (jdk_encoder64.encode(retObj)).replaceAll("\\\r", "").replaceAll("\\\n", "");
	}

	/**
	 * sigFlag true asks for key kind 1, the value genCertRequest also uses, and false asks for 0;
	 * the Base64 result is not stripped of line breaks.
	 */
	@Override
	public String getPublicKey(boolean sigFlag, int asymmAlgo, String keyIndex) throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		byte[] publciKeyData;
		try {
			if (sigFlag) {
				publciKeyData = jniInterface.pkiGetPublicKey(asymmAlgo, keyIndex, 1);
			} else {
				publciKeyData = jniInterface.pkiGetPublicKey(asymmAlgo, keyIndex, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(ret, "pkiGetPublicKey err ret" + ret);
		}
		return jdk_encoder64.encode(publciKeyData);
	}

	/**
	 * Builds and signs an OCSP response for the request's serials and certificate IDs using the
	 * caller's statuses and revocation map. The responder name is the CN value in the signer
	 * certificate, and produce and update times are both the current local time. Failures while
	 * reading the signer certificate, or while building and signing the response, are printed and
	 * give null instead of an exception.
	 */
	@Override
	public String genOCSPResponse(OCSPRequest request, String responseStat, String[] certStat, Map revokeMap,
			String[] certs, ServerCertKey signCertKey) {
		String response = null;
		OCSPResponse ocspResp = new OCSPResponse();
		ocspResp.setResponseStatus(responseStat);
		ocspResp.setCertSn(request.getCertSn());
		ocspResp.setCertState(certStat);
		ocspResp.setCertId(request.getCertId());
		ocspResp.setVersion("0");
		ocspResp.setRevokeMap(revokeMap);
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		try {
			byte bcert[] = jdk_decoder64.decodeBuffer(signCertKey.getB64ServerCert());
			PHCertificate cert = new PHCertificate();
			cert.setbCert(bcert);
			cert.parseCert();
			Subject subject[] = cert.getCertInfo().getSubject();
			// Each CN attribute overwrites the name, so with several CNs the last one wins; with
			// none the name stays unset.
			for (int i = 0; i < subject.length; i++) {
				if (subject[i].getSubjectOid().equals(X509Name.CN.getId())) {
					ocspResp.setResponseName(subject[i].getSubjectValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Date date = new Date();
		SimpleDateFormat simp = new SimpleDateFormat("yyyyMMddHHmmss");
		String date_a = simp.format(date);
		ocspResp.setProduceTime(date_a);
		ocspResp.setUpdateTime(date_a);
		ocspResp.setAsymmAlgo(request.getAsymmAlgo());

		try {
			byte[] tbsResponse = ocspResp.getOCSPTBSResponse();
			PKI_DATA tbsResp = new PKI_DATA(tbsResponse);

			// Signing goes through getSignature, so the signer certificate decides the hash and
			// key algorithm; the request's asymmAlgo is only recorded in the response.
			byte[] signature = getSignature(signCertKey, tbsResponse);
			ocspResp.setSignedData(signature);
			// Optional extra certificates are decoded in order and attached; a null array leaves
			// them out.
			if (certs != null) {
				byte[][] certData = new byte[certs.length][];
				for (int i = 0; i < certs.length; i++) {

					certData[i] = jdk_decoder64.decodeBuffer(certs[i]);
				}
				ocspResp.setCerts(certData);
			}
			byte[] responseData = ocspResp.getOCSPResponse();
			response = jdk_encoder64.encode(responseData);
			response = response.replaceAll("\\\r", "");
			response = response.replaceAll("\\\n", "");
			System.out.println("response== " + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * For RSA the object from the native converter replaces the one built here, so the earlier
	 * setAsymmAlgo only survives for other algorithms. For those, the input string is stored
	 * unchanged as both data and structure.
	 */
	@Override
	public PublicKeyObject convertPubKey(AsymmAlgo.asymmAlgo asymmAlgo1, String publicKey) throws PKIException {
		PublicKeyObject publicKeyObj = new PublicKeyObject();

		publicKeyObj.setAsymmAlgo(asymmAlgo1);
		if (asymmAlgo1.equals(AsymmAlgo.asymmAlgo.RSA)) {
			publicKeyObj = jniInterface.convertPublicKey(asymmAlgo1.getValue(), publicKey);

		} else {
			publicKeyObj.setPublicKeyData(publicKey);
			publicKeyObj.setPublicKeyStuct(publicKey);

		}

		return publicKeyObj;
	}

	/**
	 * Rebuilds a key object from Base64 parts. For SM2, the encryption public key is wrapped in
	 * SM2PublicKey, and its client public key goes to util.makeEnvelopedKey with the encrypted
	 * symmetric key and private key; that result replaces the private key and no separate
	 * symmetric data is passed on. For other algorithms both parts reach makeKeyObj unchanged. The
	 * result is single-line Base64.
	 */
	@Override
	public String repackKeyData(AsymmKeyData asymmKeyData) throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		byte[] bPrivateKey, bEncPublicKey, bEncSymmKey;
		try {
			bPrivateKey = jdk_decoder64.decodeBuffer(asymmKeyData.getEncryptEncPrivateKey());
			bEncPublicKey = jdk_decoder64.decodeBuffer(asymmKeyData.getEncPublicKey());
			bEncSymmKey = jdk_decoder64.decodeBuffer(asymmKeyData.getEncryptSymmKey());
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}
		byte[] retObj, encPrivKey, encSymmData;
		// The algorithms are compared by integer code rather than by enum identity.
		if (asymmKeyData.getAsymmAlgo().getValue() == AsymmAlgo.asymmAlgo.SM2.getValue()) {
			SM2PublicKey sm2Key = new SM2PublicKey(bEncPublicKey, 2);
			try {
				encPrivKey = util.makeEnvelopedKey(asymmKeyData.getAsymmAlgo().getValue(),
						asymmKeyData.getKeyLength(), sm2Key.getClientPublicKey(), bEncSymmKey, bPrivateKey);
				encSymmData = null;
			} catch (Exception e) {
				e.printStackTrace();
				throw new PKIException(-1, "makeEnvelopedKey err");
			}
		} else {
			encPrivKey = bPrivateKey;
			encSymmData = bEncSymmKey;

		}
		retObj = util.makeKeyObj(asymmKeyData.getAsymmAlgo().getValue(), asymmKeyData.getSymmAlgo().getValue(),
				encPrivKey, encSymmData);
		return (jdk_encoder64.encode(retObj)).replaceAll("\\\r", "").replaceAll("\\\n", "");
	}

	/**
	 * Signs raw content with an explicit label, password and algorithm codes. Parameters arrive as
	 * keyAlgo, hashAlgo but go to the native call as hashAlgo, keyAlgo, the order every other
	 * pkiGetSignature call in this class uses.
	 */
	public byte[] signData(String sigKeyLable, String keyPassWd, int keyAlgo, int hashAlgo, byte[] signContent)
			throws PKIException {

		PKI_DATA localKey = new PKI_DATA();

		try {

			byte[] signData = jniInterface.pkiGetSignature(sigKeyLable, keyPassWd, hashAlgo, keyAlgo,
					new PKI_DATA(signContent));
			return signData;
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new PKIException(-1, "pkiGetSignature err");
		}

	}

	/**
	 * 通过NetCA接口签名，pkiType为1时返回null
	 */
	public byte[] signDataBelreRix(String sigKeyLable, String keyPassWd, int keyAlgo, int hashAlgo, byte[] signContent)
			throws PKIException {

		PKI_DATA localKey = new PKI_DATA();
		byte signData[] = null;
		try {
			// The cast relies on init(PKiConnObj) storing a PSIBelreRix whenever pkiType is not 1.
			// If init(String) later replaced the backend, pkiType keeps its old value, and the
			// failing cast surfaces as PKIException.
			if (pkiType != 1) {
				PSIBelreRix belrerix = (PSIBelreRix) jniInterface;
				signData = belrerix.pkiGetSignatureBelrerix(sigKeyLable, keyPassWd, hashAlgo, keyAlgo,
						new PKI_DATA(signContent));
			}
			return signData;
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new PKIException(-1, "pkiGetSignature err");
		}

	}

}
