package com.framework.core.pki.util;

import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.HashAlgo;

/**
 * 证书请求数据: the subject of a PKCS#10 request and the key (label, password, library) that
 * signs it.
 */
public class RequestData {
	public Subject[] subject;
	private AsymmAlgo.asymmAlgo keyAlgo;
	private HashAlgo.hashAlgo hashAlgo;
	private String keyLable;
	private String keyPasswd;
	private String pkidllName;

	public Subject[] getSubject() {
		return subject;
	}
	public AsymmAlgo.asymmAlgo getKeyAlgo() {
		return keyAlgo;
	}
	public void setKeyAlgo(AsymmAlgo.asymmAlgo keyAlgo) {
		this.keyAlgo = keyAlgo;
	}
	public HashAlgo.hashAlgo getHashAlgo() {
		return hashAlgo;
	}
	public void setHashAlgo(HashAlgo.hashAlgo hashAlgo) {
		this.hashAlgo = hashAlgo;
	}
	public String getKeyLable() {
		return keyLable;
	}
	public void setKeyLable(String keyLable) {
		this.keyLable = keyLable;
	}
	public String getKeyPasswd() {
		return keyPasswd;
	}
	public void setKeyPasswd(String keyPasswd) {
		this.keyPasswd = keyPasswd;
	}
	public String getPkidllName() {
		return pkidllName;
	}
}
