/*
 * Carries the answer to an administrator query and converts it to and from DER. Encoding produces
 * SEQUENCE { status, SEQUENCE OF administrator }, which can also be wrapped in a CMS ContentInfo
 * tagged with ADMIN_RESP. getInstance reads the bare two-element sequence back and leaves each
 * part to ResponseStatus and Administrator.
 */
package com.zenvero.service.resp;

import com.zenvero.service.utils.ServiceUtils;
import com.zenvero.service.vo.Administrator;
import com.zenvero.service.vo.ResponseStatus;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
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
 * <p> 系统管理员查询响应</p>
 * 
 *
 *
 */
public class AdminsResp {

	private ResponseStatus responseStatus = new ResponseStatus();

	/**
	 * The list starts empty, so an unfilled response still encodes an empty inner SEQUENCE. The
	 * setter keeps the caller's list itself, so later changes to that list show up in the
	 * encoding.
	 */
	private List<Administrator> administrators=new ArrayList<Administrator>();
	
	
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		// 响应状态
		vector.add(responseStatus.toASN1DERObject());
		
		ASN1EncodableVector administratorVector = new ASN1EncodableVector();
		for (Administrator admin : administrators) {
			administratorVector.add(admin.toASN1DERObject());
		}
		// The administrators are always nested in their own SEQUENCE, giving exactly the two
		// top-level elements that getInstance checks for.
		vector.add(new DERSequence(administratorVector));
		

		return new DERSequence(vector);
	}

	public ContentInfo toASN1ContentInfoObject() {
		DERObject derObject = toASN1DERObject();
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(
				ServiceUtils.ADMIN_RESP), derObject);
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

	public List<Administrator> getAdministrators() {
		return administrators;
	}

	public void setAdministrators(List<Administrator> administrators) {
		this.administrators = administrators;
	}

	public static AdminsResp getInstance(byte[] contentRETURN) throws Exception {
		AdminsResp req = new AdminsResp();
		InputStream in = new ByteArrayInputStream(contentRETURN);

		// Expects the bare sequence from toASN1DERObject, not the ContentInfo encoding: element 0
		// is cast to a sequence, so a leading object identifier would fail the cast.
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		// For empty input readObject returns null. That case, and any element count other than
		// two, returns a response with the default status and no administrators.
		if (all != null && all.size() == 2) {

			// 解析资料

			// 响应状态
			ASN1Sequence status = (ASN1Sequence) all.getObjectAt(0);

			ResponseStatus responseStatus = ResponseStatus
					.getInstance(status.getEncoded());
			req.setResponseStatus(responseStatus);
			
			//管理员数据集合
			ASN1Sequence adminSeq = (ASN1Sequence) all.getObjectAt(1);
			Enumeration enumerat = adminSeq.getObjects();
			List<Administrator> administrators = new ArrayList<Administrator>();
			while(enumerat.hasMoreElements()){
				Object  obj = enumerat.nextElement();
				// Elements that are not sequences are skipped without error instead of failing the
				// whole parse.
				if(obj instanceof ASN1Sequence){
					ASN1Sequence  adminSeqe = (ASN1Sequence) obj;
					Administrator admin = Administrator.getInstance(adminSeqe.getEncoded());
					administrators.add(admin);
				}
				
			}
			
			req.setAdministrators(administrators);
			return req;
		}

		return req;
	}
	
	
}
