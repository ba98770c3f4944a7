/*
 * Serializable request body with a version, the requester's hash algorithm id, registration name,
 * public-key hash and serial number, a request time, task number, signature algorithm and value,
 * and a RequestInfo payload. No method checks or derives anything. Every field except version
 * starts at null or zero until it is set.
 */
package com.framework.core.mode;

import java.io.Serializable;
import java.util.Date;

public class RequestPackage implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts at 2 for every new instance; setVersion may replace it with any int.
	 */
	private int version = 2;				// 版本号
	private int CAHashAlgorithm;			// CA的hash算法标识
	private String CAEntName;				// 请求者的申请注册ID
	/**
	 * Held as a single int, not as bytes or text.
	 */
	private int CAEntPubKeyHash;			// 请求者的hash公钥
	private String CASerialNumber;			// 请求者的证书序列号		
	private Date requestTime;				// 申请时间
	private String taskNo;					// 请求id
	private String signatureAlgorithm;      // 签名的算法                 
	private String signatureValue;			// 签名值
	private RequestInfo requestInfo;		// 请求信息

	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public int getCAHashAlgorithm() {
		return CAHashAlgorithm;
	}
	/**
	 * The parameter names drop the CA prefix, so the assignment reaches the capitalized field
	 * without a this qualifier.
	 */
	public void setCAHashAlgorithm(int hashAlgorithm) {
		CAHashAlgorithm = hashAlgorithm;
	}
	public String getCAEntName() {
		return CAEntName;
	}
	public void setCAEntName(String entName) {
		CAEntName = entName;
	}
	public int getCAEntPubKeyHash() {
		return CAEntPubKeyHash;
	}
	public void setCAEntPubKeyHash(int entPubKeyHash) {
		CAEntPubKeyHash = entPubKeyHash;
	}
	public String getCASerialNumber() {
		return CASerialNumber;
	}
	public void setCASerialNumber(String serialNumber) {
		CASerialNumber = serialNumber;
	}
	public Date getRequestTime() {
		return requestTime;
	}
	/**
	 * Stores the caller's Date reference itself, so later changes to that Date show in this
	 * package.
	 */
	public void setRequestTime(Date requestTime) {
		this.requestTime = requestTime;
	}
	public String getTaskNo() {
		return taskNo;
	}
	public void setTaskNo(String taskNo) {
		this.taskNo = taskNo;
	}		
	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}
	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}
	public String getSignatureValue() {
		return signatureValue;
	}
	public void setSignatureValue(String signatureValue) {
		this.signatureValue = signatureValue;
	}
	public RequestInfo getRequestInfo() {
		return requestInfo;
	}
	public void setRequestInfo(RequestInfo requestInfo) {
		this.requestInfo = requestInfo;
	}
	
}
