/*
 * Registers a test user with a fixed subject name and transaction ID. It prints the issued signing
 * certificate and, when present, the encryption certificate and private key. TestUserASNObject
 * builds the ContentInfo bytes, which are sealed into an envelope and then signed, so the server
 * receives signed envelope data. The reply is verified, opened and parsed, and only REGISTER_RESP
 * is decoded. The two append helpers write text to the end of a file, and main does not call them.
 */
package com.zenvero.client;

import com.zenvero.client.vo.test.TestUserASNObject;
import com.zenvero.service.pki.PKIServiceImpl;
import com.zenvero.service.resp.RegisterResp;
import com.zenvero.service.utils.ServiceUtils;

import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.cms.ContentInfo;

public class TestRegister {
	String fileName = "E:/RATest.dat";
	public int test(){
		return 0;
	}

	public static void main(String[] arg) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost("http://localhost:8082/raconsole/rascep/request_rascep_data.do");
		TestUserASNObject userASN = new TestUserASNObject();
		String subjectName = "测试用户证书20130720001";
		String transactionID = "0172";
		byte[] contentInfo = userASN.createUserInfo_register(subjectName,transactionID);
		
		/*
		 * 加密、签名
		 */
		PKIServiceImpl pki = new PKIServiceImpl();
		
		byte [] envValue = pki.sealEnvelope(contentInfo);
		
		// signedData wraps the sealed envelope, so signing happens after encryption and the
		// signature covers the encrypted bytes.
		byte [] signContent = pki.signedData(envValue);
		
		
		ByteArrayEntity byteArrayEntity = new ByteArrayEntity(signContent);
		byteArrayEntity.setContentType("text/plain");
		post.setEntity(byteArrayEntity);
		
		HttpResponse responsePOST = null;
		try {
			responsePOST = httpclient.execute(post);
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		try {
			// Sending and reading use separate try blocks. If execute throws, its trace is printed
			// and responsePOST stays null, so the call on it here throws and is reported by this
			// block's catch as well.
			byte[] content = ServiceUtils.readData(responsePOST.getEntity().getContent());
			/*
			 * 验签
			 */
			boolean vis = pki.verifySign(content);
			if(!vis){
				System.out.println("=========");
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
			if(ServiceUtils.REGISTER_RESP.equals(contentType)){
				RegisterResp resp =  RegisterResp.getInstance(contentRETURN);
				String des = resp.getResponseStatus().getDescription();
				System.out.println("--数据对象--"+des);
				System.out.println("--签名证书--"+new String(resp.getCertKeyInfo().getSignCert()));
				if(resp.getCertKeyInfo().getEncCert()!=null){
					System.out.println("--加密证书--"+new String(resp.getCertKeyInfo().getEncCert()));
				}
				
				// The private key print is guarded by the encryption certificate check, not by a
				// check on the key itself.
				if(resp.getCertKeyInfo().getEncCert()!=null){
					System.out.println("--加密私钥--"+new String(resp.getCertKeyInfo().getEncCertPrivKey()));
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	 /**
	   * A方法追加文件：使用RandomAccessFile
	   * @param fileName 文件名
	   * @param content 追加的内容
	   */
	  public static void appendMethodA(String fileName, String content) {
	    // Mode "rw" creates the file when it does not exist, so the first append writes into an
	    // empty file.
	    try {
	        // 打开一个随机访问文件流，按读写方式
	        RandomAccessFile randomFile = new RandomAccessFile(fileName, "rw");
	        // 文件长度，字节数
	        long fileLength = randomFile.length();
	        //将写文件指针移到文件尾。
	        randomFile.seek(fileLength);
	        // writeBytes keeps only the low eight bits of each char, so every char becomes exactly
	        // one byte.
	        randomFile.writeBytes(content);
	        randomFile.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	  }
	   /**
	   * B方法追加文件：使用FileWriter
	   * @param fileName
	   * @param content
	   */
	  public static void appendMethodB(String fileName, String content) {
	    try {
	        //打开一个写文件器，构造函数中的第二个参数true表示以追加形式写文件
	        FileWriter writer = new FileWriter(fileName, true);
	        // FileWriter encodes with the platform default charset, whereas appendMethodA writes
	        // one byte per char.
	        writer.write(content);
	        // Closing flushes the writer's buffer; without it the appended text may never reach
	        // the file.
	        writer.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	  }
}
