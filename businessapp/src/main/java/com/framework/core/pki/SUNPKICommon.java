/*
 * Implements SPKICommon by loading RSA keys through static PKIEquit calls, using the key label and
 * library name held in a ServerKey or ServerCertKey, and handing them to PKICommon to build the
 * request or certificate. Both issuing methods first decode the Base64 server certificate in the
 * ServerCertKey to get its subject, and return null if decoding throws IOException. Key
 * generation, random strings and envelope sealing and opening pass straight through to the
 * instance's PKICommon.
 */
package com.framework.core.pki;

import com.privovex.common.PKICommon;
import com.privovex.common.PKIEquit;
import com.framework.core.pki.util.ServerCertKey;
import com.framework.core.pki.util.ServerKey;

import java.io.IOException;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Date;

public class SUNPKICommon implements SPKICommon {
	/**
	 * Key loading goes through static PKIEquit methods, so the pki instance is used only to parse
	 * the server certificate.
	 */
	PKICommon comm = new PKICommon();
	PKIEquit pki = new PKIEquit();

	/**
	 * The public and private key are both looked up with the same label and library name, then
	 * passed to PKICommon together with the subject and signature algorithm.
	 */
	public String createBase64PKCS10(String subject, String sigAlg, ServerKey sk) {
		PrivateKey privKey = PKIEquit.genRSAPrivateKey(sk.getKeyLable(), sk.getPkidllName());

		PublicKey pubKey = PKIEquit.genRSAPublicKey(sk.getKeyLable(), sk.getPkidllName());

		return this.comm.createBase64PKCS10(subject, sigAlg, pubKey, privKey);
	}

	public String createCACert(String pkcs10, String number, Date after, Date before, String[] oid, boolean[] ist,
			String[] value, ServerCertKey sk) {
		PrivateKey key = PKIEquit.genRSAPrivateKey(sk.getKeyLable(), sk.getPkidllName());
		// The subject passed on is read from the certificate in sk; if base64 decoding throws
		// IOException, no certificate is created and null is returned.
		String subject = null;
		try {
			X509Certificate x509 = this.pki
					.getX509Certificate(PKICommon.jdk_base64decoder.decodeBuffer(sk.getB64ServerCert()));
			subject = x509.getSubjectDN().toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return this.comm.createCACert(pkcs10, number, subject, after, before, key, oid, ist, value);
	}

	/**
	 * Follows the same steps as createCACert, reading the subject from the certificate in sk, and
	 * differs only in calling PKICommon's createCert at the end.
	 */
	public String createCert(String pkcs10, String number, Date after, Date before, String[] oid, boolean[] ist,
			String[] value, ServerCertKey sk) {
		PrivateKey key = PKIEquit.genRSAPrivateKey(sk.getKeyLable(), sk.getPkidllName());
		String subject = null;
		try {
			X509Certificate x509 = this.pki
					.getX509Certificate(PKICommon.jdk_base64decoder.decodeBuffer(sk.getB64ServerCert()));
			subject = x509.getSubjectDN().toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return this.comm.createCert(pkcs10, number, subject, after, before, key, oid, ist, value);
	}

	public KeyPair getKeys(String keyType, int keySize) {
		return this.comm.getKeys(keyType, keySize);
	}

	public String getRandom(int char_len) {
		return this.comm.getRandom(char_len);
	}

	public byte[] openEnvelope(String commPass, String envelopeData) {
		return this.comm.openEnvelope(commPass, envelopeData);
	}

	public String sealEnvelope(String envAlgo, byte[] cert, byte[] data) {
		return this.comm.sealEnvelope(envAlgo, cert, data);
	}
}
