/*
 * Key package returned by the RemoteKMService methods: a symmetric algorithm and key, plus the
 * encryption certificate's key pair in Base64 and its serial number. KeyResultObject has the same
 * last three fields without the symmetric part.
 */
package com.framework.core.remot.mode;

import com.framework.core.pki.util.KPIUtil;

import java.io.Serializable;

/**
 * @Package: com.framework.core.remot.mode 
 * @Description：
 * 		密钥管理中心密钥包返回实体
 */
public class KeyResult implements Serializable{
	
	private static final long serialVersionUID = -4375842229728145928L;

	/**
	 * Its type is the symmAlgo nested in KPIUtil, which is distinct from the asymmAlgo used by
	 * KeyRequest.
	 */
	private KPIUtil.symmAlgo symmAlgo; // 对称密钥算法类型(AES, SMS4)
	
	/**
	 * A Base64 string whose algorithm is given only by symmAlgo.
	 */
	private String symmetryKeyBase64; // 对称密钥
	
	private String encCertPrivKeyBase64; // 加密证书私钥
	
	private String encCertPubKeyBase64; // 加密证书公钥
	
	private String encCertSN; // 加密证书序列号
	
	public KPIUtil.symmAlgo getSymmAlgo() {
		return symmAlgo;
	}

	public void setSymmAlgo(KPIUtil.symmAlgo symmAlgo) {
		this.symmAlgo = symmAlgo;
	}

	public String getSymmetryKeyBase64() {
		return symmetryKeyBase64;
	}
	
	public void setSymmetryKeyBase64(String symmetryKeyBase64) {
		this.symmetryKeyBase64 = symmetryKeyBase64;
	}
	
	public String getEncCertSN() {
		return encCertSN;
	}
	
	public void setEncCertSN(String encCertSN) {
		this.encCertSN = encCertSN;
	}

	public String getEncCertPrivKeyBase64() {
		return encCertPrivKeyBase64;
	}

	public void setEncCertPrivKeyBase64(String encCertPrivKeyBase64) {
		this.encCertPrivKeyBase64 = encCertPrivKeyBase64;
	}

	public String getEncCertPubKeyBase64() {
		return encCertPubKeyBase64;
	}

	public void setEncCertPubKeyBase64(String encCertPubKeyBase64) {
		this.encCertPubKeyBase64 = encCertPubKeyBase64;
	}
	

}
