/*
 * Static wrappers over PKI_HN generate a key, read its public key and sign data, each addressed by
 * a label and exchanging hex strings. genCertRequest feeds their results into PKCS10Request and
 * returns the request as single-line Base64.
 */
package com.melvinix.phpkijni;

import cn.cyrara.security.OpException;

import com.framework.core.pki.exception.PKIException;
import com.framework.core.pki.util.RequestData;

import psic.PKI_DATA;

import sun.misc.BASE64Encoder;

public class API_HN {
	
	public static String GenerateKey(String lable,int keysize) throws OpException{
		String strKey = PKI_HN.pkiGenerateKey(lable, keysize);
		return strKey;
		}
	
	public static String GetpubKey(String lable) throws OpException{
		String strPubKey = PKI_HN.pkiGetpubKey(lable);
		return strPubKey;
		}
	
	public static String Sign(String lable, String strData) throws OpException{
		String strSignData = PKI_HN.pkiSign(lable, strData);
		return strSignData;
		}
	
	/**
	 * Builds a PKCS#10 request from the labelled key's public key and a signature over i_data's
	 * value. A failure to read the key or to sign is thrown, so no unsigned request is encoded.
	 */
	public static String genCertRequest(String label,RequestData subject,PKI_DATA i_data) throws OpException {
		
		PKCS10Request p10 = new PKCS10Request();
		PKCS10Object p10Object = new PKCS10Object();
		p10Object.setVersion(1);
		p10Object.setSubject(subject.getSubject());
		p10Object.setKeyAlgo(subject.getKeyAlgo());
		p10Object.setHashAlgo(subject.getHashAlgo());
		
		try {
			String ret = API_HN.GetpubKey(label);
			byte[] pubKey = hexStringtoByte.hexStringtoBytes(ret);
			p10.setPkcs10Object(p10Object);
			p10.setPublicKey(pubKey);
			p10.makePKCS10Body();
			
			String strData =  i_data.getValueStringOrg();

			String str = API_HN.Sign(label, strData);
			byte[] signData = hexStringtoByte.hexStringtoBytes(str);
			// The decoded signature is stored one byte further in, behind a zero byte, so a
			// 256-byte signature becomes 257 bytes.
			byte [] btmpsignData = new byte[signData.length+1];
			btmpsignData[0]=0;
			System.arraycopy(signData,0,btmpsignData,1,signData.length);
			p10.setSignature(btmpsignData);
			
		} catch (Exception e) {
			e.printStackTrace();
			// OpException is rethrown as is; any other exception is wrapped in RuntimeException.
			if (e instanceof OpException) {
				throw (OpException) e;
			}
			throw new RuntimeException(e);
		}
		
		//将证书请求数据Base64编码
    BASE64Encoder jdk_encoder64 = new BASE64Encoder();
      // A PKIException from makeRequest is only printed, and the method goes on to encode whatever
      // getbRequest then returns.
      try {
  			p10.makeRequest();
		} catch (PKIException e) {
			e.printStackTrace();
		}
      byte[] bRequest = p10.getbRequest();
      // Carriage returns and line feeds added by the encoder are removed, giving the Base64 text
      // on one line.
      return jdk_encoder64.encode(bRequest).replaceAll("\\\r", "").replaceAll("\\\n", "");
      

	  }

}
