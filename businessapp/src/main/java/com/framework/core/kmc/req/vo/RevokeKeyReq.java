package com.framework.core.kmc.req.vo;

import com.framework.core.kmc.Request;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;

/**
 * 
 * RevokeKeyReq ::= INTEGER --证书编号
 *
 */
public class RevokeKeyReq implements Request {

	private String userCertNo;

	/**
	 * RevokeKeyReq ::= INTEGER --密钥编号
	 * 
	 * @return DERObject  Request的DER编码
	 */
	@Override
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		BigInteger bigInt  = new BigInteger(userCertNo);
		vector.add(new DERInteger(bigInt));
		return new DERSequence(vector);
	}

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
}
