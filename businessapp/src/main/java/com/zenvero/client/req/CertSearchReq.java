/*
 * Builds and parses a signed certificate-search request in ASN.1 DER. The request is a fixed
 * two-element SEQUENCE of PrintableStrings, transaction ID then system code, with no tags, so
 * position alone identifies each field. toASN1ContentInfoObject signs its encoding with
 * PKIServiceImpl and wraps request and signature under CERT_SEARCH. getInstance reverses this,
 * starting from the inner SEQUENCE { request, BIT STRING }.
 */
package com.zenvero.client.req;

import com.zenvero.service.pki.PKIServiceImpl;
import com.zenvero.service.utils.ServiceUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cms.ContentInfo;

/**
 * 证书查询申请
 * 
 */
public class CertSearchReq {
	
	private String transactionID;             //交易号
	private String systemCode;                //来源系统
	
	/**
	 * Set only by getInstance, to the DER bytes of the request that were signed; signData likewise
	 * receives the BIT STRING content.
	 */
	private byte[] operData;                       //操作数据
	private byte[] signData;                       //签名数据
	
	/**
	 * Unlike the tagged request types, both fields are always written, and getInstance relies on
	 * exactly this order.
	 */
	public DERObject toASN1DERObject(){
		
		ASN1EncodableVector vector = new ASN1EncodableVector();
		
		DERPrintableString transactionID1 = new DERPrintableString(transactionID);          //交易号
		vector.add(transactionID1);
		
		DERPrintableString systemCode1 = new DERPrintableString(systemCode);               //来源系统
		vector.add(systemCode1);
		
		DERSequence sequence = new DERSequence(vector);
		return sequence;
	};
	
	public ContentInfo toASN1ContentInfoObject(){
		
		DERObject derObject = this.toASN1DERObject();
		 
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(derObject);
		 
		try {
			
			byte[] operDateByte = derObject.getEncoded();
			PKIServiceImpl pki = new PKIServiceImpl();
			// This local shadows the operData field and holds the signature bytes.
			byte[] operData = pki.signedData(operDateByte);               //签名
			DERBitString signData = new DERBitString(operData);          //签名串
			vector.add(signData);
			
		} catch (IOException e) {
			throw new IllegalStateException("CertSearchReq signing failed", e);
		}
		 
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.CERT_SEARCH),new DERSequence(vector));
		 
		return contentInfo;
	}

	public byte[] toASN1ContentInfoDEREncoded(){

		ContentInfo contentInfo = this.toASN1ContentInfoObject();

		return contentInfo.getDEREncoded();
	}
	
	/**
	 * Reads the content sequence, not a whole ContentInfo. A second element that is not a BIT
	 * STRING throws ClassCastException.
	 */
	public static CertSearchReq getInstance(byte[] derBytes) throws IOException{
		
		CertSearchReq req =new CertSearchReq();
		  
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		
		DERObject alldera = all.getObjectAt(0).getDERObject();
		byte[] allrequestByte = alldera.getDEREncoded();
		req.setOperData(allrequestByte);
		
		DERObject signerDera = all.getObjectAt(1).getDERObject();
		DERBitString signerS = (DERBitString)signerDera;
		req.setSignData(signerS.getBytes());
		
		InputStream inrequest = new ByteArrayInputStream(allrequestByte);
		ASN1Sequence allrequest = (ASN1Sequence) new ASN1InputStream(inrequest).readObject();
		
		// Fields are filled only when there are exactly two elements. A request with one or three
		// elements leaves transactionID and systemCode null, while operData and signData are still
		// set.
		if(allrequest != null && allrequest.size() == 2){
		     
			// Both elements must be PrintableStrings in this order, or the cast throws
			// ClassCastException.
			DERPrintableString transactionID_ = (DERPrintableString)allrequest.getObjectAt(0);
			DERPrintableString systemCode      = (DERPrintableString)allrequest.getObjectAt(1);
			
			req.setTransactionID(transactionID_.toString());
			req.setSystemCode(systemCode.getString());
		}
		return req;
	};

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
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
