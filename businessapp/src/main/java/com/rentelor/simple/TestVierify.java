/*
 * Sends a test signature-verification request and reports the reply. The licence, signed text and
 * signature value, all base64 strings, go into a VerifySign, which is then wrapped in a
 * VerifySignRequest. That request is DER-encoded as a ContentInfo, saved to a file and POSTed. The
 * raw reply is saved as well before its content type is checked. Only a verify-sign reply is
 * decoded, and its status and description are printed.
 */
package com.rentelor.simple;

import com.rentelor.domain.VerifySign;
import com.rentelor.domain.req.VerifySignRequest;
import com.rentelor.domain.resp.VerifySignResponse;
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
 * TestVierify.java
 */
public class TestVierify {

	public static void main(String[] arg) {

		HttpClient httpclient = new DefaultHttpClient();// 启用客户端请求

		/**
		 * 待校验的许可证书内容
		 */
		String licenceEntity ="MIIDyzCCA3GgAwIBAgIIIBMRJQAAJHAwCgYIKoEcz1UBg3UwgYsxKzApBgNVBAMMIpUoitXtkpV8ztTOgqgJk+FqcHhTznHtbGTHx+lbhI4TSANjKdIlMhVUHPdBRcEckjInjiD3opVGddtvhLiVr+zgevzZfvlHn+AadLVNQVNTW4CNYwxD0SjL3Aaf8dlNMXRqFYSTHYDTPWhtsRccmyguaIXmGqLSJeRDDSLDHlBQJU3ZCZNvHUKnIMB0TMrvFBiDNBO6XLRqRRZ9BRdfCOsetMYkVJlSX3LGLoul9E5I7sMo4Tx49l+/5L+i5Gew5KEm9Zx70ugW1ZxM9IBe4B+4TZ3jYJHRYGIPWJznsq8fgY7nAqEXBtCATQqDAkNLj+B8zOE0vnDDCEYZE3ZNPVtE4RaQ5Pio8iePMIvtSPZFUMCZGfBJImEFTGIKNrpHPM13MpBCGZtYOW4SZBDjH3IFEIEF20YNK82BtkbDqXwAzIRkFfnT+bHI5FAv3NogSVq6wAdDW46Daz2foLPLWN8g7QGkgohO/VBZG/By/9Ngh2JmjoSHTBIFjjOSOaRPKK4ZEGJKOqRqFhSKPN2cBNfsJpTCs5zzZ8wpueeGumu21n4v8hIBoeqtTYPOJU5QFQJMWEiYT7XgSb6uSRQ1HTbSJRsRc0YbIXnPXVMBeSSYNC8eIAGcYKL5BNEjPOZqIqsvDCRPYtXVSOSIEFDKishyzTI8ikTsx+E/kwcZyycNlhK8eolutueDxYQNgDPOrYZZWvHCB3zNWMYKFXScLTJdOGJvHYPgPSH3HEeLJDYYpWSJUO4cJAGuFGP3KUUfRFViKkvnFKTXMtCZEPWENsSfLTVbTZWtHFJeHQP5RhODJfYAQ5qIYNLDJKBrMTPbWUVmMVGgAHJ3GOrJXJXGlCNWLG9oIAOaOVY2RAChXAPwAbmyQSHDSfBMNQvFPdSjABWtWIAbOJBbUAB1JvVMRsTGL6hWEkOUDBQlRVWkXFQrDWZmDHL1JLcOGPRXuJXfFV0qGRPqTPO2FVApWBKnAanlJVVRYtDRYAfPPqZxEDUvHQVqXCSxIMD3QbJFRgZES1aCYaDFLBEiMLOyMFRfZKEbMXI8QUtJEPSQdPNxQX2oLOUyGYU4ULNeWJRjZgdwPJDBCbMIYBgNDzBeYLSuORKpRHGfYEF4AjSDBxhomBtVJJZQrNAGNTKYYiFZXfx/jt3KrmJudCsuj1aTVZH8KlEm6vPJwXTtdtJxmcSlFW9urmgmmG1gWS096sCKrWmEnoKbMGJzKzGxGsJb0oXB";
		// The signed text and signature value are passed on as base64 strings without being
		// decoded here.
		String signText = "MTQzMjE0MzI0MjM0NA==";
		String signValue = "MEYCIQClPdJb0BKcsPT9Bb83RYlWti0o/NyhsmRC4kD7tJnC+wIhAJU5C5gh0/NpZH0Oux3GUBCyh/31RxWdTV8/hzkuZgyH";

		HttpPost post = new HttpPost("http://localhost:8082/authenticationService/AuthentService.do");
		VerifySignRequest verifySignRequest = new VerifySignRequest();
		verifySignRequest.setSystemCode("BELRERIX_APP01");
		VerifySign verifySign = new VerifySign();
		verifySign.setLicenceEntity(licenceEntity);
		verifySign.setSignText(signText);
		verifySign.setSignValue(signValue);
		// The request must be fully filled in before it is encoded on the next step, because
		// encoding reads the fields as they are at that moment.
		verifySignRequest.setVerify(verifySign);

		byte[] contentInfo = verifySignRequest.toASN1ContentInfoDEREncoded();

		try {
			// A failure to write this file is printed and then ignored, so the POST below still
			// runs.
			FileCopyUtils.copy(contentInfo, new File("C:\\ca\\verifySign.der"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		ByteArrayEntity byteArrayEntity = new ByteArrayEntity(contentInfo);
		// The declared content type is text/plain, although the body carries DER bytes.
		byteArrayEntity.setContentType("text/plain");
		post.setEntity(byteArrayEntity);

		try {

			HttpResponse responsePOST = httpclient.execute(post);

			HttpEntity entityPOST = responsePOST.getEntity();

			InputStream in = entityPOST.getContent();

			byte[] content = ServiceUtils.readData(in);

			ASN1InputStream asn1InputStream = new ASN1InputStream(content);
			// Only the first DER object in the reply is read, and it must be a SEQUENCE; otherwise
			// the cast throws and the outer catch takes over.
			ASN1Sequence seq = (ASN1Sequence) asn1InputStream.readObject();

			ContentInfo contentInfoR = new ContentInfo(seq);

			String contentType = contentInfoR.getContentType().getId();

			// The ContentInfo's inner content is encoded again to produce the bare SEQUENCE bytes
			// that VerifySignResponse.getInstance expects.
			byte[] contentRETURN = contentInfoR.getContent().getDERObject().getDEREncoded();

			try {
				// The whole reply, ContentInfo wrapper included, is saved before the type check,
				// so a copy is kept even for replies this code does not decode.
				FileCopyUtils.copy(content, new File("C:\\ca\\return.der"));
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Replies of any other type, for example one labelled with the error-reply identifier,
			// are neither decoded nor printed.
			if (ServiceUtils.VERIFY_SIGN_RESP.equals(contentType)) {
			    // If the reply layout does not match, getInstance returns an object that still
			    // holds its default status, so the lines below print those default values.
			    VerifySignResponse verifySignResponse = VerifySignResponse.getInstance(contentRETURN);
			    String des = verifySignResponse.getResponseStatus().getDescription();
				int status = verifySignResponse.getResponseStatus().getStatus();
				System.out.println("--status--" + status);
				System.out.println("---des---" + des);
			}

		} catch (Exception e) {
			// Transport, decoding and cast errors all reach this point; they are only printed, and
			// main then ends.
			e.printStackTrace();
		}
	}
}
