/*
 * Carries the answer to an area query and converts it to and from DER. Encoding produces SEQUENCE
 * { status, SEQUENCE OF area }, which can also be wrapped in a CMS ContentInfo tagged with
 * AREAS_RESP. getInstance reverses the bare sequence and passes each part, as re-encoded bytes, to
 * ResponseStatus or Area.
 */
package com.zenvero.service.resp;

import com.zenvero.service.utils.ServiceUtils;
import com.zenvero.service.vo.Area;
import com.zenvero.service.vo.ResponseStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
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
 * 区域查询响应
 *
 */
public class AreasResp {

	private ResponseStatus responseStatus = new ResponseStatus();

	/**
	 * The list starts empty, so an unfilled response encodes an empty inner SEQUENCE. The setter
	 * stores the caller's list without copying it.
	 */
	private List<Area> areas=new ArrayList<Area>();
	
	
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		// 响应状态
		vector.add(responseStatus.toASN1DERObject());
		
		ASN1EncodableVector administratorVector = new ASN1EncodableVector();
		for (Area area : areas) {
			administratorVector.add(area.toASN1DERObject());
		}
		// The areas are wrapped in their own SEQUENCE so the top level always has exactly two
		// elements.
		vector.add(new DERSequence(administratorVector));
		

		return new DERSequence(vector);
	}

	public ContentInfo toASN1ContentInfoObject() {
		DERObject derObject = toASN1DERObject();
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(
				ServiceUtils.AREAS_RESP), derObject);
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

	public List<Area> getAreas() {
		return areas;
	}

	public void setAreas(List<Area> areas) {
		this.areas = areas;
	}

	public static AreasResp getInstance(byte[] contentRETURN) throws IOException {
		AreasResp req = new AreasResp();
	    InputStream in = new ByteArrayInputStream(contentRETURN);

		// Input must be the bare sequence from toASN1DERObject, because element 0 is cast to a
		// sequence and a ContentInfo would start with an object identifier instead.
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		// Null from empty input, or a count other than two, skips parsing and returns a response
		// with the default status and an empty area list.
		if (all != null && all.size() == 2) {

			// 响应状态
			ASN1Sequence status = (ASN1Sequence) all.getObjectAt(0);

			ResponseStatus responseStatus = ResponseStatus
					.getInstance(status.getEncoded());
			req.setResponseStatus(responseStatus);
			
			//区域数据集合
			ASN1Sequence areasSeq = (ASN1Sequence) all.getObjectAt(1);
			Enumeration enumerat = areasSeq.getObjects();
			List<Area> areasList = new ArrayList<Area>();
			while(enumerat.hasMoreElements()){
				Object  obj = enumerat.nextElement();
				// Non-sequence elements in the area list are ignored, not reported.
				if(obj instanceof ASN1Sequence){
					ASN1Sequence  areaSeq = (ASN1Sequence) obj;
					Area  area = Area.getInstances(areaSeq.getEncoded());
					areasList.add(area);
				}
				
			}
			req.setAreas(areasList);
			return req;
		}

		return req;
	}
	
	
}
