/*
 * Sends a registration request over HTTP and prints the decoded reply. run fills a UserInfo plus
 * its related-info and extension lists, then wraps them with operator data in a RegisterReq. It
 * encodes that as a ContentInfo, seals it with PKIServiceImpl.sealEnvelope and posts the sealed
 * bytes. The reply is parsed as a CMS ContentInfo and decoded as a RegisterResp only when its
 * content type equals ServiceUtils.REGISTER_RESP. main repeats run count times and prints the
 * elapsed milliseconds.
 */
package com.zenvero.client.vo.test;

import com.zenvero.client.req.RegisterReq;
import com.zenvero.client.vo.CertExts;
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

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.ContentInfo;

public class TestSM2 implements Runnable{

	TestSM2() {

	}

	static public void main(String args[]) {
		// Number of requests issued; the printed timing spans all of them.
		int count = 1;
		long startMili = System.currentTimeMillis();
		for (int i = 0; i < count; i++) {
			TestSM2 test = new TestSM2();
			new Thread(test).run();
		}
		long endMili = System.currentTimeMillis();
		System.out.println("总耗时为：" + (endMili - startMili) + "毫秒");

	}

	@Override
	public void run() {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		
		HttpPost post = new HttpPost("http://203.0.113.82/raconsole/rascep/request_rascep_data.do");

		new TestUserASNObject();

		
		String id = "20130328";
		// 生成7位随机数，不足7位时补0
		Random rnd = new Random();
		// nextInt(9999999) yields 0 to 9999998, and %1$07d pads it to seven digits. So p = 4521
		// gives 0004521, and the ID is always the eight-character prefix plus seven digits.
		int p = rnd.nextInt(9999999);
		String transactionID = id + String.format("%1$07d", p);

		System.out.println(id + String.format("%1$07d", p));
		
		List<RelatedInfos> relateds =new ArrayList<RelatedInfos>();
		
		// The list is encoded in insertion order and keeps entries sharing a type, as ext2 and
		// ext4 do with DATA_IDENTIFIED_CODE.
		RelatedInfos ext2 = new RelatedInfos();
		ext2.setType(RelateUtils.DATA_IDENTIFIED_CODE);
		ext2.setContent("2");
		relateds.add(ext2);
		
		RelatedInfos ext3 = new RelatedInfos();
		ext3.setType(RelateUtils.DATA_SEX);
		ext3.setContent("1");
		relateds.add(ext3);
		
		RelatedInfos ext4 = new RelatedInfos();
		ext4.setType(RelateUtils.DATA_IDENTIFIED_CODE);
		ext4.setContent("12345678900000001");
		relateds.add(ext4);
		
		RelatedInfos ext5 = new RelatedInfos();
		ext5.setType(RelateUtils.DATA_KEY_INDEX);
		ext5.setContent("12345678900000001");
		relateds.add(ext5);
		
		RelatedInfos ext6 = new RelatedInfos();
		ext6.setType(RelateUtils.DATA_TEL);
		ext6.setContent("02100000000");
		relateds.add(ext6);
		
		RelatedInfos ext7 = new RelatedInfos();
		ext7.setType(RelateUtils.DATA_ADDR);
		ext7.setContent("某某大道128好，某某大厦3108室");
		relateds.add(ext7);
		
		RelatedInfos ext8 = new RelatedInfos();
		ext8.setType(RelateUtils.DATA_UNIT);
		ext8.setContent("某某科技公司");
		relateds.add(ext8);
		
		List<CertExts> exts = new ArrayList<CertExts>();
		CertExts ext10 = new CertExts();
		ext10.setExtOid("2.5.29.17");
		ext10.setExtValue("test@mail.example");
		exts.add(ext10);
		UserInfo user = new UserInfo();
		user.setSubjectDN("C=CN,S=陕西省,L=西安市,CN=test");
		user.setBeginDate(new Date());
		// The long cast makes 3600*24*30*1000 = 2,592,000,000 ms (30 days) compute in long; in int
		// it would pass 2,147,483,647 and wrap.
		Date endDate = new Date(System.currentTimeMillis() + (long)3600*24*30*1000);
		user.setEndDate(endDate);
		// The literal's characters are stored as bytes in the default charset, not decoded first,
		// so UserInfo carries this text in its tag 4 BIT STRING.
		user.setPkcs10(("MIIBADCBpAIBADBCMQswCQYDVQQGEwJDTjELMAkGA1UECAwCZ3oxCzAJBgNVBAcMAmd6MRkwFwYJKoZIhvcNAQkBFgpnekAxNjMuY29tMFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAE+HTJzsCl4qFMHYgQMezcd6gYFwdO08gwuKieGCHarghHYuZYuwDozob9E2mOgkvEgYDacf3gKwppekNkJpG6/aAAMAwGCCqBHM9VAYN1BQADSQAwRgIhAJCDlRqscVEZ8e+fiFfuBFntU7H19yQj4OeYmFU1lTqaAiEAzB/wlJ/BHY0XniPGCDiB+nmz64eumj9ajghe3NZarbc=").getBytes());

		OperatorInfo oper = new OperatorInfo("1951", "test value content".getBytes());
		RegisterReq register = new RegisterReq();

		register.setOperatorInfo(oper);
		register.setSymmAlgo(26115);
		register.setTemplateID(2991);
		register.setTransactionID(transactionID);
		register.setUserInfo(user);
		register.setSystemCode("OA0001");

		// Encoding comes after every setter, so the sealed bytes reflect all fields set above.
		byte[] contentInfo = register.toASN1ContentInfoDEREncoded();
		PKIServiceImpl pki = new PKIServiceImpl();
		byte[] envValue = pki.sealEnvelope(contentInfo);

		ByteArrayEntity byteArrayEntity = new ByteArrayEntity(envValue);

		byteArrayEntity.setContentType("text/plain");
		post.setEntity(byteArrayEntity);

		try {

			// The body is read fully into memory, printed as UTF-8 text, then parsed as one ASN.1
			// object that must be a SEQUENCE.
			byte[] content = ServiceUtils.readData(httpclient.execute(post)
					.getEntity().getContent());
			System.out.println(new String(content, "UTF-8"));
			ASN1Sequence seq = (ASN1Sequence) new ASN1InputStream(content)
					.readObject();

			ContentInfo contentInfoR = new ContentInfo(seq);
			String contentType = contentInfoR.getContentType().getId();
			// The inner content is re-encoded to DER so RegisterResp.getInstance can parse it from
			// bytes.
			byte[] contentRETURN = contentInfoR.getContent().getDERObject()
					.getDEREncoded();
			if (ServiceUtils.REGISTER_RESP.equals(contentType)) {
				RegisterResp resp = RegisterResp.getInstance(contentRETURN);
				String des = resp.getResponseStatus().getDescription();

				System.out.println("--结果描述（0表示正常）：" + des);

				if (resp.getCertKeyInfo().getSignCert() != null)
					System.out.println("--签名证书--"
							+ new String(resp.getCertKeyInfo().getSignCert()));
				if (resp.getCertKeyInfo().getEncCert() != null)
					System.out.println("--加密证书--"
							+ new String(resp.getCertKeyInfo().getEncCert()));
				if (resp.getCertKeyInfo().getEncCertPrivKey() != null)
					System.out.println("--加密私钥--"
							+ new String(resp.getCertKeyInfo().getEncCertPrivKey()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after success or any caught failure, releasing the client's connections.
			httpclient.getConnectionManager().shutdown();
		}

	}

	private String geneTransactionID() {
		String id = "20130328";
		// 生成7位随机数，不足7位时补0
		Random rnd = new Random();
		int p = rnd.nextInt(9999999);
		String transactionID = id + String.format("%1$07d", p);

		System.out.println(id + String.format("%1$07d", p));
		return transactionID;
	}
}
