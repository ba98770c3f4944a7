/*
 * Encodes one certificate subject entry, name, OID text and integer code, as a three-element DER
 * SEQUENCE and decodes it by position; Template wraps a list of these as its subjects field.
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

/**
 *    certSubjects     SEQUENCE {
 *       name       ::=  UTF8String,
 *       subjectOid ::=  UTF8String, 
 *       code  INTEGER
 *       }
 */
public class TemplateSubjects {
	private String subjectName;
	private String subjectOid;
	/**
	 * A primitive int, so an entry always encodes a code, 0 when never set.
	 */
	private int subjectCode;

	/**
	 * Template passes each nested subject here after re-encoding it. Anything but exactly three
	 * elements, or empty input, returns an entry with null strings and code 0; both text elements
	 * must be UTF8String, as toASN1DERObject writes them, or a ClassCastException follows.
	 */
	public static TemplateSubjects getInstance(byte[] derBytes) throws IOException {
		TemplateSubjects req = new TemplateSubjects();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		if (all != null && all.size() == 3) {
			DERUTF8String subjectName = (DERUTF8String) all.getObjectAt(0);
			DERUTF8String subjectOid = (DERUTF8String) all.getObjectAt(1);
			DERInteger subjectCode = (DERInteger) all.getObjectAt(2);
			req.setSubjectName(subjectName.toString());
			req.setSubjectOid(subjectOid.toString());
			req.setSubjectCode(subjectCode.getValue().intValue());
		}
		return req;
	}


	/**
	 * The order name, OID, code must match the indexes 0, 1, 2 read in getInstance.
	 */
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(new DERUTF8String(subjectName));
		vector.add(new DERUTF8String(subjectOid));
		vector.add(new DERInteger(subjectCode));
		return new DERSequence(vector);
	}


	public String getSubjectName() {
		return subjectName;
	}


	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}


	public String getSubjectOid() {
		return subjectOid;
	}


	public void setSubjectOid(String subjectOid) {
		this.subjectOid = subjectOid;
	}


	public int getSubjectCode() {
		return subjectCode;
	}


	public void setSubjectCode(int subjectCode) {
		this.subjectCode = subjectCode;
	}
}
