package com.framework.core.kmc.resp;

import com.framework.core.kmc.resp.vo.TBSRespond;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * KMRespond ::= SEQUENCE({
 *   ksRespond		TBSRespond,				--QxRqeust的DER编码
 *   signatureAlgorithm 		
 *   	AlgorithmIdentifier,				--签名方指定的算法类型
 *   signatureValue		OCTET STRING			--使用私钥的签名信息
 * })
 * 
 *
 */
public class KMRespond {

	private TBSRespond ksRespond;
	
	private String signatureAlgorithm;
	
	private String signatureValue;

	
	public static KMRespond getInstance(byte[] derBytes) throws IOException {
		KMRespond req = new KMRespond();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in)
				.readObject();
		int seqSize = all.size();
		if (seqSize > 0) {
			// ksRespond
			ASN1Sequence ksRespond = (ASN1Sequence) all.getObjectAt(0);
			TBSRespond tbRespond = TBSRespond.getInstance(ksRespond.getEncoded());
			req.setKsRespond(tbRespond);
		}
		return req;
	}
	

	/**
	 * @return the ksRespond
	 */
	public TBSRespond getKsRespond() {
		return ksRespond;
	}

	/**
	 * @param ksRespond the ksRespond to set
	 */
	public void setKsRespond(TBSRespond ksRespond) {
		this.ksRespond = ksRespond;
	}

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
	 * @return the signatureValue
	 */
	public String getSignatureValue() {
		return signatureValue;
	}

	/**
	 * @param signatureValue the signatureValue to set
	 */
	public void setSignatureValue(String signatureValue) {
		this.signatureValue = signatureValue;
	}
}
