package com.lanvelix.jsicerapp.phpkiTerminal;

import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.HashAlgo;
import com.framework.core.pki.util.ExtentionObject;
import com.framework.core.pki.util.Subject;
import com.lanvelix.jsicerapp.utils.Base64Code;
import com.melvinix.phpkijni.PKCS10Object;
import com.melvinix.phpkijni.PKCS10Request;

/**
 * Builds the PKCS#10 certificate request (SM3 with SM2) that DownloadCertInfoActivity sends, from
 * the public key and signature CertSafeServer.issueCert gives.
 */
public class GenReqFunc {
	/**
	 * @param basePubKey   Base64 of the ASN.1 SM2 public key
	 * @param strSignature Base64 of the key's signature
	 * @return Base64 of the DER request
	 */
	public String genCertRequest(String basePubKey, String strSignature, String CN, String S, String L, String O,
			String OU, String E) throws Exception {
		PKCS10Object p10Object = new PKCS10Object();
		p10Object.setVersion(1);
		p10Object.setSubject(new Subject[] { subject("2.5.4.8", S), subject("2.5.4.7", L), subject("2.5.4.10", O),
				subject("2.5.4.11", OU), subject("2.5.4.3", CN), subject("1.2.840.113549.1.9.1", E) });
		p10Object.setKeyAlgo(AsymmAlgo.asymmAlgo.SM2);
		p10Object.setHashAlgo(HashAlgo.hashAlgo.sm3);
		PKCS10Request p10 = new PKCS10Request();
		p10.setPkcs10Object(p10Object);
		p10.setPublicKey(Base64Code.Decoder(basePubKey));
		p10.makePKCS10Body();
		// the signature is stored with a leading zero byte, as PHPkiComm.genCertRequest does
		byte[] signData = Base64Code.Decoder(strSignature);
		byte[] btmpsignData = new byte[signData.length + 1];
		System.arraycopy(signData, 0, btmpsignData, 1, signData.length);
		p10.setSignature(btmpsignData);
		p10.makeRequest();
		return Base64Code.Encode(p10.getbRequest());
	}

	private static Subject subject(String oid, String value) {
		Subject subject = new Subject();
		subject.setSubjectOid(oid);
		subject.setSubjectValue(value);
		subject.setSubjectCoding(ExtentionObject.stringcode.utf_code);
		return subject;
	}
}
