/*
 * Builds and parses a signature-verification request: a SEQUENCE of [0] systemCode, [1] the nested
 * VerifySign structure and [2] signature bytes as a BIT STRING, each written only when non-null.
 * It can be wrapped in a CMS ContentInfo whose content type is ServiceUtils.VERIFY_SIGN_REQ.
 * getInstance reads the bare SEQUENCE back and delegates tag 1 to VerifySign.getInstances.
 */
package com.rentelor.domain.req;

import com.rentelor.domain.VerifySign;
import com.rentelor.util.ServiceUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.ContentInfo;

/**
 * 验证服务请求结构 VerifySignRequest
 * 
 */
public class VerifySignRequest {
	
	private String systemCode;
	
	private VerifySign verify;
	
	/**
	 * Raw bytes carried under tag 2 as a BIT STRING with no unused bits; nothing in this class
	 * computes or checks them.
	 */
	private byte[] sign;
	
	/**
	 * For example, with only systemCode and verify set, the SEQUENCE holds [0] and [1] and no tag
	 * 2; with every field null it is empty.
	 */
	public DERObject toASN1DERObject(){
		ASN1EncodableVector vector = new ASN1EncodableVector();
        if (systemCode != null){
        	DERTaggedObject areaIDObject = new DERTaggedObject(0, new DERPrintableString(systemCode));
            vector.add(areaIDObject);
        }
        if (verify != null){
        	// The nested element is VerifySign's own tagged SEQUENCE, so its tags 0 to 4 live
        	// inside tag 1 and do not clash with this level's tags.
        	DERTaggedObject areaIDObject = new DERTaggedObject(1, verify.toASN1DERObject());
            vector.add(areaIDObject);
        }
        if (sign != null){
        	DERTaggedObject areaIDObject = new DERTaggedObject(2, new DERBitString(sign));
            vector.add(areaIDObject);
        }
		return new DERSequence(vector);
	}
	
	/**
	 * Wraps the bare SEQUENCE with the VERIFY_SIGN_REQ content type; toASN1ContentInfoDEREncoded
	 * encodes this wrapper, which getInstance does not unwrap.
	 */
	public ContentInfo toASN1ContentInfoObject(){
		DERObject derObject = toASN1DERObject();
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.VERIFY_SIGN_REQ), derObject);
		return contentInfo;
	}
	
	public byte[] toASN1ContentInfoDEREncoded() {
		ContentInfo contentInfo = toASN1ContentInfoObject();
		return contentInfo.getDEREncoded();
	}
	
	/**
	 * derBytes must be non-null and must decode to a SEQUENCE, or the cast throws. Untagged
	 * elements and unknown tags are skipped, and a repeated tag replaces the earlier value.
	 */
	public static VerifySignRequest getInstance(byte[] derBytes) throws IOException{
		VerifySignRequest req = new VerifySignRequest();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		Enumeration enuation = all.getObjects();
		while(enuation.hasMoreElements()){
			Object obj = enuation.nextElement();
			if(obj instanceof DERTaggedObject){
				DERTaggedObject values = (DERTaggedObject)obj;
				int tag = values.getTagNo();
				DERObject v = values.getObject();
				if(tag == 0){
					DERPrintableString transactionID = (DERPrintableString)v;
					req.setSystemCode(transactionID.getString());
				}
				if(tag == 1){
					DERObject checkDer = v;
					// The tagged inner object is re-encoded so that VerifySign.getInstances can
					// decode it independently; a malformed nested SEQUENCE surfaces as its
					// exception here.
					VerifySign checkObj = VerifySign.getInstances(checkDer.getEncoded());
					req.setVerify(checkObj);
				}
				if(tag == 2){
					DERBitString sign = (DERBitString)v;
					req.setSign(sign.getBytes());
				}
			}
		}
		return req;
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}

	public byte[] getSign() {
		return sign;
	}

	public void setSign(byte[] sign) {
		this.sign = sign;
	}

	public VerifySign getVerify() {
		return verify;
	}

	public void setVerify(VerifySign verify) {
		this.verify = verify;
	}
	
}
