/*
 * Encodes and decodes a registration response as a DER SEQUENCE of transaction ID, response status
 * and certificate/key info. toASN1DERObject builds the SEQUENCE, toASN1ContentInfoObject wraps it
 * in a ContentInfo under ServiceUtils.REGISTER_RESP, and toASN1ContentInfoDEREncoded serialises
 * that wrapper. getInstance reverses only the inner SEQUENCE, reading fields by index, so the
 * encoding order and the decoding indexes must change together.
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
 * 注册响应结构
 * 
 *
 */
public class RegisterResp {
	
	private String transactionID;

	/**
	 * Non-null defaults let a freshly built response be encoded at once; the getters expose these
	 * live objects rather than copies.
	 */
	private ResponseStatus responseStatus = new ResponseStatus();
	
	private CertKeyInfo certKeyInfo = new CertKeyInfo();
	
	/**
	 * The order here (ID, status, key info) is the wire layout that getInstance depends on.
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
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.REGISTER_RESP), derObject);
		return contentInfo;
	}
	
	public byte[] toASN1ContentInfoDEREncoded() {
		ContentInfo contentInfo = this.toASN1ContentInfoObject();
		return contentInfo.getDEREncoded();
	}
	
	/**
	 * Takes the plain SEQUENCE bytes, not the ContentInfo form. Empty input makes readObject
	 * return null, and any element count other than three is skipped; either way the result keeps
	 * its defaults and a null transaction ID.
	 */
	public static RegisterResp getInstance(byte[] derBytes) throws IOException {
		
		RegisterResp req = new RegisterResp();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence)new ASN1InputStream(in).readObject();
		
		if(all != null && all.size() == 3) {
			// The casts assume PrintableString, then two DER sequences; other types throw
			// ClassCastException.
			DERPrintableString transactionID = (DERPrintableString)all.getObjectAt(0);
			
			DERSequence responseStatus = (DERSequence)all.getObjectAt(1);
			ResponseStatus status = ResponseStatus.getInstance(responseStatus.getDEREncoded());
			
			req.setResponseStatus(status);
			
			DERSequence certKeyInfo = (DERSequence)all.getObjectAt(2);
			CertKeyInfo cerInfo = CertKeyInfo.getInstance(certKeyInfo.getDEREncoded());
			
			req.setCertKeyInfo(cerInfo);
			
			req.setTransactionID(transactionID.getString());			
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
