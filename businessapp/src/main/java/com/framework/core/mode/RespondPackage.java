/*
 * Serializable reply body that mirrors RequestPackage. It holds a version, the request time and
 * task number, the signature algorithm and value, the responder's hash algorithm id, registration
 * name and serial number, the matching CA public-key hash, and a RespondInfo payload. It has only
 * getters and setters, with no checks.
 */
package com.framework.core.mode;

import java.io.Serializable;
import java.util.Date;

public class RespondPackage implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Defaults to 2, the same starting version as RequestPackage.
	 */
	private int version = 2;			// 版本号
	private Date requestTime;			// 申请时间
	private String taskNo;				// 请求的序列号
	private String signatureAlgorithm;  // 签名的算法    
	private String signatureValue;		// 签名值
	private int KMHashAlgorithm;		// KM的hash算法标识
	private String KMEntName;			// 请求者的申请注册ID
	private String KMSerialNumber;		// 请求者的证书序列号	
	/**
	 * Same name and int type as in RequestPackage, so the value can be copied across directly.
	 */
	private int CAEntPubKeyHash;		// 对应的CA的hash公钥
	private RespondInfo respondInfo;	// 响应信息
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public int getCAEntPubKeyHash() {
		return CAEntPubKeyHash;
	}
	public void setCAEntPubKeyHash(int entPubKeyHash) {
		CAEntPubKeyHash = entPubKeyHash;
	}
	public Date getRequestTime() {
		return requestTime;
	}
	/**
	 * Stores the given Date reference itself, so later changes to that Date show here.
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
	public int getKMHashAlgorithm() {
		return KMHashAlgorithm;
	}
	/**
	 * The parameter is named hashAlgorithm, so the KM-prefixed field is assigned without a this
	 * qualifier.
	 */
	public void setKMHashAlgorithm(int hashAlgorithm) {
		KMHashAlgorithm = hashAlgorithm;
	}
	public String getKMEntName() {
		return KMEntName;
	}
	public void setKMEntName(String entName) {
		KMEntName = entName;
	}
	public String getKMSerialNumber() {
		return KMSerialNumber;
	}
	public void setKMSerialNumber(String serialNumber) {
		KMSerialNumber = serialNumber;
	}	
	public RespondInfo getRespondInfo() {
		return respondInfo;
	}
	public void setRespondInfo(RespondInfo respondInfo) {
		this.respondInfo = respondInfo;
	}	

}
