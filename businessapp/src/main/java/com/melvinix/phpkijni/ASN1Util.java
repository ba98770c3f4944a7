/*
 * Walks DER-encoded certificates, CRLs, keys and signatures by fixed element positions to pull out
 * DN strings, validity dates, revocation reason codes, serial numbers and key bytes, and builds
 * public key structures from raw key bytes. Base64 strings in and out go through the shared static
 * sun.misc encoder and decoder, though several methods make local ones instead. Many methods catch
 * IOException, print it and return null. parseChain and parseCert throw PKIException, and
 * checkCertCRL passes its IOException on. The two OID-to-label maps feed genIssueDN and
 * genSubjectDN.
 */
package com.melvinix.phpkijni;

import com.melvinix.asn1.ASN1Integer;
import com.melvinix.asn1.DERBitString;
import com.melvinix.asn1.DEREncodable;
import com.melvinix.asn1.DERNull;
import com.melvinix.asn1.DERObjectIdentifier;
import com.melvinix.asn1.DEROctetString;
import com.melvinix.asn1.DERSequence;
import com.melvinix.asn1.DERSet;
import com.melvinix.asn1.x509.Time;
import com.framework.core.pki.exception.PKIException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.FileCopyUtils;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * ASN1工具类
 *
 */
public class ASN1Util{
	public static BASE64Encoder jdk_encoder64 = new BASE64Encoder();
	public static BASE64Decoder jdk_decoder64 = new BASE64Decoder();
	
	 /**
	  * Labels for issuer DN attributes, keyed by the OID's toString() form. An OID missing from
	  * the map shows up as the text "null" in the DN, because string concatenation turns the null
	  * lookup result into "null".
	  */
	 static Map<String,String> hashMap =new HashMap<String, String>();
	static {
		hashMap.put("2.5.4.6", "C");
		hashMap.put("2.5.4.8", "S");
		hashMap.put("2.5.4.7", "L");
		hashMap.put("2.5.4.10","O");
		hashMap.put("2.5.4.11", "OU");
		hashMap.put("2.5.4.3", "CN");
	}
	static Map<String,String> hashMap0 =new HashMap<String, String>();
	static {
		hashMap0.put("2.5.4.6", "C");
		hashMap0.put("2.5.4.8", "ST");
		hashMap0.put("2.5.4.7", "L");
		hashMap0.put("2.5.4.10","O");
		hashMap0.put("2.5.4.11", "OU");
		hashMap0.put("2.5.4.3", "CN");
	}
	
