/*
 * Revokes one certificate by serial number and prints the status description and the echoed
 * transaction ID. The request holds an operator, a fixed transaction ID, the serial, a revoke
 * reason and a type. Like the registration request, it is DER-encoded, sealed and then signed. The
 * reply is verified, opened and parsed, and only REVOKEDS_RESP is decoded; exceptions inside the
 * try block end in a printed stack trace.
 */
package com.zenvero.client;

import com.zenvero.client.req.RevokedsReq;
import com.zenvero.client.vo.OperatorInfo;
import com.zenvero.service.pki.PKIServiceImpl;
import com.zenvero.service.resp.RevokedsResp;
import com.zenvero.service.utils.ServiceUtils;

import java.math.BigInteger;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.ContentInfo;

public class TestRevoke {

	public static void main(String[] arg) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost("http://10.10.5.73:80/raconsole/rascep/request_rascep_data.do");
		String adminID = "523";
		String signValue = "qweqweqweqwe";
		OperatorInfo operInfo = new OperatorInfo(adminID,signValue.getBytes());
		RevokedsReq revokeReq = new RevokedsReq();
		revokeReq.setSystemCode("OA0001");
		// The transaction ID is fixed, so each run repeats the same ID.
		revokeReq.setTransactionID("201707326999827097084400");
		BigInteger certSN = new BigInteger("2013072500001340");
		revokeReq.setCertSN(certSN);
		revokeReq.setOperatorInfo(operInfo);
		revokeReq.setRevokeReason(4);
		revokeReq.setType(1);
		
		byte[] contentInfo = revokeReq.toASN1ContentInfoDEREncoded();
		PKIServiceImpl pki = new PKIServiceImpl();

		/*
		 * 加密
		 */
		byte [] envValue = pki.sealEnvelope(contentInfo);
		
		/*
		 * 签名
		 */
		byte [] signContent = pki.signedData(envValue);

		// The signed bytes, not the bare envelope, become the request body.
		ByteArrayEntity byteArrayEntity = new ByteArrayEntity(signContent);
		byteArrayEntity.setContentType("text/plain");
		post.setEntity(byteArrayEntity);
		
		try {
			byte[] content = ServiceUtils.readData(httpclient.execute(post).getEntity().getContent());
			/*
			 * 验签
			 */
			boolean vis = pki.verifySign(content);
			// A failed verification returns before openEnvelope, so unverified data is never
			// decrypted.
			if(!vis){
				System.out.println("===========");
				return;
			}

			/*
			 * 解密
			 */
			content = pki.openEnvelope(content);

			ASN1InputStream bIn = new ASN1InputStream(content);
			ASN1Sequence seq = (ASN1Sequence) bIn.readObject();
			
			ContentInfo contentInfoR =new ContentInfo(seq);
			String contentType = contentInfoR.getContentType().getId();
			// The inner content is re-encoded to DER because RevokedsResp.getInstance takes a byte
			// array.
			byte[] contentRETURN  = contentInfoR.getContent().getDERObject().getDEREncoded();
			
			// Other content types fall through, and nothing is printed for them.
			if(ServiceUtils.REVOKEDS_RESP.equals(contentType)){
				RevokedsResp revokedResp =  RevokedsResp.getInstance(contentRETURN);
				String des = revokedResp.getResponseStatus().getDescription();
				String transID = revokedResp.getTransactionID();
				System.out.println(des);
				System.out.println(new StringBuilder("transID=").append(transID).toString());
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
