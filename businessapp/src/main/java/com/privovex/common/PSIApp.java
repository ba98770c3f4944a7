/*
 * Signs, verifies and checks certificates for the application using CreateCertificate and paths
 * from Config. Data is hashed with MD5 and signed with SHA1WithRSA using a private key loaded from
 * Config.fileEcopyPrivPath on each sign call. Signatures are checked with the public key of the
 * certificate passed in. Base64 certificate text goes through baseDecoder, and certificate checks
 * compare against the system CA certificate read from Config.systemCertPath.
 */
package com.privovex.common;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class PSIApp {
	
	//数据摘要算法
	private String messageDigest = "MD5";
	
	//签名验签类型
	private String signFlag = "SHA1WithRSA";
	
	//密钥算法类型
	private String keyType = "RSA";
	
	private CreateCertificate createCertificate = new CreateCertificate();
	
	/**
	 * 证书的制作
	 * @param subject
	 * @param oid
	 * @param oidValue
	 * @return
	 */
	public String signEcopy(String subject, String[] oid, String[] oidValue){
		return createCertificate.sign2048FileEcopy(subject, oid, oidValue);
	}
	
	/**
	 * 二进制数组进行Base64编码
	 * @param content
	 * @return
	 */
	public String baseEncoder(byte[] content){
		BASE64Encoder encoder = new BASE64Encoder();
		return encoder.encode(content);
	}
	
	/**
	 * 企业证书合法性检查：须由系统CA（2048CA.cer，签发离线证书的CA）签发，且在有效期内
	 * @param eCert
	 * @return
	 */
	public boolean chackCert(String eCert){
		// Any exception in the try counts as a failed check. verify throws when the certificate
		// was not signed by the CA key, checkValidity throws when the current time is outside its
		// validity period, and a null certificate throws on the first call.
		X509Certificate ca = createCertificate.getX509Certificate(Config.systemCertPath + "2048CA.cer");
		// baseDecoder is called outside the try, so malformed Base64 propagates as
		// IllegalArgumentException instead of returning false.
		X509Certificate x509 = createCertificate.getX509Certificate(baseDecoder(eCert));
		try {
			x509.verify(ca.getPublicKey());
			x509.checkValidity();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	
	/**
	 * 证书扩展项值获取
	 * @param eCert
	 * @param oid
	 * @return
	 */
	public String getByOIDValue(String eCert, String oid){
		X509Certificate x509 = createCertificate.getX509Certificate(baseDecoder(eCert));
		x509.getCriticalExtensionOIDs();
		// getExtensionValue returns the DER OCTET STRING around the extension, and substring(2)
		// skips its tag and one-byte length. This holds only while the contents are under 128
		// bytes, so that the length takes one byte. For bytes 04 03 61 62 63 the result is "abc".
		// The bytes become chars in the platform charset.
		byte[] value = x509.getExtensionValue(oid);
		if (value == null) {
			return null;
		}
		// 取出扩展项中去掉标签以及长度(共计2个字节)
		return new String(value).substring(2);
	}
	
	/**
	 * 对Base64编码进行解码
	 * @param content
	 * @return
	 */
	public byte[] baseDecoder(String content) {
		BASE64Decoder decoder = new BASE64Decoder();
		byte[] bs = null;
		try {
			// A decoding failure is rethrown unchecked, so callers get an exception rather than
			// null.
			bs = decoder.decodeBuffer(content);
		} catch (IOException e) {
			throw new IllegalArgumentException("Base64解码异常", e);
		}
		return bs;
	}
	
	/**
	 * 数据摘要
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public byte[] hashDigest(byte[] data) throws Exception {
		try {
			// MD5 gives a 16-byte digest whatever the data length.
			MessageDigest messageDigest = MessageDigest.getInstance(this.messageDigest);
			messageDigest.update(data);
			return messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new Exception("数据摘要<" + this.messageDigest + ">异常", e);
		}
	}
	
	/**
	 * 数据签名
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public byte[] sign(byte[] data) throws Exception {
		// Every failure, including a key that cannot be read or is not an RSA key (a
		// ClassCastException), is rewrapped as an Exception with the same message and the original
		// as its cause.
		try {
			//从配置的路径读取私钥
			RSAPrivateKey privateKey = (RSAPrivateKey)createCertificate.generatePrivateKey(keyType, Config.fileEcopyPrivPath);
			
			//对数据做签名
			Signature sign = Signature.getInstance(this.signFlag);
			sign.initSign(privateKey);
			sign.update(data);
			return sign.sign();
		} catch (NoSuchAlgorithmException e) {
			throw new Exception("数据签名异常", e);
		} catch (Exception e) {
			throw new Exception("数据签名异常", e);
		}
	}
	
	/**
	 * 验证数据签名
	 * @param data
	 * @param sign 签名值
	 * @param eCert 签名证书
	 * @return
	 * @throws Exception
	 */
	public boolean verifySign(byte[] data, byte[] sign, byte[] eCert) throws Exception {
		// Returns false for a signature that does not match. A certificate that cannot be parsed,
		// a missing algorithm or malformed signature bytes are rethrown as Exception with the
		// cause attached.
		try {
			//获取证书
			X509Certificate cert = createCertificate.getX509Certificate(eCert);
			
			//获取公钥
			PublicKey publickey = cert.getPublicKey();
			
			//获取signature对象
			Signature signature = Signature.getInstance(this.signFlag);
			signature.initVerify(publickey);
			signature.update(data);
			boolean verify = signature.verify(sign);
			return verify;
		} catch (Exception e) {
			throw new Exception("数据验签异常", e);
		}
	}
	
	public static void main(String[] arg){
		PSIApp app = new PSIApp();
		String ecopy301 = "MIIDzTCCArWgAwIBAgIHR2mt8aUkGDANBgkqhkiG9w0BAQUFADCBljElMCMGCSqGSIb3DQEJARYWamFuZ3Nnb25nc0Bnc2dzLmdvdi5jbjEeMBwGA1UEAwwV5rGf6IuP5Y2X5Lqs5bel5ZWG5bGAMSYwJAYDVQQLDB3msZ/oi4/ljZfkuqzplb/msZ/lpKfpgZMxMuWPtzEYMBYGA1UECgwP5rGf6IuP5bel5ZWG5bGAMQswCQYDVQQGEwJDTjAeFw0xMDA5MTkwNjU4NDZaFw0xMTA5MTkwNzA4NDZaMIGLMSUwIwYJKoZIhvcNAQkBFhZqYW5nc2dvbmdzQGdzZ3MuZ292LmNuMRkwFwYDVQQDDBDkuK3lhbPmnZHnp5HmioAxMSMwIQYDVQQLDBrmsZ/oi4/ljZfkuqzplb/msZ/lpKfpgZMxMjEVMBMGA1UECgwM5rGf6IuP5bel5ZWGMQswCQYDVQQGEwJDTjCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAJRGxIKV3MACSs5onHoKCmEAFqmfyT72RQOKVQJQxVNNi5A3Kug3s9X6aUypYTUBj43lJAlg+I1th59nNSPknROyw+U+lqn0YvQowUEYeiztCCx+9o+jjQ6mf9vWShcUXgBqGKJ/hA99xFS0GjElxjLyHua8fV5EDiur86mLYs/oCYUIOTj3dbhh348qURvvTUf0u2RCk7dm1ZN30dgDjdY+qocntvR55D+UOFdseEzgoHLw8SoV37fTLvLANMyaUhpigo5Kep7CRwcLH2qIaSiw1V3HGSCWUd+gunwFtOKO1IwnecneFXSahCJUY3iorWo3lYIe4lD3/RuEVNlfBe0CAwEAAaMpMCcwDAYDVR0TAQH/BAIwADAXBgUqBVkACwEB/wQLMTAwMDAwMDAwODgwDQYJKoZIhvcNAQEFBQADggEBAAot0GQYNOEjAvg3885yFT6P2qttvI33Y4rHGwguvh4BZLkP4J83BY8SMLh2XuWjiuCdyTCEQMrKriq/H/3WvhY9qDEz7DJZerHyx7w68XvU0GhufAYf9sjQMyugcPZ2j4gI4vYNoGoznYFrwuTFHOl9s6LCRRAtWUPskCoFTgdpqhRPGCBTE/Pq6oN9d5GxaXnKZVbkKAC8vOuADwTkF/wZGsdDSlgxOkyJxqn/ypXHvEIw3caid99v9UAZztCucXhkjKVM51NAWj55cbLtwoe6GHHQBlAdYrwoTLeEKMAnlSC+cXtc3BIpXZY07GfSC3gFD/HbxHECdpxJrgxBKHs=";
		if (app.chackCert(ecopy301)){
			// Reached only if the sample certificate passes the CA and validity check.
			String oidvalue = app.getByOIDValue(ecopy301, "1.2.5.89.0.11");
			System.out.println("--oidvalue--" + oidvalue);
		}
	}
}
