/*
 * Implements SPKIInterface on top of a native backend held in jniInterface. The methods cover
 * certificate requests, root, CA and dual sign/encrypt certificates, CRLs, certificate checks,
 * envelopes, symmetric crypto, signatures, key wrapping and OCSP responses. init picks the backend
 * from the connection's pki type and must run first, because most methods call jniInterface.
 * Issuing methods share one path: decode the base64 inputs, verify the PKCS#10 request through
 * parseP10Request, fill a CertInfoObject, and set key-identifier extensions to SHA-1 hashes of
 * public keys. They then build the DER body, sign it through the backend, prefix a zero byte,
 * assemble the result and return it as base64, mostly with line breaks removed.
 */
package com.melvinix.phpkijni;

import com.melvinix.asn1.x509.X509Name;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import psic.JNIInterface;
import psic.PKI_DATA;
import psic.PSIBelreRix;
import psic.PSIPH;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * Stateful: every operation uses the backend and pki type stored by the most recent init call on
 * this instance.
 */
public class PHPkiComm implements SPKIInterface {
	/**
	 * Connection settings kept by init(PKiConnObj) and handed back by getConnObj; init(String)
	 * leaves this unchanged.
	 */
	private PKiConnObj connObj;
	/**
	 * Native backend chosen by init, either a PSIPH or a PSIBelreRix; it stays null until some
	 * init succeeds.
	 */
	public JNIInterface jniInterface;
	/**
	 * Reported as the error code in the PKIException messages thrown from the catch blocks below.
	 */
	int ret;
	/**
	 * Starts at 1 and is overwritten by init(PKiConnObj); signDataBelreRix reads it to decide
	 * whether the backend can be cast to PSIBelreRix.
	 */
	int pkiType=1;

	public PKiConnObj getConnObj() {
		return connObj;
	}

	/**
	 * Stores the connection and builds a backend that matches its pki type. Any failure is logged
	 * with the connection settings, password masked, and rethrown as PKIException, so a caller
	 * never gets a half-initialised instance without an exception.
	 */
	public void init(PKiConnObj connObj) throws PKIException {
		this.connObj = connObj;
		pkiType=connObj.getPkiType();
		// Type 1 selects PSIPH, which only needs a library name; any other value selects
		// PSIBelreRix, which takes device type, URL, password and key index.
		if(connObj.getPkiType()==1){
			try{
				jniInterface = new PSIPH();
				// Passes device type 0 and the DLL name, with no password or key index, matching
				// the PSIPH initialisation in init(String).
				jniInterface.init(0, connObj.getDllName(), null, null);
				return ;
			}catch(Exception e){
				System.out.println("======== pki init error PSIPH ==========");
				System.out.println("DeviceType==="+connObj.getDeviceType());
				System.out.println("getConnUrl==="+connObj.getConnUrl());
				// The password is deliberately printed as a mask so that it never reaches the
				// console log.
				System.out.println("getConnPassWd===******");
				System.out.println("getKeyIndex==="+connObj.getKeyIndex());
				e.printStackTrace();
				throw new PKIException(ret, "init err ret=" + ret);
			}
			
		}else{
			try{
				jniInterface = new PSIBelreRix();
				
				// All four connection values are passed through unchanged to the backend's init.
				jniInterface.init(connObj.getDeviceType(), connObj.getConnUrl(), connObj
						.getConnPassWd(), connObj.getKeyIndex());
				
			}catch(Exception e){
				System.out.println("======== pki init error PSIBelreRix ==========");
				System.out.println("DeviceType==="+connObj.getDeviceType());
				System.out.println("getConnUrl==="+connObj.getConnUrl());
				System.out.println("getConnPassWd===******");
				System.out.println("getKeyIndex==="+connObj.getKeyIndex());
				e.printStackTrace();
				throw new PKIException(ret, "init err ret=" + ret);
			}
			
		}
		
	}

	/**
	 * Shortcut that always builds a PSIPH backend from a library name. It leaves pkiType at its
	 * current value, which is 1 unless an earlier init(PKiConnObj) changed it.
	 */
	public void init(String dllName) throws PKIException {
		try{
			jniInterface = new PSIPH();
			jniInterface.init(0, dllName, null, null);
			
		}catch(Exception e){
			e.printStackTrace();
			throw new PKIException(ret, "init err ret=" + ret);
		}
		
	}

	/**
	 * Builds a signed PKCS#10 request for a key already held by the backend. It fetches that key's
	 * public part, encodes the request body, signs the body with the same key label and password,
	 * and then assembles the full request. The result is returned as one line of base64.
	 */
	public String genCertRequest(RequestData request) throws PKIException {
		PKCS10Request p10 = new PKCS10Request();
		PKCS10Object p10Object = new PKCS10Object();
		// The request object is filled from RequestData; the key and hash algorithms chosen here
		// must match the ones passed to pkiGetSignature below.
		p10Object.setVersion(1);
		p10Object.setSubject(request.getSubject());
		p10Object.setKeyAlgo(request.getKeyAlgo());
		p10Object.setHashAlgo(request.getHashAlgo());
		
		try{
			// The third argument 1 is the same flag that getPublicKey passes when sigFlag is true.
			byte[] pubKey = jniInterface.pkiGetPublicKey(request.getKeyAlgo()
					.getValue(), request.getKeyLable(),
					1);
			p10.setPkcs10Object(p10Object);
			p10.setPublicKey(pubKey);
			// The body must be encoded before signing, because getbBody supplies the exact bytes
			// that get signed.
			p10.makePKCS10Body();
			
			// pkiGetSignature takes the hash algorithm before the key algorithm; keep that order
			// when editing any call in this class.
			byte[] signData = jniInterface.pkiGetSignature(request
					.getKeyLable(), request.getKeyPasswd(), request.getHashAlgo()
					.getValue(), request.getKeyAlgo().getValue(), new PKI_DATA(p10
					.getbBody()));
			// the signature is stored with a leading zero byte
			byte[] btmpsignData = new byte[signData.length + 1];
			// Example: a 128-byte signature becomes a 129-byte array with 0x00 at index 0;
			// checkCert and parseP10Request later drop that first byte again.
			btmpsignData[0] = 0x00;
			System.arraycopy(signData, 0, btmpsignData, 1, signData.length);
			p10.setSignature(btmpsignData);
			
		}catch(Exception e){
			e.printStackTrace();
			throw new PKIException(ret, "init err ret=" + ret);
		}
		
		// The line breaks that sun.misc.BASE64Encoder inserts are stripped below, so callers
		// receive one single base64 line.
		sun.misc.BASE64Encoder jdk_encoder64 = new sun.misc.BASE64Encoder();

		// makeRequest sits outside the try block, so any PKIException it throws reaches the caller
		// directly and is not rewrapped.
		p10.makeRequest();
		byte[] bRequest = p10.getbRequest();
		return jdk_encoder64.encode(bRequest).replaceAll("\\\r", "")
				.replaceAll("\\\n", "");

	}

