/*
 * Decodes a revoke reply, keeping only the certificate number from position 0 of the outer
 * SEQUENCE.
 */
package com.framework.core.kmc.resp.vo;

import com.framework.core.kmc.Respond;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERInteger;

/**
 * RevokeKeyRespond ::= SEQUENCE({
 *   userCertNo				INTEGER --证书编号(密钥)
 * })
 * 
 *
 */
public class RevokeKeyRespond implements Respond {

	private String userCertNo;

	/**
	 * @return the userCertNo
	 */
	public String getUserCertNo() {
		return userCertNo;
	}

	/**
	 * @param userCertNo the userCertNo to set
	 */
	public void setUserCertNo(String userCertNo) {
		this.userCertNo = userCertNo;
	}


	/**
	 * Always returns null.
	 */
	@Override
	public byte[] toASN1Request() {
		return null;
	}
	
	
	/**
	 * Input that is not a SEQUENCE throws ClassCastException. An empty sequence, or a first
	 * element that is not an INTEGER, leaves userCertNo null. A DER INTEGER of 1234 becomes the
	 * string "1234".
	 */
	public static RevokeKeyRespond getInstance(byte[] derBytes) throws IOException {
		RevokeKeyRespond req = new RevokeKeyRespond();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();

		if (all.size() >= 1) {
			DEREncodable obj = all.getObjectAt(0);
			if (obj instanceof DERInteger) {
				DERInteger objDer = (DERInteger) obj;
				req.setUserCertNo(objDer.toString());
			}
		}

		return req;
	}
}
