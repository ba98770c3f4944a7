/*
 * Carries a template list response, encoded as a DER SEQUENCE of response status followed by a
 * nested SEQUENCE of templates; it has no transaction ID. toASN1DERObject builds it,
 * toASN1ContentInfoObject wraps it in a ContentInfo under ServiceUtils.TEMPLATE_RESP, and
 * toASN1ContentInfoDEREncoded gives the bytes. getInstance reads the bare SEQUENCE by position and
 * decodes each nested template through Template.getInstance.
 */
package com.zenvero.service.resp;

import com.zenvero.service.utils.ServiceUtils;
import com.zenvero.service.vo.ResponseStatus;
import com.zenvero.service.vo.Template;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cms.ContentInfo;

public class TemplateResp {

	private ResponseStatus responseStatus = new ResponseStatus();
	
	private List<Template> templates = new ArrayList<Template>();
	
	/**
	 * Two templates encode as SEQUENCE { status, SEQUENCE { t1, t2 } }. A null or empty list still
	 * yields the inner SEQUENCE, empty, so the outer size stays 2.
	 */
	public DERObject toASN1DERObject() {
		
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(this.responseStatus.toASN1DERObject());
		
		ASN1EncodableVector templateVector = new ASN1EncodableVector();
		if(templates != null) {
			for(Iterator<Template> it = templates.iterator(); it.hasNext();) {
				Template temp = it.next();
				templateVector.add(temp.toASN1DERObject());
			}
		}
		
		vector.add(new DERSequence(templateVector));
		
		return new DERSequence(vector);
	}
	
	public ContentInfo toASN1ContentInfoObject() {
		DERObject derObject = this.toASN1DERObject();
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.TEMPLATE_RESP), derObject);
		return contentInfo;
	}
	
	public byte[] toASN1ContentInfoDEREncoded() {
		ContentInfo contentInfo = this.toASN1ContentInfoObject();
		return contentInfo.getDEREncoded();
	}
	
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public List<Template> getTemplates() {
		return templates;
	}

	public void setTemplates(List<Template> templates) {
		this.templates = templates;
	}

	/**
	 * Parses the unwrapped SEQUENCE. Whether or not it matches, setTemplates is always given a
	 * fresh list, so the result never carries a null template list. On a mismatch that list is
	 * empty and the status keeps its default.
	 */
	public static TemplateResp getInstance(byte[] derBytes) throws IOException {
		
		TemplateResp resp = new TemplateResp();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence)new ASN1InputStream(in).readObject();
		
		List<Template> templatesFinal = new ArrayList<Template>();
		if(all != null && all.size() == 2) {
			
			DERSequence responseStatus = (DERSequence)all.getObjectAt(0);
			ResponseStatus status = ResponseStatus.getInstance(responseStatus.getDEREncoded());
			
			resp.setResponseStatus(status);
			
			DERSequence templatesSeq = (DERSequence)all.getObjectAt(1);
			
			if(templatesSeq != null) {
				for(@SuppressWarnings("rawtypes")
				Enumeration enumer = templatesSeq.getObjects(); enumer.hasMoreElements();) {
					
					Object obj = enumer.nextElement();
					// Elements that are not DER sequences are skipped silently, so the decoded
					// list can be shorter than the encoded one.
					if(obj instanceof DERSequence) {
						DERSequence templateSeq = (DERSequence)obj;
						// Each template is re-encoded whole and parsed by its own getInstance, in
						// enumeration order.
						Template template = Template.getInstance(templateSeq.getEncoded());
						templatesFinal.add(template);
					}
				}
			}
		
		}
		
		resp.setTemplates(templatesFinal);
		
		return resp;
	}
	
	
	
}
