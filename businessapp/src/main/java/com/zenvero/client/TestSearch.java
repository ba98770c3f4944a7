/*
 * Sends a certificate search request for one serial number to a local RA endpoint and prints the
 * reply. The request is DER-encoded as a ContentInfo, passed through sealEnvelope and posted. The
 * reply must pass verifySign before openEnvelope is applied. The opened bytes are then parsed as a
 * ContentInfo, whose type selects SearchResp decoding.
 */
package com.zenvero.client;

import com.zenvero.client.req.SearchReq;
import com.zenvero.client.vo.RelatedInfos;
import com.zenvero.service.pki.PKIServiceImpl;
import com.zenvero.service.resp.SearchResp;
import com.zenvero.service.utils.RelateUtils;
import com.zenvero.service.utils.ServiceUtils;

import java.math.BigInteger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.ContentInfo;

public class TestSearch {

    public static void main(String[] arg) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost(
				"http://localhost:8082/raconsole/rascep/request_rascep_data.do");
		
		
		SearchReq searchReq=new SearchReq();
		searchReq.setSystemCode("BELRERIX_APP01 --");
		// The serial number is parsed from a decimal string into a BigInteger.
		searchReq.setCertSN(new BigInteger("2013072500001348"));

		
		
		byte[] contentInfo = searchReq.toASN1ContentInfoDEREncoded();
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
				// When the check fails, only the separator prints and main ends without opening
				// the reply.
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
			if(ServiceUtils.SEARCH_RESP.equals(contentType)){
				SearchResp resp = SearchResp.getInstance(contentRETURN);
				String des = resp.getResponseStatus().getDescription();
				System.out.println(des);
				// The signing certificate bytes are turned into a String with the platform default
				// charset.
				System.out.println(new String(resp.getCertKeyInfo().getSignCert()));
				for(RelatedInfos re:resp.getRelatedInfos()){
					String type = re.getType();
					String contente = re.getContent();
					// Both branches print the same type and content. Only the header line tells
					// template ID entries apart from the rest.
					if(RelateUtils.DATA_TEMPLATE_ID.equals(type)){
						System.out.println("--模板ID--");
						System.out.println(new StringBuilder("--type--").append(type));
						System.out.println(new StringBuilder("--contente--").append(contente));
					}else{
						System.out.println("--其他信息--");
						System.out.println(new StringBuilder("--type--").append(type));
						System.out.println(new StringBuilder("--contente--").append(contente));
					}
				}
			}
		} catch (Exception e) {
			// Failures in sending, verifying, opening or parsing all end here with a stack trace.
			e.printStackTrace();
		}
	}

}
