/*
 * Load-test client that builds one certificate registration request per thread, posts it to a
 * local RA endpoint and counts successes and failures in static counters. main starts one thread
 * per instance, and each run sends one request. The request is built from user attributes, a
 * subject DN and a validity window in a RegisterReq. An AdminSignInfo built from that request is
 * signed, the signature is stored in the operator info, and the whole request is then encoded,
 * passed through sealEnvelope and sent. The reply is read as a CMS ContentInfo, and its status
 * description decides which counter rises.
 */
package com.zenvero.client;

import com.zenvero.client.req.RegisterReq;
import com.zenvero.client.vo.AdminSignInfo;
import com.zenvero.client.vo.OperatorInfo;
import com.zenvero.client.vo.RelatedInfos;
import com.zenvero.client.vo.UserInfo;
import com.zenvero.service.pki.PKIServiceImpl;
import com.zenvero.service.resp.RegisterResp;
import com.zenvero.service.utils.RelateUtils;
import com.zenvero.service.utils.ServiceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.ContentInfo;

public class TestSM2 implements Runnable {
	/**
	 * Static, so every thread shares it. It rises on a status other than "0" and on any exception
	 * caught in run.
	 */
	public static int errorcount = 0;
	/**
	 * Static and shared, and it rises only when the reply's status description equals "0". The
	 * local count in main hides this field.
	 */
	public static int count = 0;
	/**
	 * number and number2 both get the constructor argument. run appends both to the subject DN and
	 * prints number when a request fails.
	 */
	public  int number = 0;
	public  int number2 = 0;
	TestSM2(int number){
		this.number = number;
		this.number2 = number;
	}
	
	public static void main(String[] args) {
		// Number of threads to start. This local hides the static success counter, so main leaves
		// that counter untouched.
		int count = 1;
		System.currentTimeMillis();
		for (int i = 0; i < count; i++) {
			TestSM2 test = new TestSM2(i);
			new Thread(test).start();
		}
		
	}
	
