/*
 * Decodes an error package. getInstance receives an encoded list, opens its first element and
 * reads the request type, error number and description from fixed positions. Any missing or
 * non-integer element leaves its field null.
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
import org.bouncycastle.asn1.DERSequence;

/**
 * ErrorPkg ::= SEQUENCE {
 *   os-reqType		
 *   	MsgType,--请求包的类型：错误包的应答包类型为0x2A,应用系统已经更新。1-1=0x29 及 41
 *   errNo			INTEGER,			--错误码
 *   errDesc		INTEGER OPTIONAL
 * }
 * 
 */
public class ErrorPkgRespond implements Respond {
	private String reqType;

	private Integer errNo;

	private String errDesc;

	/**
	 * The input must decode to a SEQUENCE or the cast throws ClassCastException. An empty outer
	 * sequence, or a first element that is not a DERSequence, yields an object with all fields
	 * null.
	 */
	public static ErrorPkgRespond getInstance(byte[] derBytes) throws IOException {
		ErrorPkgRespond req = new ErrorPkgRespond();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in)
				.readObject();

		int seqSize = all.size();
		if (seqSize >= 1) {
			DEREncodable obj = all.getObjectAt(0);

			if (obj instanceof DERSequence) {
				DERSequence derObj = (DERSequence) obj;
				if (derObj.size() >= 1) {
					DEREncodable obj1 = derObj.getObjectAt(0);
					if (obj1 instanceof DERInteger) {
						DERInteger objDer = (DERInteger) obj1;
						// DERInteger.toString() yields the value's decimal text, so a request type
						// of 5 is stored as "5".
						req.setReqType(objDer.toString());
					}
				}

				if (derObj.size() >= 2) {
					DEREncodable obj2 = derObj.getObjectAt(1);
					if (obj2 instanceof DERInteger) {
						DERInteger objDer = (DERInteger) obj2;
						// BigInteger.intValue keeps only the low 32 bits, so error numbers outside
						// the int range wrap around.
						req.setErrNo(objDer.getValue().intValue());
					}
				}

				if (derObj.size() >= 3) {
					DEREncodable obj3 = derObj.getObjectAt(2);
					if (obj3 instanceof DERInteger) {
						DERInteger objDer = (DERInteger) obj3;
						// errDesc is read as an INTEGER, as the schema declares it, and stored as
						// decimal text.
						req.setErrDesc(objDer.toString());
					}
				}

			}
		}

		return req;
	}

	/**
	 * @return the reqType
	 */
	public String getReqType() {
		return reqType;
	}

	/**
	 * @param reqType
	 *            the reqType to set
	 */
	public void setReqType(String reqType) {
		this.reqType = reqType;
	}

	/**
	 * @return the errNo
	 */
	public Integer getErrNo() {
		return errNo;
	}

	/**
	 * @param errNo
	 *            the errNo to set
	 */
	public void setErrNo(Integer errNo) {
		this.errNo = errNo;
	}

	/**
	 * @return the errDesc
	 */
	public String getErrDesc() {
		return errDesc;
	}

	/**
	 * @param errDesc
	 *            the errDesc to set
	 */
	public void setErrDesc(String errDesc) {
		this.errDesc = errDesc;
	}

	/**
	 * Always returns null, so no encoding is produced for this type.
	 */
	@Override
	public byte[] toASN1Request() {
		return null;
	}
}
