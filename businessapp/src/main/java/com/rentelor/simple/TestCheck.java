/*
 * Runs a manual round trip against the authentication service. It builds a check request around a
 * base64 licence string, DER-encodes it as a ContentInfo, saves a copy to disk and POSTs the
 * bytes. It then unwraps the reply ContentInfo and prints the status code and description when the
 * reply is a check reply. The file write and the HTTP exchange sit in separate try blocks, so a
 * failed write only prints a stack trace and the request is still sent.
 */
package com.rentelor.simple;

import com.rentelor.domain.Check;
import com.rentelor.domain.req.CheckRequest;
import com.rentelor.domain.resp.CheckResponse;
import com.rentelor.util.ServiceUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.springframework.util.FileCopyUtils;

/**
 * TestCheck.java
 */
public class TestCheck {

	public static void main(String[] arg) {
		// The client is created before the request is built and is used for the single POST below.
		HttpClient httpclient = new DefaultHttpClient();// 启用客户端请求

		/**
		 * 待校验的许可证书内容
		 */
		String licenceEntity ="MIIDyzCCA3GgAwIBAgIIIBMRJQAAJHAwCgYIKoEcz1UBg3UwgYsxKzApBgNVBAMMIpUoitXtkpV8ztTOgqgJk+FqcHhTznHtbGTHx+lbhI4TSANjKdIlMhVUHPdBRcEckjInjiD3opVGddtvhLiVr+zgevzZfvlHn+AadLVNQVNTW4CNYwxD0SjL3Aaf8dlNMXRqFYSTHYDTPWhtsRccmyguaIXmGqLSJeRDDSLDHlBQJU3ZCZNvHUKnIMB0TMrvFBiDNBO6XLRqRRZ9BRdfCOsetMYkVJlSX3LGLoul9E5I7sMo4Tx49l+/5L+i5Gew5KEm9Zx70ugW1ZxM9IBe4B+4TZ3jYJHRYGIPWJznsq8fgY7nAqEXBtCATQqDAkNLj+B8zOE0vnDDCEYZE3ZNPVtE4RaQ5Pio8iePMIvtSPZFUMCZGfBJImEFTGIKNrpHPM13MpBCGZtYOW4SZBDjH3IFEIEF20YNK82BtkbDqXwAzIRkFfnT+bHI5FAv3NogSVq6wAdDW46Daz2foLPLWN8g7QGkgohO/VBZG/By/9Ngh2JmjoSHTBIFjjOSOaRPKK4ZEGJKOqRqFhSKPN2cBNfsJpTCs5zzZ8wpueeGumu21n4v8hIBoeqtTYPOJU5QFQJMWEiYT7XgSb6uSRQ1HTbSJRsRc0YbIXnPXVMBeSSYNC8eIAGcYKL5BNEjPOZqIqsvDCRPYtXVSOSIEFDKishyzTI8ikTsx+E/kwcZyycNlhK8eolutueDxYQNgDPOrYZZWvHCB3zNWMYKFXScLTJdOGJvHYPgPSH3HEeLJDYYpWSJUO4cJAGuFGP3KUUfRFViKkvnFKTXMtCZEPWENsSfLTVbTZWtHFJeHQP5RhODJfYAQ5qIYNLDJKBrMTPbWUVmMVGgAHJ3GOrJXJXGlCNWLG9oIAOaOVY2RAChXAPwAbmyQSHDSfBMNQvFPdSjABWtWIAbOJBbUAB1JvVMRsTGL6hWEkOUDBQlRVWkXFQrDWZmDHL1JLcOGPRXuJXfFV0qGRPqTPO2FVApWBKnAanlJVVRYtDRYAfPPqZxEDUvHQVqXCSxIMD3QbJFRgZES1aCYaDFLBEiMLOyMFRfZKEbMXI8QUtJEPSQdPNxQX2oLOUyGYU4ULNeWJRjZgdwPJDBCbMIYBgNDzBeYLSuORKpRHGfYEF4AjSDBxhomBtVJJZQrNAGNTKYYiFZXfx/jt3KrmJudCsuj1aTVZH8KlEm6vPJwXTtdtJxmcSlFW9urmgmmG1gWS096sCKrWmEnoKbMGJzKzGxGsJb0oXB";

		/**
		 * 设置请求路径
		 */
		HttpPost post = new HttpPost("http://localhost:8082/authenticationService/AuthentService.do");
		CheckRequest checkReq = new CheckRequest();
		checkReq.setSystemCode("BELRERIX_APP01");
		Check check = new Check();
		check.setLicenceEntity(licenceEntity);
		checkReq.setCheck(check);

		// The same encoded bytes are written to the file and sent as the request body, so the
		// saved copy matches exactly what was posted.
		byte[] contentInfo = checkReq.toASN1ContentInfoDEREncoded();

		try {
			FileCopyUtils.copy(contentInfo, new File("C:\\ca\\check.der"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		ByteArrayEntity byteArrayEntity = new ByteArrayEntity(contentInfo);
		// The body is binary DER, even though the declared content type is text/plain.
		byteArrayEntity.setContentType("text/plain");
		post.setEntity(byteArrayEntity);

		try {

			HttpResponse responsePOST = httpclient.execute(post);
			HttpEntity entityPOST = responsePOST.getEntity();

			InputStream in = entityPOST.getContent();

			// Collects the whole reply body into memory before parsing it.
			byte[] content = ServiceUtils.readData(in);

			ASN1InputStream asn1InputStream = new ASN1InputStream(content);
			// The reply must start with a SEQUENCE; any other top-level type throws a
			// ClassCastException, which the catch below handles.
			ASN1Sequence seq = (ASN1Sequence) asn1InputStream.readObject();
			ContentInfo contentInfoR = new ContentInfo(seq);
			String contentType = contentInfoR.getContentType().getId();
			// Encoding the inner content again gives CheckResponse.getInstance the bare SEQUENCE,
			// without the ContentInfo wrapper and its explicit tag.
			byte[] contentRETURN = contentInfoR.getContent().getDERObject().getDEREncoded();
			/**
			 * 处理返回结果类型
			 */
			if (ServiceUtils.CHECK_RESP.equals(contentType)) {
				CheckResponse adminResp = CheckResponse.getInstance(contentRETURN);
				String des = adminResp.getResponseStatus().getDescription();
				int status = adminResp.getResponseStatus().getStatus();
				System.out.println("--status--" + status);
				System.out.println("---des---" + des);
			}

		} catch (Exception e) {
			// Network, decoding and cast failures all end here; they are only printed, and main
			// returns normally.
			e.printStackTrace();
		}

	}
}
