/*
 * Serialises a key recovery response to DER and reads it back. The layout is a SEQUENCE of
 * transaction ID, response status and certificate/key info. toASN1DERObject produces that
 * SEQUENCE, toASN1ContentInfoObject wraps it as a ContentInfo under
 * ServiceUtils.REVOKEDS_KEY_RESP, and toASN1ContentInfoDEREncoded yields the bytes. getInstance
 * parses only the unwrapped SEQUENCE and maps elements by position, so field order is shared
 * between the encoder and the decoder.
 */
package com.zenvero.service.resp;

import com.zenvero.service.utils.ServiceUtils;
import com.zenvero.service.vo.CertKeyInfo;
import com.zenvero.service.vo.ResponseStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cms.ContentInfo;

/**
 * 密钥恢复响应结构
 * 
 *
 */
public class RevocerKeyResp {
	
	private String transactionID;

	/**
	 * Starts as empty value objects so toASN1DERObject has something to encode even when no setter
	 * has been called.
	 */
	private ResponseStatus responseStatus = new ResponseStatus();
	
	private CertKeyInfo certKeyInfo = new CertKeyInfo();
	
	/**
	 * Positions 0, 1 and 2 here must match the indexes getInstance reads.
	 */
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(new DERPrintableString(this.transactionID));
		vector.add(this.responseStatus.toASN1DERObject());
		vector.add(this.certKeyInfo.toASN1DERObject());
		return new DERSequence(vector);
	}
	
	/**
	 * Input is the inner SEQUENCE, not the ContentInfo bytes. An empty stream gives null from
	 * readObject, and a sequence whose size is not three is ignored; both return defaults with a
	 * null transaction ID.
	 */
	public static RevocerKeyResp getInstance(byte[] derBytes) throws IOException {
		
		RevocerKeyResp req = new RevocerKeyResp();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence)new ASN1InputStream(in).readObject();
		
		if(all != null && all.size() == 3) {
			DERPrintableString transactionID = (DERPrintableString)all.getObjectAt(0);
			
			DERSequence responseStatus = (DERSequence)all.getObjectAt(1);
			// Both nested sequences are cast before either is parsed, so a wrong type at index 2
			// throws before any setter runs.
			DERSequence certKeyInfo = (DERSequence)all.getObjectAt(2);
			
			ResponseStatus status = ResponseStatus.getInstance(responseStatus.getDEREncoded());
			
			req.setResponseStatus(status);
			CertKeyInfo cerInfo = CertKeyInfo.getInstance(certKeyInfo.getDEREncoded());

			req.setCertKeyInfo(cerInfo);
			
			req.setTransactionID(transactionID.getString());
			
		}
		
		return req;
	}
	
	
	public ContentInfo toASN1ContentInfoObject() {
		DERObject derObject = this.toASN1DERObject();
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.REVOKEDS_KEY_RESP), derObject);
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
	
	public CertKeyInfo getCertKeyInfo() {
		return certKeyInfo;
	}

	public void setCertKeyInfo(CertKeyInfo certKeyInfo) {
		this.certKeyInfo = certKeyInfo;
	}
}
