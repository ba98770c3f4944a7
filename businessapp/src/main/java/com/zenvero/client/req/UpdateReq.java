/*
 * Builds and parses a signed certificate update request in ASN.1. toASN1DERObject packs the fields
 * into a DER sequence. toASN1ContentInfoObject signs the DER bytes of that sequence with
 * PKIServiceImpl and wraps the data and signature in a ContentInfo marked with the CERT_UPDATE_REQ
 * identifier. toASN1ContentInfoDEREncoded returns those encoded bytes. getInstance goes the other
 * way: it keeps the raw operation bytes and the signature, then decodes the fields by position and
 * hands the nested user and operator data to their own getInstances parsers.
 */
package com.zenvero.client.req;

import com.zenvero.client.vo.OperatorInfo;
import com.zenvero.client.vo.UserInfo;
import com.zenvero.service.pki.PKIServiceImpl;
import com.zenvero.service.utils.ServiceUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cms.ContentInfo;

public class UpdateReq {
	private String transactionID;
	/**
	 * Written as a DER integer at position 1 and read back through intValue.
	 */
	private int symmAlgo;
	/**
	 * Written at position 5, after userInfo and not next to the other integers.
	 */
	private int templateID;
	private UserInfo userInfo;
	private OperatorInfo operatorInfo;
	private String systemCode;
	//更新类型
	private int updateType;
	/**
	 * Kept as a BigInteger so a serial of any length round-trips unchanged, unlike the int fields
	 * that getInstance narrows.
	 */
	private BigInteger certSN;
	/**
	 * Filled only by getInstance with the DER bytes of the decoded operation sequence. The
	 * encoding methods rebuild from the individual fields and never read this or signData.
	 */
	private byte[] operData;
	private byte[] signData;
	
	/**
	 * The field order is fixed: transactionID, symmAlgo, updateType, certSN, userInfo, templateID,
	 * operatorInfo, systemCode. getInstance reads by these positions, so any reordering here must
	 * be mirrored there.
	 */
	public DERObject toASN1DERObject(){
		ASN1EncodableVector v = new ASN1EncodableVector();
		// String concatenation turns a null transactionID into the text "null" instead of failing.
		v.add(new DERPrintableString("" + transactionID));
		v.add(new DERInteger(symmAlgo));
		v.add(new DERInteger(updateType));
		v.add(new DERInteger(certSN));
		// userInfo and operatorInfo must be set, because a null in either throws
		// NullPointerException here.
		v.add(userInfo.toASN1DERObject());
		v.add(new DERInteger(templateID));
		v.add(operatorInfo.toASN1DERObject());
		v.add(new DERPrintableString(systemCode));
		return new DERSequence(v);
	}
	
