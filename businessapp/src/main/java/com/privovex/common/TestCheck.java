/*
 * Decides whether a user certificate was signed by a CA's key and is currently valid. Both inputs
 * are Base64 text, decoded and parsed as X.509 through the BouncyCastle provider, each in its own
 * try block so a bad input is only printed, not thrown. The last block verifies the signature with
 * the CA public key, then checks dates, returning true only if nothing throws.
 */
package com.privovex.common;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class TestCheck {
	
	
	/**
	 * 用CA证书中的公钥验证用户证书合法性
	 * @param cacert
	 * @param usercert
	 */
	public boolean certCheck(String cacert,String usercert){
		InputStream certfile = null;
		InputStream certfile2 = null;
		X509Certificate myCA = null;
		X509Certificate myCert = null;
		
		BASE64Encoder base64encoder = new BASE64Encoder();
		BASE64Decoder base64decoder = new BASE64Decoder();
		
		try {
			//获取CA证书
			byte[] encodedCACert = null;
			encodedCACert = base64decoder.decodeBuffer(cacert);
			// The "BC" lookup below needs this provider registered; adding it again when it is
			// already present changes nothing.
			Security.addProvider(new BouncyCastleProvider());
			certfile = new ByteArrayInputStream(encodedCACert);
			CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
			myCA = (X509Certificate) cf.generateCertificate(certfile);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (certfile != null) {
				try {
					certfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		try {
			//获取用户证书
			byte[] encodedCACert = null;
			encodedCACert = base64decoder.decodeBuffer(usercert);
			Security.addProvider(new BouncyCastleProvider());
			certfile2 = new ByteArrayInputStream(encodedCACert);
			CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
			myCert = (X509Certificate) cf.generateCertificate(certfile2);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (certfile2 != null) {
				try {
					certfile2.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// 验证用户证书的合法性
		try {
			// A certificate that did not parse above is null here, and gives false below.
			PublicKey pubkey = myCA.getPublicKey();
			myCert.verify(pubkey, "BC");
			// Checks against the current time, so an expired or not-yet-valid certificate gives
			// false even when its signature matches.
			myCert.checkValidity();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
