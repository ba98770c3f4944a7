/*
 * Models one check record and converts it to and from DER. toASN1DERObject writes each non-null
 * field as an explicitly tagged element of a SEQUENCE, and getInstances reads such a SEQUENCE back
 * by tag number. CheckRequest nests this structure under its own tag 1, so tag numbers and element
 * types must stay in step across both methods.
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
 * 具体认测信息原始结构 Check
 * 
 */
public class Check {

	private String transactionID;
	
	private String adminID;
	
	private String licenceEntity;
	
	/**
	 * Tags are fixed per field: [0] transactionID as PrintableString, [1] adminID as
	 * PrintableString, [2] licenceEntity as OCTET STRING. For example, transactionID "T1", adminID
	 * null and licenceEntity "L" give a two-element SEQUENCE of [0] and [2].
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
        	// getBytes uses the platform default charset and getInstances decodes with new String,
        	// so both sides must share that default to round-trip non-ASCII text.
        	DERTaggedObject areaIDObject = new DERTaggedObject(2, new DEROctetString(licenceEntity.getBytes()));
            vector.add(areaIDObject);
        }
		return new DERSequence(vector);
	}
	
	public static Check getInstances(byte[] derBytes) throws IOException{
		Check check = new Check();
		// A null input returns a Check with every field null instead of throwing.
		if(derBytes != null){
			InputStream in = new ByteArrayInputStream(derBytes);
			// The top-level object must be a SEQUENCE or this cast throws ClassCastException; a
			// tagged element whose inner object has the wrong type fails its own cast the same
			// way.
			ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
			Enumeration enuation = all.getObjects();
			while(enuation.hasMoreElements()){
				Object obj = enuation.nextElement();
				// Untagged elements and tags other than 0, 1 and 2 are skipped; if a tag repeats,
				// the later element overwrites the earlier value.
				if(obj instanceof DERTaggedObject){
					DERTaggedObject values = (DERTaggedObject)obj;
					int tag = values.getTagNo();
					DERObject v = values.getObject();
					if(tag == 0){
						DERPrintableString transactionID = (DERPrintableString)v;
						check.setTransactionID(transactionID.getString());
					}
					if(tag == 1){
						DERPrintableString id = (DERPrintableString)v;
						check.setAdminID(id.getString());
					}
					if(tag == 2){
						DEROctetString licenceEntity = (DEROctetString)v;
						check.setLicenceEntity(new String(licenceEntity.getOctets()));
					}
				}
			}
		}
		return check;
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
}
