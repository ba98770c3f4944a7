package com.framework.core.mode;

import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.HashAlgo;
import com.framework.core.util.OperFlag;

/**
 * Adds key, algorithm and subject data to BusDate; a subclass must also implement the two BusDate
 * methods.
 * getValidMonth returns a double, so the month count need not be whole.
 */
abstract public class CertRequest extends BusDate {
	
	/**
	 * 获取 p10数据
	 * @return requestP10
	 */
	public abstract String getRequestP10();
	
	/**
	 * 获取 签名证书公钥
	 * @return signCertPubKey
	 */
	public abstract String getSignCertPubKey();
	
	/**
	 * 获取 签名证书序列号
	 * @return signCertSN
	 */
	public abstract String getSignCertSN();
	
	/**
	 * 获取 加密证书公钥
	 * @return encCertPubKey
	 */
	public abstract String getEncCertPubKey();
	/**
	 * 获取 加密证书序列号
	 * @return encCertSN
	 */
	public abstract String getEncCertSN();
	
	/**
	 * 获取 证书版本信息
	 * @return version
	 */
	public abstract String getVersion();
	
	/**
	 * 获取 有效月数
	 * @return validMonth
	 */
	public abstract double getValidMonth();
	
	/**
	 * 获取 HASH算法枚举
	 * @return hashAlgo
	 */
	public abstract HashAlgo.hashAlgo getHashAlgo();
	
	/**
	 * 获取 非对称算法枚举
	 * @return keyAlgo
	 */
	public abstract AsymmAlgo.asymmAlgo getKeyAlgo();
	
	/**
	 * 获取 密钥长度
	 * @return keyLength
	 */
	public abstract int getKeyLength();
	
	/**
	 * 获取 SubjectObject数组 主题名
	 * @return subjectObjects
	 */
	public abstract SubjectObject[] getSubjectObjects();
	
	/**
	 * 获取 CertExtBus数组 证书扩展项
	 * @return certExts
	 */
	public abstract CertExtBus[] getCertExts();
	
    /**
     * 获取 ISCert枚举
     * @return ISCert
     */
    public abstract OperFlag.cert getISCert();

}
