/*
 * Encodes and decodes the general error reply. Its body is a one-element SEQUENCE carrying the
 * response status, and encoding wraps it in a ContentInfo labelled with the error-reply
 * identifier. Each encoding method builds on the one before it, and the static getInstance reads
 * the unwrapped SEQUENCE back into a new object.
 */
package com.rentelor.domain.resp;

import com.rentelor.domain.ResponseStatus;
import com.rentelor.util.ServiceUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cms.ContentInfo;

/**
 * ErrorResponse.java
 * 
 * @description 通用错误应答响应类
 */
public class ErrorResponse {

	/**
	 * The default instance lets toASN1DERObject run on an object whose status was never set.
	 */
	private ResponseStatus responseStatus = new ResponseStatus();

	/**
	 * @description 将该对象转换成DERObject对象
	 */
	public DERObject toASN1DERObject() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(responseStatus.toASN1DERObject());
		return new DERSequence(vector);
	}

	/**
	 * @description 将该对象转换成DERObject对象，并封装进ContentInfo
	 */
	public ContentInfo toASN1ContentInfoObject() {
		DERObject derObject = toASN1DERObject();// 生成需要封装的数据
		// The error-reply identifier lets a receiver tell this reply apart from the check and
		// verify replies, which share the same body layout.
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.ERROR_RESP), derObject);
		return contentInfo;
	}

	/**
	 * @description 将toASN1ContentInfoObject方法生成的ContentInfo进行DER编码(生成字节数组)
	 */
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

	/**
	 * @description 对平台返回的应答进行解析
	 */
	public static ErrorResponse getInstance(byte[] contentRETURN) throws Exception {
		ErrorResponse req = new ErrorResponse();
		InputStream in = new ByteArrayInputStream(contentRETURN);

		// If the first object is not a SEQUENCE, the cast throws a ClassCastException, which
		// getInstance passes on to its caller.
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		// Any element count other than one leaves the freshly constructed default status in place.
		if (all != null && all.size() == 1) {
			ASN1Sequence status = (ASN1Sequence) all.getObjectAt(0);
			ResponseStatus responseStatus = ResponseStatus.getInstance(status.getEncoded());// 平台返回结果状态
			// 成功或失败
			req.setResponseStatus(responseStatus);
		}
		return req;
	}

}
