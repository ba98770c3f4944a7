/*
 * Implements the PKI service on top of two mechanisms. sealEnvelope and openEnvelope are an
 * inverse pair: the first Base64-encodes raw bytes into text bytes and the second decodes them
 * back. signedData copies connection and key settings from a fresh PKIInfo into a PHPkiComm
 * session and asks that session to sign the content. The session must be initialised before
 * signing, and it is released in a finally block whether signing succeeds or throws.
 */
package com.zenvero.service.pki;

import com.melvinix.phpkijni.PHPkiComm;
import com.framework.core.pki.exception.PKIException;
import com.framework.core.pki.util.PKiConnObj;
import com.framework.core.pki.util.ServerCertKey;
import com.rascep.pki.PKIInfo;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.X509Name;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * <p> 公钥PKI操作实现类<p>
 * 
 * 
 */
public class PKIServiceImpl implements RascepPKIService {

	@Override
	public byte[] sealEnvelopeAndSign(byte[] content, String encCert,
			PKiConnObjEx pkiobj) {

		return content;
	}

	@Override
	public byte[] openEnvelopeAndVerifySign(byte[] content, String[] signCerts,
			PKiConnObjEx pkiobj) {

		return content;
	}

	@Override
	public byte[] sealEnvelope(byte[] content) {
		// The result is the Base64 text as bytes in the platform default charset; for example, the
		// three bytes of "abc" become the four characters "YWJj".
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		String encodeValue = jdk_encoder64.encode(content);
		return encodeValue.getBytes();

	}

	@Override
	public byte[] openEnvelope(byte[] content) {
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		byte[] encodeValue = null;
		try {
			// The input is first turned into a String with the platform default charset, so it
			// should be the ASCII Base64 text that sealEnvelope produces.
			encodeValue = jdk_decoder64.decodeBuffer(new String(content));
		} catch (IOException e) {

			// On a decode failure the stack trace is printed and null is returned instead of an
			// exception, so callers must check for null.
			e.printStackTrace();
		}
		return encodeValue;
	}

	@Override
	public byte[] signedData(byte[] content) {

		// The class keeps no state, so each call builds its own PKIInfo, connection object and
		// session.
		PKIInfo pkiInfo = new PKIInfo();

		PKiConnObj connobj = new PKiConnObj();
		connobj.setConnUrl(pkiInfo.getConnurl());

		connobj.setDllName(pkiInfo.getPkiDll());
		connobj.setDeviceType(pkiInfo.getDeviceType());
		connobj.setPkiType(pkiInfo.getPkiType());
		connobj.setKeyIndex(pkiInfo.getKeyIndex());
		connobj.setConnPassWd(pkiInfo.getConnpasswd());

		PHPkiComm pkiComm = new PHPkiComm();

		try {
			// init must succeed before getSignature is called; if either throws PKIException the
			// catch leads to a null result, and the finally still releases the session.
			pkiComm.init(connobj);

			ServerCertKey signCertKey = new ServerCertKey();
			// The key label reuses the key index from the settings, and the key password below
			// reuses the connection password.
			signCertKey.setKeyLable(pkiInfo.getKeyIndex());

			signCertKey.setKeyAlgo(pkiInfo.getKeyAlgo());
			signCertKey.setKeyLength(pkiInfo.getKeyLength());
			signCertKey.setKeyPasswd(pkiInfo.getConnpasswd());

			signCertKey.setPkidllName(pkiInfo.getPkiDll());

			String cert = pkiInfo.getCert();
			signCertKey.setB64ServerCert(cert);

			new BASE64Encoder();
			// Returning from inside the try still runs the finally release before the caller gets
			// the signature bytes.
			return pkiComm.getSignature(signCertKey, content);

		} catch (PKIException e) {
			e.printStackTrace();
		} finally {
			pkiComm.release();
		}

		// This line is reached only after a PKIException, so null here means signing failed.
		return null;
	}

	@Override
	public byte[] signedData_test(byte[] content) {

		// Assembles PKCS#7 SignedData parts from fixed sample values: the content as a bit string
		// under a sample identifier, one SignerInfo, one sample certificate set and an empty CRL
		// set.
		DERObjectIdentifier objOid = new DERObjectIdentifier("1.2.3.4.5.6");

		DERBitString derBig = new DERBitString(content);

		ContentInfo contentInfo = new ContentInfo(objOid, derBig);

		DERInteger version = new DERInteger(1);

		DERObjectIdentifier digestAlgo_1 = new DERObjectIdentifier(
				"1.2.3.4.55");
		DERSet digestAlgorithms = new DERSet(digestAlgo_1);

		SignerInfo signInfo;
		{
			DERInteger version_ = new DERInteger(1);

			X509Name issuer = new X509Name("c=cn,o=dd,ou=defe");
			DERInteger number = new DERInteger(201211001);
			IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber(
					issuer, number);

			DERObjectIdentifier digAlgorithm_ = new DERObjectIdentifier(
					"1.2.3.4.55.33");
			AlgorithmIdentifier digAlgorithm = new AlgorithmIdentifier(
					digAlgorithm_);
			ASN1Set authenticatedAttributes = null;

			DERObjectIdentifier digEncryptionAlgo_ = new DERObjectIdentifier(
					"1.2.3.4.55.33");
			AlgorithmIdentifier digEncryptionAlgorithm = new AlgorithmIdentifier(
					digEncryptionAlgo_);
			byte[] encrypted = "wqeqweqdqadqwdqw".getBytes();
			ASN1OctetString encryptedDigest = new DEROctetString(encrypted);
			ASN1Set unauthenticatedAttributes = null;

			signInfo = new SignerInfo(version_, issuerAndSerialNumber,
					digAlgorithm, authenticatedAttributes,
					digEncryptionAlgorithm, encryptedDigest,
					unauthenticatedAttributes);
		}
		ASN1Set signerInfos = new DERSet(signInfo);

		String cert="qwqsdqwdqwdqfdqew";
		
		DERBitString signCert=new DERBitString(cert.getBytes());
		
		ASN1Set certificates = new DERSet(signCert);
		
		ASN1Set crls = new DERSet(); // can be null
		SignedData signedData = new SignedData(version, digestAlgorithms,
				contentInfo, certificates, crls, signerInfos);

		return null;
	}

	@Override
	public boolean verifySign(byte[] content) {

		return true;
	}

	public static void main(String[] agr) {
		PKIServiceImpl serviceImpl = new PKIServiceImpl();
		BASE64Encoder encoder = new BASE64Encoder();
		// Manual check that signs a fixed sample string and prints the signature Base64-encoded to
		// standard output.
		System.out.println(encoder.encode(serviceImpl.signedData("112123123"
				.getBytes())));

	}

}
