/*
 * Encodes three CRL byte arrays as a fixed-position DER SEQUENCE of three OCTET STRINGs and
 * decodes the same layout; positions 0, 1 and 2 map to allCRL, baseCRL and deltaCRL in both
 * directions.
 */
package com.zenvero.service.vo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class CrlInfo {
	/**
	 * Fields start as empty arrays so that an instance nobody filled still encodes as three empty
	 * OCTET STRINGs.
	 */
	private byte[] allCRL = new byte[0];
	private byte[] baseCRL = new byte[0];
	private byte[] deltaCRL = new byte[0];


	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(new DEROctetString(allCRL));
		vector.add(new DEROctetString(baseCRL));
		vector.add(new DEROctetString(deltaCRL));
		return new DERSequence(vector);
	}


	/**
	 * The sequence must hold exactly three elements; any other count, or empty input, returns the
	 * instance with its empty defaults rather than failing. An element that is not an OCTET STRING
	 * throws ClassCastException.
	 */
	public static CrlInfo getInstance(byte[] derBytes) throws IOException {
		CrlInfo req = new CrlInfo();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		if (all != null && all.size() == 3) {
			DEROctetString allCRL = (DEROctetString) all.getObjectAt(0);
			DEROctetString baseCRL = (DEROctetString) all.getObjectAt(1);
			DEROctetString deltaCRL = (DEROctetString) all.getObjectAt(2);
			req.setAllCRL(allCRL.getOctets());
			req.setBaseCRL(baseCRL.getOctets());
			req.setDeltaCRL(deltaCRL.getOctets());
		}
		return req;
	}


	public byte[] getAllCRL() {
		return allCRL;
	}


	public void setAllCRL(byte[] allCRL) {
		this.allCRL = allCRL;
	}


	public byte[] getBaseCRL() {
		return baseCRL;
	}


	public void setBaseCRL(byte[] baseCRL) {
		this.baseCRL = baseCRL;
	}


	public byte[] getDeltaCRL() {
		return deltaCRL;
	}


	public void setDeltaCRL(byte[] deltaCRL) {
		this.deltaCRL = deltaCRL;
	}


}
