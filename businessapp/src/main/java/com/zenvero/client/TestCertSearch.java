/*
 * Looks up certificates for one transaction ID and system code and prints the returned signing
 * certificate, encryption certificate and encrypted private key. The request is DER-encoded,
 * sealed and posted. The reply is verified and then parsed as a ContentInfo directly, with no
 * openEnvelope step, so the verified bytes themselves must be a DER ContentInfo sequence. A
 * content type other than CERT_SEARCH_RESP prints nothing, and exceptions inside the try block are
 * reported only as stack traces.
 */
package com.zenvero.client;

import com.zenvero.client.req.CertSearchReq;
import com.zenvero.service.pki.PKIServiceImpl;
import com.zenvero.service.resp.CertSearchResp;
import com.zenvero.service.utils.ServiceUtils;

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

public class TestCertSearch {

	public static void main(String[] arg)  {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost("http://localhost:8080/raconsole/rascep/request_rascep_data.do");
		CertSearchReq searchReq = new CertSearchReq();
		searchReq.setTransactionID("201310234864998");
		searchReq.setSystemCode("OA0001");
		byte[] contentInfo = searchReq.toASN1ContentInfoDEREncoded();
		PKIServiceImpl pki = new PKIServiceImpl();

		/*
		 * 加密
		 */
		byte [] envValue = pki.sealEnvelope(contentInfo);
		
		ByteArrayEntity byteArrayEntity = new ByteArrayEntity(envValue);
		byteArrayEntity.setContentType("text/plain");
		post.setEntity(byteArrayEntity);
		
		try {
			HttpResponse responsePOST = httpclient.execute(post);
			HttpEntity entityPOST = responsePOST.getEntity();
			InputStream in = entityPOST.getContent();
			// The body is read in full into strValue, which is used both for verification and for
			// parsing.
			byte [] strValue = ServiceUtils.readData(in);
			
			
			/*
			 * 验签
			 */
			boolean vis = pki.verifySign(strValue);
			// Nothing is parsed when verification fails; main prints a marker line and returns.
			if(!vis){
				System.out.println("=========");
				return;
			}

			// strValue goes straight to the ASN.1 parser; a top-level object that is not a
			// sequence throws ClassCastException, caught below.
			ASN1InputStream bIn = new ASN1InputStream(strValue);
			ASN1Sequence seq = (ASN1Sequence) bIn.readObject();
			
			ContentInfo contentInfoR =new ContentInfo(seq);
			String contentType = contentInfoR.getContentType().getId();
			byte[] contentRETURN  = contentInfoR.getContent().getDERObject().getDEREncoded();
			if(ServiceUtils.CERT_SEARCH_RESP.equals(contentType)){
				CertSearchResp resp =  CertSearchResp.getInstance(contentRETURN);
				String des = resp.getResponseStatus().getDescription();
				System.out.println(des);
				// new String decodes the certificate bytes with the platform default charset.
				System.out.println("--签名证书-"+new String(resp.getCertKeyInfo().getSignCert()));
				System.out.println("--加密证书--"+new String(resp.getCertKeyInfo().getEncCert()));
				System.out.println("--加密私钥--"+resp.getCertKeyInfo().getEncCertPrivKey());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

}
