/*
 * Encodes and decodes a batch revocation response, a DER SEQUENCE with two elements: transaction
 * ID, then response status. No certificate/key info is carried. toASN1DERObject builds it,
 * toASN1ContentInfoObject wraps it in a ContentInfo under ServiceUtils.REVOKEDS_RESP, and
 * toASN1ContentInfoDEREncoded serialises the wrapper. getInstance parses the bare two-element
 * SEQUENCE by index.
 */
package com.zenvero.service.resp;

import com.zenvero.service.utils.ServiceUtils;
import com.zenvero.service.vo.ResponseStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cms.ContentInfo;

/**
 * 批量吊销响应结构
 * 
 *
 */
public class RevokedsResp {
	
	private String transactionID;

	private ResponseStatus responseStatus = new ResponseStatus();
	
	/**
	 * Only two elements are written, which is why getInstance checks for size 2 rather than 3.
	 */
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(new DERPrintableString(this.transactionID));
		vector.add(this.responseStatus.toASN1DERObject());
		return new DERSequence(vector);
	}
	
	/**
	 * Expects the unwrapped SEQUENCE. Null (empty input) or any size other than two leaves the
	 * default status and a null transaction ID; an element of an unexpected type throws
	 * ClassCastException at its cast.
	 */
	public static RevokedsResp getInstance(byte[] derBytes) throws IOException, ParseException {
		
		RevokedsResp req = new RevokedsResp();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence)new ASN1InputStream(in).readObject();
		
		if(all != null && all.size() == 2) {
			DERPrintableString transactionID = (DERPrintableString)all.getObjectAt(0);
			
			DERSequence responseStatus = (DERSequence)all.getObjectAt(1);
			ResponseStatus status = ResponseStatus.getInstance(responseStatus.getDEREncoded());
			
			req.setResponseStatus(status);
			req.setTransactionID(transactionID.getString());
			
		}
		
		return req;
	}
	
	
	public ContentInfo toASN1ContentInfoObject() {
		DERObject derObject = this.toASN1DERObject();
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.REVOKEDS_RESP), derObject);
		return contentInfo;
	}
	
	public byte[] toASN1ContentInfoDEREncoded() {
		ContentInfo contentInfo = this.toASN1ContentInfoObject();
		return contentInfo.getDEREncoded();
	}
	
	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	
}
