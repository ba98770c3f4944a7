/*
 * Pairs an operator ID with that operator's signature bytes and converts the pair to and from a
 * two-element DER sequence, a UTF8String then an OCTET STRING, read back by position.
 */
package com.zenvero.client.vo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;

public class OperatorInfo {

	private String operatorID;
	private byte[] operSignature;

	public OperatorInfo(String operatorID, byte[] operSignature) {
		super();
		this.operatorID = operatorID;
		this.operSignature = operSignature;
	}

	public DERObject toASN1DERObject(){
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(new DERUTF8String(operatorID));
		v.add(new DEROctetString(operSignature));
		
		return new DERSequence(v);
	}
	/**
	 * The decoder reads element 0 as the ID and element 1 as the signature, so the order in
	 * toASN1DERObject must stay in step with it. Unlike the list readers in this package, null
	 * input returns null rather than an empty result, and wrong element types raise
	 * ClassCastException.
	 */
	public static OperatorInfo getInstances(byte[] derBytes) throws IOException{
			OperatorInfo info=null;
			if(derBytes==null){
				info =null;
			}else{
				InputStream in = new ByteArrayInputStream(derBytes);
				ASN1Sequence all=(ASN1Sequence)new ASN1InputStream(in).readObject();
				DERUTF8String operatorID = (DERUTF8String)all.getObjectAt(0);
				DEROctetString operSignature =(DEROctetString)all.getObjectAt(1);
				info = new OperatorInfo( operatorID.getString(), operSignature.getOctets());
			}
			return info;
		
	}
	public String getOperatorID() {
		return operatorID;
	}

	public void setOperatorID(String operatorID) {
		this.operatorID = operatorID;
	}

	public byte[] getOperSignature() {
		return operSignature;
	}

	public void setOperSignature(byte[] operSignature) {
		this.operSignature = operSignature;
	}

}
