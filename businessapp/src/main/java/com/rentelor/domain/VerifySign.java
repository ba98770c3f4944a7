/*
 * Models a signature-verification record and converts it to and from DER as a SEQUENCE of
 * explicitly tagged elements, one per non-null field, matched back by tag number in getInstances.
 * It carries the three Check fields under the same tags 0 to 2, plus signText and signValue under
 * tags 3 and 4. VerifySignRequest nests it under its own tag 1.
 */
package com.rentelor.domain;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * 具体认证信息原始结构  VerifySign
 * 
 */
public class VerifySign {

	/**
	 * Fields are public as well as having setters, so callers may assign them directly; a null
	 * field means its tag is omitted when encoding.
	 */
	public String transactionID;
	
	public String adminID;
	
	public String licenceEntity;
	
	public String signText;
	
	public String signValue;
	
	/**
	 * Each field is written only when non-null, so an all-null object encodes as an empty
	 * SEQUENCE. For example, with only signText "abc" set, the result is one element: [3] holding
	 * the three bytes of "abc" as an OCTET STRING.
	 */
	public DERObject toASN1DERObject(){
		ASN1EncodableVector vector = new ASN1EncodableVector();
        if (transactionID != null){
        	DERTaggedObject areaIDObject = new DERTaggedObject(0, new DERPrintableString(transactionID));
            vector.add(areaIDObject);
        }
        if (adminID != null){
        	DERTaggedObject areaIDObject = new DERTaggedObject(1, new DERPrintableString(adminID));
            vector.add(areaIDObject);
        }
        if (licenceEntity != null){
        	DERTaggedObject areaIDObject = new DERTaggedObject(2, new DEROctetString(licenceEntity.getBytes()));
            vector.add(areaIDObject);
        }
        if (signText != null){
        	// signText and signValue pass through String.getBytes with the default charset, and
        	// decoding uses new String on the octets. The text read back therefore equals the text
        	// written only when both sides share that charset.
        	DERTaggedObject areaIDObject = new DERTaggedObject(3, new DEROctetString(signText.getBytes()));
            vector.add(areaIDObject);
        }
        if (signValue != null){
        	DERTaggedObject areaIDObject = new DERTaggedObject(4, new DEROctetString(signValue.getBytes()));
            vector.add(areaIDObject);
        }
		return new DERSequence(vector);
	}
	
	public static VerifySign getInstances(byte[] derBytes) throws IOException{
		VerifySign sign = new VerifySign();
		// A null input gives a VerifySign with every field null.
		if(derBytes != null){
			InputStream in = new ByteArrayInputStream(derBytes);
			// The decoded top-level object must be a SEQUENCE or this cast throws
			// ClassCastException.
			ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
			Enumeration enuation = all.getObjects();
			while(enuation.hasMoreElements()){
				Object obj = enuation.nextElement();
				// Untagged elements and tags outside 0 to 4 are ignored, and a repeated tag
				// overwrites the earlier value. A tagged element of the wrong inner type makes its
				// cast throw.
				if(obj instanceof DERTaggedObject){
					DERTaggedObject values = (DERTaggedObject)obj;
					int tag = values.getTagNo();
					DERObject v = values.getObject();
					if(tag == 0){
						DERPrintableString transactionID = (DERPrintableString)v;
						sign.setTransactionID(transactionID.getString());
					}
					if(tag == 1){
						DERPrintableString id = (DERPrintableString)v;
						sign.setAdminID(id.getString());
					}
					if(tag == 2){
						DEROctetString licenceEntity = (DEROctetString)v;
						sign.setLicenceEntity(new String(licenceEntity.getOctets()));
					}
					if(tag == 3){
						DEROctetString signText = (DEROctetString)v;
						sign.setSignText(new String(signText.getOctets()));
					}
					if(tag == 4){
						DEROctetString signValue = (DEROctetString)v;
						sign.setSignValue(new String(signValue.getOctets()));
					}
				}
			}
		}
		return sign;
	}
	
	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	public String getAdminID() {
		return adminID;
	}

	public void setAdminID(String adminID) {
		this.adminID = adminID;
	}

	public String getLicenceEntity() {
		return licenceEntity;
	}

	public void setLicenceEntity(String licenceEntity) {
		this.licenceEntity = licenceEntity;
	}

	public String getSignText() {
		return signText;
	}

	public void setSignText(String signText) {
		this.signText = signText;
	}

	public String getSignValue() {
		return signValue;
	}

	public void setSignValue(String signValue) {
		this.signValue = signValue;
	}
}
