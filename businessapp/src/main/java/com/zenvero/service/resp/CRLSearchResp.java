/*
 * Carries the answer to a revoked-certificate query and converts it to and from DER. Encoding
 * produces SEQUENCE { status, SEQUENCE OF CRL entry }, which can also be wrapped in a CMS
 * ContentInfo tagged with CRL_RESP. getInstance reads the bare two-element sequence and hands each
 * part's DER bytes to ResponseStatus or CrlInfo.
 */
package com.zenvero.service.resp;

import com.zenvero.service.utils.ServiceUtils;
import com.zenvero.service.vo.CrlInfo;
import com.zenvero.service.vo.ResponseStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cms.ContentInfo;

/**
 * <p> 吊销证书查询响应</p>
 * 
 *
 *
 */
public class CRLSearchResp {
	
	
	/**
	 * 响应状态
	 */
	private ResponseStatus responseStatus=new ResponseStatus();
	
	
	/**
	 * The list starts empty, and the setter keeps the caller's list without copying it.
	 */
	private List<CrlInfo> crlInfos=new ArrayList<CrlInfo>();
	
	
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		
		//响应状态
		vector.add(responseStatus.toASN1DERObject());
		
		ASN1EncodableVector caOrgsVector = new ASN1EncodableVector();
		for (CrlInfo crl : crlInfos) {
			caOrgsVector.add(crl.toASN1DERObject());
		}
		// The entries get their own SEQUENCE so the top level always holds exactly two elements.
		vector.add(new DERSequence(caOrgsVector));
		
		
		return new DERSequence(vector);
	}
	
	

	public static CRLSearchResp getInstance(byte[] derBytes) throws IOException, ParseException {
		
		CRLSearchResp req = new CRLSearchResp();
		
		InputStream in = new ByteArrayInputStream(derBytes);
		// Input must be the bare sequence, not the ContentInfo bytes. Empty input makes readObject
		// return null, and a wrong element count skips parsing; both return a default response.
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		if (all != null && all.size() == 2) {

            // These casts, and the one on each list element, require DERSequence specifically. Any
            // other item makes the cast throw, because nothing here filters elements.
            DERSequence  responseStatus = (DERSequence) all.getObjectAt(0);
        	DERSequence crlDER = (DERSequence) all.getObjectAt(1);
        	
        	
        	// Each part is re-encoded with getDEREncoded and parsed again from bytes by its own
        	// class.
        	ResponseStatus status = ResponseStatus.getInstance(responseStatus.getDEREncoded());
			req.setResponseStatus(status);
			
			
			List<CrlInfo> crls = new ArrayList<CrlInfo>();
			
			Enumeration enums = crlDER.getObjects();
			
			while(enums.hasMoreElements()){
				DERSequence  crl = (DERSequence) enums.nextElement();
				CrlInfo info = CrlInfo.getInstance(crl.getDEREncoded());
				crls.add(info);
			}
			
			
			req.setCrlInfos(crls);
			return req;
			
		}

		
        return req;
	}
	
	
	public ContentInfo toASN1ContentInfoObject() {
		DERObject derObject = toASN1DERObject();
		ContentInfo contentInfo = new ContentInfo(
				new DERObjectIdentifier(ServiceUtils.CRL_RESP), derObject);
		return contentInfo;
	}

	public byte[] toASN1ContentInfoDEREncoded() {
		ContentInfo contentInfo = toASN1ContentInfoObject();

		return contentInfo.getDEREncoded();
	}



	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}



	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}



	public List<CrlInfo> getCrlInfos() {
		return crlInfos;
	}



	public void setCrlInfos(List<CrlInfo> crlInfos) {
		this.crlInfos = crlInfos;
	}
	
	

}
