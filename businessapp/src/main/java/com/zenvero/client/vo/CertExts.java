/*
 * Represents one certificate extension (an OID, a text value and a numeric ID) and converts it to
 * and from a DER sequence of explicit context tags 0, 1 and 2, each left out when its field is
 * null. getInstance(byte[]) parses the bytes and passes the sequence to getInstance(ASN1Sequence),
 * which maps the fields. getInstances reads an outer sequence of such sequences into a list.
 */
package com.zenvero.client.vo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;

public class CertExts {
	//证书扩展类型
	private String extOid;
	//证书扩展值
	private String extValue;
	//证书扩展项编号
	private Integer extID;
	public CertExts() {
	}
	public CertExts(String oid, String extValue,
			Integer extID) {
		super();
		this.extOid 	= oid;
		this.extValue 	= extValue;
		this.extID 		= extID;
	}
	
	/**
	 * For ("1.2.3", "v", null) the output is {[0] OID 1.2.3, [1] UTF8String "v"}; the OID string
	 * must be in dotted form.
	 */
	public DERObject toASN1DERObject(){
		ASN1EncodableVector v = new ASN1EncodableVector();
		
		if(extOid!=null){
			DERTaggedObject areaIDObject = new DERTaggedObject(0,new DERObjectIdentifier(extOid));
			v.add(areaIDObject);
		}
		
		if(extValue!=null){
			DERTaggedObject areaIDObject = new DERTaggedObject(1,new DERUTF8String(extValue));
			v.add(areaIDObject);
		}
		
		if(extID!=null){
			DERTaggedObject areaIDObject = new DERTaggedObject(2,new DERInteger(extID));
			v.add(areaIDObject);
		}
		return new DERSequence(v);
	}
	
	/**
	 * 字节流转换成实体类
	 */
	public static CertExts getInstance(byte[] derBytes) throws IOException{
		CertExts req= new CertExts();
		// Null bytes yield an empty CertExts with all fields null instead of an exception.
		if(derBytes!=null){
			InputStream in = new ByteArrayInputStream(derBytes);
			ASN1Sequence all=(ASN1Sequence)new ASN1InputStream(in).readObject();
			req=CertExts.getInstance(all);
			
		}
		return req;
	}
	public static CertExts getInstance(ASN1Sequence all) throws IOException{
		CertExts req= new CertExts();
		
		if(all!=null){
			all.getObjects();
				if(all!=null){
					Enumeration elements = all.getObjects();
					while(elements.hasMoreElements()){
						Object derTags = elements.nextElement();
						// Untagged elements and tags above 2 are skipped, and fields missing from
						// the input stay null. Tagged values must have the expected types or the
						// casts throw ClassCastException.
						if(derTags instanceof DERTaggedObject){
							DERTaggedObject dertagValue =(DERTaggedObject)derTags;
							int tagNo = dertagValue.getTagNo();
							DERObject tabObj = dertagValue.getObject();
							if(tagNo == 0){
								DERObjectIdentifier extOid = (DERObjectIdentifier)tabObj;
								req.setExtOid(extOid.getId());
							}
							if(tagNo == 1){
								DERUTF8String extValue = (DERUTF8String)tabObj;
								req.setExtValue(extValue.getString());
							}
							if(tagNo == 2){
								DERInteger extID = (DERInteger)tabObj;
								// intValue keeps only the low 32 bits of the decoded INTEGER.
								req.setExtID(extID.getValue().intValue());
							}
						}
					}
				}
				
		}
		return req;
	}
	public static List<CertExts> getInstances(byte[] derBytes) throws IOException{
		List<CertExts> infos= new ArrayList<CertExts>();
		if(derBytes!=null){
			InputStream in = new ByteArrayInputStream(derBytes);
			ASN1Sequence	all	=	(ASN1Sequence)new ASN1InputStream(in).readObject();
	
			Enumeration	enumer	=	all.getObjects();
			while(enumer.hasMoreElements())
			{
				Object obj = enumer.nextElement();
				// Elements of the outer sequence that are not sequences are dropped, so the list
				// can be shorter than the element count; null input gives an empty list.
				if(obj != null && obj instanceof ASN1Sequence){
					ASN1Sequence relatedInfos = (ASN1Sequence)obj;
					CertExts exts=CertExts.getInstance(relatedInfos);
					infos.add(exts);
				} 
			}
		}
		return infos;
	}
	
	public String getExtOid() {
		return extOid;
	}
	public void setExtOid(String extOid) {
		this.extOid = extOid;
	}
	public String getExtValue() {
		return extValue;
	}
	public void setExtValue(String extValue) {
		this.extValue = extValue;
	}
	public Integer getExtID() {
		return extID;
	}
	public void setExtID(Integer extID) {
		this.extID = extID;
	}
}
