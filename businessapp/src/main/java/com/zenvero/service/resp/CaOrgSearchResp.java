/*
 * Carries the answer to a query for the organisations that certificates belong to, and converts it
 * to and from DER. Encoding produces SEQUENCE { status, SEQUENCE OF organisation }, which can also
 * be wrapped in a CMS ContentInfo tagged with CA_ORG_RESP. getInstance parses the bare sequence
 * back through ResponseStatus and CaOrg.
 */
package com.zenvero.service.resp;

import com.zenvero.service.utils.ServiceUtils;
import com.zenvero.service.vo.CaOrg;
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
 * <p> 证件所属组织查询响应</p>
 * 
 *
 *
 */
public class CaOrgSearchResp {
	
	/**
	 * 响应状态
	 */
	private ResponseStatus responseStatus=new ResponseStatus();
	
	/**
	 * 证件所属组织
	 */
	private List<CaOrg> caOrgs=new ArrayList<CaOrg>(); 
	
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		
		//响应状态
		vector.add(responseStatus.toASN1DERObject());
		
		ASN1EncodableVector caOrgsVector = new ASN1EncodableVector();
		for (CaOrg ca : caOrgs) {
			caOrgsVector.add(ca.toASN1DERObject());
		}
		// Organisations are nested in their own SEQUENCE, which keeps the top level at exactly two
		// elements.
		vector.add(new DERSequence(caOrgsVector));
		
		
		return new DERSequence(vector);
	}
	
	
	public static CaOrgSearchResp getInstance(byte[] derBytes) throws IOException, ParseException {
		
		CaOrgSearchResp req = new CaOrgSearchResp();
		
		InputStream in = new ByteArrayInputStream(derBytes);
		// Input must be the bare two-element sequence, not the ContentInfo bytes. Null from empty
		// input, or another element count, returns a default response.
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		if (all != null && all.size() == 2) {

            // Both parts, and every list element below, are cast to DERSequence, so any other item
            // throws instead of being skipped.
            DERSequence  responseStatus = (DERSequence) all.getObjectAt(0);
        	DERSequence caOrgs = (DERSequence) all.getObjectAt(1);
        	
        	
        	ResponseStatus status = ResponseStatus.getInstance(responseStatus.getDEREncoded());
			
        	List<CaOrg> caorgList = new ArrayList<CaOrg>();
			
			Enumeration orgs = caOrgs.getObjects();
			
			while(orgs.hasMoreElements()){
				DERSequence  org = (DERSequence) orgs.nextElement();
				// Each organisation is re-encoded with getDEREncoded and rebuilt by
				// CaOrg.getInstance from those bytes.
				CaOrg caorg = CaOrg.getInstance(org.getDEREncoded());
				caorgList.add(caorg);
			}
			
			
			// Status and list are set only after every element has parsed, so a failure partway
			// leaves neither applied.
			req.setCaOrgs(caorgList);
			req.setResponseStatus(status);
			
		     
			return req;
			
		}

		
        return req;
	}
	
	
	public ContentInfo toASN1ContentInfoObject() {
		DERObject derObject = toASN1DERObject();
		ContentInfo contentInfo = new ContentInfo(
				new DERObjectIdentifier(ServiceUtils.CA_ORG_RESP), derObject);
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


	public List<CaOrg> getCaOrgs() {
		return caOrgs;
	}


	public void setCaOrgs(List<CaOrg> caOrgs) {
		this.caOrgs = caOrgs;
	}
	
	
	
	
}