	/**
	 * Returns true only when the certificate is inside its validity period, verifies against a
	 * trust certificate or against one member of a chain, and is not found in the CRL when one is
	 * given. With neither trustCert nor certChain, flag stays false and the result is false.
	 */
	public boolean checkCert(String cert, String trustCert, String certChain,
			String crl) throws PKIException {
		// Starts false, so a certificate that nobody verifies is never reported as valid.
		boolean flag = false;
		sun.misc.BASE64Decoder jdk_decoder64 = new sun.misc.BASE64Decoder();
		byte[] bcert = null;
		byte[] btrustCert = null;
		byte[] bcrl = null;
		try {
			// The certificate is required; trustCert and crl are optional and remain null when
			// absent.
			bcert = jdk_decoder64.decodeBuffer(cert);
			if (trustCert != null) {
				btrustCert = jdk_decoder64.decodeBuffer(trustCert);
			}
			if (crl != null) {
				bcrl = jdk_decoder64.decodeBuffer(crl);
			}
			} catch (IOException e) {
				throw new PKIException(-1, "decodeBuffer err");
		}

		// The parsed certificate supplies both the signed body and the signature, and its own hash
		// and key algorithms are the ones used for verification.
		PHCertificate phcert = new PHCertificate();
		phcert.setbCert(bcert);
		phcert.parseCert();

		byte[] tbsCert = phcert.getbBody();
		byte[] bSignature = phcert.getSignature();
		int hashAlgo1 = phcert.getCertInfo().getHashAlgo().getValue();
		int asymmAlgo1 = phcert.getCertInfo().getKeyAlgo().getValue();

			// Start and end times are expected as twelve digits in the pattern yyMMddHHmmss, with
			// a two-digit year.
			SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
			Calendar c1 = Calendar.getInstance();
			Calendar c2 = Calendar.getInstance();
			Calendar c3 = Calendar.getInstance();
			Date currentTime = new Date();

		// A certificate that is not yet valid, or already expired, returns false. A time that
		// cannot be parsed also returns false here, instead of raising an exception.
		try {
			c1.setTime(formatter.parse(phcert.getCertInfo().getStartTime()));
			c2.setTime(formatter.parse(phcert.getCertInfo().getEndTime()));
			c3.setTime(currentTime);
			if (c1.compareTo(c3) > 0 || c2.compareTo(c3) < 0) 
				return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		phcert.getCertInfo().getStartTime();

		// Drops the leading zero byte the builders add, so a 129-byte stored signature is verified
		// as 128 bytes.
		byte[] realSignData = new byte[bSignature.length - 1];
		System.arraycopy(bSignature, 1, realSignData, 0, realSignData.length);
				
		// Verifies the certificate body with the trust certificate's public key, using the
		// algorithms taken from the checked certificate itself.
		if (btrustCert != null) {
			PHCertificate trustPhcert = new PHCertificate();
			trustPhcert.setbCert(btrustCert);
			trustPhcert.parseCert();

			PKI_DATA pubKey = new PKI_DATA(trustPhcert.getbPublicKey());
			flag = jniInterface.pkiVerifySignatureEx(hashAlgo1, asymmAlgo1, pubKey,
					new PKI_DATA(tbsCert), new PKI_DATA(realSignData));
		} else if (certChain != null) {
			// Each chain member is tried as a trust certificate through a recursive call without a
			// CRL; the loop stops at the first member that verifies.
			String certs[] = parseChain(certChain);
			for (int i = 0; i < certs.length; i++) {
				flag = checkCert(cert, certs[i], null, null);
				if (flag == true)
					break;
			}
		}

		// The CRL is consulted only after the signature has passed; any nonzero code from
		// checkCertCRL counts as revoked or invalid.
		if (flag && bcrl != null) {
			String certSn = phcert.getCertInfo().getCertSn();
			try {
				// A CRL that cannot be read raises PKIException instead of returning false.
				if (ASN1Util.checkCertCRL(bcrl, certSn) != 0)
					return false;
			} catch (IOException e) {
				throw new PKIException(-1, "CRL format err");
			}
		}

		return flag;
	}

	/**
	 * Same checks as checkCert, but the result is a code instead of a boolean. 0 means valid, 1000
	 * a bad signature, 1001 outside the validity period, and 1111 an unparsable trust certificate.
	 * 1112 means bad base64 or CRL format, 1113 a parse or date failure, and 100 followed by the
	 * CRL code means a CRL hit. Decoding and parsing failures never throw from here.
	 */
	public int checkCertEx(String cert, String trustCert, String certChain,
			String crl) {
		sun.misc.BASE64Decoder jdk_decoder64 = new sun.misc.BASE64Decoder();
		byte[] bcert = null;
		byte[] btrustCert = null;
		byte[] bcrl = null;
		try {
			bcert = jdk_decoder64.decodeBuffer(cert);
			if (trustCert != null)
				btrustCert = jdk_decoder64.decodeBuffer(trustCert);
			if (crl != null) {
				bcrl = jdk_decoder64.decodeBuffer(crl);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Covers base64 failures for the certificate, the trust certificate and the CRL alike.
			return 1112;
		}

		PHCertificate phcert = new PHCertificate();
		phcert.setbCert(bcert);
		try {
			// A certificate that fails to parse is reported as 1113 instead of being thrown.
			phcert.parseCert();
		} catch (PKIException e2) {
			e2.printStackTrace();
			return 1113;
		}

		byte[] tbsCert = phcert.getbBody();
		byte[] bSignature = phcert.getSignature();
		int hashAlgo1 = phcert.getCertInfo().getHashAlgo().getValue();
		int asymmAlgo1 = phcert.getCertInfo().getKeyAlgo().getValue();

		// validity period is read from the ASN.1 structure
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		// Unlike checkCert, the validity dates come straight from the encoded certificate bytes
		// and not from the parsed start and end strings.
		Date red[] = ASN1Util.genBeginAndEndDate(bcert);
		Calendar c1 = null;
		Calendar c2 = null;
		Calendar c3 = null;
		// The calendars are set only when both dates were found; otherwise c1 stays null.
		if(red!=null&&red[0]!=null&&red[1]!=null){
			c1 = Calendar.getInstance();
			c1.setTime(red[0]);
			c2 = Calendar.getInstance();
			c2.setTime(red[1]);
			c3 = Calendar.getInstance();
			Date currentTime = new Date();
			c3.setTime(currentTime);
		}

		// When no dates were found, c1 is null, the comparison throws, and the catch below turns
		// that into 1113.
		try {
			if (c1.after(c3) || c2.before(c3)) 
				return 1001;// certificate not valid at current time
		} catch (Exception e) {
			e.printStackTrace();
			return 1113;
		}

		phcert.getCertInfo().getStartTime();

		byte[] realSignData = new byte[bSignature.length - 1];
		System.arraycopy(bSignature, 1, realSignData, 0, realSignData.length);
		int oneret = 0;
		
		PHCertificate caPHcert = new PHCertificate();
		// The signature is checked only when a trust certificate is given; without one, the result
		// depends only on the date and CRL checks.
		if (btrustCert != null) {
			caPHcert.setbCert(btrustCert);
			try {
				caPHcert.parseCert();
			} catch (PKIException e1) {
				e1.printStackTrace();
				return 1111;
			}

			PKI_DATA pubKey = new PKI_DATA(caPHcert.getbPublicKey());
			boolean verify_ret = jniInterface.pkiVerifySignatureEx(hashAlgo1,
					asymmAlgo1, pubKey, new PKI_DATA(tbsCert), new PKI_DATA(
							realSignData));
			// Verification uses the checked certificate's hash and key algorithms with the
			// issuer's public key.
			if (!verify_ret)
				return 1000;
		} 

		if(bcrl!=null){
			String certSn = phcert.getCertInfo().getCertSn();
			try {
				oneret = ASN1Util.checkCertCRL(bcrl, certSn);
				// Example: checkCertCRL returning 2 builds the string 1002, so the method returns
				// 1002.
				if (oneret != 0) 
					return Integer.parseInt("100" + oneret);
				
			} catch (IOException e1) {
				System.out.println(" CRL fromat error ");
				e1.printStackTrace();
				return 1112;
			}
		}
		
		// Reached only after every check that applies has passed.
		return 0;
	}

	/**
	 * Builds a self-signed root certificate from a PKCS#10 request. The request's subject becomes
	 * both subject and issuer, and the body is signed with the root key identified by rootKey. The
	 * result is one line of base64.
	 */
	public String genRootCert(SignP10Ext rootReuqest, ServerKey rootKey)
			throws PKIException {

		sun.misc.BASE64Encoder jdk_encoder64 = new sun.misc.BASE64Encoder();

		// parseP10Request throws PKIException unless the request's own signature verifies.
		PKCS10Request p10 = parseP10Request(rootReuqest.getB64P10Request());
		PHCertificate phcert = new PHCertificate();
		CertInfoObject certInfo = new CertInfoObject();
		certInfo.setCertSn(rootReuqest.getSignCertSn());
		certInfo.setHashAlgo(p10.getPkcs10Object().getHashAlgo());
		certInfo.setKeyAlgo(p10.getPkcs10Object().getKeyAlgo());
		// Subject and issuer are the same name, which is what makes the certificate self-signed.
		certInfo.setSubject(p10.getPkcs10Object().getSubject());
		certInfo.setIssueSubject(p10.getPkcs10Object().getSubject());
		certInfo.setStartTime(rootReuqest.getAvailabilityTime());
		certInfo.setEndTime(rootReuqest.getExpiryTime());
		certInfo.setExts(rootReuqest.getExts());
		byte[] pubKeyHash=null;
		// The public key hash is computed only when extensions were supplied, since it is needed
		// only to fill key-identifier extensions.
		if (certInfo.getExts() != null && certInfo.getExts().length > 0) {

			try{
				certInfo.getKeyAlgo();
				// With openFunction 0 the hash covers getRealPublic of the request; otherwise it
				// covers the full public key bytes from getPublicKey.
				if (rootKey.getOpenFunction() == 0) {
					pubKeyHash = jniInterface.pkiHashData(
							HashAlgo.hashAlgo.sha1.getValue(),
							new PKI_DATA(), new PKI_DATA(),
							new PKI_DATA(p10.getRealPublic()));
				} else {
					pubKeyHash = jniInterface.pkiHashData(
							HashAlgo.hashAlgo.sha1.getValue(),
							new PKI_DATA(), new PKI_DATA(),
							new PKI_DATA(p10.getPublicKey()));
				}
			}catch(Exception e){
				e.printStackTrace();
				throw new PKIException(ret, "pkiHashData err ret=" + ret);
			}
			// Any extension whose OID is the subject or the authority key identifier receives the
			// same SHA-1 value, because issuer and subject key are the same.
			for (int i = 0; i < certInfo.getExts().length; i++) {
				// self-signed: both key identifiers come from the p10 public key
				if (certInfo.getExts()[i].getExtOid().equals(
						Extension.SubjectKeyIdentifier)
						|| certInfo.getExts()[i].getExtOid().equals(
								Extension.AuthorityKeyIdentifier)) {
					certInfo.getExts()[i].setExtByteValue(pubKeyHash);
				}
				if (certInfo.getExts()[i].getExtOid().equals(
						Extension.AuthorityKeyIdentifier)) {
					certInfo.getExts()[i].setExtByteValue(pubKeyHash);
				}
			}
		}

		// The certificate carries the request's full public key no matter which form was hashed
		// above.
		phcert.setCertInfo(certInfo);
		phcert.setbPublicKey(p10.getPublicKey());
		phcert.makeCertBody();

		byte[] signData;
		try {
			// The hash algorithm comes from the request, while the key label, password and key
			// algorithm come from rootKey.
			signData = jniInterface
					.pkiGetSignature(rootKey.getKeyLable(), rootKey
							.getKeyPasswd(), p10.getPkcs10Object().getHashAlgo()
							.getValue(), rootKey.getKeyAlgo().getValue(),
							new PKI_DATA(phcert.getbBody()));
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(ret, "pkiGetSignature err ret=" + ret);
		}
		// Same zero-byte prefix as the other builders, applied before makeCert assembles the final
		// certificate.
		byte btmpsignData[] = new byte[signData.length + 1];
		btmpsignData[0] = 0x00;
		System.arraycopy(signData, 0, btmpsignData, 1, signData.length);
		phcert.setSignature(btmpsignData);
		phcert.makeCert();
		String retCert = null;
		try {
			retCert = jdk_encoder64.encode(phcert.getbCert());
		} catch (Exception e) {
			
			throw new PKIException(-1, "encode err");
		}
		// Removes the line breaks that the encoder inserts, so the certificate is returned on one
		// line.
		retCert = retCert.replaceAll("\\\r", "");
		retCert = retCert.replaceAll("\\\n", "");
		return retCert;
	}

	/**
	 * Hashes the content through the backend with the given algorithm code; the two empty PKI_DATA
	 * arguments match every other pkiHashData call in this class.
	 */
	public byte[] hashData(int hasAlgo, byte[] hashContent) throws PKIException {
		try{
			byte[] hashData = jniInterface.pkiHashData(hasAlgo, new PKI_DATA(), new PKI_DATA(),
						new PKI_DATA(hashContent));
			return hashData;
		}catch(Exception e){
			e.printStackTrace();
			throw new PKIException(ret, "pkiHashData err ret=" + ret);
		}
	}

	/**
	 * Releases the backend created by init; calling it before any init throws
	 * NullPointerException, since jniInterface is still null.
	 */
	public void release() {
		jniInterface.release();
	}

	/**
	 * Issues a certificate for a verified PKCS#10 request, signed by the key in rootCertKey. The
	 * issuer name comes from the decoded signing certificate. The returned CertObject holds the
	 * body, the raw signature without the zero prefix, the hash algorithm and the base64
	 * certificate.
	 */
	public CertObject genCACert(SignP10Ext caP10, ServerCertKey rootCertKey)
			throws PKIException {
		sun.misc.BASE64Decoder jdk_decoder64 = new sun.misc.BASE64Decoder();
		CertObject certObj = new CertObject();
		byte[] bRootCert = null;
		try {
			bRootCert = jdk_decoder64.decodeBuffer(rootCertKey.getB64ServerCert());
			
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}

		// The request is decoded and its self-signature is checked before any certificate data is
		// built from it.
		PKCS10Request p10 = parseP10Request(caP10.getB64P10Request());

		// Only the issuer's subject and public key are used from the signing certificate.
		PHCertificateFromSubject rootcert = new PHCertificateFromSubject();
		rootcert.setbCert(bRootCert);
		rootcert.parseCert();

		CertInfoObject certInfo = new CertInfoObject();
		certInfo.setCertSn(caP10.getSignCertSn());
		certInfo.setHashAlgo(p10.getPkcs10Object().getHashAlgo());
		certInfo.setKeyAlgo(p10.getPkcs10Object().getKeyAlgo());
		certInfo.setSubject(p10.getPkcs10Object().getSubject());
		// The issuer is the subject of the signing certificate, which links this certificate to
		// it.
		certInfo.setIssueSubject(rootcert.getCertInfo().getSubject());
		certInfo.setStartTime(caP10.getAvailabilityTime());
		certInfo.setEndTime(caP10.getExpiryTime());
		certInfo.setExts(caP10.getExts());

		// The subject key identifier is the SHA-1 of the request's key, and the authority key
		// identifier is the SHA-1 of the issuer's key.
		if (certInfo.getExts() != null && certInfo.getExts().length > 0) {

			for (int i = 0; i < certInfo.getExts().length; i++) {
				// get the SubjectKeyIdentifier from the p10 public key
				if (certInfo.getExts()[i].getExtOid().equals(
						Extension.SubjectKeyIdentifier)) {
					certInfo.getKeyAlgo();
					byte[] hashData = null;

					try {
						// openFunction 0 hashes the request's getRealPublic value; any other value
						// hashes the full public key bytes.
						if (rootCertKey.getOpenFunction() == 0) {
							byte[] pubKey = p10.getRealPublic();

							hashData = jniInterface.pkiHashData(
									HashAlgo.hashAlgo.sha1.getValue(),
									new PKI_DATA(), new PKI_DATA(),
									new PKI_DATA(pubKey));
						} else {
							byte[] pubKey = p10.getPublicKey();
							hashData = jniInterface.pkiHashData(
									HashAlgo.hashAlgo.sha1.getValue(),
									new PKI_DATA(), new PKI_DATA(),
									new PKI_DATA(pubKey));					
						}
					} catch (Exception e) {
						e.printStackTrace();
					throw new PKIException(-1, "pkiHashData err");
					}
					if(ret!=0){
						throw new PKIException(ret, "pkiHashData err ret=" + ret);
					}
					certInfo.getExts()[i].setExtByteValue(hashData);
				}

				// get the AuthorityKeyIdentifier from the issuer public key
				if (certInfo.getExts()[i].getExtOid().equals(
						Extension.AuthorityKeyIdentifier)) {
					byte[] hashData = null;
					try {
						certInfo.getKeyAlgo();
						// The same openFunction switch picks between the issuer's getRealPublic
						// and getbPublicKey.
						if (rootCertKey.getOpenFunction() == 0) {
							byte[] realPublic = rootcert.getRealPublic();

							hashData = jniInterface.pkiHashData(
									HashAlgo.hashAlgo.sha1.getValue(),
									new PKI_DATA(), new PKI_DATA(),
									new PKI_DATA(realPublic));
						} else {
							byte[] realPublic = rootcert.getbPublicKey();

							hashData = jniInterface.pkiHashData(
									HashAlgo.hashAlgo.sha1.getValue(),
									new PKI_DATA(), new PKI_DATA(),
									new PKI_DATA(realPublic));
						}
					} catch (Exception e) {
						e.printStackTrace();
					throw new PKIException(-1, "pkiHashData err");
					}
					certInfo.getExts()[i].setExtByteValue(hashData);
				}
			}
		}

		// The body is encoded only after the extensions are filled, so the key identifiers end up
		// inside the signed bytes.
		PHCertificate cacert = new PHCertificate();
		cacert.setCertInfo(certInfo);
		cacert.setbPublicKey(p10.getPublicKey());
		cacert.makeCertBody();

		byte[] signData;
		try {
			signData = jniInterface.pkiGetSignature(rootCertKey
					.getKeyLable(), rootCertKey.getKeyPasswd(), p10
					.getPkcs10Object().getHashAlgo().getValue(), rootCertKey
					.getKeyAlgo().getValue(), new PKI_DATA(cacert.getbBody()));
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new PKIException(-1, "pkiGetSignature err");
		}


		// The body and signature are stored before the zero prefix is added, so getBodySignValue
		// returns the backend's raw signature.
		certObj.setBodyValue(cacert.getbBody());
		certObj.setBodySignValue(signData);
		certObj.setHashAlgo(p10.getPkcs10Object().getHashAlgo());

		// The prefixed copy is used only inside the encoded certificate.
		byte btmpsignData[] = new byte[signData.length + 1];
		btmpsignData[0] = 0x00;
		System.arraycopy(signData, 0, btmpsignData, 1, signData.length);
		sun.misc.BASE64Encoder jdk_encoder64 = new sun.misc.BASE64Encoder();
		cacert.setSignature(btmpsignData);
		cacert.makeCert();
		String retCert = null;
		try {
			retCert = jdk_encoder64.encode(cacert.getbCert());
		} catch (Exception e) {
			throw new PKIException(-1, "encode err");
		}
		retCert = retCert.replaceAll("\\\r", "");
		retCert = retCert.replaceAll("\\\n", "");
		// Unlike genNotP10Cert, the raw certificate bytes are not stored, only the base64 form.
		certObj.setB64SignCert(retCert);

		return certObj;
	}

	/**
	 * Issues a certificate for a public key the caller provides, without a PKCS#10 request, so no
	 * request signature is checked. The subject, validity, algorithms and extensions come straight
	 * from the arguments, and the issuer comes from rootCertKey's certificate. The result carries
	 * the body, raw signature, DER certificate and base64 certificate.
	 */
	public CertObject genNotP10Cert(String startTime, String endTime,
			String signCertSn, AsymmAlgo.asymmAlgo keyAlgo_RSA, HashAlgo.hashAlgo hashAlgoSHA1,
			byte[] publicKey, byte[] privKey, Subject[] subjects, Exts[] exts,
			ServerCertKey rootCertKey) throws PKIException {
		sun.misc.BASE64Decoder jdk_decoder64 = new sun.misc.BASE64Decoder();
		CertObject certObj = new CertObject();
		byte[] bRootCert = null;
		try {
			bRootCert = jdk_decoder64.decodeBuffer(rootCertKey.getB64ServerCert());
			
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}

		// Decodes and parses the issuer certificate for its subject name and public key.
		PHCertificateFromSubject rootcert = new PHCertificateFromSubject();
		rootcert.setbCert(bRootCert);
		rootcert.parseCert();

		// The passed hash algorithm is used both for the certificate fields and for signing below.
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
				// get the SubjectKeyIdentifier from the given public key
				if (certInfo.getExts()[i].getExtOid().equals(
						Extension.SubjectKeyIdentifier)) {
					certInfo.getKeyAlgo();
					byte[] hashData = null;
					try {
						if (rootCertKey.getOpenFunction() == 0) {
							// With openFunction 0 the key identifier covers the form returned by
							// TestCertBody.realPublic; otherwise it covers publicKey as given.
							byte[] pubKey = TestCertBody.realPublic(publicKey);

							hashData = jniInterface.pkiHashData(
									HashAlgo.hashAlgo.sha1.getValue(),
									new PKI_DATA(), new PKI_DATA(),
									new PKI_DATA(pubKey));
						} else {
							byte[] pubKey = publicKey;
							hashData = jniInterface.pkiHashData(
									HashAlgo.hashAlgo.sha1.getValue(),
									new PKI_DATA(), new PKI_DATA(),
									new PKI_DATA(pubKey));
						}
					} catch (Exception e) {
						e.printStackTrace();
						throw new PKIException(-1, "pkiHashData err");
					}
					if (ret != 0){
						throw new PKIException(ret, "pkiHashData err ret=" + ret);
					}

					certInfo.getExts()[i].setExtByteValue(hashData);

				}
				// get the AuthorityKeyIdentifier from the issuer public key
				if (certInfo.getExts()[i].getExtOid().equals(
						Extension.AuthorityKeyIdentifier)) {
					byte[] hashData = null;
					try {
						certInfo.getKeyAlgo();
						if (rootCertKey.getOpenFunction() == 0) {
							byte[] realPublic = rootcert.getRealPublic();

							hashData = jniInterface.pkiHashData(
									HashAlgo.hashAlgo.sha1.getValue(),
									new PKI_DATA(), new PKI_DATA(),
									new PKI_DATA(realPublic));
						} else {
							byte[] realPublic = rootcert.getbPublicKey();

							hashData = jniInterface.pkiHashData(
									HashAlgo.hashAlgo.sha1.getValue(),
									new PKI_DATA(), new PKI_DATA(),
									new PKI_DATA(realPublic));
						}
					} catch (Exception e) {
						e.printStackTrace();
						throw new PKIException(-1, "pkiHashData err");
					}
					certInfo.getExts()[i].setExtByteValue(hashData);
				}
			}
		}

		// publicKey is embedded unchanged, whichever form was hashed for the subject key
		// identifier.
		PHCertificate cacert = new PHCertificate();
		cacert.setCertInfo(certInfo);
		cacert.setbPublicKey(publicKey);
		cacert.makeCertBody();

		byte[] signData;
		try {
			signData = jniInterface.pkiGetSignature(rootCertKey
					.getKeyLable(), rootCertKey.getKeyPasswd(), hashAlgoSHA1
					.getValue(), rootCertKey.getKeyAlgo().getValue(),
					new PKI_DATA(cacert.getbBody()));
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new PKIException(-1, "pkiGetSignature err");
		}

		// As in genCACert, the body and the signature without the zero prefix are stored for the
		// caller.
		certObj.setBodyValue(cacert.getbBody());
		certObj.setBodySignValue(signData);
		certObj.setHashAlgo(hashAlgoSHA1);

		byte btmpsignData[] = new byte[signData.length + 1];
		btmpsignData[0] = 0x00;
		System.arraycopy(signData, 0, btmpsignData, 1, signData.length);
		cacert.setSignature(btmpsignData);
		cacert.makeCert();
		sun.misc.BASE64Encoder jdk_encoder64 = new sun.misc.BASE64Encoder();
		String retCert = null;
		try {
			retCert = jdk_encoder64.encode(cacert.getbCert());
		} catch (Exception e) {
			throw new PKIException(-1, "encode err");
		}
		
		retCert = retCert.replaceAll("\\\r", "");
		retCert = retCert.replaceAll("\\\n", "");
		// Both the DER bytes and the single-line base64 form of the certificate are returned.
		certObj.setBSignCert(cacert.getbCert());
		certObj.setB64SignCert(retCert);

		return certObj;
	}

