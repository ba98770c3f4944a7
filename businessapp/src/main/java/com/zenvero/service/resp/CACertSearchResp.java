/*
 * Holds the result of a root CA certificate query and encodes it as one DER sequence of seven
 * fields. That sequence can be wrapped in a CMS ContentInfo tagged with CA_CERT_RESP. The class
 * only builds this encoding, so a reader must follow the field order fixed in toASN1DERObject.
 */
package com.zenvero.service.resp;

import com.zenvero.service.utils.ServiceUtils;
import com.zenvero.service.vo.ResponseStatus;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * <p> 根CA证书查询响应</p>
 * 
 *
 *
 */
public class CACertSearchResp {
	
	/**
	 * 响应状态
	 */
	private ResponseStatus responseStatus=new ResponseStatus();
	
	/**
	 * 根CA证书
	 */
	private byte[] caCert;
	
	
	/**
	 * 根CA证书链
	 */
      private byte[] caCertChain;
	
	
      /**
       * 根证书备注
       */
	private String comment;
	
	
	
	
	/**
	 * 证书算法
	 */
	private String keyAlgo;
	
	/**
	 * 证书长度
	 */
	private int keyLength;
	
	
	
	/**
	 * 证书使用状态
	 */
	private int status;
	
	
	/**
	 * The fields are positional with no tags: status, certificate, chain, comment, algorithm, key
	 * length, usage status. Reordering them changes what a reader takes each field to be.
	 */
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		
		//响应状态
		vector.add(responseStatus.toASN1DERObject());
		
		// caCert and caCertChain go in as raw bytes inside OCTET STRINGs, and their certificate
		// contents are not parsed.
		vector.add(new DEROctetString(this.caCert));
		
		
		vector.add(new DEROctetString(this.caCertChain));
		
		vector.add(new DERUTF8String(this.comment));
		
		// keyAlgo is used as a dotted object identifier and encoded as an AlgorithmIdentifier
		// without parameters, so it must hold an OID string, not an algorithm name.
		vector.add(new AlgorithmIdentifier(this.keyAlgo));
		
		// keyLength and status are encoded as INTEGERs and are 0 when never set.
		vector.add(new DERInteger(this.keyLength));
		
		vector.add(new DERInteger(this.status));
		
		
		return new DERSequence(vector);
	}
	
	
	public ContentInfo toASN1ContentInfoObject() {
		DERObject derObject = toASN1DERObject();
		ContentInfo contentInfo = new ContentInfo(
				new DERObjectIdentifier(ServiceUtils.CA_CERT_RESP), derObject);
		return contentInfo;
	}

	public byte[] toASN1ContentInfoDEREncoded() {
		ContentInfo contentInfo = toASN1ContentInfoObject();

		return contentInfo.getDEREncoded();
	}


	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}


	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}


	public byte[] getCaCert() {
		return caCert;
	}


	public void setCaCert(byte[] caCert) {
		this.caCert = caCert;
	}


	public byte[] getCaCertChain() {
		return caCertChain;
	}


	public void setCaCertChain(byte[] caCertChain) {
		this.caCertChain = caCertChain;
	}


	public String getComment() {
		return comment;
	}


	public void setComment(String comment) {
		this.comment = comment;
	}


	public String getKeyAlgo() {
		return keyAlgo;
	}


	public void setKeyAlgo(String keyAlgo) {
		this.keyAlgo = keyAlgo;
	}


	public int getKeyLength() {
		return keyLength;
	}


	public void setKeyLength(int keyLength) {
		this.keyLength = keyLength;
	}


	public int getStatus() {
		return status;
	}


	public void setStatus(int status) {
		this.status = status;
	}
	
	
}
