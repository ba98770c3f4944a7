/*
 * Holds an enterprise identity made of a hash-algorithm OID, a GeneralName, a public-key hash and
 * a decimal serial number. It converts this identity to a DER SEQUENCE of those four elements, in
 * that order, and parses such bytes back. toASN1DERObject builds the sequence from the fields.
 * getInstance creates an empty instance and fills only the fields it recognizes.
 */
package com.framework.core.kmc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.GeneralName;

/**
 * 企业信息类
 * @class_name EntName
 */
public class EntName{
	
	private String hashAlgorithm;
	private GeneralName entName = null;
	private byte[] entPubKeyHash;
	private String serialNumber;
	
	/**
	 * Needs entName and serialNumber set: a null entName throws NullPointerException, and a null
	 * or non-decimal serial makes BigInteger throw. The OID is wrapped in its own one-element
	 * SEQUENCE, which getInstance unwraps when reading.
	 */
	public DERObject toASN1DERObject(){
		ASN1EncodableVector v2 = new ASN1EncodableVector();
		DERObjectIdentifier objectIdentifierHashAlg = new DERObjectIdentifier(hashAlgorithm);
		v2.add(new DERSequence(objectIdentifierHashAlg));
		v2.add(entName.getDERObject());
		v2.add(new DEROctetString(entPubKeyHash));
		// The serial is read as base-10 text, so "255" encodes as INTEGER 255 and "ff" throws
		// NumberFormatException.
		BigInteger bigInt = new BigInteger(serialNumber);
		v2.add(new DERInteger(bigInt));
		return new DERSequence(v2);
	}
	
	public static EntName getInstance(byte[] buf) throws IOException {
		EntName req = new EntName();
		InputStream bis = new ByteArrayInputStream(buf);
		// The top-level element must be a SEQUENCE, otherwise this cast throws ClassCastException
		// before any field is set.
		ASN1Sequence seq = (ASN1Sequence) new ASN1InputStream(bis).readObject();
		int size = seq.size();
		// Each element is optional: a shorter sequence, or an element of another type, leaves that
		// field null. Element 0 is read when it is a bare OID or a sequence that starts with one.
		if (size >= 1) {
			DEREncodable  obj = seq.getObjectAt(0);
			if( obj instanceof ASN1Sequence && ((ASN1Sequence) obj).size() >= 1 ){
				obj = ((ASN1Sequence) obj).getObjectAt(0);
			}
			if( obj instanceof DERObjectIdentifier ){
				DERObjectIdentifier objDer = (DERObjectIdentifier) obj;
				req.setHashAlgorithm(objDer.getId());
			}
		}
		if (size >= 2) {
			DEREncodable obj = seq.getObjectAt(1);
			// Unlike the other elements, this one is not type-checked here;
			// GeneralName.getInstance decides, and throws IllegalArgumentException for objects it
			// cannot accept.
			GeneralName genName = GeneralName.getInstance(obj);
			req.setEntName(genName);
		}
		if (size >= 3) {
			DEREncodable obj = seq.getObjectAt(2);
			if( obj instanceof DEROctetString ){
				DEROctetString objDer = (DEROctetString) obj;
				req.setEntPubKeyHash(objDer.getOctets());
			}
		}
		if (size >= 4) {
			DEREncodable obj = seq.getObjectAt(3);
			if( obj instanceof DERInteger ){
				DERInteger objDer = (DERInteger) obj;
				req.setSerialNumber(objDer.toString());
			}
		}
		return req;
		
	}

	public String getHashAlgorithm() {
		return hashAlgorithm;
	}

	public void setHashAlgorithm(String hashAlgorithm) {
		this.hashAlgorithm = hashAlgorithm;
	}

	public GeneralName getEntName() {
		return entName;
	}

	public void setEntName(GeneralName entName) {
		this.entName = entName;
	}

	public byte[] getEntPubKeyHash() {
		return entPubKeyHash;
	}

	public void setEntPubKeyHash(byte[] entPubKeyHash) {
		this.entPubKeyHash = entPubKeyHash;
	}
	
	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
}
