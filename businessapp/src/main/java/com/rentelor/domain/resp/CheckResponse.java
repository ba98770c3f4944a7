/*
 * Builds and parses the check reply, a DER SEQUENCE holding one encoded response status, wrapped
 * in a CMS ContentInfo tagged with the check-reply object identifier. Encoding goes from
 * toASN1DERObject to toASN1ContentInfoObject to toASN1ContentInfoDEREncoded, and each method calls
 * the one before it. getInstance goes the other way: it starts from the bare SEQUENCE bytes,
 * already taken out of the ContentInfo, and builds the object from them.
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
 * CheckResponse.java
 * 
 * @description 校验应答响应类
 */
public class CheckResponse {

	/**
	 * Starts as a fresh ResponseStatus, so an object made with the no-argument constructor can be
	 * encoded without first calling the setter.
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
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.CHECK_RESP), derObject);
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
	public static CheckResponse getInstance(byte[] contentRETURN) throws Exception {
		CheckResponse req = new CheckResponse();
		InputStream in = new ByteArrayInputStream(contentRETURN);

		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		// A null read, or a SEQUENCE whose size is not exactly one, is skipped without an error,
		// and the default status is returned.
		if (all != null && all.size() == 1) {
			ASN1Sequence status = (ASN1Sequence) all.getObjectAt(0);
			// The inner SEQUENCE is encoded back to bytes because ResponseStatus.getInstance
			// parses from a byte array.
			ResponseStatus responseStatus = ResponseStatus.getInstance(status.getEncoded());// 平台返回结果状态
																							// 成功或失败
			req.setResponseStatus(responseStatus);
		}
		return req;
	}

}