	/**
	 * Issues up to two certificates from one request: a signing certificate when getSignCertSn is
	 * non-empty and an encryption certificate when getEnCertSn is non-empty. Both share one
	 * CertInfoObject, which is changed step by step, so the signing certificate must be built
	 * before the serial and extensions are switched for the encryption one. Hash and key
	 * algorithms are taken from the issuer certificate, not from the request.
	 */
	public CertObject genDouCert(DouP10Ext caP10, ServerCertKey caCertKey)
			throws PKIException {
		sun.misc.BASE64Encoder jdk_encoder64 = new sun.misc.BASE64Encoder();
		sun.misc.BASE64Decoder jdk_decoder64 = new sun.misc.BASE64Decoder();
		byte[] bEncPublicKey = null;
		CertObject certObj = new CertObject();
		byte[] bRootCert = null;
		try {
			bRootCert = jdk_decoder64.decodeBuffer(caCertKey.getB64ServerCert());
			// The encryption public key is optional; it stays null when the request object does
			// not carry one.
			if(caP10.getEnPublicKey()!=null)
				bEncPublicKey = jdk_decoder64.decodeBuffer(caP10.getEnPublicKey());
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}

		// The request is verified first; its subject and public key feed the signing certificate.
		PKCS10Request p10 = parseP10Request(caP10.getB64P10Request());

		PHCertificateFromSubject rootcert = new PHCertificateFromSubject();
		rootcert.setbCert(bRootCert);
		rootcert.parseCert();

		CertInfoObject certInfo = new CertInfoObject();
		// The issuer's hash algorithm is used for the certificate fields, for the returned
		// CertObject and for both signatures below.
		certInfo.setHashAlgo(rootcert.getCertInfo().getHashAlgo());
		certObj.setHashAlgo(rootcert.getCertInfo().getHashAlgo());
		certInfo.setKeyAlgo(rootcert.getCertInfo().getKeyAlgo());
		certInfo.setSubject(p10.getPkcs10Object().getSubject());
		certInfo.setIssueSubject(rootcert.getCertInfo().getSubject());
		certInfo.setStartTime(caP10.getAvailabilityTime());
		certInfo.setEndTime(caP10.getExpiryTime());
		certInfo.setExts(caP10.getExts());

		// Only the first authority key identifier extension is filled, because the loop stops at
		// the first match.
		if (certInfo.getExts() != null && certInfo.getExts().length > 0) {

			for (int i = 0; i < certInfo.getExts().length; i++) {
				if (certInfo.getExts()[i].getExtOid().equals(
						Extension.AuthorityKeyIdentifier)) {
					byte[] hashData = null;

					try {
						if (caCertKey.getOpenFunction() == 0) {

							hashData = jniInterface.pkiHashData(
									HashAlgo.hashAlgo.sha1.getValue(),
									new PKI_DATA(), new PKI_DATA(),
									new PKI_DATA(rootcert.getRealPublic()));
						} else {

							hashData = jniInterface.pkiHashData(
									HashAlgo.hashAlgo.sha1.getValue(),
									new PKI_DATA(), new PKI_DATA(),
									new PKI_DATA(rootcert.getbPublicKey()));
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

		// The signing certificate is built only when a signing serial number is supplied;
		// otherwise only the encryption certificate can be produced.
		if (caP10.getSignCertSn() != null && caP10.getSignCertSn().length() > 0) {
			certInfo.setCertSn(caP10.getSignCertSn());
			// get the SubjectKeyIdentifier from the p10 public key

			if (certInfo.getExts() != null && certInfo.getExts().length > 0) {

				for (int i = 0; i < certInfo.getExts().length; i++) {
					if (certInfo.getExts()[i].getExtOid().equals(
							Extension.SubjectKeyIdentifier)) {
						byte[] hashData = null;

						try {
							if (caCertKey.getOpenFunction() == 0) {
								byte[] pubKey = p10.getRealPublic();
								hashData = jniInterface
										.pkiHashData(HashAlgo.hashAlgo.sha1
												.getValue(), new PKI_DATA(),
												new PKI_DATA(),
												new PKI_DATA(pubKey));
							} else {
								byte[] pubKey = p10.getPublicKey();
								hashData = jniInterface
										.pkiHashData(HashAlgo.hashAlgo.sha1
												.getValue(), new PKI_DATA(),
												new PKI_DATA(),
												new PKI_DATA(pubKey));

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

			// The signing certificate embeds the key from the PKCS#10 request.
			PHCertificate cacert = new PHCertificate();
			cacert.setCertInfo(certInfo);
			cacert.setbPublicKey(p10.getPublicKey());
			cacert.makeCertBody();

			byte[] signData;
			try {
				signData = jniInterface.pkiGetSignature(caCertKey
						.getKeyLable(), caCertKey.getKeyPasswd(), certInfo
						.getHashAlgo().getValue(), caCertKey.getKeyAlgo()
						.getValue(), new PKI_DATA(cacert.getbBody()));
				// The stored body and raw signature belong to the signing certificate; the
				// encryption branch does not overwrite them.
				certObj.setBodySignValue(signData);
				certObj.setBodyValue(cacert.getbBody());
			} catch (Exception e1) {
				e1.printStackTrace();
				throw new PKIException(-1, "pkiGetSignature err");
			}

			byte btmpsignData[] = new byte[signData.length + 1];
			btmpsignData[0] = 0x00;
			System.arraycopy(signData, 0, btmpsignData, 1, signData.length);
			cacert.setSignature(btmpsignData);
			cacert.makeCert();
			// The raw DER is stored through setbSignCert, and the single-line base64 form through
			// setB64SignCert.
			certObj.setbSignCert(cacert.getbCert());
			String sigCert = null;
			try {
				sigCert = jdk_encoder64.encode(cacert.getbCert());
			} catch (Exception e) {
				throw new PKIException(-1, "encode err");
			}
			sigCert = sigCert.replaceAll("\\\r", "");
			sigCert = sigCert.replaceAll("\\\n", "");
			certObj.setB64SignCert(sigCert);
		}

		// Reuses the same certInfo: the serial number is replaced here and the extension list just
		// below, so nothing from the signing certificate's serial or extensions carries over.
		if (caP10.getEnCertSn() != null && caP10.getEnCertSn().length() > 0) {
			certInfo.setCertSn(caP10.getEnCertSn());

			PHCertificate cacert = new PHCertificate();
			cacert.setCertInfo(certInfo);
			cacert.setbPublicKey(bEncPublicKey);
			// The encryption extension set is swapped in before the key identifiers are filled and
			// before makeCertBody encodes the body.
			certInfo.setExts(caP10.getEnExts());
			if (certInfo.getExts() != null && certInfo.getExts().length > 0) {

				for (int i = 0; i < certInfo.getExts().length; i++) {
					if (certInfo.getExts()[i].getExtOid().equals(
							Extension.AuthorityKeyIdentifier)) {
						byte[] hashData = null;

						try {
							if (caCertKey.getOpenFunction() == 0) {

								hashData = jniInterface.pkiHashData(
										HashAlgo.hashAlgo.sha1.getValue(),
										new PKI_DATA(), new PKI_DATA(),
										new PKI_DATA(rootcert.getRealPublic()));
							} else {

								hashData = jniInterface
										.pkiHashData(HashAlgo.hashAlgo.sha1
												.getValue(), new PKI_DATA(),
												new PKI_DATA(),
												new PKI_DATA(rootcert
														.getbPublicKey()));
							}
						} catch (Exception e) {
							e.printStackTrace();
							throw new PKIException(-1, "pkiHashData err");
						}
						certInfo.getExts()[i].setExtByteValue(hashData);
						break;
					}
				}
				// The subject key identifier of the encryption certificate covers the encryption
				// key: with openFunction 0 its form after util.parsePublicKey, otherwise the
				// decoded bytes.
				for (int i = 0; i < certInfo.getExts().length; i++) {

					// get the SubjectKeyIdentifier from the encryption public key
					if (certInfo.getExts()[i].getExtOid().equals(
							Extension.SubjectKeyIdentifier)) {
						byte[] hashData = null;
						try {
							if (caCertKey.getOpenFunction() == 0) {
								byte[] pubKey = util
										.parsePublicKey(bEncPublicKey);
								hashData = jniInterface
										.pkiHashData(HashAlgo.hashAlgo.sha1
												.getValue(), new PKI_DATA(),
												new PKI_DATA(),
												new PKI_DATA(pubKey));
							} else {
								hashData = jniInterface
										.pkiHashData(HashAlgo.hashAlgo.sha1
												.getValue(), new PKI_DATA(),
												new PKI_DATA(),
												new PKI_DATA(bEncPublicKey));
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

			// The body is encoded after both key identifiers are set, so they end up in the signed
			// bytes.
			cacert.makeCertBody();

			byte[] signData;
			try {
				signData = jniInterface.pkiGetSignature(caCertKey
						.getKeyLable(), caCertKey.getKeyPasswd(), certInfo
						.getHashAlgo().getValue(), caCertKey.getKeyAlgo()
						.getValue(), new PKI_DATA(cacert.getbBody()));
			} catch (Exception e1) {
				e1.printStackTrace();
				throw new PKIException(-1, "pkiGetSignature err");
			}

			byte btmpsignData[] = new byte[signData.length + 1];
			btmpsignData[0] = 0x00;
			System.arraycopy(signData, 0, btmpsignData, 1, signData.length);
			cacert.setSignature(btmpsignData);
			cacert.makeCert();
			// Stores the encryption certificate's DER and base64 forms next to the signing
			// certificate in the same CertObject.
			certObj.setbEncCert(cacert.getbCert());
			String encCert = null;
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
	 * Variant of genDouCert for user certificates. The subject comes from the DouP102Ext object
	 * instead of the request, the hash and key algorithms come from the request, and the
	 * encryption key falls back to the request's key when none is usable. The same shared
	 * CertInfoObject is changed between the signing and the encryption steps.
	 */
	public CertObject genDouCert2(DouP102Ext userP10,
			ServerCertKey caCertKey) throws PKIException {
		sun.misc.BASE64Encoder jdk_encoder64 = new sun.misc.BASE64Encoder();
		sun.misc.BASE64Decoder jdk_decoder64 = new sun.misc.BASE64Decoder();
		CertObject certObj = new CertObject();
		byte[] bRootCert = null;
		byte[] bEncPublicKey = null;
		PKCS10Request p10 = null;

		PHCertificateFromSubject rootcert = new PHCertificateFromSubject();
		
		// The request is parsed and verified before the issuer certificate is decoded.
		p10 = parseP10Request(userP10.getB64P10Request());
		byte[] signPublicKey = null;
		

		try {
			bRootCert = jdk_decoder64.decodeBuffer(caCertKey.getB64ServerCert());
		} catch (IOException e3) {
			e3.printStackTrace();
			throw new PKIException(-1, "decodeBuffer err");
		}
		// A base64 error in the encryption key is only logged, which leaves bEncPublicKey null so
		// that the fallback below applies.
		if (userP10.getEnPublicKey() != null) {
			try {
				bEncPublicKey = jdk_decoder64.decodeBuffer(userP10
						.getEnPublicKey());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Example: with no usable encryption key, both certificates end up with the request's
		// public key.
		if(p10.getPublicKey()!=null){
			signPublicKey = p10.getPublicKey();
			if (bEncPublicKey == null)
				bEncPublicKey = p10.getPublicKey();
		}
		
		

		rootcert.setbCert(bRootCert);
		rootcert.parseCert();

		CertInfoObject certInfo = new CertInfoObject();

		// Unlike genDouCert, the request's hash algorithm is used here and again for both
		// signatures below.
		certInfo.setHashAlgo(p10.getPkcs10Object().getHashAlgo());
		certObj.setHashAlgo(p10.getPkcs10Object().getHashAlgo());
		certInfo.setKeyAlgo(p10.getPkcs10Object().getKeyAlgo());

		// The subject is the name supplied with the user request, not the subject inside the
		// PKCS#10 body.
		certInfo.setSubject(userP10.getSubject());
		certInfo.setIssueSubject(rootcert.getCertInfo().getSubject());
		certInfo.setStartTime(userP10.getAvailabilityTime());
		certInfo.setEndTime(userP10.getExpiryTime());
		certInfo.setExts(userP10.getExts());
		certInfo.getKeyAlgo();

		// Only the first authority key identifier extension receives the SHA-1 of the issuer's
		// key.
		if (certInfo.getExts() != null && certInfo.getExts().length > 0) {
			for (int i = 0; i < certInfo.getExts().length; i++) {
				if (certInfo.getExts()[i].getExtOid().equals(
						Extension.AuthorityKeyIdentifier)) {
					byte[] hashData = null;
					try {
						if (caCertKey.getOpenFunction() == 0) {

							hashData = jniInterface.pkiHashData(
									HashAlgo.hashAlgo.sha1.getValue(),
									new PKI_DATA(), new PKI_DATA(),
									new PKI_DATA(rootcert.getRealPublic()));
						} else {

							hashData = jniInterface.pkiHashData(
									HashAlgo.hashAlgo.sha1.getValue(),
									new PKI_DATA(), new PKI_DATA(),
									new PKI_DATA(rootcert.getbPublicKey()));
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

		// The signing certificate is produced only when a non-empty signing serial number is
		// present.
		if (userP10.getSignCertSn() != null && userP10.getSignCertSn().length() > 0) {
			{
				certInfo.setCertSn(userP10.getSignCertSn());
				// get the SubjectKeyIdentifier from the p10 public key
				if (certInfo.getExts() != null && certInfo.getExts().length > 0) {

					for (int i = 0; i < certInfo.getExts().length; i++) {
						if (certInfo.getExts()[i].getExtOid().equals(
								Extension.SubjectKeyIdentifier)) {
							byte[] hashData = null;
							try {
								// openFunction 0 hashes the key after util.parsePublicKey;
								// otherwise it hashes the raw request key bytes.
								if (caCertKey.getOpenFunction() == 0) {
									byte bsignPublicKey[] = util.parsePublicKey(
											signPublicKey);
									hashData = jniInterface.pkiHashData(
											HashAlgo.hashAlgo.sha1.getValue(),
											new PKI_DATA(), new PKI_DATA(),
											new PKI_DATA(bsignPublicKey));
								} else {

									hashData = jniInterface.pkiHashData(
											HashAlgo.hashAlgo.sha1.getValue(),
											new PKI_DATA(), new PKI_DATA(),
											new PKI_DATA(signPublicKey));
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
				// The signing certificate always embeds the request's public key.
				cacert.setbPublicKey(signPublicKey);
				cacert.makeCertBody();

				byte[] signData;
				try {
					signData = jniInterface.pkiGetSignature(caCertKey
							.getKeyLable(), caCertKey.getKeyPasswd(), p10
							.getPkcs10Object().getHashAlgo().getValue(),
							caCertKey.getKeyAlgo().getValue(),
							new PKI_DATA(cacert.getbBody()));
					certObj.setBodySignValue(signData);
					certObj.setBodyValue(cacert.getbBody());
				} catch (Exception e1) {
					e1.printStackTrace();
					throw new PKIException(-1, "pkiGetSignature err");
				}

				byte btmpsignData[] = new byte[signData.length + 1];
				btmpsignData[0] = 0x00;
				System.arraycopy(signData, 0, btmpsignData, 1,
						signData.length);
				cacert.setSignature(btmpsignData);
				cacert.makeCert();
				certObj.setbSignCert(cacert.getbCert());
				String sigCert = null;
				try {
					sigCert = jdk_encoder64.encode(cacert.getbCert());
				} catch (Exception e) {
					throw new PKIException(-1, "encode err");
				}
				sigCert = sigCert.replaceAll("\\\r", "");
				sigCert = sigCert.replaceAll("\\\n", "");
				certObj.setB64SignCert(sigCert);
			}

		}
		// The encryption certificate takes its serial number from getEnCertSn and its extensions
		// from getEnExts, both switched into the shared certInfo.
		if (userP10.getEnCertSn() != null && userP10.getEnCertSn().length() > 0) {
			certInfo.setCertSn(userP10.getEnCertSn());

			PHCertificate cacert = new PHCertificate();
			cacert.setCertInfo(certInfo);
			// This is the decoded encryption key, or the request key when none was usable.
			cacert.setbPublicKey(bEncPublicKey);
			certInfo.setExts(userP10.getEnExts());
			if (certInfo.getExts() != null && certInfo.getExts().length > 0) {

				for (int i = 0; i < certInfo.getExts().length; i++) {
					if (certInfo.getExts()[i].getExtOid().equals(
							Extension.AuthorityKeyIdentifier)) {
						byte[] hashData = null;
						try {
							if (caCertKey.getOpenFunction() == 0) {

								hashData = jniInterface.pkiHashData(
										HashAlgo.hashAlgo.sha1.getValue(),
										new PKI_DATA(), new PKI_DATA(),
										new PKI_DATA(rootcert.getRealPublic()));
							} else {

								hashData = jniInterface
										.pkiHashData(HashAlgo.hashAlgo.sha1
												.getValue(), new PKI_DATA(),
												new PKI_DATA(),
												new PKI_DATA(rootcert
														.getbPublicKey()));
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
					// get the SubjectKeyIdentifier from the encryption public key
					if (certInfo.getExts()[i].getExtOid().equals(
							Extension.SubjectKeyIdentifier)) {
						byte[] hashData = null;
						try {
							if (caCertKey.getOpenFunction() == 0) {
								byte[] pubKey = util
										.parsePublicKey(bEncPublicKey);
								hashData = jniInterface
										.pkiHashData(HashAlgo.hashAlgo.sha1
												.getValue(), new PKI_DATA(),
												new PKI_DATA(),
												new PKI_DATA(pubKey));
							} else {
								hashData = jniInterface
										.pkiHashData(HashAlgo.hashAlgo.sha1
												.getValue(), new PKI_DATA(),
												new PKI_DATA(),
												new PKI_DATA(bEncPublicKey));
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

			// The body is encoded after the extension swap and both key identifier updates.
			cacert.makeCertBody();
			byte[] signData2;
			try {
				signData2 = jniInterface.pkiGetSignature(caCertKey
						.getKeyLable(), caCertKey.getKeyPasswd(), p10
						.getPkcs10Object().getHashAlgo().getValue(), caCertKey
						.getKeyAlgo().getValue(),
						new PKI_DATA(cacert.getbBody()));
			} catch (Exception e1) {
				e1.printStackTrace();
				throw new PKIException(-1, "pkiGetSignature err");
			}
			byte btmpsignData[] = new byte[signData2.length + 1];
			btmpsignData[0] = 0x00;
			System.arraycopy(signData2, 0, btmpsignData, 1, signData2.length);
			cacert.setSignature(btmpsignData);
			cacert.makeCert();
			// The encryption certificate's DER and base64 forms are stored; the body and signature
			// fields still describe the signing certificate.
			certObj.setbEncCert(cacert.getbCert());
			String encCert = null;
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
	 * Builds and signs a CRL for the issuer in caCertKey and returns its DER bytes, not base64,
	 * unlike the certificate builders.
	 */
	public byte[] signCRL(CRLSubject crlSubject, ServerCertKey caCertKey)
			throws PKIException {
		sun.misc.BASE64Encoder jdk_encoder64 = new sun.misc.BASE64Encoder();
		sun.misc.BASE64Decoder jdk_decoder64 = new sun.misc.BASE64Decoder();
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

		// Validity times, algorithms, revoked entries and extensions come from crlSubject; only
		// the issuer name comes from the CA certificate.
		CRLInfoObject crlInfo = new CRLInfoObject();
		crlInfo.setStartTime(crlSubject.getAvailabilityTime());
		crlInfo.setEndTime(crlSubject.getExpiryTime());
		crlInfo.setIssueSubject(rootcert.getCertInfo().getSubject());
		crlInfo.setHashAlgo(crlSubject.getHashAlgo());
		crlInfo.setKeyAlgo(crlSubject.getKeyAlgo());
		crlInfo.setCrlList(crlSubject.getCrlList());
		crlInfo.setExts(crlSubject.getExts());

		crlInfo.getKeyAlgo();

		// Only the first authority key identifier extension is filled, with the SHA-1 of the CA's
		// public key.
		if (crlInfo.getExts() != null && crlInfo.getExts().length > 0) {

			for (int i = 0; i < crlInfo.getExts().length; i++) {
				if (crlInfo.getExts()[i].getExtOid().equals(
						Extension.AuthorityKeyIdentifier)) {
					byte[] hashData = null;
					try {
						// With openFunction 0 the CA key is first passed through
						// util.parsePublicKey; otherwise its bytes are hashed as stored in the
						// certificate.
						if (caCertKey.getOpenFunction() == 0) {
							byte[] pubKey = util.parsePublicKey(rootcert
									.getbPublicKey());
							hashData = jniInterface.pkiHashData(
									HashAlgo.hashAlgo.sha1.getValue(),
									new PKI_DATA(), new PKI_DATA(),
									new PKI_DATA(pubKey));
						} else {

							hashData = jniInterface.pkiHashData(
									HashAlgo.hashAlgo.sha1.getValue(),
									new PKI_DATA(), new PKI_DATA(),
									new PKI_DATA(rootcert.getbPublicKey()));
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

		// The CRL body is encoded after the extension update so that the identifier is covered by
		// the signature.
		phCRL.setCrlInfo(crlInfo);
		phCRL.makeCRLBody();

		byte[] signature;
		try {
			signature = jniInterface.pkiGetSignature(caCertKey
					.getKeyLable(), caCertKey.getKeyPasswd(), crlSubject
					.getHashAlgo().getValue(), caCertKey.getKeyAlgo()
					.getValue(), new PKI_DATA(phCRL.getbBody()));
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(ret, "pkiGetSignature err ret=" + ret);
		}
		// Same zero-byte prefix as in certificates, added before makeCRL assembles the final CRL.
		byte btmpsignData[] = new byte[signature.length + 1];
		btmpsignData[0] = 0x00;
		System.arraycopy(signature, 0, btmpsignData, 1, signature.length);
		phCRL.setSignature(btmpsignData);
		phCRL.makeCRL();

		return phCRL.getbCRL();
	}

	/**
	 * Generates a key pair in the backend and returns it both as raw DER and as single-line
	 * base64, together with its algorithm and size.
	 */
	public Key genKeyPair(int keySize, AsymmAlgo.asymmAlgo keyAlgo) throws PKIException {
		sun.misc.BASE64Encoder jdk_encoder64 = new sun.misc.BASE64Encoder();
		sun.misc.BASE64Decoder jdk_decoder64 = new sun.misc.BASE64Decoder();

		Key key = new Key();
		byte[][] keyPair = null;
		try {
			// The backend returns two arrays: index 0 is treated as the public key and index 1 as
			// the private key.
			keyPair = jniInterface.pkiGetKeyPairDer(keySize, keyAlgo
					.getValue());
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new PKIException(ret, "pkiGetKeyPairDer keyAlgo.getValue() ="+keyAlgo.getValue()+"keySize = "+keySize+" err ret=" + ret);
		}
		try {
			// Any failure while storing or encoding the pair is reported as an encode error.
			key.setPublicKey(keyPair[0]);
			key.setPrivateKey(keyPair[1]);
			String pubkey = jdk_encoder64.encode(keyPair[0]).replaceAll("\\\r",
					"").replaceAll("\\\n", "");
			String privKey = jdk_encoder64.encode(keyPair[1])
					.replaceAll("\\\r", "").replaceAll("\\\n", "");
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
	 * Decodes each base64 certificate in the given order, packs them into one chain structure and
	 * returns it as single-line base64; a single bad entry aborts the whole call.
	 */
	public String genCertChain(String[] certs) throws PKIException {
		sun.misc.BASE64Encoder jdk_encoder64 = new sun.misc.BASE64Encoder();
		sun.misc.BASE64Decoder jdk_decoder64 = new sun.misc.BASE64Decoder();

		CertChain certChain = new CertChain();
		byte[][] bcerts = new byte[certs.length][];
		for (int i = 0; i < bcerts.length; i++) {
			try {
				bcerts[i] = jdk_decoder64.decodeBuffer(certs[i]);
			} catch (IOException e) {
				throw new PKIException(-1, "decodeBuffer err");
			}
		}
		// makeCertChain receives the certificates in the caller's order.
		byte[] bChain = certChain.makeCertChain(bcerts);
		return jdk_encoder64.encode(bChain).replaceAll("\\\r", "").replaceAll(
				"\\\n", "");
	}

	/**
	 * Splits an encoded chain into base64 certificates; checkCert uses it to try each member as a
	 * trust anchor.
	 */
	public String[] parseChain(String certChain) throws PKIException {
		sun.misc.BASE64Encoder jdk_encoder64 = new sun.misc.BASE64Encoder();
		sun.misc.BASE64Decoder jdk_decoder64 = new sun.misc.BASE64Decoder();

		CertChain chain = new CertChain();
		byte[] bs;
		try {
			bs = jdk_decoder64.decodeBuffer(certChain);
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}
		// A null result from parseCertChain is turned into a PKIException instead of an empty
		// array.
		byte[][] bCerts = chain.parseCertChain(bs);
		if (bCerts == null)
			throw new PKIException(-1, "parseChain err");
		String[] certs = new String[bCerts.length];

		for (int i = 0; i < bCerts.length; i++) {
			// These entries keep the encoder's line breaks, which the base64 decoder accepts when
			// they are passed back into checkCert.
			certs[i] = jdk_encoder64.encode(bCerts[i]);
		}

		return certs;
	}

	/**
	 * Decodes and parses a PKCS#10 request, then checks its signature with the public key it
	 * contains. Every request-based issuing method goes through here, so an unsigned or tampered
	 * request never reaches certificate building.
	 */
	private PKCS10Request parseP10Request(String pkcs10Request)
			throws PKIException {
		sun.misc.BASE64Encoder jdk_encoder64 = new sun.misc.BASE64Encoder();
		sun.misc.BASE64Decoder jdk_decoder64 = new sun.misc.BASE64Decoder();

		PKCS10Request p10 = new PKCS10Request();

		try {
			byte[] bRequest = jdk_decoder64.decodeBuffer(pkcs10Request);
			p10.setbRequest(bRequest);
			p10.parseRequest();
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(-1, "parseRequest err");
		}
		// Drops the leading byte of the stored signature before verification. Example: 129 stored
		// bytes give 128 bytes of signature.
		byte[] realSignData = new byte[p10.getSignature().length - 1];
		System.arraycopy(p10.getSignature(), 1, realSignData, 0,
				realSignData.length);
		// The algorithms come from the request itself, so a request is checked against the
		// algorithms it declares.
		boolean verified = jniInterface.pkiVerifySignatureEx(p10
				.getPkcs10Object().getHashAlgo().getValue(), p10
				.getPkcs10Object().getKeyAlgo().getValue(), new PKI_DATA(p10
				.getPublicKey()), new PKI_DATA(p10.getbBody()), new PKI_DATA(
				realSignData));
		if (!verified)
			throw new PKIException(-1, "pkiVerifySignatureEx Request err");
		
		if (ret != 0)
			throw new PKIException(ret, "pkiVerifySignatureEx Request err ret=" + ret);
		return p10;
	}

	/**
	 * Returns the parsed request fields after verification, with the public key also set as base64
	 * that keeps the encoder's line breaks.
	 */
	public PKCS10Object parseRequest(String pkcs10Request) throws PKIException {
		sun.misc.BASE64Encoder jdk_encoder64 = new sun.misc.BASE64Encoder();

		PKCS10Request p10 = parseP10Request(pkcs10Request);

		PKCS10Object p10Object = p10.getPkcs10Object();
		// The public key is copied into the returned object, because the request body alone does
		// not expose it as text.
		p10Object.setPublicKey(jdk_encoder64.encode(p10.getPublicKey()));

		return p10Object;
	}

	/**
	 * Encrypts the plain data for all recipient certificates in one envelope and returns it as
	 * single-line base64; a bad certificate aborts the call before anything is encrypted.
	 */
	public String sealEnvelope(EnvelopeObject envelopeObj) throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		String[] b64Cert = envelopeObj.getB64Cert();
		// One PKI_DATA per recipient, in the given order; the count is passed next to the array.
		PKI_DATA[] certs = new PKI_DATA[b64Cert.length];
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
			// The symmetric algorithm comes from the envelope object, and the backend receives the
			// recipient count explicitly.
			envData = jniInterface.pkiSealEnvelopeEx(certs, certs.length,
					envelopeObj.getSymmAlgo().getValue(), inData);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(ret, "pkiSealEnvelopeEx err ret=" + ret);
		}
		try{
			return jdk_encoder64.encode(envData).replaceAll("\\\r",
					"").replaceAll("\\\n", "");
		}catch(Exception e){
			throw new PKIException(-1, "encode err");
		}
	}

	/**
	 * Decrypts a base64 envelope with the private key named by serverKey's label and password, and
	 * returns the plain bytes.
	 */
	public byte[] openEnvelope(String envelopeData, ServerCertKey serverKey)
			throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		byte[] bCert;
		byte[] bEnvelopeData;
		

		try{
			bCert = jdk_decoder64.decodeBuffer(serverKey.getB64ServerCert());
			bEnvelopeData = jdk_decoder64.decodeBuffer(envelopeData);
		}catch(Exception e){
			e.printStackTrace();
			throw new PKIException(-1, "decodeBuffer err");
		}
		
		try{
			// The decoded server certificate travels with the key label so that the backend gets
			// both.
			return jniInterface.pkiOpenEnvelope(serverKey
					.getKeyLable(), serverKey.getKeyPasswd(), new PKI_DATA(
					bCert), new PKI_DATA(bEnvelopeData));
		}catch(Exception e){
			e.printStackTrace();
			throw new PKIException(ret, "pkiOpenEnvelope err ret" + ret);
		}
	}

	/**
	 * Verifies a base64 signature over a text string with the public key from a base64
	 * certificate. The hash is derived from the key: SM3 for SM2 keys and SHA-1 for everything
	 * else.
	 */
	public boolean verifySign(String cert, String plain, String signData)
			throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		byte[] bcert;
		byte[] bSignData;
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

		HashAlgo.hashAlgo hashAlgo1 ;

		// Example: an SM2 certificate is verified with SM3; an RSA certificate is verified with
		// SHA-1.
		if(phcert.getCertInfo().getKeyAlgo().equals(AsymmAlgo.asymmAlgo.SM2)){
			hashAlgo1 = HashAlgo.hashAlgo.sm3;
		}else{			
			hashAlgo1 = HashAlgo.hashAlgo.sha1;				
		}		
		// Unlike checkCert, no leading byte is removed here; the signature is passed exactly as
		// decoded.
		return jniInterface.pkiVerifySignatureEx(hashAlgo1.getValue(),
				phcert.getCertInfo().getKeyAlgo().getValue(), new PKI_DATA(
						bPublicKey), new PKI_DATA(plain), new PKI_DATA(
						bSignData));
	}

	

	/**
	 * Same as the string variant, but the caller supplies the hash algorithm and passes the plain
	 * data and signature as raw bytes.
	 */
	public boolean verifySign(String cert, byte[] plain, byte[] signData,HashAlgo.hashAlgo hashAlgo)
			throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		byte[] bcert;
		try {
			bcert = jdk_decoder64.decodeBuffer(cert);
			
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}
		PHCertificate phcert = new PHCertificate();
		phcert.setbCert(bcert);
		phcert.parseCert();
		byte[] bPublicKey = phcert.getbPublicKey();

		return jniInterface.pkiVerifySignatureEx(hashAlgo.getValue(), phcert.getCertInfo().getKeyAlgo().getValue(),
				new PKI_DATA(bPublicKey), new PKI_DATA(plain), new PKI_DATA(signData));
	}
	
	/**
	 * Lets the caller choose both the hash and the key algorithm, instead of reading the key
	 * algorithm from the certificate.
	 */
	private boolean verifySign(String cert, byte[] plain, byte[] signData,
			HashAlgo.hashAlgo hashAlgo, AsymmAlgo.asymmAlgo mmalgo) throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		byte[] bcert;
		try {
			bcert = jdk_decoder64.decodeBuffer(cert);
			
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}
		PHCertificate phcert = new PHCertificate();
		phcert.setbCert(bcert);
		phcert.parseCert();
		byte[] bPublicKey = phcert.getbPublicKey();

		return jniInterface.pkiVerifySignatureEx(hashAlgo.getValue(), mmalgo
				.getValue(), new PKI_DATA(bPublicKey), new PKI_DATA(plain),
				new PKI_DATA(signData));
	}

	/**
	 * Decodes and parses a base64 certificate and returns its parsed fields.
	 */
	public CertInfoObject parseCert(String cert) throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder decoder = new BASE64Decoder();
		byte[] bCert;
		try {
			bCert = decoder.decodeBuffer(cert);
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}

		PHCertificate phcert = new PHCertificate();
		phcert.setbCert(bCert);
		phcert.parseCert();
		
		
		return phcert.getCertInfo();
	}

	/**
	 * Decodes and parses a base64 CRL and returns its parsed fields.
	 */
	public CRLInfoObject parseCRL(String crl) throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder decoder = new BASE64Decoder();
		byte[] bCRL;
		try {
			bCRL = decoder.decodeBuffer(crl);
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}

		PHCRL phCRL = new PHCRL();
		phCRL.setbCRL(bCRL);
		phCRL.parseCRL();

		return phCRL.getCrlInfo();
	}

	/**
	 * Encrypts with a caller-supplied key through the backend and returns single-line base64. The
	 * first argument 1 selects encryption, while symmDecrypt passes 0 for the reverse direction.
	 */
	public String symmEncrypt(int symmAlgo, byte[] symmKey, byte[] plainData)
			throws PKIException {
		byte[] resultData = null;
		try {
			resultData = jniInterface.pkiSymmCryptData(1, symmAlgo,
					new PKI_DATA(symmKey), new PKI_DATA(plainData));
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(ret, "pkiSymmCryptData err ret" + ret);
		}
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		try{
			return jdk_encoder64.encode(resultData).replaceAll("\\\r",
					"").replaceAll("\\\n", "");
		}catch(Exception e){
			throw new PKIException(-1, "encode err");
		}
	}

	/**
	 * Accepts the base64 that symmEncrypt produces and returns the raw plain bytes, using the same
	 * key and algorithm.
	 */
	public byte[] symmDecrypt(int symmAlgo, byte[] symmKey,
			String encryptedData) throws PKIException {
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder decoder = new BASE64Decoder();
		byte[] bEncryptedData;
		try {
			bEncryptedData = decoder.decodeBuffer(encryptedData);
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}
		try {
			return jniInterface.pkiSymmCryptData(0, symmAlgo,
					new PKI_DATA(symmKey), new PKI_DATA(bEncryptedData));
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(ret, "pkiSymmCryptData err ret" + ret);
		}

	}

	/**
	 * Signs raw bytes with the key in signCertKey, using the hash and key algorithms recorded in
	 * that key's certificate. The raw signature is returned without the zero prefix that the
	 * certificate builders add.
	 */
	public byte[] getSignature(ServerCertKey signCertKey, byte[] plain)
			throws PKIException {
		// The certificate is parsed only to learn which algorithms the signature must use.
		CertInfoObject certInfo = parseCert(signCertKey.getB64ServerCert());
		byte[] data = null;
		try {
			data = jniInterface.pkiGetSignature(signCertKey.getKeyLable(),
					signCertKey.getKeyPasswd(), certInfo.getHashAlgo()
							.getValue(), certInfo.getKeyAlgo().getValue(),
					new PKI_DATA(plain));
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
	 * Wraps a private key together with its encryption and signing public keys into one sealed key
	 * object through the backend, and returns it as single-line base64.
	 */
	public String sealKeyObject(AsymmKeyObject asymmKey) throws PKIException {
		byte[] bPrivateKey;
		byte[] bEncPublicKey;
		byte[] bSigPublicKey;
		int symmAlgo1;
		try {
			BASE64Decoder jdk_decoder64 = new BASE64Decoder();
			bPrivateKey = jdk_decoder64.decodeBuffer(asymmKey.getPrivateKey());
			bEncPublicKey = jdk_decoder64.decodeBuffer(asymmKey
					.getEncPublicKey());
			bSigPublicKey = jdk_decoder64.decodeBuffer(asymmKey
					.getSigPublicKey());
			System.out.println(asymmKey.getSymmAlgo());
			// An explicit symmetric algorithm takes precedence; otherwise the numeric flag stored
			// in the key object is used.
			if(asymmKey.getSymmAlgo()!=null)
				symmAlgo1 = asymmKey.getSymmAlgo().getValue();
			else
				symmAlgo1 = asymmKey.getSymmAlgoFlag();
			
		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}
		byte[] retObj;
		try {
			
			// The backend receives the algorithm codes, the key length and the three decoded key
			// blobs in this order.
			retObj = jniInterface.sealKey(asymmKey.getAsymmAlgo()
					.getValue(), symmAlgo1, asymmKey
					.getKeyLength(), bPrivateKey, bEncPublicKey, bSigPublicKey);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(-1, "sealKey err");
		}
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		return jdk_encoder64.encode(retObj).replaceAll("\\\r", "").replaceAll(
				"\\\n", "");
	}
	
	/**
	 * Seals an already encrypted private key together with its encrypted symmetric key and the
	 * encryption public key, and returns single-line base64. It uses its own PSIPH instance
	 * instead of the backend chosen by init, and sglKey is not read.
	 */
	public String sealKeyObject_56(AsymmKeyData asymmKey,String sglKey) throws PKIException {
		byte[] encPrivKey;
		byte[] encSymmData;
		byte[] encPublicKey;
		int symmAlgo1=0;
		try
		{
			BASE64Decoder jdk_decoder = new BASE64Decoder();
			encPrivKey = jdk_decoder.decodeBuffer(asymmKey.getEncryptEncPrivateKey());

			BASE64Decoder jdk_decoder64 = new BASE64Decoder();
			encSymmData = jdk_decoder64.decodeBuffer(asymmKey.getEncryptSymmKey());

			BASE64Decoder jdk_decoder1 = new BASE64Decoder();
			encPublicKey = jdk_decoder1.decodeBuffer(asymmKey.getEncPublicKey());
			
			// When no symmetric algorithm is set, the code 0 is passed on.
			if(asymmKey.getSymmAlgo() != null )
				symmAlgo1 = asymmKey.getSymmAlgo().getValue();
			
		}		
		catch(IOException e)
		{
			throw new PKIException(-1,"decodeBuffer err");
		}
		
		byte[] retObj = null;
		try
		{
			// A fresh PSIPH object is built for each call, so this method does not depend on init
			// having run.
			PSIPH ph=new PSIPH(56);
			
			int asymmAlgo1 = asymmKey.getAsymmAlgo().getValue();
			int keyLength = asymmKey.getKeyLength();

			retObj = ph.sealKey_56(asymmAlgo1, symmAlgo1, keyLength,encPrivKey,  encPublicKey, encSymmData);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new PKIException(-1,"sealKey err");
		}
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		return jdk_encoder64.encode(retObj).replaceAll("\\\r", "").replaceAll(
				"\\\n", "");
	}

	/**
	 * Reads a public key held by the backend: sigFlag true passes 1 as the last argument and false
	 * passes 0. The result is base64 that keeps the encoder's line breaks.
	 */
	public String getPublicKey(boolean sigFlag, int asymmAlgo,
			String keyIndex) throws PKIException {
		byte[] publciKeyData;
		try {
			if (sigFlag) {
				publciKeyData = jniInterface.pkiGetPublicKey(asymmAlgo,
						keyIndex, 1);
			} else {
				publciKeyData = jniInterface.pkiGetPublicKey(asymmAlgo,
						keyIndex, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(ret, "pkiGetPublicKey err ret" + ret);
		}
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		return jdk_encoder64.encode(publciKeyData);
	}

	/**
	 * Builds and signs an OCSP response for a request. It returns single-line base64, or null if
	 * the signing certificate cannot be read or if signing or encoding fails, because failures are
	 * only logged here.
	 */
	@SuppressWarnings("unchecked")
	public String genOCSPResponse(OCSPRequest request, String responseStat,
			String[] certStat, Map revokeMap, String[] certs,
			ServerCertKey signCertKey) {
		OCSPResponse ocspResp;
		String response = null;
		ocspResp = new OCSPResponse();
		ocspResp.setResponseStatus(responseStat);
		ocspResp.setCertSn(request.getCertSn());
		ocspResp.setCertState(certStat);
		ocspResp.setCertId(request.getCertId());
		// The version is set to 0, and the state, id and revocation data are copied unchanged from
		// the arguments.
		ocspResp.setVersion("0");
		ocspResp.setRevokeMap(revokeMap);

		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();

		try {

			// The signing certificate is parsed only to find the responder name.
			byte bcert[] = jdk_decoder64.decodeBuffer(signCertKey
					.getB64ServerCert());
			PHCertificate cert = new PHCertificate();
			cert.setbCert(bcert);
			cert.parseCert();
			Subject[] subjects = cert.getCertInfo().getSubject();
			// Each subject entry with the CN OID overwrites the responder name, so with several CN
			// entries the last one wins.
			for (int i = 0; i < subjects.length; i++) {
				if (subjects[i].getSubjectOid().equals(X509Name.CN.getId())) {
					ocspResp.setResponseName(subjects[i].getSubjectValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		Date date = new Date();
		String date_a = null;
		// The produce time and the update time share one local timestamp in yyyyMMddHHmmss form.
		java.text.SimpleDateFormat simp = new java.text.SimpleDateFormat(
				"yyyyMMddHHmmss");
		date_a = simp.format(date);

		ocspResp.setProduceTime(date_a);
		ocspResp.setUpdateTime(date_a);

		ocspResp.setAsymmAlgo(request.getAsymmAlgo());

		try {
			// The TBS part is signed through getSignature, which takes its algorithms from the
			// signing certificate and not from the request.
			byte[] tbsResponse = ocspResp.getOCSPTBSResponse();
			PKI_DATA plaindata = new PKI_DATA(tbsResponse);
			byte[] signature = getSignature(signCertKey, tbsResponse);
			ocspResp.setSignedData(signature);
			// The optional extra certificates are decoded and attached before the full response is
			// encoded.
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
				// A failure at this stage is only logged, so response keeps its null value.
				e.printStackTrace();
		}
		return response;

	}

	/**
	 * RSA keys are converted by the backend, whose result replaces the object built here. For any
	 * other algorithm, the input string is stored unchanged as both the key data and the key
	 * structure.
	 */
	public PublicKeyObject convertPubKey(AsymmAlgo.asymmAlgo asymmAlgo, String publicKey)
			throws PKIException {
		PublicKeyObject publicKeyObj = new PublicKeyObject();
		publicKeyObj.setAsymmAlgo(asymmAlgo);
		// The conversion is delegated only for RSA; everything else is copied without any backend
		// call.
		if (asymmAlgo.equals(AsymmAlgo.asymmAlgo.RSA)) {
			publicKeyObj = jniInterface.convertPublicKey(asymmAlgo
					.getValue(), publicKey);
		} else {
			publicKeyObj.setPublicKeyData(publicKey);
			publicKeyObj.setPublicKeyStuct(publicKey);
		}
		return publicKeyObj;
	}

	/**
	 * Repackages decoded key material into a key object and returns it as single-line base64. For
	 * SM2 the private key is first wrapped into an enveloped key with the client public key; for
	 * any other algorithm the encrypted private key and symmetric key are passed through
	 * unchanged.
	 */
	public String repackKeyData(AsymmKeyData asymmKeyData) throws PKIException {
		byte [] retObj;
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		byte[] bPrivateKey;
		byte[] bEncPublicKey;
		byte[] bEncSymmKey;
		byte [] encPrivKey ;
		byte [] encSymmData ;
		
		try {
			
			bPrivateKey = jdk_decoder64.decodeBuffer(asymmKeyData
					.getEncryptEncPrivateKey());
			bEncPublicKey = jdk_decoder64.decodeBuffer(asymmKeyData
					.getEncPublicKey());
				bEncSymmKey = jdk_decoder64.decodeBuffer(asymmKeyData
						.getEncryptSymmKey());

		} catch (IOException e) {
			throw new PKIException(-1, "decodeBuffer err");
		}
		
		
		// The comparison is on numeric algorithm codes, not on enum identity.
		if (asymmKeyData.getAsymmAlgo().getValue()==AsymmAlgo.asymmAlgo.SM2.getValue())
		{
			// SM2: wrap the private key into an enveloped key
			SM2PublicKey sm2Key = new SM2PublicKey(bEncPublicKey,2);
			
			// The enveloped key is built from the symmetric algorithm, key length, SM2 client key,
			// encrypted symmetric key and private key; for SM2 no separate symmetric data goes
			// into the key object.
			try {
				encPrivKey = util.makeEnvelopedKey(asymmKeyData.getSymmAlgo()
						.getValue(), asymmKeyData.getKeyLength(),sm2Key.getClientPublicKey(),bEncSymmKey,bPrivateKey);
				encSymmData = null;
			} catch (Exception e) {
				e.printStackTrace();
				throw new PKIException(-1, "makeEnvelopedKey err");
			}
			
			
			

		}
		else
		{
			encPrivKey = bPrivateKey;
			encSymmData = bEncSymmKey;
		}
		// Both branches end here; the SM2 branch passes null as encSymmData.
		retObj = util.makeKeyObj(asymmKeyData.getAsymmAlgo().getValue(), asymmKeyData.getSymmAlgo().getValue(), encPrivKey, encSymmData);
		return jdk_encoder64.encode(retObj).replaceAll("\\\r", "").replaceAll(
				"\\\n", "");
	}

	/**
	 * Signs raw bytes with any key the backend holds, using caller-chosen algorithms. The argument
	 * list puts keyAlgo before hashAlgo, but pkiGetSignature takes them in the opposite order.
	 */
	public byte[] signData(String sigKeyLable, String keyPassWd, int keyAlgo,
			int hashAlgo, byte[] signContent) throws PKIException {
		byte[] signData = null;
		try {
			signData = jniInterface.pkiGetSignature(sigKeyLable, keyPassWd,
					hashAlgo, keyAlgo, new PKI_DATA(signContent));

		} catch (Exception e1) {
			e1.printStackTrace();
			throw new PKIException(-1, "pkiGetSignature err");
		}
		return signData;
		
	}
	
	/**
	 * Signs through the PSIBelreRix-specific call. It returns null without signing when pkiType is
	 * 1, which includes every backend set up by init(String) while pkiType is still at its
	 * starting value.
	 */
	public byte[] signDataBelreRix(String sigKeyLable, String keyPassWd, int keyAlgo,
			int hashAlgo, byte[] signContent) throws PKIException {
		byte[] signData = null;
		try {
			// The cast is made only when pkiType is not 1, because init(PKiConnObj) creates a
			// PSIBelreRix backend only in that case.
			if(pkiType!=1)
			{
				PSIBelreRix belrerix=(PSIBelreRix)jniInterface;
				
				 signData = belrerix.pkiGetSignatureBelrerix(sigKeyLable, keyPassWd,
						hashAlgo, keyAlgo, new PKI_DATA(signContent));

			}	
			
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new PKIException(-1, "pkiGetSignature err");
		}
		return signData;
	}
}
