/*
 * Holds the reply to a signature-verification request, which is only a response status. Encoding
 * nests that status in a one-element DER SEQUENCE, then places it in a ContentInfo whose content
 * type is the verify-sign reply identifier, and finally turns it into bytes. getInstance expects
 * the bare SEQUENCE, with no ContentInfo around it, and returns an object that keeps its default
 * status when the layout does not match.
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
 * VerifySignResponse.java
 * 
 * @description 验证签名应答响应类
 */
public class VerifySignResponse {

	/**
	 * Shared by the encoding and parsing paths; getInstance swaps the default for the parsed
	 * status through the setter.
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
		// The content type chosen here is the value that TestVierify compares against before it
		// calls getInstance.
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.VERIFY_SIGN_RESP), derObject);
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
	public static VerifySignResponse getInstance(byte[] contentRETURN) throws Exception {
		VerifySignResponse req = new VerifySignResponse();
		InputStream in = new ByteArrayInputStream(contentRETURN);

		// Reads only the first DER object from the bytes; anything after it is ignored.
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		// For example, a SEQUENCE with two elements fails the size check, so the caller gets the
		// default status and no exception.
		if (all != null && all.size() == 1) {
			ASN1Sequence status = (ASN1Sequence) all.getObjectAt(0);
			// The status element is encoded back to DER so that ResponseStatus can parse it from
			// bytes.
			ResponseStatus responseStatus = ResponseStatus.getInstance(status.getEncoded());// 平台返回结果状态
																							// 成功或失败
			req.setResponseStatus(responseStatus);
		}
		return req;
	}

}
