/*
 * Builds and parses the DER form of a certificate search response. The form is a SEQUENCE of
 * transaction ID, response status and certificate/key info, in that fixed order. toASN1DERObject
 * assembles the SEQUENCE, toASN1ContentInfoObject wraps it in a CMS ContentInfo tagged with
 * ServiceUtils.CERT_SEARCH_RESP, and toASN1ContentInfoDEREncoded returns those bytes. getInstance
 * reads the bare SEQUENCE back by position, so both directions must keep the same element order.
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
 * 信息查询响应结构
 * 
 */
public class CertSearchResp {
	
	private String transactionID;

	/**
	 * Defaults are created up front so encoding works before any setter runs; the getters return
	 * these same objects, so changes made through them show up in later encodings.
	 */
	private ResponseStatus responseStatus = new ResponseStatus();
	
	private CertKeyInfo certKeyInfo = new CertKeyInfo();
	
	/**
	 * Element 0 is the transaction ID, 1 the status and 2 the key info; getInstance reads these
	 * same indexes.
	 */
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(new DERPrintableString(this.transactionID));
		vector.add(this.responseStatus.toASN1DERObject());
		vector.add(this.certKeyInfo.toASN1DERObject());
		return new DERSequence(vector);
	}
	
	public ContentInfo toASN1ContentInfoObject() {
		DERObject derObject = this.toASN1DERObject();
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.CERT_SEARCH_RESP), derObject);
		return contentInfo;
	}
	
	public byte[] toASN1ContentInfoDEREncoded() {
		ContentInfo contentInfo = this.toASN1ContentInfoObject();
		return contentInfo.getDEREncoded();
	}
	
	/**
	 * Expects the bare SEQUENCE from toASN1DERObject, not the ContentInfo wrapper. On empty input
	 * or a sequence whose size is not three, the defaults come back with a null transaction ID.
	 */
	public static CertSearchResp getInstance(byte[] derBytes) throws IOException {
		
		CertSearchResp req = new CertSearchResp();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence)new ASN1InputStream(in).readObject();
		
		if(all != null && all.size() == 3) {
			// Any element of another ASN.1 type makes one of these casts throw ClassCastException.
			DERPrintableString transactionIDObj = (DERPrintableString)all.getObjectAt(0);
			
			DERSequence responseStatus = (DERSequence)all.getObjectAt(1);
			// Each nested part is re-encoded to bytes and handed to that type's own getInstance
			// parser.
			ResponseStatus status = ResponseStatus.getInstance(responseStatus.getDEREncoded());
			
			req.setResponseStatus(status);
			
			DERSequence certKeyInfo = (DERSequence)all.getObjectAt(2);
			CertKeyInfo cerInfo = CertKeyInfo.getInstance(certKeyInfo.getDEREncoded());
			
			req.setCertKeyInfo(cerInfo);
			
			req.setTransactionID(transactionIDObj.getString());
			
			
		}
		
		return req;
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
