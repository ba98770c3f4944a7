/*
 * Holds the details of an administrator's certificate operation and encodes them as a DER
 * sequence. Every field is optional and is written under its own explicit context tag, 0 to 7,
 * only when non-null, so a reader has to locate fields by tag, not by position. toASN1DEREncoded
 * returns the bytes of toASN1DERObject.
 */
package com.zenvero.client.vo;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public class AdminSignInfo {
	private String transactionID;
	//操作员的信息
	private UserInfo userInfo;
	//归属机构编码
	private String caOrgCode;
	//CA系统标识
	private String caCertCode;
	//业务类型
	private String type;
	//证书序列号
	private BigInteger certSN;
	//撤销的原因
	private Integer revokeReason;
	//制证模板ID
	private Integer templateID;
	public String getTransactionID() {
		return transactionID;
	}
	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public String getCaOrgCode() {
		return caOrgCode;
	}
	public void setCaOrgCode(String caOrgCode) {
		this.caOrgCode = caOrgCode;
	}
	public String getCaCertCode() {
		return caCertCode;
	}
	public void setCaCertCode(String caCertCode) {
		this.caCertCode = caCertCode;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public BigInteger getCertSN() {
		return certSN;
	}
	public void setCertSN(BigInteger certSN) {
		this.certSN = certSN;
	}
	public Integer getRevokeReason() {
		return revokeReason;
	}
	public void setRevokeReason(Integer revokeReason) {
		this.revokeReason = revokeReason;
	}
	public Integer getTemplateID() {
		return templateID;
	}
	public void setTemplateID(Integer templateID) {
		this.templateID = templateID;
	}
	
	public AdminSignInfo() {
		
	}
	/**
	 * The arguments come in a different order from the tags: type (tag 2) comes before caOrgCode
	 * (tag 3) here, so swapping these two strings still compiles but stores them in the wrong
	 * fields.
	 */
	public AdminSignInfo(String transactionID, UserInfo userInfo,
			String type, String caOrgCode,String caCertCode,
			BigInteger certSN,Integer revokeReason, Integer templateID
			) {
		super();
		this.transactionID = transactionID;
		this.userInfo = userInfo;
		this.type = type;
		this.caOrgCode = caOrgCode;
		this.caCertCode = caCertCode;
		this.certSN = certSN;
		this.revokeReason = revokeReason;
		this.templateID = templateID;
	}
	/**
	 * With only transactionID and certSN set, the result is {[0] PrintableString, [5] INTEGER};
	 * with every field null it is an empty sequence.
	 */
	public DERObject toASN1DERObject(){
		ASN1EncodableVector v = new ASN1EncodableVector();
		if(transactionID!=null){
			DERTaggedObject transactionIDObject = new DERTaggedObject(0,new DERPrintableString(transactionID));
			v.add(transactionIDObject);
		}
		//操作者信息
		if(userInfo!=null){
			// The user information is nested as the object that UserInfo.toASN1DERObject builds,
			// wrapped in tag 1.
			DERTaggedObject adminNameObject = new DERTaggedObject(1, userInfo.toASN1DERObject());
			v.add(adminNameObject);
		}
		if(type!=null){
			// type is written as an object identifier, so it must hold a dotted OID string rather
			// than free text.
			DERTaggedObject areaIDObject = new DERTaggedObject(2,new DERObjectIdentifier(type));
			v.add(areaIDObject);
		}
		if(caOrgCode!=null){
			DERTaggedObject areaIDObject = new DERTaggedObject(3,new DERPrintableString(caOrgCode));
			v.add(areaIDObject);
		}
		if(caCertCode!=null){
			DERTaggedObject areaIDObject = new DERTaggedObject(4,new DERPrintableString(caCertCode));
			v.add(areaIDObject);
		}
		if(certSN!=null){
			DERTaggedObject areaIDObject = new DERTaggedObject(5,new DERInteger(certSN));
			v.add(areaIDObject);
		}
		// revokeReason and templateID share the INTEGER encoding and are told apart only by tags 6
		// and 7.
		if(revokeReason!=null){
		DERTaggedObject areaIDObject = new DERTaggedObject(6,new DERInteger(revokeReason));
			v.add(areaIDObject);
		}
		if(templateID!=null){
			DERTaggedObject areaIDObject = new DERTaggedObject(7,new DERInteger(templateID));
			v.add(areaIDObject);
		}
		
		return new DERSequence(v);
	}
	
	/**
	 * 获取编码后的字节流
	 */
	public byte[] toASN1DEREncoded(){
		DERObject derObject = toASN1DERObject();
		return derObject.getDEREncoded();
	}
	
}
