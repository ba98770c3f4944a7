/*
 * Carries one encryption key pair's asymmetric and symmetric algorithm identifiers, key length,
 * encrypted private key, encrypted symmetric key and public key as a plain bean. Setters store
 * values unchecked and getters return them as stored. keyLength is a primitive int, so it reads 0
 * until it is set, while the enum and string fields read null.
 */
package com.melvinix.phpkijni;

import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.SymmAlgo;

public class AsymmKeyData {
	private AsymmAlgo.asymmAlgo asymmAlgo;                //非对称密钥算法标识SM2 RSA ECDSA 等

	private SymmAlgo.symmAlgo symmAlgo;                //对称密钥算法标识

	private int keyLength;                                          //非对称算法密钥长度

	private String encryptEncPrivateKey; //加密密钥对的加密私钥  BASE64

	private String encryptSymmKey;          //加密密钥对对称密钥密文

	private String encPublicKey;      //加密密钥对的加密公钥值

	public AsymmAlgo.asymmAlgo getAsymmAlgo() {
		return asymmAlgo;
	}

	public void setAsymmAlgo(AsymmAlgo.asymmAlgo asymmAlgo) {
		this.asymmAlgo = asymmAlgo;
	}

	public SymmAlgo.symmAlgo getSymmAlgo() {
		return symmAlgo;
	}

	public void setSymmAlgo(SymmAlgo.symmAlgo symmAlgo) {
		this.symmAlgo = symmAlgo;
	}

	public int getKeyLength() {
		return keyLength;
	}

	public void setKeyLength(int keyLength) {
		this.keyLength = keyLength;
	}

	public String getEncryptEncPrivateKey() {
		return encryptEncPrivateKey;
	}

	public void setEncryptEncPrivateKey(String encryptEncPrivateKey) {
		this.encryptEncPrivateKey = encryptEncPrivateKey;
	}

	public String getEncryptSymmKey() {
		return encryptSymmKey;
	}

	public void setEncryptSymmKey(String encryptSymmKey) {
		this.encryptSymmKey = encryptSymmKey;
	}

	public String getEncPublicKey() {
		return encPublicKey;
	}

	public void setEncPublicKey(String encPublicKey) {
		this.encPublicKey = encPublicKey;
	}

}
