/*
 * Asks a local RA endpoint for certificate templates and prints each one. A TemplateReq is
 * DER-encoded as a ContentInfo, passed through sealEnvelope and posted. The reply is checked with
 * verifySign, opened with openEnvelope and parsed as a ContentInfo. Only a TEMPLATE_RESP type is
 * decoded, into templates whose extensions and subject items are listed.
 */
package com.zenvero.client;

import com.zenvero.client.req.TemplateReq;
import com.zenvero.service.pki.PKIServiceImpl;
import com.zenvero.service.resp.TemplateResp;
import com.zenvero.service.utils.ServiceUtils;
import com.zenvero.service.vo.Template;
import com.zenvero.service.vo.TemplateExtension;
import com.zenvero.service.vo.TemplateSubjects;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.ContentInfo;

public class TestTemplate {

	public static void main(String[] arg) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost(
				"http://localhost:8080/raconsole/rascep/request_rascep_data.do");
		
		
		TemplateReq templateReq=new TemplateReq();
		templateReq.setSystemCode("OA0001");
		templateReq.setTemplateID(0);
		byte[] contentInfo = templateReq.toASN1ContentInfoDEREncoded();
		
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
				System.out.println("============");
				return;
			}
			
			//解密数字信封
			content = pki.openEnvelope(content);
			// The cast throws ClassCastException if the opened bytes are not a DER sequence, and
			// the catch below prints its stack trace.
			ASN1Sequence seq = (ASN1Sequence) new ASN1InputStream(content)
					.readObject();
			ContentInfo contentInfoR = new ContentInfo(seq);
			String contentType = contentInfoR.getContentType().getId();
			byte[] contentRETURN = contentInfoR
					.getContent().getDERObject().getDEREncoded();
			if(ServiceUtils.TEMPLATE_RESP.equals(contentType)){
				TemplateResp resp = TemplateResp.getInstance(contentRETURN);
				String des = resp.getResponseStatus().getDescription();
				// Each template prints its name and ID, then every extension as ID, OID, value
				// type and value, then every subject item as OID=code.
				for(Template t:resp.getTemplates()){
					System.out.println("============================================================");
					System.out.println("模版名称"+t.getTemplateName());
					System.out.println("模版ID"+t.getTemplateID());
					List<TemplateExtension> tes=t.getTemplateExtensions();
					System.out.println("======模版扩展项======");
					for(TemplateExtension te:tes){
						System.out.println("ID="+te.getExtID()+";OID="+te.getExtOid()+";valueType="+te.getValueType()+";value="+te.getExtValue());
					}
					List<TemplateSubjects> tss=t.getTemplateSubjects();
					System.out.println("======模版主题项======");
					for(TemplateSubjects ts:tss){
						System.out.println(ts.getSubjectOid()+"="+ts.getSubjectCode());
					}
				}
				
				// The status description is printed after all templates, so it appears last.
				System.out.println(des);
			}
		} catch (Exception e) {
			// Failures in sending, verifying, opening or decoding all end here with a stack trace.
			e.printStackTrace();
		}
	}

}
