/*
 * Carries algorithm identifiers, a key length, an encryption private key and the public keys of
 * both the encryption and the signing pair as a plain bean. Accessors store and return values
 * unchanged and unchecked. The int fields read 0 until set, and the rest read null.
 */
package com.melvinix.phpkijni;

import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.SymmAlgo;

/**
 * privateKey 加密私钥
 * encPublicKey 加密公钥
 * sigPublicKey 签名公钥
 *
 */
public class AsymmKeyObject {
	private AsymmAlgo.asymmAlgo asymmAlgo;                //非对称密钥算法标识SM2 RSA ECDSA 等

	private SymmAlgo.symmAlgo symmAlgo;                //对称密钥算法标识

	/**
	 * Stored and returned exactly as given. Nothing here interprets its value, and it reads 0
	 * until it is set.
	 */
	private int symmAlgoFlag;
	
	private int keyLength;                                          //非对称算法密钥长度

	private String privateKey; //加密密钥对的加密私钥  BASE64

	private String encPublicKey;      //加密密钥对的加密公钥值
	
	private String sigPublicKey;       //签名密钥对的公钥值

	public AsymmAlgo.asymmAlgo getAsymmAlgo() {
		return asymmAlgo;
	}

	public void setAsymmAlgo(AsymmAlgo.asymmAlgo asymmAlgo) {
		this.asymmAlgo = asymmAlgo;
	}

	public int getKeyLength() {
		return keyLength;
	}

	public void setKeyLength(int keyLength) {
		this.keyLength = keyLength;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public String getEncPublicKey() {
		return encPublicKey;
	}

	public void setEncPublicKey(String encPublicKey) {
		this.encPublicKey = encPublicKey;
	}

	public String getSigPublicKey() {
		return sigPublicKey;
	}

	public void setSigPublicKey(String sigPublicKey) {
		this.sigPublicKey = sigPublicKey;
	}

	public SymmAlgo.symmAlgo getSymmAlgo() {
		return symmAlgo;
	}

	public void setSymmAlgo(SymmAlgo.symmAlgo symmAlgo) {
		this.symmAlgo = symmAlgo;
	}

	public int getSymmAlgoFlag() {
		return symmAlgoFlag;
	}

	public void setSymmAlgoFlag(int symmAlgoFlag) {
		this.symmAlgoFlag = symmAlgoFlag;
	}

	
}
