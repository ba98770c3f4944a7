/*
 * Issues and prepares X.509 material through CertTools: it reads subjects from Base64 PKCS#10
 * requests, generates key pairs, builds Base64 requests, and signs requests into end-entity, CA or
 * root CA certificates returned as Base64 DER. Each issuing method installs the provider through
 * CertTools, decodes the request with the shared static JDK decoder, and passes the parsed request
 * to the matching CertTools signer. It then encodes the certificate with the shared static
 * encoder. Failures are printed and turned into a null result instead of being thrown.
 */
package com.privovex.common;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Random;

import org.bouncycastle.jce.PKCS10CertificationRequest;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class PKICommon {
	
	public static BASE64Decoder jdk_base64decoder = new BASE64Decoder();
	
	public static BASE64Encoder jdk_base64encoder = new BASE64Encoder();
	
	/**
	 * 解析P10中的主题字段
	 * @param p10base64
	 * @return 主题，解析失败时为null
	 */
	public String analysisP10Subject(String p10base64){
		// CertTools.installBCProvider runs before any parsing, as in each parsing or signing
		// method here. Only an IOException from decoding is caught, which leaves subject null.
		CertTools.installBCProvider();
		String subject = null;
		try{
			PKCS10CertificationRequest p10Req = new PKCS10CertificationRequest(jdk_base64decoder.decodeBuffer(p10base64));
			subject = p10Req.getCertificationRequestInfo().getSubject().toString();
		}catch(IOException e){
			e.printStackTrace();
		}
		return subject;
	}
	
	/**
	 * Builds a string of exactly length decimal digits by appending non-negative random longs
	 * until it is long enough, then cutting it to size. For length 8, a first value of
	 * 9223372036854775807 already gives 19 digits and yields "92233720". A length of 0 returns an
	 * empty string.
	 */
	public String getRandom(int length){
		Random randX = new Random();
		StringBuilder sb = new StringBuilder();
		while (sb.length() < length) {
			// The mask clears the sign bit so no minus sign enters the string; for example -1 &
			// Long.MAX_VALUE is 9223372036854775807.
			sb.append(randX.nextLong() & Long.MAX_VALUE);
		}
		String strValue = sb.toString();
		return new String(strValue).substring(0, length);
	}
	
	public String sealEnvelope(String symmetricKey, byte[] pubKey, byte[] file){
		return jdk_base64encoder.encode(file);
	}
	
	public byte[] openEnvelope(String symmetricKey, String pubKey){
		byte[] baseDecoder = (byte[]) null;
		
		try {
			baseDecoder = jdk_base64decoder.decodeBuffer(pubKey);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return baseDecoder;
	}
	
	/**调用CertTools.crteatPKCS10(x500name, jdk_sigAlg, mkPublicKey,
	 * 			 								mkPrivateKey)创建PKCS10证书申请
	 * @param x500name 证书主题
	 * @param jdk_sigAlg
	 * @param mkPublicKey
	 * @param mkPrivateKey
	 * @return 申请证书的base64编码格式
	 */
	public String createBase64PKCS10(String x500name, String jdk_sigAlg,
				PublicKey mkPublicKey, PrivateKey mkPrivateKey){
		// A null from CertTools.crteatPKCS10 is passed on as null; otherwise the request's DER
		// encoding is Base64-encoded.
		PKCS10CertificationRequest crtPKCS = CertTools.crteatPKCS10(x500name, jdk_sigAlg, mkPublicKey, mkPrivateKey);
		if (crtPKCS != null) {
			return jdk_base64encoder.encode(crtPKCS.getEncoded());
		}
		return null;
	}
	
	public String testRSACreateBase64PKCS10(String x500name, int keyLength){
		String jdk_sigAlg = "SHA1WithRSA";
		//生成RSA密钥对
		KeyPair keyPair = getKeys("RSA", keyLength);
		// The new private key signs the request and is then dropped, so only the request text
		// leaves this method.
		PublicKey mkPublicKey = keyPair.getPublic();
		PrivateKey mkPrivateKey = keyPair.getPrivate();
		return createBase64PKCS10(x500name, jdk_sigAlg, mkPublicKey, mkPrivateKey);
	}
	
	/**
	 * @param keyType 密钥算法类型
	 * @param keyLength 密钥长度
	 * @return
	 */
	public KeyPair getKeys(String keyType, int keyLength){
		// For RSA, keyLength is the modulus size in bits, such as 2048. An unknown keyType is
		// printed, and then surfaces as a NullPointerException from initialize because kpg stays
		// null.
		CertTools.installBCProvider();
		KeyPairGenerator kpg = null;
		try{
			kpg = KeyPairGenerator.getInstance(keyType);
		}catch(NoSuchAlgorithmException ex){
			ex.printStackTrace();
		}
		kpg.initialize(keyLength);
		KeyPair kp = kpg.genKeyPair();
		return kp;
	}
	
	/**调用CertTools.signCACert对PKCS10申请进行签发
	 *
	 * @param strPKCS10 PKCS10证书申请（base64编码格式）
	 * @param serialNo 证书序列号
	 * @param x500name 签发者主题
	 * @param notBefore 第一个时间参数
	 * @param notAfter 第二个时间参数
	 * @param jdk_privateKey 签发者密钥
	 * @param oidList 证书扩展项
	 * @param deleteExtList 证书是否关键扩展项
	 * @param valueList 证书扩展项的值
	 * @return 签发证书的base64编码格式，失败时为null
	 */
	public String createCACert(String strPKCS10, String serialNo, String x500name, Date notBefore, Date notAfter,
			PrivateKey jdk_privateKey, String[] oidList, boolean[] deleteExtList, String[] valueList) {
		
		CertTools.installBCProvider();
		
		PKCS10CertificationRequest pkcsreq = null;
		try {
			pkcsreq = new PKCS10CertificationRequest(jdk_base64decoder.decodeBuffer(strPKCS10));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			// signCACert takes the values before the critical flags, so valueList and
			// deleteExtList are passed in the reverse of this method's parameter order. The final
			// catch of Exception means any failure, including a request that could not be decoded,
			// returns null.
			X509Certificate cert = CertTools.signCACert(pkcsreq, serialNo,x500name, notBefore, notAfter, jdk_privateKey,
					true, oidList, valueList, deleteExtList);
			return jdk_base64encoder.encode(cert.getEncoded());
		} catch (InvalidKeyException e){
			e.printStackTrace();
		} catch (NoSuchAlgorithmException  e){
			e.printStackTrace();
		} catch (SignatureException e){
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Unlike createCACert, the issuer name is not passed in but copied from the request's own
	 * subject, so issuer and subject match. The request is signed by CertTools.signRootCACert with
	 * jdk_privateKey.
	 */
	public String createRootCACert(String strPKCS10, String serialNo, Date notBefore, Date notAfter,
			PrivateKey jdk_privateKey, String[] oidList, boolean[] deleteExtList, String[] valueList) {
		
		CertTools.installBCProvider();
		
		PKCS10CertificationRequest pkcsreq = null;
		String x500name = null;
		
		try {
			pkcsreq = new PKCS10CertificationRequest(jdk_base64decoder.decodeBuffer(strPKCS10));
			// If decoding fails, both pkcsreq and x500name are still null when they reach
			// signRootCACert.
			x500name = pkcsreq.getCertificationRequestInfo().getSubject().toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			X509Certificate cert = CertTools.signRootCACert(pkcsreq, serialNo,x500name, notBefore, notAfter, jdk_privateKey,
					true, oidList, valueList, deleteExtList);
			return jdk_base64encoder.encode(cert.getEncoded());
		} catch (InvalidKeyException e){
			e.printStackTrace();
		} catch (NoSuchAlgorithmException  e){
			e.printStackTrace();
		} catch (SignatureException e){
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public String createCert(String strPKCS10, String serialNo, String x500name, Date notBefore, Date notAfter,
			PrivateKey jdk_privateKey, String[] mapKeyExtended, boolean[] mapDeleteExtended, String[] strExtendedValue) {

		CertTools.installBCProvider();
		
		PKCS10CertificationRequest req = null;
		try {
			req = new PKCS10CertificationRequest(jdk_base64decoder.decodeBuffer(strPKCS10));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			// signCert takes the extension values, then the critical flags, and the signing key
			// last, an order unlike the CA signers above.
			X509Certificate cert  = CertTools.signCert(req, serialNo, x500name, notBefore, notAfter, mapKeyExtended,
					strExtendedValue, mapDeleteExtended, jdk_privateKey);
			return jdk_base64encoder.encode(cert.getEncoded());
		} catch (InvalidKeyException e){
			e.printStackTrace();
		} catch (NoSuchAlgorithmException  e){
			e.printStackTrace();
		} catch (SignatureException e){
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static void main(String[] arg){
		PKICommon token = new PKICommon();
		// The result is discarded; this only produces an 8-digit string.
		token.getRandom(8);
	}
}
