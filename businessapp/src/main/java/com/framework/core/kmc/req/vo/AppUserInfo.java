package com.framework.core.kmc.req.vo;

import com.framework.core.kmc.Request;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;

/**
 * The applicant of a key request, named by the serial number of the user's certificate (as in
 * RevokeKeyReq).
 */
public class AppUserInfo implements Request {

	private String userCertNo;

	@Override
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(new DERInteger(new BigInteger(userCertNo)));
		return new DERSequence(vector);
	}

	public void setUserCertNo(String userCertNo) {
		this.userCertNo = userCertNo;
	}
}
