package com.framework.core.kmc.req.vo;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * RequestProof ::= SEQUENCE {
 * 	 signatureAlgorithm	 AlgorithmIdentifier,--签名方制定的签名算法类型
 * 	 reqProofValue  	 OCTET STRING		 --签名信息，是TBSRequest编码的Hash的签名
 * }
 * 
 *
 */
public class RequestProof {

	private String signatureAlgorithm;
	
	private byte[] reqProofValue;

	/**
	 * @return the signatureAlgorithm
	 */
	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	/**
	 * @param signatureAlgorithm the signatureAlgorithm to set
	 */
	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}

	/**
	 * @return the reqProofValue
	 */
	public byte[] getReqProofValue() {
		return reqProofValue;
	}

	/**
	 * @param reqProofValue the reqProofValue to set
	 */
	public void setReqProofValue(byte[] reqProofValue) {
		this.reqProofValue = reqProofValue;
	}
	
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(new AlgorithmIdentifier(new DERObjectIdentifier(signatureAlgorithm)));
		vector.add(new DEROctetString(reqProofValue));
		return new DERSequence(vector);
	}
	
	
	
}