	public void run(){
		int i = 0;
		// The body runs once per thread, because i goes from 0 to 1 on the first pass.
		while (i < 1) {
			i++;
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpPost post = new HttpPost(
					"http://localhost:8080/raconsole/rascep/request_rascep_data.do");

			String id = "20131023";
			Random rnd = new Random();
			int p = rnd.nextInt(9999999);
			// The ID is the fixed prefix plus the random number padded with zeros to seven digits.
			// nextInt(9999999) gives 0 to 9999998, so p=42 yields "201310230000042", always 15
			// characters.
			String transactionID = new StringBuilder(id).append(
					String.format("%1$07d", p)).toString();
			
			
			
			
			List<RelatedInfos> relateds = new ArrayList<RelatedInfos>();
			RelatedInfos ext1 = new RelatedInfos();
			ext1.setType(RelateUtils.DATA_AREA_CODE); // 地区码
			ext1.setContent("1");
			relateds.add(ext1);

			RelatedInfos ext2 = new RelatedInfos();
			ext2.setType(RelateUtils.DATA_IDENTIFIED_CODE); // 身份代码
			ext2.setContent("2");
			relateds.add(ext2);

			RelatedInfos ext3 = new RelatedInfos();
			ext3.setType(RelateUtils.DATA_SEX); // 性别
			ext3.setContent("1"); // 性别码
			relateds.add(ext3);

			RelatedInfos ext9 = new RelatedInfos();
			ext9.setType(RelateUtils.DATA_IDENTIFIED_CODE); // 身份证件号
			// The current millisecond time is appended, so requests made in different milliseconds
			// carry different values.
			ext9.setContent("123"+ System.currentTimeMillis()); // 身份证件号码
			relateds.add(ext9);

			RelatedInfos ext5 = new RelatedInfos();
			ext5.setType(RelateUtils.DATA_KEY_INDEX); // 秘钥索引
			ext5.setContent("12345678900000001"); // 秘钥索引号
			relateds.add(ext5);

			RelatedInfos ext6 = new RelatedInfos();
			ext6.setType(RelateUtils.DATA_TEL); // 联系电话
			ext6.setContent("02100000000"); // 联系电话号码
			relateds.add(ext6);

			RelatedInfos ext7 = new RelatedInfos();
			ext7.setType(RelateUtils.DATA_ADDR); // 联系地址
			ext7.setContent("某某大道128好，某某大厦3108室"); // 联系地址取值
			relateds.add(ext7);

			RelatedInfos ext10 = new RelatedInfos();
			ext10.setType(RelateUtils.DATA_UNIT); // 持证人所在单位
			ext10.setContent("某某科技公司"); // 持证人所在单位取值
			relateds.add(ext10);
			
			/***
			 * 封装用户信息
			 */
			UserInfo user = new UserInfo();
			user.setRelatedInfos(relateds);
			user.setBeginDate(new Date());
			// The DN ends with number, number2 and the current time in milliseconds. For instance
			// 0 the CN becomes "测试证书00" followed by that time.
			user.setSubjectDN(new StringBuilder("C=CN,S=广东省,L=广州市,O=测试机构,OU=测试单位,CN=测试证书").append(number).append(number2).append(System.currentTimeMillis()).toString());
			
			//设置申请证书有效期，精确到毫秒
			Date endDate=new Date(System.currentTimeMillis()+180*24*60*60*1000l );
			user.setEndDate(endDate);		
			
			// The certification request is passed as the bytes of its Base64 text, not decoded.
			user.setPkcs10("MIIBADCBpAIBADBCMQswCQYDVQQGEwJDTjELMAkGA1UECAwCZ3oxCzAJBgNVBAcMAmd6MRkwFwYJKoZIhvcNAQkBFgpnekAxNjMuY29tMFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAE+HTJzsCl4qFMHYgQMezcd6gYFwdO08gwuKieGCHarghHYuZYuwDozob9E2mOgkvEgYDacf3gKwppekNkJpG6/aAAMAwGCCqBHM9VAYN1BQADSQAwRgIhAJCDlRqscVEZ8e+fiFfuBFntU7H19yQj4OeYmFU1lTqaAiEAzB/wlJ/BHY0XniPGCDiB+nmz64eumj9ajghe3NZarbc=".getBytes());
			
			/***
			 * 封装操作者信息
			 */
			OperatorInfo oper=new OperatorInfo("509","test value content".getBytes());
			
			RegisterReq register=new RegisterReq();
			register.setOperatorInfo(oper);
			register.setSymmAlgo(26132);
			register.setTemplateID(412);
			register.setTransactionID(transactionID);
			register.setUserInfo(user);
			register.setSystemCode("OA0001");
			
			AdminSignInfo adminSignInfo=new AdminSignInfo();
			// Transaction ID, user info and template ID are copied out of register. They must
			// therefore be set on register before this point for the signed data to match the
			// request.
			adminSignInfo.setTransactionID(register.getTransactionID());
			adminSignInfo.setUserInfo(register.getUserInfo());
			adminSignInfo.setTemplateID(register.getTemplateID());
		
			
			PKIServiceImpl pki=new PKIServiceImpl();
			
			byte[] plain = adminSignInfo.toASN1DEREncoded();
			// The signature covers only the DER encoding of adminSignInfo, not the full request.
			byte[] signContent = pki.signedData(plain); // 执行签名算法
			
			// The signature must be stored in oper before register is encoded below, or the
			// encoded request would lack it.
			oper.setOperSignature(signContent);
			register.setOperatorInfo(oper);
			byte[] contentInfo = register.toASN1ContentInfoDEREncoded();
			byte[] envValue = pki.sealEnvelope(contentInfo); // 执行信封算法
			ByteArrayEntity byteArrayEntity=new ByteArrayEntity(envValue);
			byteArrayEntity.setContentType("text/plain");
			post.setEntity(byteArrayEntity);
			
			
			// Timing starts after the request is built, so the printed time covers only sending,
			// reading and parsing.
			long startMili = System.currentTimeMillis();

			try {
				HttpResponse response = httpclient.execute(post);

				
				//读取响应内容
				byte[] content=ServiceUtils.readData(response.getEntity().getContent());		
				
				
				// This throws ClassCastException if the reply is not a DER sequence. The catch
				// below then counts an error and prints the instance number and cause.
				ASN1Sequence seq = (ASN1Sequence) new ASN1InputStream(content)
						.readObject();
				// Here the reply is parsed as it arrives, with no verifySign or openEnvelope step.
				// The inner content is re-encoded in DER for RegisterResp to parse.
				ContentInfo contentInfoR = new ContentInfo(seq);
				String contentType = contentInfoR.getContentType().getId();
				byte[] contentRETURN = contentInfoR
						.getContent().getDERObject().getDEREncoded();
				// A reply of any other content type changes neither counter and prints nothing.
				if(ServiceUtils.REGISTER_RESP.equals(contentType)){
					RegisterResp resp = RegisterResp.getInstance(contentRETURN);
					String des = resp.getResponseStatus().getDescription();
					// Only a description of exactly "0" counts as success. A null description
					// makes equals throw, and the catch counts that as an error.
					if (des.equals("0")) {
						count++;
						String info = "正确";
						long allTime = (System.currentTimeMillis() - startMili);
						System.out.println(info+"----"+count+"----签发时间:"+allTime+"ms");
					}else{
						errorcount++;
						String info = "错误";
						long allTime = (System.currentTimeMillis() - startMili);
						System.out.println(info+"----"+errorcount+"----签发时间:"+allTime+"ms");
					}
					
				}
			}catch (Exception e) {
				// Any failure in sending, reading or parsing lands here. It counts as an error,
				// and the instance number and cause are printed.
				errorcount++;
				System.out.println("--执行失败--"+number+"----"+e);
			} finally {
				// Shuts down this client's connections whether the exchange succeeded or failed.
				httpclient.getConnectionManager().shutdown();
			}
		}
		// The totals are the shared counters, so with several threads they include other threads'
		// results up to this moment.
		System.out.println("----"+errorcount+"-----");
		System.out.println("----"+count+"-----");
	}

	private String geneTransactionID() {
		String id = "20130328";
		Random rnd = new Random();
		int p = rnd.nextInt(9999999);
		System.out.println(new StringBuilder(id).append(
				String.format("%1$07d", p)).toString());
		return new StringBuilder(id).append(String.format("%1$07d", p))
				.toString();
	}

}
