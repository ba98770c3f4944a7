package com.melvinix.phpkijni;

import com.framework.core.pki.algo.AsymmAlgo;

/**
 * A public key in its two Base64 forms: the ASN.1 data and the key structure, with its algorithm.
 */
public class PublicKeyObject {
	AsymmAlgo.asymmAlgo asymmAlgo; //非对称算法

	String publicKeyData;  //公钥数据 BASE64

	String publicKeyStuct; //公钥结构 BASE64

	public AsymmAlgo.asymmAlgo getAsymmAlgo() {
		return asymmAlgo;
	}

	public void setAsymmAlgo(AsymmAlgo.asymmAlgo asymmAlgo) {
		this.asymmAlgo = asymmAlgo;
	}

	public void setPublicKeyData(String publicKeyData) {
		this.publicKeyData = publicKeyData;
	}

	public void setPublicKeyStuct(String publicKeyStuct) {
		this.publicKeyStuct = publicKeyStuct;
	}
}
