/*
 * Represents a response header as a two-element SEQUENCE of an INTEGER status and a UTF8String
 * description. toASN1DERObject always writes both, in that order, and getInstance reads them back
 * by position rather than by tag.
 */
package com.rentelor.domain;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;

/**
 * 响应报文头结构体
 * 
 */
public class ResponseStatus {
	
	/**
	 * The defaults of 0 and the empty string are what getInstance returns when the SEQUENCE does
	 * not hold exactly two elements.
	 */
	private int status = 0;
	
	private String description = "";
	
	public DERObject toASN1DERObject(){
		 ASN1EncodableVector vector = new ASN1EncodableVector();
		 vector.add(new DERInteger(status));
		 vector.add(new DERUTF8String(description));
		 return new DERSequence(vector);
	}
	
	public static ResponseStatus getInstance(byte[] derBytes) throws IOException{
		ResponseStatus req = new ResponseStatus();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		// Any other element count leaves the defaults in place; with two elements, the first must
		// be INTEGER and the second UTF8String, or the casts throw.
		if(all != null && all.size() == 2){
			DERInteger status = (DERInteger)all.getObjectAt(0);
			DERUTF8String description = (DERUTF8String)all.getObjectAt(1);
			// intValue keeps only the low 32 bits of the BigInteger, so a status beyond int range
			// wraps.
			req.setStatus(status.getValue().intValue());
			req.setDescription(description.getString());
		}
		return req;
	}
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
