/*
 * Converts up to three byte arrays to and from a DER SEQUENCE in which each present array is an
 * explicitly tagged OCTET STRING: tag 0 holds signCert, 1 encCert and 2 encCertPrivKey.
 * toASN1DERObject leaves out any null field and getInstance maps tags back to fields, so both
 * methods must keep the same tag numbers.
 */
package com.zenvero.service.vo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public class CertKeyInfo {
	private byte[] signCert;
	private byte[] encCert;
	private byte[] encCertPrivKey;

	/**
	 * Fields are added in tag order 0, 1, 2; with all three null the result is an empty SEQUENCE.
	 */
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		if (signCert != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(0, new DEROctetString(signCert));
			vector.add(areaIDObject);
		}
		if (encCert != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(1, new DEROctetString(encCert));
			vector.add(areaIDObject);
		}
		if (encCertPrivKey != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(2, new DEROctetString(encCertPrivKey));
			vector.add(areaIDObject);
		}
		return new DERSequence(vector);
	}


	/**
	 * Empty input makes readObject return null, giving an instance with all fields null. Every
	 * element must be a tagged OCTET STRING or a ClassCastException is thrown; tags other than 0
	 * to 2 are ignored and a repeated tag overwrites the earlier value.
	 */
	public static CertKeyInfo getInstance(byte[] derBytes) throws IOException {
		CertKeyInfo req = new CertKeyInfo();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		if (all != null) {
			Enumeration elements = all.getObjects();
			while (elements.hasMoreElements()) {
				Object derTags = elements.nextElement();
				DERTaggedObject dertagValue = (DERTaggedObject) derTags;
				int tagNo = dertagValue.getTagNo();
				DERObject tabObj = dertagValue.getObject();
				if (tagNo == 0) {
					DEROctetString obj = (DEROctetString) tabObj;
					req.setSignCert(obj.getOctets());
				}
				if (tagNo == 1) {
					DEROctetString obj = (DEROctetString) tabObj;
					req.setEncCert(obj.getOctets());
				}
				if (tagNo == 2) {
					DEROctetString obj = (DEROctetString) tabObj;
					req.setEncCertPrivKey(obj.getOctets());
				}
			}
		}
		return req;
	}


	public byte[] getSignCert() {
		return signCert;
	}


	public void setSignCert(byte[] signCert) {
		this.signCert = signCert;
	}


	public byte[] getEncCert() {
		return encCert;
	}


	public void setEncCert(byte[] encCert) {
		this.encCert = encCert;
	}


	public byte[] getEncCertPrivKey() {
		return encCertPrivKey;
	}


	public void setEncCertPrivKey(byte[] encCertPrivKey) {
		this.encCertPrivKey = encCertPrivKey;
	}
}
