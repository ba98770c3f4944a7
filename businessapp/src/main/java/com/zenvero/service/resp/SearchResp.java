/*
 * Builds and parses an information query response: a DER SEQUENCE of transaction ID, response
 * status, certificate/key info and a nested SEQUENCE of related-info entries. toASN1DERObject
 * writes the four elements in that order, toASN1ContentInfoObject wraps them in a ContentInfo
 * under ServiceUtils.SEARCH_RESP, and toASN1ContentInfoDEREncoded returns the bytes. getInstance
 * reads the bare SEQUENCE back by index and hands the nested list to RelatedInfos.getInstances.
 */
package com.zenvero.service.resp;

import com.zenvero.client.vo.RelatedInfos;
import com.zenvero.service.utils.ServiceUtils;
import com.zenvero.service.vo.CertKeyInfo;
import com.zenvero.service.vo.ResponseStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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
 *
 */
public class SearchResp {
	

	private String transactionID;

	private ResponseStatus responseStatus = new ResponseStatus();
	
	private CertKeyInfo certKeyInfo = new CertKeyInfo();
	
	/**
	 * Starts empty, so an unpopulated response encodes an empty inner SEQUENCE rather than
	 * omitting element 3.
	 */
	private List<RelatedInfos> relatedInfos = new ArrayList<RelatedInfos>();
	
	/**
	 * With two related entries the result is SEQUENCE { id, status, keyInfo, SEQUENCE { r1, r2 }
	 * }. With none, it is still four elements, ending in an empty SEQUENCE.
	 */
	public DERObject toASN1DERObject() {
		
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(new DERPrintableString(this.transactionID));
		vector.add(this.responseStatus.toASN1DERObject());		
		vector.add(this.certKeyInfo.toASN1DERObject());
		
		ASN1EncodableVector relatedInfosVector = new ASN1EncodableVector();
		// Iterates in list order, so the entries keep their order on the wire and in the decoded
		// list.
		for(Iterator<RelatedInfos> it = relatedInfos.iterator(); it.hasNext();) {
			RelatedInfos relatedInfo = it.next();
			relatedInfosVector.add(relatedInfo.toASN1DERObject());
		}
		
		vector.add(new DERSequence(relatedInfosVector));
		return new DERSequence(vector);
	}
	
	public ContentInfo toASN1ContentInfoObject() {
		DERObject derObject = this.toASN1DERObject();
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.SEARCH_RESP), derObject);
		return contentInfo;
	}
	
	public byte[] toASN1ContentInfoDEREncoded() {
		ContentInfo contentInfo = this.toASN1ContentInfoObject();
		return contentInfo.getDEREncoded();
	}
	
	/**
	 * Needs exactly four elements; null from empty input or any other size returns defaults with a
	 * null transaction ID and an empty related-info list.
	 */
	public static SearchResp getInstance(byte[] derBytes) throws IOException {
		
		SearchResp req = new SearchResp();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence)new ASN1InputStream(in).readObject();
		
		if(all != null && all.size() == 4) {
			DERPrintableString transactionIDObj = (DERPrintableString)all.getObjectAt(0);
			
			DERSequence responseStatus = (DERSequence)all.getObjectAt(1);
			ResponseStatus status = ResponseStatus.getInstance(responseStatus.getDEREncoded());
			
			req.setResponseStatus(status);
			
			DERSequence certKeyInfo = (DERSequence)all.getObjectAt(2);
			CertKeyInfo cerInfo = CertKeyInfo.getInstance(certKeyInfo.getDEREncoded());
			
			// The whole inner SEQUENCE, tag included, is re-encoded and passed to
			// RelatedInfos.getInstances, which builds the list.
			DERSequence relatedInfosVector = (DERSequence)all.getObjectAt(3);
			if(relatedInfosVector != null) {
				List<RelatedInfos> reinfos = RelatedInfos.getInstances(relatedInfosVector.getEncoded());
				req.setRelatedInfos(reinfos);
			}
	
			
			// Key info and transaction ID are set after the related list; the setter order has no
			// effect on the result.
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

	public List<RelatedInfos> getRelatedInfos() {
		return relatedInfos;
	}

	public void setRelatedInfos(List<RelatedInfos> relatedInfos) {
		this.relatedInfos = relatedInfos;
	}
	
	
}
