/*
 * Holds a signature's asymmetric algorithm, hash algorithm and base64 signature value. Its getters
 * and setters store and return the fields with no checks, and unset fields read null.
 */
package com.melvinix.phpkijni;

import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.HashAlgo;

public class AlgoInfoObject {
	AsymmAlgo.asymmAlgo asymmAlgo; //签名非对称算法
	
	HashAlgo.hashAlgo hashAlgo;     //签名hash算法
	
	String signatrure;     //签名值  BASE64

	public AsymmAlgo.asymmAlgo getAsymmAlgo() {
		return asymmAlgo;
	}

	public void setAsymmAlgo(AsymmAlgo.asymmAlgo asymmAlgo) {
		this.asymmAlgo = asymmAlgo;
	}

	public HashAlgo.hashAlgo getHashAlgo() {
		return hashAlgo;
	}

	public void setHashAlgo(HashAlgo.hashAlgo hashAlgo) {
		this.hashAlgo = hashAlgo;
	}

	public String getSignatrure() {
		return signatrure;
	}

	public void setSignatrure(String signatrure) {
		this.signatrure = signatrure;
	}
	
}