	/**
	 * 获取ContentInfo对象
	 * 
	 */
	public ContentInfo toASN1ContentInfoObject(){
		//构造操作数据
		DERObject derObject = toASN1DERObject();
		
		// The outer sequence holds the operation data at position 0 and the signature at position
		// 1, which is the layout getInstance reads.
		ASN1EncodableVector operData = new ASN1EncodableVector();
		operData.add(derObject);
		try {
			byte[] operDateByte=derObject.getEncoded();
			PKIServiceImpl pki=new PKIServiceImpl();
			// The signature covers exactly the DER bytes of the sequence added just above.
			operData.add(new DERBitString(pki.signedData(operDateByte)));
			
		} catch (IOException e) {
			// An encoding or signing failure is rethrown unchecked, so callers never get a
			// ContentInfo that lacks its signature.
			throw new IllegalStateException("Failed to encode or sign update request", e);
		}
		// The object identifier marks the content type for receivers. getInstance never reads it,
		// because it is given only the inner sequence.
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.CERT_UPDATE_REQ),new DERSequence(operData));
		return contentInfo; 
	}
	
	
	
	/**
	 * Each call signs again through PKIServiceImpl, so repeated calls do the full encode and sign
	 * work every time.
	 */
	public byte[] toASN1ContentInfoDEREncoded(){
		ContentInfo contentInfo = toASN1ContentInfoObject();	
		return contentInfo.getDEREncoded();
	}
	
	/**
	 * Expects the DER of the inner SEQUENCE { operation data, signature } and not the whole
	 * ContentInfo. Any other shape fails at the casts below with ClassCastException.
	 */
	public static UpdateReq getInstance(byte[] derBytes) throws IOException{
		UpdateReq req= new UpdateReq();
		
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all=(ASN1Sequence)new ASN1InputStream(in).readObject();
		//0为操作数
		byte[] allrequestByte =all.getObjectAt(0).getDERObject().getDEREncoded();
		req.setOperData(allrequestByte);
		//1签名值
		req.setSignData(((DERBitString)all.getObjectAt(1).getDERObject()).getBytes());
		
		// The fields are decoded from the same bytes stored in operData, so the decoded values
		// match the bytes the signature is meant to cover.
		InputStream inrequest=new ByteArrayInputStream(allrequestByte);
		ASN1Sequence allrequest=(ASN1Sequence)new ASN1InputStream(inrequest).readObject();
		
		// Only a sequence of exactly eight elements is unpacked. Otherwise the result holds just
		// operData and signData, and every other field keeps its default (0 or null).
		if(allrequest!=null&&allrequest.size()==8){
			// Each cast assumes the element type at that position from toASN1DERObject. A
			// mismatched element throws ClassCastException instead of being skipped.
			DERPrintableString transactionID_=(DERPrintableString) allrequest.getObjectAt(0);
			DERInteger symmAlgo_=(DERInteger) allrequest.getObjectAt(1);
			DERInteger updateType =(DERInteger) allrequest.getObjectAt(2);
			DERInteger certSN =(DERInteger) allrequest.getObjectAt(3);
			ASN1Sequence userInfo=(ASN1Sequence) allrequest.getObjectAt(4);
			DERInteger templateID_=(DERInteger) allrequest.getObjectAt(5);
			ASN1Sequence operatorInfo=(ASN1Sequence) allrequest.getObjectAt(6);
			DERPrintableString systemCode=(DERPrintableString) allrequest.getObjectAt(7);
			
			req.setTransactionID(transactionID_.toString());
			// intValue keeps only the low 32 bits, so 4294967301 (2^32 + 5) reads back as 5.
			req.setSymmAlgo(symmAlgo_.getValue().intValue());
			req.setTemplateID(templateID_.getValue().intValue());
			// The serial is kept as a full BigInteger, so unlike symmAlgo and templateID it is not
			// cut to 32 bits.
			req.setCertSN(certSN.getValue());
			req.setUpdateType(updateType.getValue().intValue());
			// Nested sequences are re-encoded to DER and parsed by their own classes, so their
			// layout rules live there.
			UserInfo user=UserInfo.getInstances(userInfo.getDEREncoded());
			req.setUserInfo(user);
			OperatorInfo operator=OperatorInfo.getInstances(operatorInfo.getDEREncoded());
			req.setOperatorInfo(operator);
			req.setSystemCode(systemCode.getString());
				
			}
			
		return req;
	}
	
	
	
	public String getTransactionID() {
		return transactionID;
	}


	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}


	public int getSymmAlgo() {
		return symmAlgo;
	}


	public void setSymmAlgo(int symmAlgo) {
		this.symmAlgo = symmAlgo;
	}


	public int getTemplateID() {
		return templateID;
	}


	public void setTemplateID(int templateID) {
		this.templateID = templateID;
	}


	public UserInfo getUserInfo() {
		return userInfo;
	}


	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}


	public OperatorInfo getOperatorInfo() {
		return operatorInfo;
	}


	public void setOperatorInfo(OperatorInfo operatorInfo) {
		this.operatorInfo = operatorInfo;
	}


	public String getSystemCode() {
		return systemCode;
	}


	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}


	public int getUpdateType() {
		return updateType;
	}


	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}


	public BigInteger getCertSN() {
		return certSN;
	}


	public void setCertSN(BigInteger certSN) {
		this.certSN = certSN;
	}


	public byte[] getOperData() {
		return operData;
	}


	public void setOperData(byte[] operData) {
		this.operData = operData;
	}


	public byte[] getSignData() {
		return signData;
	}


	public void setSignData(byte[] signData) {
		this.signData = signData;
	}
}
