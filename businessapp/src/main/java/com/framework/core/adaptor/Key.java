/*
 * Holds an RSA key pair and an SM2 key pair as base64 strings, one field per half, with a plain
 * getter and setter for each. No decoding or format check happens here, so each getter returns
 * exactly what was set, and returns null until then.
 */
package com.framework.core.adaptor;

public class Key {
	/*
	 * base64编码的RSA公钥
	 */
	private String base64RSAPublicKey;
	/*
	 * base64编码的RSA私钥
	 */
	private String base64RSAPrivateKey;
	/*
	 * base64编码的SM2公钥
	 */
	private String base64SM2PublicKey;
	/*
	 * base64编码的SM2私钥
	 */
	private String base64SM2PrivateKey;
	
	public String getBase64RSAPublicKey() {
		return base64RSAPublicKey;
	}
	public void setBase64RSAPublicKey(String base64rsaPublicKey) {
		base64RSAPublicKey = base64rsaPublicKey;
	}
	public String getBase64RSAPrivateKey() {
		return base64RSAPrivateKey;
	}
	public void setBase64RSAPrivateKey(String base64rsaPrivateKey) {
		base64RSAPrivateKey = base64rsaPrivateKey;
	}
	public String getBase64SM2PublicKey() {
		return base64SM2PublicKey;
	}
	public void setBase64SM2PublicKey(String base64sm2PublicKey) {
		base64SM2PublicKey = base64sm2PublicKey;
	}
	public String getBase64SM2PrivateKey() {
		return base64SM2PrivateKey;
	}
	public void setBase64SM2PrivateKey(String base64sm2PrivateKey) {
		base64SM2PrivateKey = base64sm2PrivateKey;
	}
	
	
}
