/*
 * Queries the administrators of one system code and prints them. The request is DER-encoded as a
 * ContentInfo, sealed by PKIServiceImpl and posted as the raw body. The reply must pass verifySign
 * before openEnvelope, and the opened bytes are parsed back into a ContentInfo whose content type
 * picks the decoder. Any exception inside the try block is caught and only its stack trace
 * printed.
 */
package com.zenvero.client;

import com.zenvero.client.req.AdminsReq;
import com.zenvero.service.pki.PKIServiceImpl;
import com.zenvero.service.resp.AdminsResp;
import com.zenvero.service.utils.ServiceUtils;
import com.zenvero.service.vo.Administrator;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.ContentInfo;

public class TestAdmin {

	public static void main(String[] arg) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost("http://localhost:8080/raconsole/rascep/request_rascep_data.do");
		AdminsReq adminReq = new AdminsReq();
		adminReq.setSystemCode("OA0001");
		adminReq.setAdminID(0);
		// The request is serialized before sealing because sealEnvelope works on bytes, not on the
		// request object.
		byte[] contentInfo = adminReq.toASN1ContentInfoDEREncoded();
		/*
		 * 加密
		 */
		PKIServiceImpl pki = new PKIServiceImpl();
		byte [] envValue = pki.sealEnvelope(contentInfo);

		
		ByteArrayEntity byteArrayEntity = new ByteArrayEntity(envValue);
		// The label only sets the header; the envelope bytes are sent unchanged.
		byteArrayEntity.setContentType("text/plain");
		post.setEntity(byteArrayEntity);
		
		try {
			byte[] content = ServiceUtils.readData(httpclient.execute(post).getEntity().getContent());
			
			/*
			 * 验签
			 */
			boolean vis = pki.verifySign(content);
			// Verification runs on the raw reply, before decryption; a failed check prints a
			// marker and ends without opening the envelope.
			if(!vis){
				System.out.println("=========");
				return;
			}

			/*
			 * 解密
			 */
			content = pki.openEnvelope(content);

			ASN1InputStream bIn = new ASN1InputStream(content);
			// A top-level object that is not a sequence throws ClassCastException here, which the
			// catch below reports.
			ASN1Sequence seq = (ASN1Sequence) bIn.readObject();
			
			ContentInfo contentInfoR =new ContentInfo(seq);
			String contentType = contentInfoR.getContentType().getId();
			byte[] contentRETURN  = contentInfoR.getContent().getDERObject().getDEREncoded();
			
			// Any other content type is skipped, so nothing is printed for it.
			if(ServiceUtils.ADMIN_RESP.equals(contentType)){
				AdminsResp adminResp =  AdminsResp.getInstance(contentRETURN);
				String des = adminResp.getResponseStatus().getDescription();
				for(Administrator t:adminResp.getAdministrators()){
					System.out.println("============================================================");
					System.out.println("==管理员名称===="+t.getName());
					System.out.println("==管理员ID=="+t.getAdminID());
					System.out.println("==管理员证书==="+t.getAdminCert().toString());
				}
				System.out.println(des);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
