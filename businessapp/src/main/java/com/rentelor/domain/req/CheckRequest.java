/*
 * Builds and parses a check request: a SEQUENCE of [0] systemCode, [1] the nested Check structure
 * and [2] signature bytes as a BIT STRING, each present only when non-null. The SEQUENCE can be
 * wrapped as a CMS ContentInfo whose content type is ServiceUtils.CHECK_REQ and then DER-encoded.
 * getInstance parses the bare SEQUENCE and hands the nested part to Check.getInstances.
 */
package com.rentelor.domain.req;

import com.rentelor.domain.Check;
import com.rentelor.util.ServiceUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.ContentInfo;

/**
 * 验证服务请求结构 CheckRequest
 * 
 */
public class CheckRequest {
	
	
	private String systemCode;
	
	private Check check;
	
	private byte[] sign;  //Check的DER对象的摘要签名
	
	public DERObject toASN1DERObject(){
		ASN1EncodableVector vector = new ASN1EncodableVector();
        if (systemCode != null){
        	DERTaggedObject areaIDObject = new DERTaggedObject(0, new DERPrintableString(systemCode));
            vector.add(areaIDObject);
        }
        if (check != null){
        	// Tag 1 wraps the whole SEQUENCE produced by Check.toASN1DERObject, so the nested tags
        	// follow Check's own numbering.
        	DERTaggedObject areaIDObject = new DERTaggedObject(1, check.toASN1DERObject());
            vector.add(areaIDObject);
        }
        if (sign != null){
        	// A DERBitString built from a byte array keeps every byte with no unused bits, which
        	// is why getBytes on parsing yields the same array.
        	DERTaggedObject areaIDObject = new DERTaggedObject(2, new DERBitString(sign));
            vector.add(areaIDObject);
        }
		return new DERSequence(vector);
	}
	
	public ContentInfo toASN1ContentInfoObject(){
		DERObject derObject = toASN1DERObject();
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.CHECK_REQ), derObject);
		return contentInfo;
	}
	
	/**
	 * Encodes the ContentInfo wrapper, not the bare SEQUENCE; getInstance expects the bare form,
	 * so these bytes are not its direct input.
	 */
	public byte[] toASN1ContentInfoDEREncoded() {
		ContentInfo contentInfo = toASN1ContentInfoObject();
		return contentInfo.getDEREncoded();
	}
	
	/**
	 * derBytes must be non-null and must decode to a SEQUENCE; unlike Check.getInstances, there is
	 * no null guard here.
	 */
	public static CheckRequest getInstance(byte[] derBytes) throws IOException{
		CheckRequest req = new CheckRequest();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		Enumeration enuation = all.getObjects();
		while(enuation.hasMoreElements()){
			Object obj = enuation.nextElement();
			// Untagged elements and tags other than 0, 1 and 2 are skipped, and a repeated tag
			// replaces the earlier value.
			if(obj instanceof DERTaggedObject){
				DERTaggedObject values = (DERTaggedObject)obj;
				int tag = values.getTagNo();
				DERObject v = values.getObject();
				if(tag == 0){
					DERPrintableString transactionID = (DERPrintableString)v;
					req.setSystemCode(transactionID.getString());
				}
				if(tag == 1){
					DERObject checkDer = v;
					// The inner object is re-encoded to bytes so that Check.getInstances can parse
					// it as its own SEQUENCE.
					Check checkObj = Check.getInstances(checkDer.getEncoded());
					req.setCheck(checkObj);
				}
				if(tag == 2){
					DERBitString sign = (DERBitString)v;
					req.setSign(sign.getBytes());
				}
			}
		}
		return req;
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}

	public Check getCheck() {
		return check;
	}

	public void setCheck(Check check) {
		this.check = check;
	}

	public byte[] getSign() {
		return sign;
	}

	public void setSign(byte[] sign) {
		this.sign = sign;
	}
}
