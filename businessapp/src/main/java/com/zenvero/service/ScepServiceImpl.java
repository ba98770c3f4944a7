/*
 * Answers each service call with a DER-encoded ASN.1 ContentInfo response. Every method except
 * register ignores the request bytes and encodes a newly constructed response object with nothing
 * set on it. register parses the request as a RegisterReq and echoes its transaction ID. It also
 * attaches certificate bytes read from files under the classpath root before encoding.
 */
package com.zenvero.service;

import com.zenvero.client.req.RegisterReq;
import com.zenvero.exception.OperException;
import com.zenvero.service.resp.AdminsResp;
import com.zenvero.service.resp.CACertSearchResp;
import com.zenvero.service.resp.CRLSearchResp;
import com.zenvero.service.resp.CaOrgSearchResp;
import com.zenvero.service.resp.CertSearchResp;
import com.zenvero.service.resp.RegisterResp;
import com.zenvero.service.resp.RevocerKeyResp;
import com.zenvero.service.resp.RevokedsResp;
import com.zenvero.service.resp.TemplateResp;
import com.zenvero.service.resp.UpdateResp;
import com.zenvero.service.vo.CertKeyInfo;

import java.io.File;
import java.io.IOException;

import org.springframework.util.FileCopyUtils;

public class ScepServiceImpl implements ScepService {
	public byte[] certSearch(byte[] requestByte) throws OperException {
		CertSearchResp resp = new CertSearchResp();
		return resp.toASN1ContentInfoDEREncoded();
	}

	public byte[] register(byte[] requestByte) throws OperException {
		// requestByte must be non-null, since its length is read before any parsing.
		System.out.println("" + requestByte.length);
		RegisterReq req = null;
		try {
			// Bytes that RegisterReq cannot parse raise IOException, which is rethrown as
			// OperException with error code 1 and the cause attached.
			req = RegisterReq.getInstance(requestByte);
		} catch (IOException e) {
			e.printStackTrace();
			throw new OperException(1, "注册请求解析失败", e);
		}

		RegisterResp resp = new RegisterResp();
		// Copying the request's transaction ID lets the caller pair this response with its
		// request.
		resp.setTransactionID(req.getTransactionID());
		CertKeyInfo certInfo = new CertKeyInfo();
		certInfo.setEncCertPrivKey("".getBytes());
		// If either file read fails, the IOException is printed and swallowed. Both setters come
		// after both reads, so neither certificate is set and the response is still encoded
		// without them.
		try {
			// classpath root, leading slash stripped
			String filePath = this.getClass().getResource("/").getPath()
					.substring(1);
			byte[] enc = FileCopyUtils.copyToByteArray(new File(filePath + ""));
			// The sign certificate is read from files/der_sign.cer under the classpath root found
			// above.
			byte[] sig = FileCopyUtils.copyToByteArray(new File(filePath
					+ "files/der_sign.cer"));
			certInfo.setEncCert(enc);
			certInfo.setSignCert(sig);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		resp.setCertKeyInfo(certInfo);
		// Encoding happens only after certInfo, with both certificates if the reads succeeded, has
		// been attached to the response.
		byte[] certByte = resp.toASN1ContentInfoDEREncoded();
		return certByte;
	}

	public byte[] revokeds(byte[] requestByte) throws OperException {
		RevokedsResp revoke = new RevokedsResp();
		return revoke.toASN1ContentInfoDEREncoded();
	}

	public byte[] update(byte[] requestByte) throws OperException {
		UpdateResp update = new UpdateResp();
		return update.toASN1ContentInfoDEREncoded();
	}

	public byte[] CRLSearch(byte[] requestByte) throws OperException {
		CRLSearchResp crl = new CRLSearchResp();
		return crl.toASN1ContentInfoDEREncoded();
	}

	public byte[] admins(byte[] requestByte) throws OperException {
		AdminsResp admin = new AdminsResp();
		return admin.toASN1ContentInfoDEREncoded();
	}

	public byte[] caCertSearch(byte[] requestByte) throws OperException {
		CACertSearchResp cacert = new CACertSearchResp();
		return cacert.toASN1ContentInfoDEREncoded();
	}

	public byte[] caOrgSearch(byte[] requestByte) throws OperException {
		CaOrgSearchResp caorg = new CaOrgSearchResp();
		return caorg.toASN1ContentInfoDEREncoded();
	}

	public byte[] revocerKey(byte[] requestByte) throws OperException {
		RevocerKeyResp key = new RevocerKeyResp();
		return key.toASN1ContentInfoDEREncoded();
	}

	/**
	 * Like the other non-register methods, this returns a default response whatever bytes arrive.
	 */
	public byte[] templateSearch(byte[] requestByte) throws OperException {
		TemplateResp template = new TemplateResp();
		return template.toASN1ContentInfoDEREncoded();
	}
}
