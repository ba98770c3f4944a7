package com.melvinix.phpkijni;

import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.HashAlgo;
import com.framework.core.pki.util.Subject;

/**
 * The fields of a PKCS#10 request: version, subject, key and hash algorithms and the public key
 * (Base64 SubjectPublicKeyInfo).
 */
public class PKCS10Object {
	int version;                 //版本号

	Subject[] subject;           //主题

	AsymmAlgo.asymmAlgo keyAlgo; //非对称算法

	HashAlgo.hashAlgo hashAlgo;  //杂凑算法

	String publicKey;            //公钥 BASE64

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public Subject[] getSubject() {
		return subject;
	}

	public void setSubject(Subject[] subject) {
		this.subject = subject;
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

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}
}
