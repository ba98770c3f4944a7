/*
 * Queries the areas of one system code and prints each area's name, ID, parent ID and code. It
 * runs the same seal, post, verify, open and parse sequence as the administrator query, differing
 * only in request and response types and in the AREAS_RESP content type it accepts. Errors inside
 * the try block end in a printed stack trace, while anything thrown by sealEnvelope, which runs
 * before it, is not caught here.
 */
package com.zenvero.client;

import com.zenvero.client.req.AreasReq;
import com.zenvero.service.pki.PKIServiceImpl;
import com.zenvero.service.resp.AreasResp;
import com.zenvero.service.utils.ServiceUtils;
import com.zenvero.service.vo.Area;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.ContentInfo;

public class TestArea {

	public static void main(String[] arg) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost("http://localhost:8080/raconsole/rascep/request_rascep_data.do");
		AreasReq areasReq = new AreasReq();
		areasReq.setSystemCode("OA0001");
		areasReq.setAreaID(0);
		byte[] contentInfo = areasReq.toASN1ContentInfoDEREncoded();
		/*
		 * 加密
		 */
		PKIServiceImpl pki = new PKIServiceImpl();
		byte [] envValue = pki.sealEnvelope(contentInfo);

		
		ByteArrayEntity byteArrayEntity = new ByteArrayEntity(envValue);
		byteArrayEntity.setContentType("text/plain");
		post.setEntity(byteArrayEntity);
		
		try {
			// readData returns the response body as bytes, and this one array feeds verifySign and
			// then openEnvelope.
			byte[] content = ServiceUtils.readData(httpclient.execute(post).getEntity().getContent());
			
			/*
			 * 验签
			 */
			boolean vis = pki.verifySign(content);
			// On a failed check nothing is decrypted or parsed; a marker line is printed and main
			// returns.
			if(!vis){
				System.out.println("========");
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
			// The inner content is re-encoded to DER because AreasResp.getInstance takes bytes
			// rather than an ASN.1 object.
			byte[] contentRETURN  = contentInfoR.getContent().getDERObject().getDEREncoded();
			
			// Content types other than AREAS_RESP are ignored, so an unexpected reply prints
			// nothing.
			if(ServiceUtils.AREAS_RESP.equals(contentType)){
				AreasResp resp =  AreasResp.getInstance(contentRETURN);
				String des = resp.getResponseStatus().getDescription();
				for(Area t:resp.getAreas()){
					System.out.println("============================================================");
					System.out.println("==区域名称=="+t.getAreaName());
					System.out.println("==区域ID=="+t.getAreaID());
					System.out.println("==上级区域ID=="+t.getAreaSubPid());
					System.out.println("==区域Code=="+t.getAreaCode());
				}
				// The status description is printed after the loop, so it appears even when the
				// area list is empty.
				System.out.println(des);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
