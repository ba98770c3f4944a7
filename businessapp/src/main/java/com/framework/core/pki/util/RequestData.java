package com.framework.core.pki.util;

import com.framework.core.pki.algo.HashAlgo;

/**
 * 证书请求数据: the subject and hash algorithm of a PKCS#10 request, and the key that signs it
 * (ServerKey).
 */
public class RequestData extends ServerKey {
	private static final long serialVersionUID = 1L;

	public Subject[] subject;
	private HashAlgo.hashAlgo hashAlgo;

	public Subject[] getSubject() {
		return subject;
	}
	public HashAlgo.hashAlgo getHashAlgo() {
		return hashAlgo;
	}
	public void setHashAlgo(HashAlgo.hashAlgo hashAlgo) {
		this.hashAlgo = hashAlgo;
	}
}
