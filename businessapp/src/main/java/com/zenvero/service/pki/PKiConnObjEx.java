/*
 * Extends the base PKI connection settings with two more choices used by the envelope-and-sign
 * calls: the symmetric algorithm for enveloped data, and the hash algorithm for signing and
 * verifying. Both stay null until their setters are called.
 */
package com.zenvero.service.pki;

import com.framework.core.pki.algo.HashAlgo;
import com.framework.core.pki.algo.SymmAlgo;
import com.framework.core.pki.util.PKiConnObj;

/**
 * <p>扩展的原由PKI配置接口类<p>
 * 
 * 
 */
public class PKiConnObjEx extends PKiConnObj {

	/**
	 * 对称算法
	 */
	private SymmAlgo.symmAlgoEnvelopedData symmAlgo;
	/**
	 * 签名验签的摘要算法
	 */
	private HashAlgo.hashAlgo signHashAlgo;

	public SymmAlgo.symmAlgoEnvelopedData getSymmAlgo() {
		return symmAlgo;
	}

	public void setSymmAlgo(SymmAlgo.symmAlgoEnvelopedData symmAlgo) {
		this.symmAlgo = symmAlgo;
	}

	public HashAlgo.hashAlgo getSignHashAlgo() {
		return signHashAlgo;
	}

	public void setSignHashAlgo(HashAlgo.hashAlgo signHashAlgo) {
		this.signHashAlgo = signHashAlgo;
	}

}
