/*
 * Creates RSA key pairs and stores them as DER files under keyPaths + sysflag + "/" + keyIndex,
 * reads them back, rebuilds keys from Base64 text, and parses certificates. createRSAKey writes
 * priv.der in the PKCS#8 form and pub.der in the X.509 form that getEncoded gives for RSA keys.
 * The file-based genRSAPrivateKey and genRSAPublicKey read those same names, so keyIndex and
 * sysflag must match the values used at creation. Errors are printed and give null or leave files
 * unwritten.
 */
package com.privovex.common;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.springframework.util.FileCopyUtils;

import sun.misc.BASE64Decoder;

public class PKIEquit {
	
	public static String pkiName = "测试密码机";
	
	public static String keyPath = "c:/keys/";
	
	/**
	 * Read once when the class loads and joined to sysflag without a separator, so it must end in
	 * one. With "keys/", sysflag "sys1" and index 3, the private key goes to keys/sys1/3/priv.der.
	 */
	public static String keyPaths = ClientConf.getEquitPath();
	
	/**
	 * The factory asks for the "BC" provider by name, which is why the provider is installed
	 * first. Any parse failure returns null, and the stream is closed in finally.
	 */
	public X509Certificate getX509Certificate(byte[] certe) {
		CertTools.installBCProvider();
		X509Certificate x509Certificate = null;
		InputStream inStream = null;
		try {
			inStream = new ByteArrayInputStream(certe);
			CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
			x509Certificate = (X509Certificate) cf.generateCertificate(inStream);
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return x509Certificate;
	}
	/**
	 * @param length 密钥长度
	 * @param keyIndex 密钥索引
	 * @param sysflag 密钥目录名
	 */
	public void createRSAKey(int length, int keyIndex, String sysflag) {
		KeyPairGenerator kpg = null;
		try {
			kpg = KeyPairGenerator.getInstance("RSA");
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		
		kpg.initialize(length);
		KeyPair kp = kpg.genKeyPair();
		
		PrivateKey prkey = kp.getPrivate();
		PublicKey pukey = kp.getPublic();
		try{
			File file = new File(keyPaths + sysflag + "/" +keyIndex);
			// mkdirs creates any missing parent directories and simply returns false if the
			// directory already exists. Key files already in place are overwritten.
			file.mkdirs();
			
			// Spring's FileCopyUtils.copy closes the output stream once the bytes are written.
			FileCopyUtils.copy(prkey.getEncoded(), new FileOutputStream(keyPaths + sysflag + "/" + keyIndex+ "/priv.der"));
			FileCopyUtils.copy(pukey.getEncoded(), new FileOutputStream(keyPaths + sysflag + "/" + keyIndex + "/pub.der"));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Overloaded with the one-argument version below: two strings locate priv.der on disk, while
	 * one string is Base64 text. A missing or unreadable file returns null, and bytes that are not
	 * a valid PKCS#8 RSA key are printed and also give null.
	 */
	public static PrivateKey genRSAPrivateKey(String keyindex, String sysflag){
		PrivateKey key = null;
		byte[] pubkey = (byte[]) null;
		try{
			pubkey = FileCopyUtils.copyToByteArray(new File(keyPaths + sysflag + "/" + keyindex+"/priv.der"));
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		PKCS8EncodedKeySpec eks = new PKCS8EncodedKeySpec(pubkey);
		try{
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			key = keyFactory.generatePrivate(eks);
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * Expects Base64 of an X.509 SubjectPublicKeyInfo, the form getEncoded gives for an RSA public
	 * key. Decoding or key errors give null.
	 */
	public static PublicKey genRSAPublicKey(String publicKey64){
		PublicKey key = null;
		byte[] pubkey = (byte[]) null;
		try{
			BASE64Decoder decoder = new BASE64Decoder();
			pubkey = decoder.decodeBuffer(publicKey64);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		X509EncodedKeySpec eks = new X509EncodedKeySpec(pubkey);
		try{
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			key = keyFactory.generatePublic(eks);
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return key;
	}
	

	/**
	 * Works like the file-based overload, but the PKCS#8 bytes come from Base64 text instead of
	 * priv.der.
	 */
	public static PrivateKey genRSAPrivateKey(String privateKey64){
		PrivateKey key = null;
		byte[] pubkey = (byte[]) null;
		try{
			BASE64Decoder decoder = new BASE64Decoder();
			pubkey = decoder.decodeBuffer(privateKey64);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		PKCS8EncodedKeySpec eks = new PKCS8EncodedKeySpec(pubkey);
		try{
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			key = keyFactory.generatePrivate(eks);
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return key;
	}
	
	/**
	 * Reads pub.der from the directory createRSAKey wrote; a missing file returns null before any
	 * key parsing.
	 */
	public static PublicKey genRSAPublicKey(String keyindex, String sysflag){
		PublicKey key = null;
		byte[] pubkey = (byte[]) null;
		try{
			pubkey = FileCopyUtils.copyToByteArray(new File(keyPaths + sysflag + "/" + keyindex+"/pub.der"));
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		X509EncodedKeySpec eks = new X509EncodedKeySpec(pubkey);
		try{
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			key = keyFactory.generatePublic(eks);
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return key;
	}
	
	public static void main(String[] args) {
	}
}
