/*
 * Sends a certificate update request for a fixed subject name and transaction ID to a local RA
 * endpoint and prints the returned certificate data. TestUserASNObject.updateUserInfo supplies the
 * encoded request, which is passed through sealEnvelope and posted. The reply must pass verifySign
 * and is opened with openEnvelope. It is decoded as an UpdateResp only when its ContentInfo type
 * is CERT_UPDATE_RESP.
 */
package com.zenvero.client;

import com.zenvero.client.vo.test.TestUserASNObject;
import com.zenvero.service.pki.PKIServiceImpl;
import com.zenvero.service.resp.UpdateResp;
import com.zenvero.service.utils.ServiceUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.ContentInfo;

public class TestUpdate {

	public static void main(String[] arg) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost(
				"http://localhost:8080/raconsole/rascep/request_rascep_data.do");
		
		
		TestUserASNObject userASN=new TestUserASNObject();
		/***
		 * 封装用户信息
		 */
		String subjectName = "二套五999999";
		String transactionID = "0163";
		// updateUserInfo supplies the whole encoded request; this class only seals and sends it.
		byte[] contentInfo = userASN.updateUserInfo(subjectName, transactionID);
		
		
		PKIServiceImpl pki=new PKIServiceImpl();
		byte[] envValue = pki.sealEnvelope(contentInfo); // 执行信封算法
		ByteArrayEntity byteArrayEntity=new ByteArrayEntity(envValue);
		byteArrayEntity.setContentType("text/plain");
		post.setEntity(byteArrayEntity);
		
		
		try {
			
			HttpResponse response = httpclient.execute(post);

			//获取响应内容
			byte[] content=ServiceUtils.readData(response.getEntity().getContent());
			
			//验证签名
			if(!pki.verifySign(content)){
				// When the check fails, the separator prints and main ends without opening the
				// reply.
				System.out.println("===========");
				return;
			}
			
			//解密数字信封
			content = pki.openEnvelope(content);
			ASN1Sequence seq = (ASN1Sequence) new ASN1InputStream(content)
					.readObject();
			ContentInfo contentInfoR = new ContentInfo(seq);
			String contentType = contentInfoR.getContentType().getId();
			byte[] contentRETURN = contentInfoR
					.getContent().getDERObject().getDEREncoded();
			// A reply of any other content type prints nothing.
			if(ServiceUtils.CERT_UPDATE_RESP.equals(contentType)){
				UpdateResp resp = UpdateResp.getInstance(contentRETURN);
				String des = resp.getResponseStatus().getDescription();
				
				
				System.out.println(des);
				// Each of the three byte arrays is printed as a String in the platform default
				// charset.
				System.out.println("签名证书："+new String(resp.getCertKeyInfo().getSignCert()));
				System.out.println("加密证书："+new String(resp.getCertKeyInfo().getEncCert()));
				System.out.println("加密私钥："+new String(resp.getCertKeyInfo().getEncCertPrivKey()));
				
			}
		} catch (Exception e) {
			// Any failure in sending, verifying, opening or decoding ends here with a stack trace.
			e.printStackTrace();
		}
	}

}
