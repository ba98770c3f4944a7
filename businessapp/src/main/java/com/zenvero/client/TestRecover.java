/*
 * Requests key recovery for one certificate serial number and prints the status, the echoed
 * transaction ID and, when present, the encryption certificate and private key. The request
 * carries an operator, a generated transaction ID, the setSymmAlgo value and the setPkcs10 data.
 * It is DER-encoded and sealed, then posted without a separate signature. The reply goes through
 * verifySign, then openEnvelope, then ContentInfo parsing, and only REVOKEDS_KEY_RESP is decoded.
 */
package com.zenvero.client;

import com.zenvero.client.req.RevocerKeyReq;
import com.zenvero.client.vo.OperatorInfo;
import com.zenvero.service.pki.PKIServiceImpl;
import com.zenvero.service.resp.RevocerKeyResp;
import com.zenvero.service.utils.ServiceUtils;
import com.zenvero.service.vo.CertKeyInfo;

import java.math.BigInteger;
import java.util.Random;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.ContentInfo;

public class TestRecover {

	public static void main(String[] arg) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost("http://localhost:8080/raconsole/rascep/request_rascep_data.do");
		String adminID = "523";
		String signValue = "qweqweqweqwe";
		// OperatorInfo receives the admin ID and the bytes of signValue in the platform default
		// charset.
		OperatorInfo operInfo = new OperatorInfo(adminID,signValue.getBytes());
		RevocerKeyReq revocerKeyReq = new RevocerKeyReq();
		revocerKeyReq.setSystemCode("OA0001");
		
		long startMili = System.currentTimeMillis();
		Random random = new Random(startMili);
		// The ID is the fixed prefix followed by random.nextLong() plus startMili. That sum can be
		// negative or wrap, so the suffix may carry a minus sign: nextLong -5000 with startMili
		// 1000 appends "-4000". Because the generator is seeded with the clock, two runs in the
		// same millisecond produce the same ID.
		revocerKeyReq.setTransactionID(new StringBuilder("2013").append(random.nextLong()+startMili).toString());
		BigInteger certSN = new BigInteger("2013120700002248");
		revocerKeyReq.setCertSN(certSN);
		revocerKeyReq.setOperatorInfo(operInfo);
		revocerKeyReq.setSymmAlgo(26132);
		// The ASCII bytes of the Base64 text are stored, not the decoded DER structure.
		revocerKeyReq.setPkcs10("MIIBADCBpAIBADBCMQswCQYDVQQGEwJDTjELMAkGA1UECAwCZ3oxCzAJBgNVBAcMAmd6MRkwFwYJKoZIhvcNAQkBFgpnekAxNjMuY29tMFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAE+HTJzsCl4qFMHYgQMezcd6gYFwdO08gwuKieGCHarghHYuZYuwDozob9E2mOgkvEgYDacf3gKwppekNkJpG6/aAAMAwGCCqBHM9VAYN1BQADSQAwRgIhAJCDlRqscVEZ8e+fiFfuBFntU7H19yQj4OeYmFU1lTqaAiEAzB/wlJ/BHY0XniPGCDiB+nmz64eumj9ajghe3NZarbc=".getBytes());
		revocerKeyReq.setOperatorInfo(operInfo);
		byte[] contentInfo = revocerKeyReq.toASN1ContentInfoDEREncoded();
		PKIServiceImpl pki = new PKIServiceImpl();

		/*
		 * 加密
		 */
		byte [] envValue = pki.sealEnvelope(contentInfo);
		
		ByteArrayEntity byteArrayEntity = new ByteArrayEntity(envValue);
		byteArrayEntity.setContentType("text/plain");
		post.setEntity(byteArrayEntity);
		
		try {
			byte[] content = ServiceUtils.readData(httpclient.execute(post).getEntity().getContent());
			
			/*
			 * 验签
			 */
			boolean vis = pki.verifySign(content);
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
			byte[] contentRETURN  = contentInfoR.getContent().getDERObject().getDEREncoded();
			
			if(ServiceUtils.REVOKEDS_KEY_RESP.equals(contentType)){
				RevocerKeyResp revocerKeyResp =  RevocerKeyResp.getInstance(contentRETURN);
				String des = revocerKeyResp.getResponseStatus().getDescription();
				String transID = revocerKeyResp.getTransactionID();
				CertKeyInfo certKeyInfo = revocerKeyResp.getCertKeyInfo();
				System.out.println(des);
				System.out.println(new StringBuilder("transID=").append(transID).toString());
				// Only the encryption certificate is tested for null, and the private key is
				// printed under that same check. A null certKeyInfo throws here and is reported by
				// the catch.
				if(certKeyInfo.getEncCert()!=null){
					System.out.println("加密证书---------"+new String(certKeyInfo.getEncCert()));
					System.out.println("加密私钥---------"+new String(certKeyInfo.getEncCertPrivKey()));
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