	/**
	 * 从证书中提取颁发者DN
	 * @param certEntity
	 * @return
	 */
	public static String genIssueDN(byte[] certEntity){
		String issueSubDN=null;
		try {
  		// certEntity must be raw DER. Element 0 of the outer sequence is read as the to-be-signed
  		// part, and its element 3 as the issuer name, which matches the X.509 layout where the
  		// explicit version sits at position 0.
  		DERSequence dert=(DERSequence) DERObjectIdentifier.fromByteArray(certEntity);
  		DERSequence higeVote=(DERSequence) dert.getObjectAt(0);
  		DERSequence issueDN = (DERSequence)higeVote.getObjectAt(3);
  		if(issueDN!=null){
  			for(Enumeration issues=issueDN.getObjects();issues.hasMoreElements();){
  				// Only the first attribute of each RDN set is read. Each new pair is put in front,
  				// so the DN comes out reversed: issuer C=CN, O=Org, CN=Root gives
  				// "CN=Root,O=Org,C=CN".
  				DERSet obj = (DERSet)issues.nextElement();
  				DEREncodable oid = ((DERSequence) obj.getObjectAt(0)).getObjectAt(0);
  				DEREncodable value = ((DERSequence) obj.getObjectAt(0)).getObjectAt(1);
  				String dnName = hashMap.get(oid.toString());
  				if(issueSubDN==null)
  					issueSubDN = dnName + "=" + value.toString();
  				else{
  					 String dn = dnName + "=" + value.toString();
  					 issueSubDN=dn+","+issueSubDN;
  				}
  			}
  		}
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return issueSubDN;
	}
	
	
	
	/**
	 * 从证书中提取主题DN
	 * @param certEntityBase64
	 * @return
	 */
	public static String genSubjectDN(String certEntityBase64){
		String issueSubDN=null;
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		try {
		// Same walk as genIssueDN, but the input is base64 and the name is element 5, the subject,
		// labelled with hashMap0.
		byte[] certEntity = jdk_decoder64.decodeBuffer(certEntityBase64);
  		DERSequence dert=(DERSequence) DERObjectIdentifier.fromByteArray(certEntity);
  		DERSequence higeVote=(DERSequence) dert.getObjectAt(0);
  		DERSequence subjectDN = (DERSequence)higeVote.getObjectAt(5);
  		if(subjectDN!=null){
  			for(Enumeration issues=subjectDN.getObjects();issues.hasMoreElements();){
  				DERSet obj = (DERSet)issues.nextElement();
  				DEREncodable oid = ((DERSequence) obj.getObjectAt(0)).getObjectAt(0);
  				DEREncodable value = ((DERSequence) obj.getObjectAt(0)).getObjectAt(1);
  				String dnName = hashMap0.get(oid.toString());
  				if(issueSubDN==null)
  					issueSubDN = dnName + "=" + value.toString();
  				else{
  					 String dn = dnName + "=" + value.toString();
  					 issueSubDN=dn+","+issueSubDN;
  				}
  			}
  		}
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return issueSubDN;
	}
	
	/**
	 * Returns {notBefore, notAfter} from the validity at index 4, or null if validity does not
	 * have exactly two times or parsing fails. Each time may be UTCTime or GeneralizedTime.
	 */
	public static Date[] genBeginAndEndDate(byte[] certEntity){
		try {
	  		DERSequence dert=(DERSequence) DERObjectIdentifier.fromByteArray(certEntity);
	  		DERSequence higeVote=(DERSequence) dert.getObjectAt(0);
	  		DERSequence bandedDay = (DERSequence)higeVote.getObjectAt(4);
	  		if(bandedDay!=null && bandedDay.size()==2){
	  			Time begin = Time.getInstance(bandedDay.getObjectAt(0));
	  			Time end = Time.getInstance(bandedDay.getObjectAt(1));
	  			Date beg=new Date();
	  			
	  			// If either time fails to convert, the error is printed and the method falls
	  			// through to return null, never a half-filled array.
	  			try {
	  				return new Date[]{begin.getDate(),end.getDate()};
				} catch (Exception e) {
					e.printStackTrace();
				}
	  			
	  		}
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return null;
	}
	
	/**
	 * @param crlByte
	 * @param certSn 证书序列号 十进制或者16进制字符串
	 * @return 0-列表中没有此证书 其他-列表中记录的原因码，无法解析时为4
	 * @throws IOException
	 */
	public static int checkCertCRL(byte[] crlByte,String certSn) throws IOException{
		int flag=0;
		DERSequence dert=(DERSequence) DERObjectIdentifier.fromByteArray(crlByte);
  		DERSequence higeVote=(DERSequence) dert.getObjectAt(0);
  		// Element 5 of the CRL's first element is read as the revoked list. When that slot is not
  		// a sequence, the certificate counts as not listed and 0 is returned.
  		DEREncodable revoked = higeVote.getObjectAt(5);
  		if(!(revoked instanceof DERSequence))
  			return flag;
  		DERSequence crls=(DERSequence) revoked;
  		for(Enumeration enumers=crls.getObjects();enumers.hasMoreElements();){
  			DERSequence elem = (DERSequence)enumers.nextElement();
  			if(elem==null)
  				continue;
  			ASN1Integer certSN=(ASN1Integer) elem.getObjectAt(0);
  			// The serial is compared in decimal and in BigInteger lowercase hex without leading
  			// zeros. Serial 255 matches "255" or "ff", but not "FF" or "00ff".
  			String certSN10=certSN.getValue().toString();
  			String certSN16=certSN.getValue().toString(16);
  			if(certSN10.equals(certSn) || certSN16.equals(certSn)){
  				// 4 is the result for a listed entry whose reason can't be read. It is replaced
  				// only when the entry's element 2 holds exactly one extension made of exactly two
  				// elements.
  				flag=4;
  				DERSequence seqi=(DERSequence) elem.getObjectAt(2);
  				if(seqi!=null && seqi.size()==1){
  					DERSequence error=(DERSequence) seqi.getObjectAt(0);
  					
	  					if(error!=null && error.size()==2){
	  						DEROctetString octeString=(DEROctetString) error.getObjectAt(1);
		  					// Drops the first six characters of the octet string's text form and
		  					// parses the rest as a hexadecimal number.
		  					flag=Integer.parseInt(octeString.toString().substring(6), 16);
		  				}
  					}
  				// Returns at the first matching entry, so later entries with the same serial are
  				// never looked at.
  				return flag;
  			}
  			
  		}
		return flag;
	}
	
	/**
	 * 解析证书链
	 * 
	 * @param certChain 证书链BASE64
	 * @return 返回证书字符串数组 BASE64
	 * @throws PKIException 
	 */
	public static String[] parseChain(String certChain) throws PKIException {
		byte[][] bCerts;
		byte[] bs;
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		new CertChain();
		try {
			bs = jdk_decoder64.decodeBuffer(certChain);
		} catch (IOException e2) {
			throw new PKIException(-1,"decodeBuffer err");
		}
		// parseCertChain gives back one byte array per certificate. A null result means the chain
		// could not be split, and it becomes PKIException -1.
		bCerts = CertChain.parseCertChain(bs);
		if(bCerts==null){
			throw new PKIException(-1,"parseChain err");
		}
		String[] certs = new String[bCerts.length];
		for(int i=0;i<bCerts.length;i++){
			// sun.misc.BASE64Encoder breaks its output into lines of 76 characters, so long
			// certificates come back with line breaks inside.
			certs[i] = jdk_encoder64.encode(bCerts[i]);
		}
		return certs;
	}
	
	/**
	 * 解析证书
	 * @param certificate 证书BASE64
	 * @return
	 * @throws PKIException
	 */
	public static CertInfoObject parseCert(String certificate) throws PKIException {
		byte[] bCert;
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		try {
			bCert = jdk_decoder64.decodeBuffer(certificate);
		} catch (IOException e) {
			throw new PKIException(-1,"decodeBuffer err");
		}
		// PHCertificate needs its bytes set before parseCert() is called, and getCertInfo() is
		// read only after parsing.
		PHCertificate phcert = new PHCertificate();
		phcert.setbCert(bCert);
		phcert.parseCert();
		CertInfoObject certInfo = phcert.getCertInfo();
		return certInfo;
	}
	
	/**
	 * 获取公钥ex
	 * @param pubDer
	 * @return
	 */
	public static byte[] toPublicKeyEx(byte[] pubDer){
		byte[] pubk=null;
		DERSequence asn;
		DERBitString bits=null;
		try {
		
			// pubDer is read as a sequence holding an algorithm sequence and then a bit string.
			// The key bytes come from the bit string at element 1 in either branch of the OID
			// test.
			asn = (DERSequence) DERObjectIdentifier
				.fromByteArray(pubDer);
			DERSequence moreOids=(DERSequence) asn.getObjectAt(0);
			String oid=moreOids.getObjectAt(0).toString();
		
		if("1.2.840.113549.1.1.1".equals(oid)){
			bits=(DERBitString) asn.getObjectAt(1).getDERObject();
			pubk= bits.getBytes();
		}else {
			bits=(DERBitString) asn.getObjectAt(1).getDERObject();
			pubk= bits.getBytes();
		}
		
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return pubk;
	}
	
	
	/**
	 * 获取公钥ex
	 * @param asn1PublicKey
	 * @return
	 */
	public static byte[] toPublicKeyEx(String  asn1PublicKey){
		byte[] pubk=null;
		DERSequence asn;
		DERBitString bits=null;
		try {
		
			asn = (DERSequence) DERObjectIdentifier
				.fromByteArray(jdk_decoder64.decodeBuffer(asn1PublicKey));
			DERSequence moreOids=(DERSequence) asn.getObjectAt(0);
			String oid=moreOids.getObjectAt(0).toString();
		
		if("1.2.840.113549.1.1.1".equals(oid)){
			bits=(DERBitString) asn.getObjectAt(1).getDERObject();
			pubk= bits.getBytes();
		}else {
			bits=(DERBitString) asn.getObjectAt(1).getDERObject();
			pubk= bits.getBytes();
		}
		
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return pubk;
	}
	/**
	 * 转换公钥的256位
	 * @param asn1PublicKey
	 * @return
	 */
	public static String toPublicKey(String asn1PublicKey){
		byte[] pubDer=null;
		try {
			pubDer = jdk_decoder64.decodeBuffer(asn1PublicKey);
		} catch (IOException e1) {
			 e1.printStackTrace();
			 return null;
		}
		
		DERSequence asn =null;
		try {
			asn=(DERSequence) DERObjectIdentifier
				.fromByteArray(pubDer);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// No OID check here: element 1 is taken as the bit string whatever the algorithm, and its
		// bytes are returned in base64.
		DERBitString bits=(DERBitString) asn.getObjectAt(1).getDERObject();
		byte []pubk= bits.getBytes();
		return jdk_encoder64.encode(pubk);
	}
	/**
	 * 转换签名的256位
	 * @param asn1SignValue
	 * @return
	 */
	public static byte[] toSignValue(byte[] asn1SignValue){
		DERSequence asn =null;
		try {
			asn=(DERSequence) DERObjectIdentifier
				.fromByteArray(asn1SignValue);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// The input must be a DER sequence of two integers. Each becomes its minimal
		// two's-complement bytes and is fitted to exactly 32 bytes, so the result is always 64
		// bytes, first integer first.
		ASN1Integer bits0=(ASN1Integer) asn.getObjectAt(0).getDERObject();
		ASN1Integer bits1=(ASN1Integer) asn.getObjectAt(1).getDERObject();
		byte[] b0=bits0.getValue().toByteArray();
		byte[] b1=bits1.getValue().toByteArray();
		List tmp=new ArrayList();
		int b0_length = b0.length;
		
		if(b0_length == 32){
			for(int i=0;i<b0.length;i++)
				tmp.add(b0[i]);
		} 
		// A 33-byte value, such as one with a leading 0x00 sign byte before a set high bit, keeps
		// its last 32 bytes. Longer values are cut the same way.
		if(b0_length > 32){
			for(int i=b0_length-32;i<b0.length;i++)
				tmp.add(b0[i]);
		} 
		// Shorter values are padded on the left with zeros. A 31-byte value gets one 0x00 in
		// front.
		if(b0_length < 32){
			int j=32-b0_length;
			for(int i=0;i<j;i++){
				tmp.add((byte) 0);
			}
			for(int i=0;i<b0.length;i++)
				tmp.add(b0[i]);
		} 
		
		int b1_length = b1.length;
		
		if(b1_length == 32){
			for(int i=0;i<b1.length;i++)
				tmp.add(b1[i]);
		} 
		if(b1_length > 32){
			for(int i=b1_length-32;i<b1.length;i++)
				tmp.add(b1[i]);
		} 
		if(b1_length < 32){
			int j=32-b1_length;
			for(int i=0;i<j;i++){
				tmp.add((byte) 0);
			}
			for(int i=0;i<b1.length;i++)
				tmp.add(b1[i]);
		} 
		// Copies the boxed Byte list into a primitive array for return.
		Byte[] ss=new Byte[]{};
		Byte[] b=(Byte[]) tmp.toArray(ss);
		byte[] bs=new byte[b.length];
		for(int i=0;i<b.length;i++){
			bs[i]=b[i];
		}
		return bs;
	}
	
	
	/**
	 * 生成ASN1 SM2公钥
	 * @param key
	 * @return
	 */
	public static String toAsn1SM2PublicKey(String key){
		byte[] k64 = null;
		try {
			k64 = jdk_decoder64.decodeBuffer(key);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The two OID encodings go into submaker and are merged. That result and the DER bit
		// string of the decoded key then go into maker, whose merged bytes are returned in base64.
		// getCertPubKey and getCertPubKeyToAsn look for this same OID pair.
		ASN1Maker maker=new ASN1Maker();
		
		maker.clear();
		ASN1Maker submaker=new ASN1Maker();
		submaker.clear();
		DERObjectIdentifier derObjectIdentifier=new DERObjectIdentifier("1.2.840.10045.2.1");
		byte[] boid=derObjectIdentifier.getDEREncoded();
		submaker.add(boid);
		
		DERObjectIdentifier derObjectIdentifier1=new DERObjectIdentifier("1.2.156.10197.1.301");
		byte[] boid1=derObjectIdentifier1.getDEREncoded();
		submaker.add(boid1);
		byte[] tmpsubject=submaker.merge(16);
		
		maker.add(tmpsubject);
		
		DERBitString derPubKey=new DERBitString(k64);
		
		maker.add(derPubKey.getDEREncoded());
		
		byte[] retBytes=maker.merge(16);
		maker.clear();
		return jdk_encoder64.encode(retBytes);
	}
	
	/**
	 * 从证书 中解析出证书编号
	 */
	public static String getCertNumber(String cert){
		try {
			// Returns, in lowercase hex, the first direct child of the to-be-signed part that is
			// an ASN1Integer. In the X.509 layout the explicitly tagged version is not an
			// ASN1Integer, so this is the serial. Any exception gives null.
			DERSequence bodyseque = (DERSequence) DERObjectIdentifier.fromByteArray(jdk_decoder64.decodeBuffer(cert));
			DERSequence seque = (DERSequence)bodyseque.getObjectAt(0);
			
			for(Enumeration enumer = seque.getObjects();enumer.hasMoreElements();){
				Object obj = enumer.nextElement();
				if(ASN1Integer.class.isInstance(obj)){
					ASN1Integer integer = (ASN1Integer)obj;
					return integer.getValue().toString(16);  //16进制
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 从证书 中解析出证书公钥
	 */
	public static byte[] getCertPubKey(String cert){
		try {
			DERSequence bodyseque = (DERSequence) DERObjectIdentifier.fromByteArray(jdk_decoder64.decodeBuffer(cert));
			DERSequence seque = (DERSequence)bodyseque.getObjectAt(0);
			
			for(Enumeration enumer = seque.getObjects();enumer.hasMoreElements();){
				Object obj = enumer.nextElement();
				// Scans the children of the to-be-signed part for a sequence whose first element
				// is a two-element sequence holding exactly the OID pair written by
				// toAsn1SM2PublicKey. It returns the raw bit string bytes at element 1, or null
				// when no child matches.
				if(obj!=null && DERSequence.class.isInstance(obj)){
					DERSequence sequenc = (DERSequence)obj;
					if(sequenc!=null){
						DEREncodable obj1 = sequenc.getObjectAt(0);
						if(obj1!=null && DERSequence.class.isInstance(obj1)){
							DERSequence publicKeys = (DERSequence)obj1;
							if(publicKeys.size()==2){
								String oid0 = publicKeys.getObjectAt(0).toString();
								String oid1 = publicKeys.getObjectAt(1).toString();
								if("1.2.840.10045.2.1".equals(oid0) && "1.2.156.10197.1.301".equals(oid1)){
									DERBitString bits = (DERBitString)sequenc.getObjectAt(1);
									// Prints the matched structure to standard output each time
									// one is found.
									System.out.println(sequenc);
									return bits.getBytes(); //获取了公钥
								}
							}
						}
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	} 
	/**
	 * 从证书 中解析出证书公钥
	 */
	public static String getCertPubKeyToAsn(String cert){
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		try {
			DERSequence bodyseque = (DERSequence) DERObjectIdentifier.fromByteArray(jdk_decoder64.decodeBuffer(cert));
			DERSequence seque = (DERSequence)bodyseque.getObjectAt(0);
			
			for(Enumeration enumer = seque.getObjects();enumer.hasMoreElements();){
				Object obj = enumer.nextElement();
				if(obj!=null && DERSequence.class.isInstance(obj)){
					DERSequence sequenc = (DERSequence)obj;
					if(sequenc!=null){
						DEREncodable obj1 = sequenc.getObjectAt(0);
						if(obj1!=null && DERSequence.class.isInstance(obj1)){
							DERSequence publicKeys = (DERSequence)obj1;
							// Unlike getCertPubKey, this returns the whole matched sequence,
							// algorithm part plus bit string, as base64 DER. A two-element
							// algorithm part matches on the OID pair, or on 1.2.840.113549.1.1.1
							// as its first element alone, for example when a NULL follows it. A
							// shorter, non-empty one matches on that same first OID.
							int size = publicKeys.size();
							if(size==2){
								// sm2 公钥 和 rsa公钥
								String oid0 = publicKeys.getObjectAt(0).toString();
								String oid1 = publicKeys.getObjectAt(1).toString();
								if("1.2.840.10045.2.1".equals(oid0) && "1.2.156.10197.1.301".equals(oid1)){
									return jdk_encoder64.encode(sequenc.getDEREncoded());
								}else if("1.2.840.113549.1.1.1".equals(oid0)){
									return jdk_encoder64.encode(sequenc.getDEREncoded());
								}
							}else if(size>0){
								//rsa 公钥
								String oid0 = publicKeys.getObjectAt(0).toString();
								if("1.2.840.113549.1.1.1".equals(oid0)){
									return jdk_encoder64.encode(sequenc.getDEREncoded());
								}
							}
						}
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	} 
	
	/**
	 * 生成ASN1 RSA公钥
	 * @param key
	 * @return
	 */
	public static String toAsn1RSAPublicKey(String key){
		byte[] k64 = null;
		try {
			k64 = jdk_decoder64.decodeBuffer(key);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Same layout as toAsn1SM2PublicKey, except the algorithm part is the OID followed by a
		// DER NULL. getCertPubKeyToAsn accepts that form through its two-element branch.
		ASN1Maker maker=new ASN1Maker();
		
		maker.clear();
		ASN1Maker submaker=new ASN1Maker();
		submaker.clear();
		DERObjectIdentifier derObjectIdentifier=new DERObjectIdentifier("1.2.840.113549.1.1.1");
		byte[] boid=derObjectIdentifier.getDEREncoded();
		submaker.add(boid);
		
		DERNull derNull = new DERNull();
		submaker.add(derNull.getDEREncoded());
		byte[] tmpsubject=submaker.merge(16);
		
		maker.add(tmpsubject);
		
		DERBitString derPubKey=new DERBitString(k64);
		
		maker.add(derPubKey.getDEREncoded());
		
		byte[] retBytes=maker.merge(16);
		maker.clear();
		return jdk_encoder64.encode(retBytes);
		
	}
	
	
	/**
	 * Reads a DER file whose top element is a sequence and prints element 2, which must be an
	 * octet string, in base64.
	 */
	public static void main(String[] arg){
		DEROctetString aa;
		try {
			DERSequence asn = (DERSequence) DERObjectIdentifier.fromByteArray(FileCopyUtils.copyToByteArray(new File("C:\\ca\\js\\new\\CARequest_sm2_user01.der")));
			aa = (DEROctetString) asn.getObjectAt(2);
			System.out.println(jdk_encoder64.encode(aa.getOctets()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	
}
