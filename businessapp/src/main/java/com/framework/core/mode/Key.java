/*
 * Mutable holder for a key pair in both raw byte and Base64 text form, plus algorithm name and key
 * length. Getters and setters store and return the values exactly as given, with no conversion or
 * consistency check between the byte and Base64 fields.
 */
package com.framework.core.mode;

public class Key {

	/**
	 * 描述   密钥对的实体
	 */
	private byte[] publicKey;
	/**
	 * The array reference itself is stored, so later changes to the caller's array show through
	 * the getter.
	 */
	private byte[] privateKey;
	private String publicBase64;
	private String privateBase64;
	private String keyAlgo;
	/**
	 * Stays 0 until set.
	 */
	private int keyLength;
	
	public byte[] getPublicKey() {
		return publicKey;
	}
	public void setPublicKey(byte[] publicKey) {
		this.publicKey = publicKey;
	}
	public byte[] getPrivateKey() {
		return privateKey;
	}
	public void setPrivateKey(byte[] privateKey) {
		this.privateKey = privateKey;
	}
	public String getPublicBase64() {
		return publicBase64;
	}
	public void setPublicBase64(String publicBase64) {
		this.publicBase64 = publicBase64;
	}
	public String getPrivateBase64() {
		return privateBase64;
	}
	public void setPrivateBase64(String privateBase64) {
		this.privateBase64 = privateBase64;
	}
	public String getKeyAlgo() {
		return keyAlgo;
	}
	public void setKeyAlgo(String keyAlgo) {
		this.keyAlgo = keyAlgo;
	}
	public int getKeyLength() {
		return keyLength;
	}
	public void setKeyLength(int keyLength) {
		this.keyLength = keyLength;
	}
	
}
