/*
 * Mutable holder filled through setters; no method checks or derives any value, so the byte and
 * Base64 forms agree only if the caller sets both.
 */
package com.framework.core.pki.util;

import com.framework.core.pki.algo.AsymmAlgo;

/**
 * 密钥对: a generated key pair as DER bytes and as Base64 text, with its algorithm and length.
 */
public class Key {
	/**
	 * Getters and setters pass the array reference itself, so a change to a returned or passed
	 * array shows in this object.
	 */
	private byte[] publicKey;
	private byte[] privateKey;
	/**
	 * Set separately from publicKey; nothing here re-encodes it when the byte form changes.
	 */
	private String base64PublicKey;
	private String base64PrivateKey;
	private AsymmAlgo.asymmAlgo algo;
	/**
	 * Stored as given, with no range check; zero until set.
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
	public String getBase64PublicKey() {
		return base64PublicKey;
	}
	public void setBase64PublicKey(String base64PublicKey) {
		this.base64PublicKey = base64PublicKey;
	}
	public String getBase64PrivateKey() {
		return base64PrivateKey;
	}
	public void setBase64PrivateKey(String base64PrivateKey) {
		this.base64PrivateKey = base64PrivateKey;
	}
	public void setAlgo(AsymmAlgo.asymmAlgo algo) {
		this.algo = algo;
	}
	public void setKeyLength(int keyLength) {
		this.keyLength = keyLength;
	}
}
