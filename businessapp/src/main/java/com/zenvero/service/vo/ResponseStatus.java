/*
 * Carries a numeric status and a text description, encoded as a DER SEQUENCE of an INTEGER
 * followed by a UTF8String and decoded from the same two-element layout.
 */
package com.zenvero.service.vo;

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

public class ResponseStatus {
	/**
	 * These defaults are what a caller gets back when decoding finds the wrong shape.
	 */
	private int status = 0;
	private String description = "";


	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(new DERInteger(status));
		vector.add(new DERUTF8String(description));
		return new DERSequence(vector);
	}

	
	/**
	 * Needs exactly two elements; other counts or empty input leave status 0 and an empty
	 * description. The INTEGER is narrowed with BigInteger.intValue, so a value beyond int range
	 * keeps only its low 32 bits.
	 */
	public static ResponseStatus getInstance(byte[] derBytes) throws IOException {
		ResponseStatus req = new ResponseStatus();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		if (all != null && all.size()==2) {
			DERInteger status = (DERInteger) all.getObjectAt(0);
			DERUTF8String description = (DERUTF8String) all.getObjectAt(1);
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
