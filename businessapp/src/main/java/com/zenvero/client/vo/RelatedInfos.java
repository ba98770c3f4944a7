/*
 * Stores a piece of related information with its type and reads lists of them from DER. Each entry
 * is a sequence of the type as an object identifier followed by the content as a UTF8String.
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
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;

public class RelatedInfos {
	
	//关联信息
	private String content = "";
	
	//关联信息的类型
	private String type	 = "";

	public RelatedInfos() {
	}
	/**
	 * The constructor takes content first, while the encoding puts type first. type must be a
	 * dotted OID string because it is written as an object identifier.
	 */
	public RelatedInfos(String content, String type) {
		super();
		this.content = content;
		this.type = type;
	}
	
	public DERObject toASN1DERObject(){
		ASN1EncodableVector v = new ASN1EncodableVector();
		
		v.add(new DERObjectIdentifier(type));
		v.add(new DERUTF8String(content));
		
		return new DERSequence(v);
	}
	
	/**
	 * Reads an outer sequence of pairs into a list in input order. Null bytes give an empty list
	 * and non-sequence elements are skipped. Entries are read by position, so a pair with its
	 * members swapped fails on the cast.
	 */
	public static List<RelatedInfos> getInstances(byte[] derBytes) throws IOException{
		List<RelatedInfos> list = new ArrayList<RelatedInfos>();
		if(derBytes!=null){
			InputStream in = new ByteArrayInputStream(derBytes);
			ASN1Sequence	all	=	(ASN1Sequence)new ASN1InputStream(in).readObject();
	
			Enumeration	enumer	=	all.getObjects();
			while(enumer.hasMoreElements())
			{
				Object obj = enumer.nextElement();
				if(obj != null && obj instanceof ASN1Sequence){
					ASN1Sequence relatedInfos = (ASN1Sequence)obj;
					DERObjectIdentifier type = (DERObjectIdentifier)relatedInfos.getObjectAt(0);
					DERUTF8String content = (DERUTF8String)relatedInfos.getObjectAt(1);
					list.add(new RelatedInfos( content.getString(), type.getId()));
				} 
			}
		}
		return list;
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
