/*
 * Drives the PKI backend behind SPKIInterface (PHPkiComm) through hand-run scenarios: certificate
 * requests, root and dual certificates, key generation, envelopes, CRL signing, OCSP parsing,
 * certificate, chain and request parsing, and signature checks. Each scenario method builds its
 * own inputs, such as DN attributes, extensions, connection settings and Base64 certificate text,
 * then calls one or a few backend operations and prints the results. Most methods create a fresh
 * comm, call init with a PKiConnObj before any operation, and call release in a finally block.
 * Failures are printed, not rethrown, so a scenario always returns to its caller. The only shared
 * state is the pair of Base64 codec fields, and main runs just testGenCert.
 */
package com.melvinix.phpkijni;

import com.melvinix.asn1.x509.DisplayText;
import com.melvinix.asn1.x509.X509Name;
import com.melvinix.util.encoders.Base64;
import com.melvinix.util.encoders.Hex;
import com.framework.core.pki.SPKIInterface;
import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.algo.HashAlgo;
import com.framework.core.pki.ex.Exts;
import com.framework.core.pki.ex.Exts_2_5_29_17_Entity;
import com.framework.core.pki.ex.Exts_2_5_29_32_Entity;
import com.framework.core.pki.ex.PolicyInfo;
import com.framework.core.pki.ex.UserNotice;
import com.framework.core.pki.exception.PKIException;
import com.framework.core.pki.util.CRLList;
import com.framework.core.pki.util.CRLSubject;
import com.framework.core.pki.util.CertObject;
import com.framework.core.pki.util.DouP10Ext;
import com.framework.core.pki.util.EnvelopeObject;
import com.framework.core.pki.util.ExtentionObject;
import com.framework.core.pki.util.PKiConnObj;
import com.framework.core.pki.util.RequestData;
import com.framework.core.pki.util.Revoke;
import com.framework.core.pki.util.ServerCertKey;
import com.framework.core.pki.util.ServerKey;
import com.framework.core.pki.util.SignP10Ext;
import com.framework.core.pki.util.Subject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * Holds no per-run state besides the two codec fields. Each scenario method makes its own comm
 * object, so no connection or key handle passes from one method to another.
 */
public class testPHPkiCommNew {

	/**
	 * Turns binary results into printable Base64 text. It is used by testSignCRL for the CRL bytes
	 * and by testSignVerify for the signature. This encoder splits long output across several
	 * lines.
	 */
	BASE64Encoder jdk_encoder64 = new BASE64Encoder();
	/**
	 * Decodes Base64 literals into DER bytes. Its decodeBuffer method declares IOException, so
	 * every caller either catches IOException or catches Exception.
	 */
	BASE64Decoder jdk_decoder64 = new BASE64Decoder();

	public testPHPkiCommNew() {
	}
	
	/**
	 * Builds a PKCS#10 request for a three-attribute DN with an RSA key and SHA-1 hashing. It then
	 * wraps that request with validity times, a serial and eight extensions, and asks the backend
	 * for a root certificate signed by the same key label. init must run before genCertRequest,
	 * because both calls use the connection that init sets up.
	 */
	public void testGenCert(){

		util.OID2BIN(X509Name.EmailAddress.getId());
		// Each Subject carries one DN attribute: the OID taken from X509Name, a short display
		// name, the value, and the string coding the backend uses when it encodes the value.
		Subject sub =new Subject();
		sub.setSubjectOid(X509Name.C.getId());
		sub.setSubjectName("C");
		sub.setSubjectValue("CN");
		sub.setSubjectCoding(ExtentionObject.stringcode.pri_code);
		

		Subject sub1 =new Subject();
		sub1.setSubjectOid(X509Name.CN.getId());
		sub1.setSubjectName("CN");
		sub1.setSubjectValue("CnSCA Test");
		sub1.setSubjectCoding(ExtentionObject.stringcode.pri_code);
		
		
		Subject sub2 =new Subject();
		sub2.setSubjectOid(X509Name.O.getId());
		sub2.setSubjectName("O");
		sub2.setSubjectValue("Acme Test");
		sub2.setSubjectCoding(ExtentionObject.stringcode.pri_code);
		
		
		// Prints the three attribute OIDs so they can be compared by eye with the encoded request.
		System.out.println(X509Name.C.getId());
		System.out.println(X509Name.CN.getId());
		System.out.println(X509Name.O.getId());
		
		// The array order is the order in which the attributes reach the backend through
		// RequestData.
		Subject []subarr = new Subject[]{sub,sub1,sub2};
		RequestData request = new RequestData();
		// The label and password are reused for rootKey below, so the request and the root
		// certificate both point at the same key slot.
		String keyLable = "1";
		String keyPass = "1234567a";
		AsymmAlgo.asymmAlgo asymmAlgo1 = AsymmAlgo.asymmAlgo.RSA;
		HashAlgo.hashAlgo hashAlgo1 = HashAlgo.hashAlgo.sha1;
		
		// The subject array is set through the public field, while the key settings go through
		// setters.
		request.subject = subarr;
		request.setKeyLable(keyLable);
		request.setKeyPasswd(keyPass);
		request.setKeyAlgo(asymmAlgo1);
		request.setHashAlgo(hashAlgo1);
		
		// Declared as the interface type, so only SPKIInterface operations are used here; release
		// in the finally block runs whether the calls succeed or throw.
		SPKIInterface comm = new PHPkiComm();
		try {
			
			// Prints the JVM's native library search path, which is where the JVM looks for the
			// library named by setDllName when init loads it.
			System.out.println(System.getProperty("java.library.path"));
			PKiConnObj pkiConnObj =new PKiConnObj();
			// These connection values are passed to init unchanged; the same combination of type,
			// password, URL, device type and DLL name appears in several other scenarios.
			pkiConnObj.setPkiType(1);
			pkiConnObj.setConnPassWd("1234567a");
			pkiConnObj.setConnUrl("2010042400100002::2");
			pkiConnObj.setDeviceType(103);
			pkiConnObj.setDllName("ph_sdf.dll");
			
			comm.init(pkiConnObj);
			
			
			// Returns the request as Base64 text, which goes straight into setB64P10Request
			// without any decoding step.
			String str= comm.genCertRequest(request);
			
			System.out.println(str);
			
			
			
			SignP10Ext rootReuqest =new SignP10Ext();
			rootReuqest.setB64P10Request(str);
			
			// rootKey repeats the request's algorithm, label and password, so genRootCert is aimed
			// at the key that produced the request.
			ServerKey rootKey =new ServerKey();
			rootKey.setKeyAlgo(asymmAlgo1);
			rootKey.setKeyLable(keyLable);
			rootKey.setKeyPasswd(keyPass);
			
			// Validity bounds and the serial number are plain digit strings that the backend
			// parses.
			rootReuqest.setAvailabilityTime("20120108150900");
			rootReuqest.setExpiryTime("20320108150900");
			rootReuqest.setSignCertSn("35367231");

			// extsLen decides how many slots get filled. The guard extsLen > k fills slot k, so no
			// write goes past the array. For example, extsLen = 3 keeps only slots 0 to 2:
			// SubjectKeyIdentifier, AuthorityKeyIdentifier and KeyUsage.
			int extsLen=8;
			Exts[] exts = new Exts[extsLen];
			if (extsLen > 0) {
				// SubjectKeyIdentifier and AuthorityKeyIdentifier carry only an OID, with no value
				// set here.
				Exts ext = new Exts();
				ext.setExtOid(Extension.SubjectKeyIdentifier);
				exts[0]=ext;
			}
			if (extsLen > 1) {
				Exts ext = new Exts();
				ext.setExtOid(Extension.AuthorityKeyIdentifier);
				exts[1]=ext;
			}
			if (extsLen > 2) {
				Exts ext = new Exts();
				ext.setExtOid(Extension.KeyUsage);
				// KeyUsage and BasicConstraints take their settings as opaque strings, and those
				// strings reach the backend exactly as written.
				ext.setExtValue("33017");
				exts[2]=ext;
			}
			if (extsLen > 3) {
				Exts ext = new Exts();
				ext.setExtOid(Extension.BasicConstraints);
				ext.setExtValue("0&-1");
				exts[3]=ext;
			}
			if (extsLen > 4) {
				// AuthorityInfoAccess is built with the same entity type as SubjectAlternativeName
				// below, because both hold a list of nested general-name entries passed through
				// setExts.
				Exts_2_5_29_17_Entity ext = new Exts_2_5_29_17_Entity();
				ext.setExtOid(Extension.AuthorityInfoAccess);
				
				
				// Three access descriptions. Each nested Exts supplies an access-method OID, a
				// value and a general-name type that tells the backend how to encode the value: a
				// URI for entry 0, and comma-separated directory names for entries 1 and 2.
				Exts[] tmpExts = new Exts[3];
				Exts tmpExt0 = new Exts();
				tmpExt0.setExtOid("1.3.6.1.5.5.7.48.1");
				tmpExt0.setExtValue("ocsp://ocsp.acme.example");
				tmpExt0.setGerenalNameType(ExtentionObject.generalNameType.uniformResourceIdentifier);
				tmpExts[0] = tmpExt0;
				
				Exts tmpExt1 = new Exts();
				tmpExt1.setExtOid("1.3.6.1.5.5.7.48.2");
				tmpExt1.setExtValue("usercertificatebasis=crlbasis,crlsm2=sm2,cacertsn=crl,casn=ca");
				tmpExt1.setGerenalNameType(ExtentionObject.generalNameType.directoryName);
				tmpExts[1] = tmpExt1;
				
				Exts tmpExt2 = new Exts();
				tmpExt2.setExtOid("1.3.6.1.5.5.7.48.2");
				tmpExt2.setExtValue("C=CN,ST=上海,L=上海,O=test,CN=democa");
				tmpExt2.setGerenalNameType(ExtentionObject.generalNameType.directoryName);
				tmpExts[2] = tmpExt2;
				
				
				ext.setExts(tmpExts);
				exts[4]=ext;
			}
			if (extsLen > 5) {
				// CertificatePolicies takes a list of PolicyInfo objects. Each one holds a policy
				// OID, user notices that wrap DisplayText, and a list of CPS URI strings.
				Exts_2_5_29_32_Entity ext = new Exts_2_5_29_32_Entity();
				ext.setExtOid(Extension.CertificatePolicies);
				List<PolicyInfo> policyInfoList = new ArrayList<PolicyInfo>();
				PolicyInfo policyInfo = new PolicyInfo();
				List<UserNotice> userNoticeList = new ArrayList<UserNotice>();
				UserNotice userNotice = new UserNotice();
				DisplayText displayText = new DisplayText(2,"中国");
				userNotice.setDisplayText(displayText);
				userNoticeList.add(userNotice);
				policyInfo.setUserNotice(userNoticeList);
				policyInfo.setPolicyId("2.16.840.1.101.3.2.1.48.1");
				List<String> cps = new ArrayList<String>();
				cps.add("http://www.acme.example/cps1");
				cps.add("http://www.acme.example/cps2");
				policyInfo.setCps(cps);
				policyInfoList.add(policyInfo);
				policyInfoList.add(policyInfo);
				ext.setPolicyInfoList(policyInfoList);
				exts[5] = ext;
			}
			if (extsLen > 6) {
				// SubjectAlternativeName gets one otherName entry under the NTPrincipalName OID.
				// Its value is encoded with utf_code.
				Exts_2_5_29_17_Entity  ext = new Exts_2_5_29_17_Entity ();
				ext.setExtOid(Extension.SubjectAlternativeName);
				
				Exts[] tmpExts = new Exts[1];
				Exts tmpExt0 = new Exts();
				tmpExt0.setExtOid(Extension.NTPrincipalName);
				tmpExt0.setGerenalNameType(ExtentionObject.generalNameType.otherName);
				tmpExt0.setExtValue("user16@agency.example");
				tmpExt0.setSubjectCoding(ExtentionObject.stringcode.utf_code);
				tmpExts[0] = tmpExt0;
				
				Exts tmpExt1 = new Exts();
				tmpExt1.setGerenalNameType(ExtentionObject.generalNameType.rfc822Name);
				tmpExt1.setExtValue("user@mail.example");
				ext.setExts(tmpExts);
				exts[6] = ext ;
			
			}
			if (extsLen > 7) {
				// This extension carries both a value and a describe string.
				Exts ext = new Exts();
				ext.setExtOid(Extension.IdentifyCode);
				ext.setExtValue("13123123");
				ext.setExtDescribe("1");
				exts[7]=ext;
			}
			
			// All eight slots are filled when extsLen is 8, so the backend receives no null
			// entries.
			rootReuqest.setExts(exts);
			// The root certificate comes back as a string and is printed between separator lines
			// so it can be copied out of the console.
			String rootCert = comm.genRootCert(rootReuqest, rootKey);
			
			System.out.println("===========================");
			System.out.println(rootCert);
			System.out.println("===========================");
			
		} catch(PKIException e){
			// A PKIException from init or any later call ends up here. The stack trace is printed
			// and the method returns normally.
			e.printStackTrace();
		}finally{
			// Runs after success and after a caught PKIException. Other runtime exceptions still
			// reach release before they propagate.
			comm.release();
		}
		
	}
	
	/**
	 * Creates a request for a seven-attribute DN under key label "2". It then issues a certificate
	 * for that request through genDouCert, signed by the CA certificate in caCert and CA key label
	 * "1", with three extensions.
	 */
	public void genSingleCert(){
	
		// Base64 DER issuer certificate that is handed to the backend as the CA side of the
		// signing.
		String caCert ="MIICHjCCAYegAwIBAgIENTZyMTANBgkqhkiG9w0BAQsFADAkMRUwEwYDVQQKEwxjbnRydXN0IFRlc3QxCzAJBgNVBAYTAkNOMB4XDTEyMDEwODE1MDkwMFoXDTMyMDEwODE1MDkwMFowJDEVMBMGA1UEChMMY250cnVzdCBUZXN0MQswCQYDVQQGEwJDTjCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAs4cIwCKwnQNOoxvdpObGzf/mbAqHX7UYGDKBsE6P0rVT+fITSE1+woM81BYN21r+aCBzeL6ksb7dmyoAn/G1ooZOF1H4qvjsgqNwB6MJq5jWFtRZWVUraVabGfw1Y44+ZRIkFnrFbxPyhdtDcQXY3DtkDJb/vXMs3wuDsH4x6asCAwEAAaNdMFswHQYDVR0OBBYEFIqDk6u/HOE+LUpygQnca6W+1shcMB8GA1UdIwQYMBaAFIqDk6u/HOE+LUpygQnca6W+1shcMAsGA1UdDwQEAwIBBjAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBCwUAA4GBAF6AqtnYj908tkSBPrSQVzxPcRYXxrvSyIhVclURwOQm9G1uVMkv3qgAMfPyY+Hl3wkHq617Qfrgspnuc43y8NMtzrSO86xyt05wD86Q2wpqwEBWViZ/Hlrp09l9CcSgJpGJGOUrMxYdw0MWoZiFzzq/2i3l7SmGZ11GK/EkYMaV";
		util.OID2BIN(X509Name.EmailAddress.getId());
		Subject sub =new Subject();
		sub.setSubjectOid(X509Name.C.getId());
		sub.setSubjectName("C");
		sub.setSubjectValue("CN");
		sub.setSubjectCoding(ExtentionObject.stringcode.pri_code);
		

		Subject sub1 =new Subject();
		sub1.setSubjectOid(X509Name.CN.getId());
		sub1.setSubjectName("CN");
		sub1.setSubjectValue("ROOTCERT");
		// The coding is chosen per attribute. CN, L, O and OU use utf_code, ST uses bmp_code, E
		// uses ia5_code and C uses pri_code, and each choice controls how the backend encodes that
		// value.
		sub1.setSubjectCoding(ExtentionObject.stringcode.utf_code);
		
		
		Subject sub2 =new Subject();
		sub2.setSubjectOid(X509Name.ST.getId());
		sub2.setSubjectName("S");
		sub2.setSubjectValue("上海");
		sub2.setSubjectCoding(ExtentionObject.stringcode.bmp_code);
		
		Subject sub3 =new Subject();
		sub3.setSubjectOid(X509Name.L.getId());
		sub3.setSubjectName("L");
		sub3.setSubjectValue("上海");
		sub3.setSubjectCoding(ExtentionObject.stringcode.utf_code);
		
		Subject sub4 =new Subject();
		sub4.setSubjectOid(X509Name.O.getId());
		sub4.setSubjectName("O");
		sub4.setSubjectValue("上海");
		sub4.setSubjectCoding(ExtentionObject.stringcode.utf_code);
		
		Subject sub5 =new Subject();
		sub5.setSubjectOid(X509Name.OU.getId());
		sub5.setSubjectName("OU");
		sub5.setSubjectValue("上海");
		sub5.setSubjectCoding(ExtentionObject.stringcode.utf_code);
		
		Subject sub6 =new Subject();
		sub6.setSubjectOid(X509Name.EmailAddress.getId());
		sub6.setSubjectName("E");
		sub6.setSubjectValue("test@test.com");
		sub6.setSubjectCoding(ExtentionObject.stringcode.ia5_code);
		
		Subject []subarr = new Subject[]{sub,sub1,sub2,sub3,sub4,sub5,sub6};
		RequestData request = new RequestData();
		String keyLable = "1";
		String keyPass = "1234567a";
		AsymmAlgo.asymmAlgo asymmAlgo1 = AsymmAlgo.asymmAlgo.RSA;
		HashAlgo.hashAlgo hashAlgo1 = HashAlgo.hashAlgo.sha1;
		
		request.subject = subarr;
		// The request uses label "2", while the CA key at caCertKey uses keyLable "1", so the
		// subject key and the signing key are different slots.
		request.setKeyLable("2");
		request.setKeyPasswd(keyPass);
		request.setKeyAlgo(asymmAlgo1);
		request.setHashAlgo(hashAlgo1);
	
		
		SPKIInterface comm = new PHPkiComm();
		try {
			
			
			PKiConnObj pkiConnObj =new PKiConnObj();
			pkiConnObj.setPkiType(1);
			pkiConnObj.setConnPassWd("1234567a");
			pkiConnObj.setConnUrl("2010042400100002::2");
			pkiConnObj.setDeviceType(103);
			pkiConnObj.setDllName("ph_sdf.dll");
			comm.init(pkiConnObj);
			
			String str= comm.genCertRequest(request);
			
			ServerKey rootKey = new ServerKey();

			// Same guarded filling as in testGenCert. Three slots hold SubjectKeyIdentifier,
			// AuthorityKeyIdentifier and KeyUsage, with the KeyUsage value passed as given.
			int extsLen=3;
			Exts[] exts = new Exts[extsLen];
			if (extsLen > 0) {
				Exts ext = new Exts();
				ext.setExtOid(Extension.SubjectKeyIdentifier);
				exts[0]=ext;
			}
			if (extsLen > 1) {
				Exts ext = new Exts();
				ext.setExtOid(Extension.AuthorityKeyIdentifier);
				exts[1]=ext;
			}
			if (extsLen > 2) {
				Exts ext = new Exts();
				ext.setExtOid(Extension.KeyUsage);
				ext.setExtValue("144");
				exts[2]=ext;
			}
			
			
			// Pairs the issuer certificate text with the label, password and algorithm of the
			// private key the backend signs with.
			ServerCertKey caCertKey =new ServerCertKey();
			caCertKey.setB64ServerCert(caCert);
			caCertKey.setKeyAlgo(asymmAlgo1);
			caCertKey.setKeyLable(keyLable);
			caCertKey.setKeyPasswd(keyPass);

			// DouP10Ext collects everything genDouCert needs about the subject: validity bounds,
			// serial, the Base64 request from genCertRequest, and the extensions.
			DouP10Ext douP10Ext =new DouP10Ext();
			douP10Ext.setAvailabilityTime("20120314070900");
			douP10Ext.setExpiryTime("20140314070900");
			douP10Ext.setSignCertSn("65367230");
			douP10Ext.setB64P10Request(str);
			douP10Ext.setExts(exts);
			
			// genDouCert returns a CertObject; only its signing certificate is printed here.
			CertObject cert = comm.genDouCert(douP10Ext, caCertKey);
			System.out.println("===========================");
			System.out.println(cert.getB64SignCert());
			System.out.println("===========================");
			
		} catch(PKIException e){
			e.printStackTrace();
		}finally{
			comm.release();
		}
		
	}
	/**
	 * Generates a 1024-bit RSA key pair through the backend and prints the private key as Base64
	 * and both key blobs as hex. Each byte becomes two hex characters, so a 10-byte blob prints as
	 * 20 characters.
	 */
	public void testGenKey() {
		SPKIInterface comm = new PHPkiComm();
		try {
			PKiConnObj pkiConnObj = new PKiConnObj();
			pkiConnObj.setPkiType(1);
			// Only the type and DLL name are set; no URL or password is given before init.
			pkiConnObj.setDllName("ph_sdf_1.dll");
			comm.init(pkiConnObj);
			AsymmKeyObject asymmkey= new AsymmKeyObject();
			
			
			com.framework.core.pki.util.Key key = comm.genKeyPair(1024, AsymmAlgo.asymmAlgo.RSA);
			System.out.println(key.getBase64PrivateKey());
			
			// Hex.encode returns ASCII hex bytes, so building a String from them gives the same
			// text in any default charset.
			System.out.println(new String(Hex.encode(key.getPrivateKey())));
			System.out.println(new String(Hex.encode(key.getPublicKey())));
			
			
		} catch (PKIException e) {
			e.printStackTrace();
		}finally{
			comm.release();
		}
	}
	
	/**
	 * Generates an RSA key pair through the backend, then builds an RSAPrivateKey from the private
	 * and public key bytes that genKeyPair returns.
	 */
	public void testGenRandom(){
		PHPkiComm comm = new PHPkiComm();
		try {
			PKiConnObj pkiConnObj = new PKiConnObj();
			pkiConnObj.setPkiType(1);
			pkiConnObj.setDllName("ph_sdf_1.dll");
			comm.init(pkiConnObj);
			
			com.framework.core.pki.util.Key key = comm.genKeyPair(1024, AsymmAlgo.asymmAlgo.RSA);
	          
	         new RSAPrivateKey(key.getPrivateKey(), 2, key.getPublicKey(), 2);
					
			
			
		} catch (PKIException e) {
			e.printStackTrace();
		}finally{
			comm.release();
		}
	}
	
	/**
	 * Connects to the backend and sets up symmetric-key material and ciphertext values. Base64
	 * decoding happens in an inner try so that its IOException is handled separately from
	 * PKIException.
	 */
	public void testSymm() {
		SPKIInterface comm = new PHPkiComm();
		try {
			
			PKiConnObj pkiConnObj =new PKiConnObj();
			pkiConnObj.setPkiType(1);
			pkiConnObj.setConnPassWd("1234567a");
			pkiConnObj.setConnUrl("2010042400100002::11");
			pkiConnObj.setDeviceType(103);
			pkiConnObj.setDllName("ph_sdf_1.dll");
			comm.init(pkiConnObj);
			
			
			// Each of these 16 ASCII characters encodes to one byte, so the key and the IV are 16
			// bytes long.
			byte [] symmKey  = "1234567890abcdef".getBytes();
			byte [] iv  = "1234567890abcdef".getBytes();
			String data  = "Pn6lhr8BpLN9Z2snZtPQTOb4kPGr5KV20D+Aq0D/Z85v6xDBrTxSyLaViyrkXL7jVetqRvzRnbAp9La25JkEsU9EZOmukdRLCCzMh8GebUTUvOX4KYjLmVss+QBw3OSLHzdzmkgzxdmNZ+AlUmw213xfgCukWh8OCloUGIbLOSWen4ba+W9YLC3U21oZavErsGz8jn/qpbT2yhbslF65yImAWaBL0OxjSb6zqRB3ihX0YubIk/jo0g==";
			try {
				// Replaces symmKey with bytes decoded from Base64. Its length is whatever the
				// decoded text yields, not the 16 bytes set above.
				symmKey= jdk_decoder64.decodeBuffer("TmqH4+aJWtoq2GTUXDfRAUoIKZWBQzWZ");
				
				data = "nrk3tq+cor25bc+e1Y781+kBzJdhR4KrROt0PNUyvbyt3X8TYggFskPwiX89PSIwFGRUYemMxxhoLtEHA04P9SdZKrBXN7y+x3I0UM3PXMPbDJ0jog6rFVuT9eqThRnLWFF+hVeecKN2Eof0kIetGTxa0KAbflHqfuoFgH6CJ31iU+W3Kw0eMjXFWm46M+ajCKHcp9MnQanO2gRwbjIWQUCK6jD5+SJ3foPzdaGUKwasEjfTUVGkdgCGbk3YXNLkyMPTrWB9vvISZeVRmty54FcfgwhOAkFZTxk0GWqVIFJNNA7cLcqqhU7Zgl7OZqQgipXins861Hibe24Un3qIANeIwBT303wl5E0lgswug4rynPfR9CXbBdrvquzQvQi4Zc3+zu8KH34Ze3svZbPiYguA1A0i2MvM/dzrZmaSUtfXV1NFyq7g29uidIdginh4tILWnFOoWbVk7PRO4FZM7QQtDez8GFAiWLttwHMIdkNB9fugr3TKpxEbLz49SUF2/X4lvFkvNAo40Nu/HA75hA9w9qPBQVFY+aZxrZZgpmBwHcuP3QEmyAPJgMOjQgjgRU+tQ2UANIvIFPVMUoAZbiXAKmDFF6zI8x2vmw+jcoJAeyYYCtTlV0A8UIMaWLz7rZRlo40kBjorqIDnZKVWjITAVmJDcYoVQqjohnynH0MSEkjzDqcseVyM9WEHdSKWBG9W5yXdDIZUMoyDHjqfYsdsL/6PaJReHjAPXAVxNFTEEcRlmQcPMDf4VziqLHrthNUlaA68wD1gdWsXYjTnwz1RxLrRYID3jMt8VQO7Vq4=";
			} catch (IOException e) {
				// Only decode failures land here. The outer try keeps running to its finally
				// block, so release is still called.
				e.printStackTrace();
			}
			
		} catch (PKIException e) {
			e.printStackTrace();
		}finally{
			comm.release();
		}
	}
	
	/**
	 * Seals a 16016-byte payload into an envelope for one recipient certificate and opens it again
	 * with the recipient's SM2 key, then prints the recovered length.
	 */
	public void testEnvelope() {
		SPKIInterface comm = new PHPkiComm();
		try {
			
			PKiConnObj pkiConnObj =new PKiConnObj();
			pkiConnObj.setPkiType(1);
			pkiConnObj.setConnPassWd("1234567a");
			pkiConnObj.setConnUrl("2010042400100002::11");
			pkiConnObj.setDeviceType(103);
			pkiConnObj.setDllName("ph_sdf.dll");
			comm.init(pkiConnObj);
			// One initial copy plus 1000 appended copies gives 1001 × 16 = 16016 characters. Each
			// += builds a new String.
			String data = "1234567890abcdef";
			for(int i=0;i<1000;i++){
				data += "1234567890abcdef";
			}
			// All characters are ASCII, so the payload is exactly 16016 bytes.
			byte[] plainData = data.getBytes();
			
			EnvelopeObject envelopeObj = new EnvelopeObject();
			envelopeObj.setPlainData(plainData);
			// sealEnvelope takes an array of recipient certificates; this array has one recipient.
			String[] b64Cert = new String[1];
			String cert = "MIICSTCCAbKgAwIBAgIENTZyMTANBgkqhkiG9w0BAQUFADA5MQswCQYDVQQGEwJDTjETMBEGA1UEAxMKQ25TQ0EgVGVzdDEVMBMGA1UEChMMY250cnVzdCBUZXN0MB4XDTEyMDEwODE1MDkwMFoXDTMyMDEwODE1MDkwMFowOTELMAkGA1UEBhMCQ04xEzARBgNVBAMTCkNuU0NBIFRlc3QxFTATBgNVBAoTDGNudHJ1c3QgVGVzdDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAs4cIwCKwnQNOoxvdpObGzf/mbAqHX7UYGDKBsE6P0rVT+fITSE1+woM81BYN21r+aCBzeL6ksb7dmyoAn/G1ooZOF1H4qvjsgqNwB6MJq5jWFtRZWVUraVabGfw1Y44+ZRIkFnrFbxPyhdtDcQXY3DtkDJb/vXMs3wuDsH4x6asCAwEAAaNeMFwwHQYDVR0OBBYEFIqDk6u/HOE+LUpygQnca6W+1shcMB8GA1UdIwQYMBaAFIqDk6u/HOE+LUpygQnca6W+1shcMAwGA1UdDwQFAwMAgPkwDAYDVR0TBAUwAwEBADANBgkqhkiG9w0BAQUFAAOBgQCyjKJ9d6oia4UE1eChZn3fsHko6z3DVx6aJ2YpHkgSbNczie8erFNmDdA3OJ9msljHYwq1RIIg3bGyMQQvHD0mbEMNtewrCILOaUrYlm0KiflbT5mtog83N1HNxW6v/ARgVYOhNmpOCx2+lNRjreQC99uU8AH7y9bEcl0aWQf5fA==";
			String phCert = "MIIBYjCCAQigAwIBAAIENTZyMTAKBggqgRzPVQGDdTA5MQswCQYDVQQGEwJDTjETMBEGA1UEAxMKQ25TQ0EgVGVzdDEVMBMGA1UEChMMY250cnVzdCBUZXN0MB4XDTEyMDEwODE1MDkwMFoXDTMyMDEwODE1MDkwMFowOTELMAkGA1UEBhMCQ04xEzARBgNVBAMTCkNuU0NBIFRlc3QxFTATBgNVBAoTDGNudHJ1c3QgVGVzdDBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABPHO29LtiY838l+nYovib8xweNObH6NdfuMjwSovAhhFJkf3Ru8QSINXiAMR6jsnWVuESKIbYT6LX2U9kIZlawcwCgYIKoEcz1UBg3UDSAAwRQIgav2B8/HXsV8ZLEAyw0YB9gfQ7sVcP6z+UKrEgqbr/rsCIQDc95p75xlSiiV5mZB8in6FhxouqW4iv4iMu181xB+k8Q==";
			String encCert = "MIICOzCCAaSgAwIBAgIENTZyMTANBgkqhkiG9w0BAQUFADA5MQswCQYDVQQGEwJDTjETMBEGA1UEAxMKQ25TQ0EgVGVzdDEVMBMGA1UEChMMY250cnVzdCBUZXN0MB4XDTEyMDEwODE1MDkwMFoXDTMyMDEwODE1MDkwMFowOTELMAkGA1UEBhMCQ04xEzARBgNVBAMTCkNuU0NBIFRlc3QxFTATBgNVBAoTDGNudHJ1c3QgVGVzdDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAs4cIwCKwnQNOoxvdpObGzf/mbAqHX7UYGDKBsE6P0rVT+fITSE1+woM81BYN21r+aCBzeL6ksb7dmyoAn/G1ooZOF1H4qvjsgqNwB6MJq5jWFtRZWVUraVabGfw1Y44+ZRIkFnrFbxPyhdtDcQXY3DtkDJb/vXMs3wuDsH4x6asCAwEAAaNQME4wHQYDVR0OBBYEFIqDk6u/HOE+LUpygQnca6W+1shcMB8GA1UdIwQYMBaAFIqDk6u/HOE+LUpygQnca6W+1shcMAwGA1UdDwQFAwMH+YAwDQYJKoZIhvcNAQEFBQADgYEAfSidXqipke0NynpYT/Vtdu0iNmXb3wRkncfFQ1CZOfhDDhhmA7qByVuWq7WjvsNah2NtGHI1V7Mtt20AiTUSehIUtTSCOmgCWWEXiABHClQJebpo0/vOrxyQEuPhKY/4y5nXayZcUBS+WAIQzi0FKS1EghhimQFu/RqUqsCTuWU=";
			String testCert = "MIIB+DCCAZ2gAwIBAAIKIBIHFAAAAAkAADAKBggqgRzPVQGDdTCBuDELMAkGA1UEBhMCQ04xEjAQBgNVBAgMCea1meaxn+ecgTESMBAGA1UEBwwJ5p2t5bee5biCMSowKAYDVQQKDCHnnIHooYzmlL/pppbohJHmnLrlhbPkv6Hmga/kuK3lv4MxKjAoBgNVBAsMIeecgeihjOaUv+mmluiEkeacuuWFs+S/oeaBr+S4reW/gzEpMCcGA1UEAwwg55yB55S15a2Q5pS/5Yqh5aSW572R55yB5pS/5bqcQ0EwHhcNMTIwNzEzMTYwMDAwWhcNMTcwNzEzMTYwMDAwWjBIMQowCAYDVQQGDAExMQowCAYDVQQIDAEyMQowCAYDVQQHDAEzMQowCAYDVQQLDAE0MQowCAYDVQQDDAE1MQowCAYDVQQJDAE2MFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAEYqPkhrE3VT2iXRdmm20ccPAosKW5zofzUMANCLAOuIfUMhs1g72CIGMVjTFq3KdNHQlJfze6rt8yK1uuQI+rLzAKBggqgRzPVQGDdQNJADBGAiEAp4iyNibC4OAfu7XdU642WMn6+tgcn+VcfvWYW7l8KekCIQCtKCCY4nq0hMexb1GL6fXOnHmlFbvtk3/Xtt5LUB48Rw==";
			

			b64Cert[0]=testCert;
			envelopeObj.setB64Cert(b64Cert);
			// The returned envelope string replaces data, which then feeds openEnvelope.
			data =comm.sealEnvelope(envelopeObj);
			
			System.out.println(data);
			
			// openEnvelope needs the key that matches the recipient certificate. serverKey
			// therefore names the same certificate (testCert) together with SM2, label "12" and
			// its password.
			ServerCertKey serverKey = new ServerCertKey();
			serverKey.setB64ServerCert(testCert);
			
			serverKey.setKeyAlgo(AsymmAlgo.asymmAlgo.SM2);
			serverKey.setKeyLable("12");
			serverKey.setKeyPasswd("1234567a");
			
			byte[] openData = comm.openEnvelope(data,serverKey );
			// A complete round trip prints 16016, the plain length.
			System.out.println(openData.length);
			
		} catch (PKIException e) {
			e.printStackTrace();
		}finally{
			comm.release();
		}
		
	}
	
	/**
	 * Builds a CRL body with two revoked serials and signs it with CA key label "6" through
	 * signCRL, then prints the CRL as Base64.
	 */
	public void testSignCRL(){
		
		PHPkiComm comm = new PHPkiComm();
		try {
			
			CRLSubject crlSubject =new CRLSubject();
			
			// The CRL validity bounds use the same digit-string format as the certificate validity
			// bounds.
			crlSubject.setAvailabilityTime("20120313070000");
			crlSubject.setHashAlgo(HashAlgo.hashAlgo.sha1);
			crlSubject.setKeyAlgo(AsymmAlgo.asymmAlgo.RSA);
			crlSubject.setExpiryTime("20120413070000");
			// A fixed two-slot array, so one entry per slot.
			CRLList[] clist = new CRLList[2];
			CRLList tmpClist = new CRLList();
			tmpClist.setCertSn("93854431");
			tmpClist.setRevokeTime("20120313070000");
			
			// Each entry gets its own one-element cause array, so later changes to one entry's
			// causes cannot reach the other.
			Revoke.revokeCause[] revokeCause1 = new Revoke.revokeCause[1];
			revokeCause1[0] = Revoke.revokeCause.certificateHold;
			tmpClist.setCause(revokeCause1);
			clist[0] = tmpClist;
			// A new CRLList has to be created before the second entry. clist[0] holds a reference,
			// so refilling the old object would change slot 0 and leave both slots pointing at one
			// entry.
			tmpClist = new CRLList();
			tmpClist.setCertSn("84630346");
			tmpClist.setRevokeTime("20120313070000");
			Revoke.revokeCause[] revokeCause11 = new Revoke.revokeCause[1];
			revokeCause11[0] = Revoke.revokeCause.certificateHold;
			tmpClist.setCause(revokeCause11);
			clist[1] = tmpClist;
			crlSubject.setCrlList(clist);
			// The signing key is described by label, length, algorithm and password, together with
			// the Base64 CA certificate built from concatenated literal pieces.
			ServerCertKey caCertKey =new ServerCertKey();
			caCertKey.setKeyLable("6");
			caCertKey.setKeyLength(2048);
			caCertKey.setKeyAlgo(AsymmAlgo.asymmAlgo.RSA);
			caCertKey.setKeyPasswd("1234567a");
			caCertKey.setB64ServerCert("MIIDLjCCAhagAwIBAgIFEzGGCJIwDQYJKoZIhvcNAQEFBQAwKzEcMBoGA1UEAxMTY250cnVz" +
					"dCB0ZXN0IHJvb3RjYTELMAkGA1UEBhMCQ04wHhcNMTIwMzE2MDAwMDAwWhcNMzIwMzE2MDAw" +
					"MDAwWjAnMRgwFgYDVQQDEw9jbnRydXN0IHRlc3QgY2ExCzAJBgNVBAYTAkNOMIIBIjANBgkq" +
					"hkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsLocMO6C0WGTo8MxW1QGRsmqxm74MO5S7/0vbroJ" +
					"/Qoc7iUacSSF8DLSeLYPi25Q3jURx2JrEy1mOH4vm+PJsszmbRo79gagxZtBSKMitoivveWX" +
					"U4zHffGUopC4oI2rGgWvxOiEnP2+n8ueXQJaiUAUeF1nTvrskzJqLNoYikbwrYpRxNX7/TGi" +
					"JyWGrUhke/ngHa9hA9M49ppWuXXbREh0+Hbxqs7UTDyBW8dF36GXw+fbqLE+xS9dP2S2+ECc" +
					"O7dedIN2hVbpkufNr+navidztlceAUMFVmD6rU7XQfO5kBNtDn+4YGyTM3MZ0onHY6Hj512L" +
					"r0TMTAD3fNjqEQIDAQABo10wWzAMBgNVHRMEBTADAQH/MB0GA1UdDgQWBBTaezNCSLzMNohM" +
					"g0R7uPQpy8rhpjAfBgNVHSMEGDAWgBRRyu/awBj+kPFvZg1RAKoO27F9cTALBgNVHQ8EBAMC" +
					"AQYwDQYJKoZIhvcNAQEFBQADggEBADa1CSaJzpcgFx9ktq7P3uuyKmggmvM2oA0MuV/DYTu0" +
					"wYZKvdfvE6ZVrqFOwCP5EqYPoSAcVBQfhYEIA4vwuvoblP551dPrITFQtzoYLwn6qp07RO7M" +
					"n7MFXMVSnAWm1zvztnAEuln3X9jG2gx80ttBv335U/cx7FkW6Ge4LP71wnXXlNkNnlzLmMLK" +
					"Ndv11t+Axn4WkyZ6m+KKeTQIA5loTG0wUBbw98gibJov8Y94Vvd1f3cUsSut+ujJHZ3sdV+N" +
					"4ywyHwYPK/S8z7svR0oTcXwq1Z4cjrZErTSaYb0bh1pI14FnBotSfk6/0nDcfuUP9aizogE8" +
					"0q7ml4/HZMU="
					);
		
			// signCRL returns raw DER bytes, which are encoded to Base64 only for printing.
			byte[] bCrl = comm.signCRL(crlSubject, caCertKey);
			String crl= jdk_encoder64.encode(bCrl);
			
			System.out.println(crl);
			
			
		} catch (PKIException e) {
			e.printStackTrace();
		}finally{
			comm.release();
		}
		
	}
	
	/**
	 * Prepares a dual-key issuance. It parses a fixed PKCS#10 request to get the signing public
	 * key, generates a new RSA key pair as the encryption key, and seals both public keys together
	 * with the new private key through sealKeyObject. It also fills a DouP10Ext with two serials
	 * and the encryption public key.
	 */
	public void testGenDualCert(){

		// Base64 DER CA certificate, used as the issuer in caCertKey.
		String caCert="MIIBYjCCAQigAwIBAAIENTZyMTAKBggqgRzPVQGDdTA5MQswCQYDVQQGEwJDTjETMBEGA1UEAxMKQ25TQ0EgVGVzdDEVMBMGA1UEChMMY250cnVzdCBUZXN0MB4XDTEyMDEwODE1MDkwMFoXDTMyMDEwODE1MDkwMFowOTELMAkGA1UEBhMCQ04xEzARBgNVBAMTCkNuU0NBIFRlc3QxFTATBgNVBAoTDGNudHJ1c3QgVGVzdDBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABPHO29LtiY838l+nYovib8xweNObH6NdfuMjwSovAhhFJkf3Ru8QSINXiAMR6jsnWVuESKIbYT6LX2U9kIZlawcwCgYIKoEcz1UBg3UDSAAwRQIgav2B8/HXsV8ZLEAyw0YB9gfQ7sVcP6z+UKrEgqbr/rsCIQDc95p75xlSiiV5mZB8in6FhxouqW4iv4iMu181xB+k8Q==";
		util.OID2BIN(X509Name.EmailAddress.getId());
		Subject sub =new Subject();
		sub.setSubjectOid(X509Name.C.getId());
		sub.setSubjectName("C");
		sub.setSubjectValue("CN");
		sub.setSubjectCoding(ExtentionObject.stringcode.pri_code);
		

		Subject sub1 =new Subject();
		sub1.setSubjectOid(X509Name.CN.getId());
		sub1.setSubjectName("CN");
		sub1.setSubjectValue("testcomm");
		sub1.setSubjectCoding(ExtentionObject.stringcode.utf_code);
		
		
		Subject sub2 =new Subject();
		sub2.setSubjectOid(X509Name.ST.getId());
		sub2.setSubjectName("S");
		sub2.setSubjectValue("上海");
		sub2.setSubjectCoding(ExtentionObject.stringcode.bmp_code);
		
		Subject sub3 =new Subject();
		sub3.setSubjectOid(X509Name.L.getId());
		sub3.setSubjectName("L");
		sub3.setSubjectValue("上海");
		sub3.setSubjectCoding(ExtentionObject.stringcode.utf_code);
		
		Subject sub4 =new Subject();
		sub4.setSubjectOid(X509Name.O.getId());
		sub4.setSubjectName("O");
		sub4.setSubjectValue("上海");
		sub4.setSubjectCoding(ExtentionObject.stringcode.utf_code);
		
		Subject sub5 =new Subject();
		sub5.setSubjectOid(X509Name.OU.getId());
		sub5.setSubjectName("OU");
		sub5.setSubjectValue("上海");
		sub5.setSubjectCoding(ExtentionObject.stringcode.utf_code);
		
		Subject sub6 =new Subject();
		sub6.setSubjectOid(X509Name.EmailAddress.getId());
		sub6.setSubjectName("E");
		sub6.setSubjectValue("test@test.com");
		sub6.setSubjectCoding(ExtentionObject.stringcode.ia5_code);
		
		Subject []subarr = new Subject[]{sub,sub1,sub2,sub3,sub4,sub5,sub6};
		RequestData request = new RequestData();
		// The CA key uses label "2", and the request below is set to label "3".
		String keyLable = "2";
		String keyPass = "1234567a";
		AsymmAlgo.asymmAlgo asymmAlgo1 = AsymmAlgo.asymmAlgo.RSA;
		HashAlgo.hashAlgo hashAlgo1 = HashAlgo.hashAlgo.sha1;
		// One keyLength value feeds both genKeyPair and asymmKeyObject, so the stated length
		// always matches the generated key.
		int keyLength = 1024;
		
		request.subject = subarr;
		request.setKeyLable("3");
		request.setKeyPasswd(keyPass);
		request.setKeyAlgo(asymmAlgo1);
		request.setHashAlgo(hashAlgo1);
	
		
		SPKIInterface comm = new PHPkiComm();
		try {
			PKiConnObj pkiConnObj =new PKiConnObj();
			pkiConnObj.setPkiType(1);
			pkiConnObj.setConnPassWd("1234567a");
			pkiConnObj.setConnUrl("2010042400100002::11");
			pkiConnObj.setDeviceType(103);
			pkiConnObj.setDllName("ph_sdf_1.dll");
			
			comm.init(pkiConnObj);

			ServerKey caKey = new ServerKey();

			// Same guarded extension filling as in genSingleCert, with three slots.
			int extsLen=3;
			Exts[] exts = new Exts[extsLen];
			if (extsLen > 0) {
				Exts ext = new Exts();
				ext.setExtOid(Extension.SubjectKeyIdentifier);
				exts[0]=ext;
			}
			if (extsLen > 1) {
				Exts ext = new Exts();
				ext.setExtOid(Extension.AuthorityKeyIdentifier);
				exts[1]=ext;
			}
			if (extsLen > 2) {
				Exts ext = new Exts();
				ext.setExtOid(Extension.KeyUsage);
				ext.setExtValue("144");
				exts[2]=ext;
			}
			
			
			ServerCertKey caCertKey =new ServerCertKey();
			caCertKey.setB64ServerCert(caCert);
			caCertKey.setKeyAlgo(asymmAlgo1);
			caCertKey.setKeyLable(keyLable);
			caCertKey.setKeyPasswd(keyPass);

			DouP10Ext douP10Ext =new DouP10Ext();
			douP10Ext.setAvailabilityTime("20120108150900");
			douP10Ext.setExpiryTime("20140108150900");
			// Separate serials for the signing certificate and the encryption certificate.
			douP10Ext.setSignCertSn("1395367235");
			douP10Ext.setEnCertSn("1395367236");
			
			// A fixed Base64 PKCS#10 request is used here instead of one produced by
			// genCertRequest, so its subject and key do not depend on the backend's key slots.
			String str = "MIIB2jCCAUMCAQAwgZkxDzANBgNVBAYMBuS4reWbvTEPMA0GA1UECAwG5LiK5rW3MQ8wDQYDVQQHDAbkuIrmtbcxDzANBgNVBAoMBuaZruWNjjESMBAGA1UECwwJ56CU5Y+R6YOoMQswCQYDVQQDDAJDTjEVMBMGCgmSJomT8ixkARkMBXNkZmdoMRswGQYJKoZIhvcNAQkBFgxhc2RmZ0BxcS5jb20wgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAKwrNyV3Xl8P7Rt3N5DrzaAqi27BDguD+XdlH95cxQIuo4e7RdrhDlGqcptjTWo+r/5K/Jjbwqy6UMrk0oNU4HbFHhCqJtvtNazHsXZW+DRz/ZlErZG6shISLBP66WYBsc1NR4M784KHw8TXUQd1xCxS1PHUWYfYQQm7l5t4ugZpAgMBAAGgADANBgkqhkiG9w0BAQUFAAOBgQBk73ufCJnp0OGho55rnXNL5codof5/VQ0XqzJfL71muENIaeBIyAJXlF6tiDbACKUbg9TT+NcRdIqkz1Zfv9ulIKbEB+q6WoSNQdfOziJz3v0cZtP1hOahEtS2USh4e6mkAOf2BHcmzLuuETN9azF+PfneFri1WWPze7FMs53geA==";
			
			// parseRequest exposes the request's public key, which becomes the signing public key
			// in asymmKeyObject.
			PKCS10Object pkcs10Object = comm.parseRequest(str);
			// The new pair serves as the encryption key; its Base64 public and private parts are
			// copied into asymmKeyObject and douP10Ext.
			com.framework.core.pki.util.Key key = comm.genKeyPair(keyLength, asymmAlgo1);
			
			System.out.println("===========================");
			System.out.println(key.getBase64PublicKey());
			System.out.println("===========================");
			// Collects algorithm, length, encryption public key, private key and signing public
			// key so sealKeyObject can package them as one object.
			AsymmKeyObject asymmKeyObject =new AsymmKeyObject();
			asymmKeyObject.setAsymmAlgo(asymmAlgo1);
			asymmKeyObject.setKeyLength(keyLength);
			asymmKeyObject.setEncPublicKey(key.getBase64PublicKey());
			asymmKeyObject.setPrivateKey(key.getBase64PrivateKey());
			asymmKeyObject.setSigPublicKey(pkcs10Object.getPublicKey());
		
			String sealObj =comm.sealKeyObject(asymmKeyObject);
			
			System.out.println("===========================");
			// The pattern is an escaped CR followed by an escaped LF, so it removes every CRLF
			// pair and the sealed text prints on one line. Bare LF or CR characters stay.
			sealObj=sealObj.replaceAll("\\\r\\\n", "");
			System.out.println(sealObj);
			
			// The encryption public key and the original request are attached to douP10Ext.
			douP10Ext.setEnPublicKey(key.getBase64PublicKey());
			douP10Ext.setB64P10Request(str);
			
		} catch(PKIException e){
			e.printStackTrace();
		}finally{
			comm.release();
		}
		
	}
	
	
	
	/**
	 * Parses one fixed Base64 certificate through parseCert without calling init first, and
	 * discards the parsed result.
	 */
	public void testCheckRoot(){
		SPKIInterface comm = new PHPkiComm();
		
		try {
			
			String cert = "MIIDzjCCAzegAwIBAgIcMTAwMDIwMDAyMDA2MDkwNDEwMTAwMDAwMDAwMTANBgkqhkiG9w0BAQUFADCBvjENMAsGA1UEBh4ETi1W/TEPMA0GA1UECB4GbVlsX3cBMQ8wDQYDVQQHHgZnbV3eXgIxDzANBgNVBAoeBncBZT9enDEdMBsGA1UECx4UdwF1NVtQZT9SoVkWf1FoOQBDAEExHTAbBgNVBAMeFHcBdTVbUGU/UqFZFn9RaDkAQwBBMR0wGwYDVQQDHhR3AXU1W1BlP1KhWRZ/UWg5AEMAQTEdMBsGA1UEAx4UdwF1NVtQZT9SoVkWf1FoOQBDAEEwHhcNMDYwOTA0MDIzMDI3WhcNMTYwOTA0MDIzMDI3WjCBvjENMAsGA1UEBh4ETi1W/TEPMA0GA1UECB4GbVlsX3cBMQ8wDQYDVQQHHgZnbV3eXgIxDzANBgNVBAoeBncBZT9enDEdMBsGA1UECx4UdwF1NVtQZT9SoVkWf1FoOQBDAEExHTAbBgNVBAMeFHcBdTVbUGU/UqFZFn9RaDkAQwBBMR0wGwYDVQQDHhR3AXU1W1BlP1KhWRZ/UWg5AEMAQTEdMBsGA1UEAx4UdwF1NVtQZT9SoVkWf1FoOQBDAEEwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAK69gzMPEmNQqowMAwyPyYuz3IjetbJhDat5QR1LlslMjxY8cEYAEKtg6j/zYDuBj7b+O+GOBt4/OWVlUGDq/FQPuOtyTfYu3V7MqEosFbvVevsro51Tj/4os/jUjLGBZ+REQtugFFQY7amjw8H5t55vXWgBn3mOtJWLvu5qVuMJAgMBAAGjgb4wgbswHQYDVR0OBBYEFC6IEe77ZCaKNagqmvH5JGVttdR/MA4GA1UdDwEB/wQEAwIBBjAfBgNVHSMEGDAWgBQuiBHu+2QmijWoKprx+SRlbbXUfzAPBgNVHRMBAQAEBTADAQH/MEIGA1UdHwEBAAQ4MDYwNKAyoDCGLmh0dHA6Ly96amNhZGMuemouZ292LmNuL0NlcnRFbnJvbGwvQ1JMREFUQS5jcmwwFAYJKwYBBAGCNxUBAQEABARWMS4wMA0GCSqGSIb3DQEBBQUAA4GBABe4hqd1oj3ggnPv786KDfQ8TbNTidWUMRJpNKvf2yYUmKTH8+FROCYuvtgs4ynxeriRtAGmCzqwKh0xGkcY8AKjMcP8KMmjvkeMcXU/JjF7+aPrfu0LeCD+3XlTjMObGFeKoEh++17OKuatsjgU8MB/CciwZPIX+BzMKT1Ban0V";
			comm.parseCert(cert);
	
			comm.release();
			
		} catch(PKIException e){
			e.printStackTrace();
		}
		
	}
	/**
	 * Sets up an SM2/SM3 request object and a connection, then parses a fixed OCSP request and a
	 * fixed OCSP response from Base64 DER. It prints the first serial number found in the request.
	 */
	public void testOCSP() {
		util.OID2BIN(X509Name.EmailAddress.getId());
		Subject sub =new Subject();
		sub.setSubjectOid(X509Name.C.getId());
		sub.setSubjectName("C");
		sub.setSubjectValue("CN");
		sub.setSubjectCoding(ExtentionObject.stringcode.pri_code);
		

		Subject sub1 =new Subject();
		sub1.setSubjectOid(X509Name.CN.getId());
		sub1.setSubjectName("CN");
		sub1.setSubjectValue("CnSCA Test");
		sub1.setSubjectCoding(ExtentionObject.stringcode.pri_code);
		
		
		Subject sub2 =new Subject();
		sub1.setSubjectOid(X509Name.O.getId());
		sub1.setSubjectName("O");
		sub1.setSubjectValue("CnSCA Test");
		sub1.setSubjectCoding(ExtentionObject.stringcode.pri_code);
		
		

		Subject []subarr = new Subject[]{sub1,sub};
		RequestData request = new RequestData();
		String keyLable = "11";
		String keyPass = "1234567a";
		// The SM2 key algorithm is paired with the SM3 hash.
		AsymmAlgo.asymmAlgo asymmAlgo1 = AsymmAlgo.asymmAlgo.SM2;
		HashAlgo.hashAlgo hashAlgo1 = HashAlgo.hashAlgo.sm3;
		
		request.subject = subarr;
		request.setKeyLable(keyLable);
		request.setKeyPasswd(keyPass);
		request.setKeyAlgo(asymmAlgo1);
		request.setHashAlgo(hashAlgo1);
		
		SPKIInterface comm = new PHPkiComm();
		try {
			PKiConnObj pkiConnObj =new PKiConnObj();
			pkiConnObj.setPkiType(1);
			pkiConnObj.setConnPassWd("1234567a");
			pkiConnObj.setConnUrl("2010042400100002::11");
			pkiConnObj.setDeviceType(103);
			pkiConnObj.setDllName("ph_sdf_1.dll");
			
			comm.init(pkiConnObj);
			
			
			// OCSPRequest parses DER bytes in place, and getCertSn below reads from the parsed
			// state, so parseOCSPRequest must run first.
			OCSPRequest req = new OCSPRequest();
			byte[] requestData =jdk_decoder64.decodeBuffer("MIICjjBIoAMCAQChFzAVMRMwEQYDVQQDDAqy4srU0rXO8UNBMCgwJjAkMAwGCCqBHM9VAYMRBQAEAAQAAhAyMDEyMDUyODAwMDAwMDYwoIICQDCCAjwwCQYFKoEcz1UFAANIMEYCIQDfpSy/eLJ5Ab4gdq9S4t3OpUQT+Dty3kIYyc+ZIsNT4wIhAKHS/zfY+ffj9xcrMFUj6g4NM+xm1jrJpHcQPEVX31xzoIIB4zCCAd8wggHbMIIBgaADAgEAAgYTN3cmhCMwCgYIKoEcz1UBg3UwdjELMAkGA1UEBgwCQ04xEjAQBgNVBAgMCeS4iua1t+W4gjESMBAGA1UEBwwJ5LiK5rW35biCMRUwEwYDVQQKDAzmtYvor5XljZXkvY0xDzANBgNVBAsMBue7hOe7hzEXMBUGA1UEAwwO5rWL6K+V5Lia5YqhQ0EwHhcNMTIwNTIzMTEzMDUxWhcNMzIwNTIzMTEzMDUxWjBzMQswCQYDVQQGDAJDTjEPMA0GA1UECAwG5LiK5rW3MQ8wDQYDVQQHDAbkuIrmtbcxFTATBgNVBAoMDOa1i+ivleWNleS9jTEVMBMGA1UECwwM5rWL6K+V6YOo6ZeoMRQwEgYDVQQDDAtDQeaTjeS9nOWRmDBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABBt4vS+CJC2G4zY8N3kRqxUdzLtQ7HoeCfltZgFyCBkWUbV9WtPtheUB8rZEeszAuvkOdcCGA8PjeBbWKuHoUMcwCgYIKoEcz1UBg3UDSAAwRQIgZKI9ReantXK8TvGtTKI/OHXOmVlFUSbc6QDOXzQzuOkCIQCEWkF6a/bd9wyEAYN0L0gMKsWiKqjRJYGzQNAifBv4iQ==");
			
			req.parseOCSPRequest(requestData);
			
			byte[] responseData =jdk_decoder64.decodeBuffer("MIIGnAoBAKCCBpUwggaRBgkrBgEFBQcwAQEEggaCMIIGfjCBiqADAgEAoRkwFzEVMBMGA1UEAx4MT0NTULv6ubnWpMrpGA8yMDEyMDYxMjAwMTkxOVowVzA2AgggEgUpAAAAlIEZGAsyMDEyLTA2LTA1WjAKBgNVHRUEAwoBBBgPMjAxMjA2MTIwMDE5MTlaMB0CCCASBSkAAABgggAYDzIwMTIwNjEyMDAxOTE5WjAMBggqgRzPVQGDdQUAA0gwRgIhAN6Y+LWivDDHpNonCz3w9gYi+mR5Sbk9J2s6STJ7luJkAiEAn+M3W8JzmWUpKriga4YYFFiy5uCHcAKT3cCe9OD0kmigggWVMIIFkTCCAfswggGhoAMCAQICCCASBSgAAAADMAoGCCqBHM9VAYN1MHQxCzAJBgNVBAYMAkNOMQ8wDQYDVQQIDAYzNDU2NzgxDzANBgNVBAcMBjQ1Njc4OTERMA8GA1UECgwIZGZkZmRmZGYxEDAOBgNVBAsMBzQ1Njc4OTAxHjAcBgNVBAMMFea1i+ivleezu+e7n+agueezu+e7nzAeFw0xMjA1MjgwMjQwMDBaFw00MjA1MjgwMjQwMDBaMHQxCzAJBgNVBAYMAkNOMQ8wDQYDVQQIDAYzNDU2NzgxDzANBgNVBAcMBjQ1Njc4OTERMA8GA1UECgwIZGZkZmRmZGYxEDAOBgNVBAsMBzQ1Njc4OTAxHjAcBgNVBAMMFea1i+ivleezu+e7n+agueezu+e7nzBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABCL1YviV5STf1HDr6kbKM9kaBWtTzi5l/k+XNFmavI8lSyvT19d++sw6YmNC5n8d2yWywp69ckRx6fRdvTZeXjKjHTAbMAwGA1UdEwQFMAMBAf8wCwYDVR0PBAQDAgEGMAoGCCqBHM9VAYN1A0gAMEUCIA6YDzLSNhBQZq+1/FGwfIBQVnaymXRzR/5SFRm0ONUvAiEAmujzWp5i3uvxLrk2ZFLalA1CW4Bj6IVmNtG1ggFwnCEwggH7MIIBoKADAgECAgggEgUoAAAABTAKBggqgRzPVQGDdTB0MQswCQYDVQQGDAJDTjEPMA0GA1UECAwGMzQ1Njc4MQ8wDQYDVQQHDAY0NTY3ODkxETAPBgNVBAoMCGRmZGZkZmRmMRAwDgYDVQQLDAc0NTY3ODkwMR4wHAYDVQQDDBXmtYvor5Xns7vnu5/moLnns7vnu58wHhcNMTIwNTI4MDI0MDQ3WhcNMzIwNTI4MDI0MDQ3WjBzMQswCQYDVQQGDAJDTjERMA8GA1UECAwIcmV0ZXJ0ZXIxDTALBgNVBAcMBHRyZXQxGDAWBgNVBAoMD2VydGRmZ2ZkZ2ZkZ2RmZzEXMBUGA1UECwwOcmV0cmV0ZXJ0ZXJ0ZXQxDzANBgNVBAMMBnF3cXdxdzBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABGKj5IaxN1U9ol0XZpttHHDwKLCluc6H81DADQiwDriH1DIbNYO9giBjFY0xatynTR0JSX83uq7fMitbrkCPqy+jHTAbMAsGA1UdDwQEAwIBBjAMBgNVHRMEBTADAQH/MAoGCCqBHM9VAYN1A0kAMEYCIQC4Lciwksa0IXaktQta0B/BlAb/Op6+sEBhHYB/xz/jIAIhAJsp1y3GiRTGSjmTgcgvWvlzWY3wGGJc58WpezUtjNH3MIIBjzCCATWgAwIBAAIIIBIGFAAAAEEwCgYIKoEcz1UBg3UwczELMAkGA1UEBgwCQ04xETAPBgNVBAgMCHJldGVydGVyMQ0wCwYDVQQHDAR0cmV0MRgwFgYDVQQKDA9lcnRkZmdmZGdmZGdkZmcxFzAVBgNVBAsMDnJldHJldGVydGVydGV0MQ8wDQYDVQQDDAZxd3F3cXcwHhcNMTIwNjE0MDYyNDMwWhcNMTcwNjE0MDYyNDMwWjAoMQswCQYDVQQGDAJDTjEZMBcGA1UEAwwQT0NTUOacuuaehOivgeS5pjBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABCL1YviV5STf1HDr6kbKM9kaBWtTzi5l/k+XNFmavI8lSyvT19d++sw6YmNC5n8d2yWywp69ckRx6fRdvTZeXjIwCgYIKoEcz1UBg3UDSAAwRQIgPVbsq5s0Jz8JRDsjcjNDwbPSdiasuKhng95jX0RVv+8CIQCN5UPvOsmkxiI33QFUdg2nuxofqPbdixM73087p8ZVfQ==");
			// Response parsing has no dependency on the request parsed above.
			OCSPResponse resp = new OCSPResponse();
			resp.parseOCSPResponse(responseData);
			
			// If the parsed request holds no serials, this index throws; that is caught below like
			// any other exception.
			System.out.println(req.getCertSn()[0]);

		} catch (Exception e) {
			// Catches Exception because decodeBuffer throws IOException and the OCSP parsers and
			// the array index may throw other types.
			e.printStackTrace();
		}finally{
			comm.release();
		}
	}
	
	/**
	 * Asks the backend for the SM2 public key under label "17", passing false as the first
	 * argument. init is not called first, and the result is not kept.
	 */
	public void testGetPubKey() {
		PHPkiComm comm = new PHPkiComm();
		try {
			comm.getPublicKey(false , AsymmAlgo.asymmAlgo.SM2.getValue(), "17");
			
			
		} catch (PKIException e) {
			e.printStackTrace();
		}finally{
			comm.release();
		}
	}
	
	
	/**
	 * Splits a Base64 PKCS#7 chain into separate certificate strings through parseChain and prints
	 * the length of the first one.
	 */
	public void testChain() {
		PHPkiComm comm = new PHPkiComm();
		try {
			
			String certChain = "MIIDigYJKoZIhvcNAQcCoIIDezCCA3cCAQExADALBgkqhkiG9w0BBwGgggNfMIIBrDCCAVKgAwIBAgIFEzMIWXMwCgYIKoEcz1UBg3UwTjELMAkGA1UEBgwCQ04xCzAJBgNVBAgMAjExMQswCQYDVQQHDAIxMTELMAkGA1UECgwCMTExCzAJBgNVBAsMAjExMQswCQYDVQQDDAIxMTAeFw0xMjAzMzAwNTM5NDBaFw0zMjAzMzAwNTM5NDBaME4xCzAJBgNVBAYMAkNOMQswCQYDVQQIDAIyMjELMAkGA1UEBwwCMjIxCzAJBgNVBAoMAjQ0MQswCQYDVQQLDAIyMjELMAkGA1UEAwwCMjIwWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAASeve6wjTxO50HpxrycOokk1WLIZDHuLP3I0tkMXOrL6KtpnNwznIONuchaB6LyWPYRM77bn/UXWLh4Xu2wXmRaox0wGzAMBgNVHRMEBTADAQH/MAsGA1UdDwQEAwIBBjAKBggqgRzPVQGDdQNIADBFAiBthiUc4+1utnxFtryFOlgIYpN2ShCFNj1I+RqEb5yUYwIhAJJ5UoMndtMWYiBZKoGM3xtQ/b/s8lAGxzbjZSHGDVJaMIIBqzCCAVKgAwIBAgIFEzMHYCkwCgYIKoEcz1UBg3UwTjELMAkGA1UEBgwCQ04xCzAJBgNVBAgMAjExMQswCQYDVQQHDAIxMTELMAkGA1UECgwCMTExCzAJBgNVBAsMAjExMQswCQYDVQQDDAIxMTAeFw0xMjAzMzAwMjUzNTFaFw00MjAzMzAwMjUzNTFaME4xCzAJBgNVBAYMAkNOMQswCQYDVQQIDAIxMTELMAkGA1UEBwwCMTExCzAJBgNVBAoMAjExMQswCQYDVQQLDAIxMTELMAkGA1UEAwwCMTEwWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAAQi9WL4leUk39Rw6+pGyjPZGgVrU84uZf5PlzRZmryPJUsr09fXfvrMOmJjQuZ/HdslssKevXJEcen0Xb02Xl4yox0wGzALBgNVHQ8EBAMCAQYwDAYDVR0TBAUwAwEB/zAKBggqgRzPVQGDdQNHADBEAiB6wF1MENE2iOPArke2kCf2c/n1w52SoEARItQMXZ8YIgIgY3fo7j8aRWB2/+EqKmvDiVqQMEJtZnxmNb4cD2GoT78xAA==";
			String[] certs =  comm.parseChain(certChain);
			
			// An empty result makes this index throw ArrayIndexOutOfBoundsException. Only
			// PKIException is caught, so that exception propagates after release runs.
			System.out.println(certs[0].length());
			
		
		} catch (PKIException e) {
			e.printStackTrace();
		}finally{
			comm.release();
		}
	}
	
	/**
	 * Connects with pkiType 2 and no DLL name, parses one Base64 certificate into a CertInfoObject
	 * and prints its serial number.
	 */
	public void testParseCert() {
		PHPkiComm comm = new PHPkiComm();
		try {
			
			
			PKiConnObj pkiConnObj =new PKiConnObj();
			pkiConnObj.setPkiType(2);
			pkiConnObj.setConnPassWd("1234567a");
			pkiConnObj.setConnUrl("2010042400100002::11");
			pkiConnObj.setDeviceType(103);
			String cert = "MIICADCCAaagAwIBAgIIIBIFCAAAAQYwCgYIKoEcz1UBg3UwcDELMAkGA1UEBgwCQ04xDzANBgNVBAgMBuS4iua1tzEPMA0GA1UEBwwG5LiK5rW3MRUwEwYDVQQKDAzmtYvor5XljZXkvY0xDzANBgNVBAsMBue7hOe7hzEXMBUGA1UEAwwO5rWL6K+V5Lia5YqhQ0EwHhcNMTIwNTA4MDI1OTUzWhcNMTMwNTA4MDI1OTUzWjBzMQwwCgYEVQQGABMCQ04xGzAZBgNVBAgMEuWGheiSmeWPpOiHquayu+WMujEYMBYGA1UEBwwP5ZG85ZKM5rWp54m55biCMRUwEwYDVQQKDAzmtYvor5XljZXkvY0xFTATBgNVBAsMDOa1i+ivlemDqOmXqDBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABK3bd/xBVMuyAT6QF3eei+iZL2c6t7CR0dVHIn0mZfryRXXSdeZFbaOC1dEG6lEpLhmU7weCeZOh1PIEqdqDD8SjJzAlMAsGA1UdDwQEAwIGwDAWBggqgRzQFAQBAQQKDAgxMjM0NTY3ODAKBggqgRzPVQGDdQNIADBFAiEAxbSJQdYbEuHvuUzymHlFwVnDuhz+Gd0zvLHKeSR/tSUCIAhV7qIZ89ZRmNlJj/dysZH4jQXcj2UYJnGjVueSIcTE";
			
			
			comm.init(pkiConnObj);
			
			CertInfoObject obj = comm.parseCert(cert);
			
			System.out.println(obj.getCertSn());
			
			
		} catch (PKIException e) {
			e.printStackTrace();
		}finally{
			comm.release();
		}
	}
	
	/**
	 * Connects with pkiType 1 and a DLL name, then parses a Base64 CRL built from concatenated
	 * literal pieces. The parsed result is discarded.
	 */
	public void testParseCRL() {
		PHPkiComm comm = new PHPkiComm();
		try {
			
			PKiConnObj pkiConnObj = new PKiConnObj();
			pkiConnObj.setPkiType(1);
				pkiConnObj.setDllName("ph_sdf_1.dll");
				
				String crl = "MIIC9TCCAd0CAQEwDQYJKoZIhvcNAQEFBQAwcDELMAkGA1UEBgwCQ04xDzANBgNVBAgM"+
						"BuS4iua1tzEPMA0GA1UEBwwG5LiK5rW3MRUwEwYDVQQKDAzmtYvor5XljZXkvY0xDzAN"+
						"BgNVBAsMBue7hOe7hzEXMBUGA1UEAwwO5rWL6K+V5Lia5YqhQ0EXDTEyMDUxMjE0MTAw"+
						"NVoXDTEyMDUxOTE0MTAwNVowgfYwJwIIIBIFBwAAACkXDTEyMDUwNzE2NTg1MFowDDAK"+
						"BgNVHRUEAwoBBDAnAgggEgUHAAAAJRcNMTIwNTA3MTcxMjA0WjAMMAoGA1UdFQQDCgEE"+
						"MCcCCCASBQcAAAAgFw0xMjA1MDcxNzEyNTRaMAwwCgYDVR0VBAMKAQQwJwIIIBIFBwAA"+
						"ADcXDTEyMDUwNzE3MTg1OVowDDAKBgNVHRUEAwoBBjAnAgggEgUHAAAANRcNMTIwNTA3"+
						"MTcxOTEzWjAMMAoGA1UdFQQDCgEGMCcCCCASBQcAAAAyFw0xMjA1MDcxNzE5MjJaMAww"+
						"CgYDVR0VBAMKAQagQDA+MAoGA1UdFAQDAgEBMA8GA1UdHwQIMAYwBKACoAAwHwYDVR0j"+
						"BBgwFoAUTyL8kZsB2TvlZ5dZlEEHNFIM/XwwDQYJKoZIhvcNAQEFBQADggEBAEgTHx3H"+
						"XfTq/Bmhg2OXuU29NlF101Dvx3xrtxxtSd0fkqRGMUMb/sXfapZdJUeeodfRQLqL/2YY"+
						"C3P2m7tz5YCkE3/MQXoKtvI0QWpfp1AyHAOG4LdGg8WNzvlOBB4+jpBflceuxqt8Sgjj"+
						"GYkZ4lXY/At/MI9ZbXaiw8+0dxJA+w2a5+E2eY23YWEU66oXmGk//+Yt7BSHPX74pzGf"+
						"lsUnMza7F3nDdOvE3PDKAkh7GZDHjmdAQ5907H1lUQZFPH9E7GbOAVqrIzpltr886OL7"+
						"gzz8ijdp4StkCa2eAadgXthc4QbJANNGXvyWxnfOeAEZ8LU9zJ803sXxWL/WjpU=";
				
				comm.init(pkiConnObj);

				comm.parseCRL(crl);
		} catch (PKIException e) {
			e.printStackTrace();
		}finally{
			comm.release();
		}
	}
	
	
	/**
	 * Parses a Base64 PKCS#10 request, decodes its public key from Base64 and wraps the bytes in
	 * an SM2PublicKey, then prints the request version.
	 */
	public void testParseRequst() {
		SPKIInterface comm = new PHPkiComm();
		try {
			
			PKiConnObj pkiConnObj =new PKiConnObj();
			pkiConnObj.setPkiType(1);
			pkiConnObj.setDllName("ph_sdf_1.dll");
			
			String requestStr="MIIBWTCCAQYCAQIwgaMxDzANBgNVBAMMBumCuembtzEeMBwGA1UEBgwV5Lit" +
							  "5Y2O5Lq65rCR5YWx5ZKM5Zu9MQ8wDQYDVQQIDAblm5vlt50xDzANBgNVBAcMBuaIkOmD" +
							  "vTERMA8GA1UECgwId3VkaXNvZnQxDDAKBgNVBAsMA2RldjEYMBYGCSqGSIb3DQEJAQwJ" +
							  "emxAcXEuY29tMRMwEQYDVQQtDAoxMzU3OTI0NjgwMFkwEwYHKoZIzj0CAQYIKoZIzj0D" +
							  "AQcDQgAEP/lUi+Hjp075AuusJ0xxzIsBEcSdZJ7DVQq8V2fG2jk155+/8uX2/cjRGIgS" +
							  "e+HrQFSNr2pAVatRg7M6Fd5OOqAAMAoGCCqBHM9VAYN1A0EAz8w9ZrGeQo3rtxD/V/c3" +
							  "5NCV2YT1smRoVwGOowSkBm6yRclJZv95Y99wQCE067uwgX1jN4h0ON9IYTp61rggqg==";
			
			comm.init(pkiConnObj);
			
			PKCS10Object p10Obj =comm.parseRequest(requestStr);
			
			// getPublicKey returns Base64 text, which has to be decoded before SM2PublicKey can
			// take the key bytes.
			byte[] bPubKey =jdk_decoder64.decodeBuffer(p10Obj.getPublicKey());
			
			SM2PublicKey publicKey =new SM2PublicKey(bPubKey,2);
			
			
			System.out.println("p10Obj=="+p10Obj.getVersion());
			
			
		} catch (Exception e) {
			// Catches Exception so that IOException from decoding and any failure from the
			// SM2PublicKey constructor are handled here as well.
			e.printStackTrace();
		}finally{
			comm.release();
		}
	}
	
	/**
	 * Holds several Base64 CA and end-entity certificates and picks one pair through the caCert
	 * and cert aliases. Of the comm operations, only release is called.
	 */
	public void testCheckCert(){
	
		SPKIInterface comm = new PHPkiComm();
		
		String phcaCert = "MIIC7jCCAdagAwIBAAIENTZyMTANBgkqhkiG9w0BAQUFADA5MQswCQYDVQQGEwJDTjETMBEGA1UEAxMK"+
							"Q25TQ0EgVGVzdDEVMBMGA1UEChMMY250cnVzdCBUZXN0MB4XDTEyMDEwODE1MDkwMFoXDTMyMDEw"+
							"ODE1MDkwMFowOTELMAkGA1UEBhMCQ04xEzARBgNVBAMTCkNuU0NBIFRlc3QxFTATBgNVBAoTDGNu"+
							"dHJ1c3QgVGVzdDCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAMB3HiT1qazQxw2rsIPd"+
							"+orvAMSnRp4oun1E32cjCvi2WjeseTW2x4B/IAKoF5qsftqy9j9nIpAO7yAaAqzq5LnACNk2iRWu"+
							"pDhzJi8U6CQJAH8BamOJKo2H2ENiGnm+amhrqe/D8geo8T+T/a+hgwkFDjeZZuSn6Sz5Xhsi5c9I"+
							"HsoqQZqsS5Tejjp5+gqecKr05hkBPjH/bGDKARXs1XvJ48Xpjm21aazzAvrlAGvJFr185rmvCNS0"+
							"H0YkaaO9kjfJMk2VNB3vyOys3xAdwc8/FIU9B9A6cjIaqlbWkkZQkz9qKNGbW0JQEDZn+DHvCKSJ"+
							"rA4B3HGDyKfFFcEjGkUCAwEAATANBgkqhkiG9w0BAQUFAAOCAQEApOJsw+SiLPL2UxZPI5p2ULBx"+
							"ZuRiNiXyXxNw9CVNVDYgmIGVTcSF0AzhnaXOTK+iU4jU+CIwOGGI5X0edO1bNHGiFpS/tfCdO3k6"+
							"bGAv4WjM1TLLiqtZVfn+p9Xmca6xHd3DScirHOjZAMiXgdLMly/RNrIN+8XwS+xm7B9s8J99H9yP"+
							"eWGdP0Y1wZQ7nfGNgHd2rxx6wewVYm7GVDeKP6k0GiwQuZJpEiHg2YkpNFsuobqTnXbuQhNW+V/W"+
							"V48SXUF3DGT/eSvmRZfSXNZOvM8aHcREKBbHRBp0wEpYPUToBBUb1v4oF+tyVLAup3XOZqMY88ag"+
							"ASTX2j0dJODn6Q==";
		
		String softcaCert = "MIICGTCCAYKgAwIBAgIET4+/PzANBgkqhkiG9w0BAQUFADBRMQswCQYDVQQGEwJjbjELMAkGA1UE"+
		"CBMCY24xCzAJBgNVBAcTAmNuMQswCQYDVQQKEwJjbjELMAkGA1UECxMCY24xDjAMBgNVBAMTBU15"+
		"S2V5MB4XDTEyMDQxOTA3MzExMVoXDTEyMDcxODA3MzExMVowUTELMAkGA1UEBhMCY24xCzAJBgNV"+
		"BAgTAmNuMQswCQYDVQQHEwJjbjELMAkGA1UEChMCY24xCzAJBgNVBAsTAmNuMQ4wDAYDVQQDEwVN"+
		"eUtleTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAvkDi+TnIvmjjkTDRdjKD7QsgjOwgq4y/"+
		"tlR7u0GvCJutKk/RpdbEGtSCMSACPbt1nqWYgLP6C33oDFlTEKCPx1qD6/ta3mH0FbIUlT+UCCTh"+
		"ZrcigjCZ9j3QMgxUCwOC+Y77OewtA36mPsxhqAahKIAbEvJ398/76b7uyyiB0SkCAwEAATANBgkq"+
		"hkiG9w0BAQUFAAOBgQC+MbOabN6nINZo6MM3SVah45iY/7/iv+sCDM/51id2JkT9M8k5YXTIAbQ9"+
		"LxEysKhqvghgfYpD43Ubo47mAleJVIG9dqGFFIZDJ4LguJnBUG4BkUWSp6VoQclFnaE7u8o9iuYW"+
		"+ZE6ZpFBGHnzxrnGl2yua0KIuwLjic7eQV6UYw==";
		
		String phSm2Cert = "MIIBYjCCAQigAwIBAAIENTZyMTAKBggqgRzPVQGDdTA5MQswCQYDVQQGEwJDTjETMBEGA1UEAxMK"+
		"Q25TQ0EgVGVzdDEVMBMGA1UEChMMY250cnVzdCBUZXN0MB4XDTEyMDEwODE1MDkwMFoXDTMyMDEw"+
		"ODE1MDkwMFowOTELMAkGA1UEBhMCQ04xEzARBgNVBAMTCkNuU0NBIFRlc3QxFTATBgNVBAoTDGNu"+
		"dHJ1c3QgVGVzdDBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABCL1YviV5STf1HDr6kbKM9kaBWtT"+
		"zi5l/k+XNFmavI8lSyvT19d++sw6YmNC5n8d2yWywp69ckRx6fRdvTZeXjIwCgYIKoEcz1UBg3UD"+
		"SAAwRQIhANDCJE3ZqxPKLd4x/xmPGo+AF6NCQkQFvPpRVWptye7fAiBUYcOL2jBgwiq6dSYhbdJG"+
		"FqV5oBpuCTsSn5hnsX84zA==";
		
		String daphSm3Cert = "MIIBYjCCAQigAwIBAAIENTZyMTAKBggqgRzPVQGDdTA5MQswCQYDVQQGEwJDTjETMBEGA1UEAxMK"+
		"Q25TQ0EgVGVzdDEVMBMGA1UEChMMY250cnVzdCBUZXN0MB4XDTEyMDEwODE1MDkwMFoXDTMyMDEw"+
		"ODE1MDkwMFowOTELMAkGA1UEBhMCQ04xEzARBgNVBAMTCkNuU0NBIFRlc3QxFTATBgNVBAoTDGNu"+
		"dHJ1c3QgVGVzdDBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABPHO29LtiY838l+nYovib8xweNOb"+
		"H6NdfuMjwSovAhhFJkf3Ru8QSINXiAMR6jsnWVuESKIbYT6LX2U9kIZlawcwCgYIKoEcz1UBg3UD"+
		"SAAwRQIgav2B8/HXsV8ZLEAyw0YB9gfQ7sVcP6z+UKrEgqbr/rsCIQDc95p75xlSiiV5mZB8in6F"+
		"hxouqW4iv4iMu181xB+k8Q==";
		
		String bjcaCert ="MIIB4zCCAYqgAwIBAgIKEaAAAAAAAAAAADAKBggqgRzPVQGDdTBYMQswCQYDVQQGDAJDTjENMAsG"+
		"A1UECgwEQkpDQTEcMBoGA1UECwwTQmVpSmluZyBTTTIgUk9PVCBDQTEcMBoGA1UEAwwTQmVpSmlu"+
		"ZyBTTTIgUk9PVCBDQTAeFw0xMTA4MTYxNjAwMDBaFw00MTA4MTcxNTU5NTlaMFgxCzAJBgNVBAYM"+
		"AkNOMQ0wCwYDVQQKDARCSkNBMRwwGgYDVQQLDBNCZWlKaW5nIFNNMiBST09UIENBMRwwGgYDVQQD"+
		"DBNCZWlKaW5nIFNNMiBST09UIENBMFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAEuST9VTwZbF5g"+
		"D82zvw/8sMNbuWLK28oi+/GuG6FAK705uqq0O8bGDso/YNH1/SCrlCvqaLdesbXu4SChuYiMyqM8"+
		"MDowDAYDVR0TBAUwAwEBATALBgNVHQ8EBAMCAQYwHQYDVR0OBBYEFPXDVTFUTcyP5h26k0WDUFtv"+
		"4v+SMAoGCCqBHM9VAYN1A0cAMEQCIEnM2RYEpN6GHpa7Uu52zjI2OBW3lUVfmAzklNYc2aavAiBy"+
		"X91fqVaVdsa+zFWLPqTncTwsgUrLVRzSb+VyGI/bCw==";
		
		String encCert ="MIIB/DCCAaKgAwIBAgIFE5U2cjIwCgYIKoEcz1UBg3UwOTELMAkGA1UEBhMCQ04xEzARBgNVBAMT"+
              "CkNuU0NBIFRlc3QxFTATBgNVBAoTDGNudHJ1c3QgVGVzdDAeFw0xMjAxMDgxNTA5MDBaFw0xNDAx"+
              "MDgxNTA5MDBaMIGAMQswCQYDVQQGEwJDTjERMA8GA1UEAwwIdGVzdGNvbW0xDTALBgNVBAgeBE4K"+
              "bXcxDzANBgNVBAcMBuS4iua1tzEPMA0GA1UECgwG5LiK5rW3MQ8wDQYDVQQLDAbkuIrmtbcxHDAa"+
              "BgkqhkiG9w0BCQEWDXRlc3RAdGVzdC5jb20wWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAASvrITe"+
              "vuUiLvbcqSQh+tckuuzsy/eYrgUuNRXFto+JT1pB3ckaC/pmqxowzEe9c8TppCby2+Gwvgh/m/gC"+
              "YAddo08wTTAdBgNVHQ4EFgQUoI74EGrW6CqRKW3KE5ieH3qpJOcwHwYDVR0jBBgwFoAUfnGhAcy7"+
              "wmlGbSb335VfIszJcW0wCwYDVR0PBAQDAgSQMAoGCCqBHM9VAYN1A0gAMEUCIQD0uQYB37YYVr+d"+
              "u8Da4O0Hlk9nvKD/KDtsLX+17xlU1QIgbJKxIQsPjlp+rNpdMv2GkcF4YARFxjm4QLxAJnwwSIM=";
		
		
		// The two aliases select which issuer and subject certificate form the pair.
		String caCert = daphSm3Cert;
		String cert = encCert;
		
		comm.release();
		
	}
	
	/**
	 * Checks a Base64 RSA signature over a plain string against a certificate through verifySign
	 * and prints the boolean result.
	 */
	public void testVerify(){
		PHPkiComm comm = new PHPkiComm();
		try {
			PKiConnObj pkiConnObj =new PKiConnObj();
			pkiConnObj.setPkiType(1);
			pkiConnObj.setConnPassWd("1234567a");
			pkiConnObj.setConnUrl("2010042400100002::11");
			pkiConnObj.setDeviceType(103);
			pkiConnObj.setDllName("ph_sdf_1.dll");
			
			
			comm.init(pkiConnObj);
			
			ServerCertKey signCertKey = new ServerCertKey();
			// The plain text is an ASCII digit string, so its byte form is the same in every
			// common charset.
			String plain="201205161533568072";
			signCertKey.setKeyLable("11");
			signCertKey.setKeyPasswd("1234567a");
			signCertKey.setKeyAlgo(AsymmAlgo.asymmAlgo.RSA);
			String cert="MIIDQTCCAimgAwIBAAIGEzcUlyNUMA0GCSqGSIb3DQEBBQUAMHUxCzAJBgNVBAYMAkNOMRIwEAYDVQQIDAnkuIrmtbfluIIxEjAQBgNVBAcMCeS4iua1t+W4gjERMA8GA1UECgwIc2RzZHNkc2QxEjAQBgNVBAsMCeS4iua1t+W4gjEXMBUGA1UEAwwO5rWL6K+VY2Hns7vnu58wHhcNMTIwNTE2MDYyNzUzWhcNMzIwNTE2MDYyNzUzWjBOMQswCQYDVQQGEwJDTjELMAkGA1UECBMCMTIxCzAJBgNVBAcTAndlMQswCQYDVQQKEwJxdzELMAkGA1UECxMCcXcxCzAJBgNVBAMTAnF3MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAziM1PLeLreym79cQ7dkLZ3ONyupeGpX/80YNbn0iKmlztZzrZn8MohYUyFs2TVnJvbuqpmN1Z6E4nmLTnuXdR+4z9njlI0MW7iURDedHpbIFu9uazUulTLC23fPyuHsOMEonYov3paZlf3ofGf3uhKru4xL+4O6WRLvowrYyWUJ6CXdKYKIpCFoEPb4ZSkpO0pV8E3BIS4hT1hkutarWsUi/RdqT96qiS3uSxeyHHuLNEwRE2qwAP8X16vscTBizbnZ/BR2LtqGYcciF5B0pD6qZFbjnXJVoj9lHCROZ9eiyyPpdFT0smY8aXk+exeTOz/o53DlFUXH76HMJ4n6smwIDAQABMA0GCSqGSIb3DQEBBQUAA4IBAQCLfu3YfOGqYQeJjk90lkBl5i9T+kCCRL/hOKMUofsttAqtgEocNA8XVcBH4hAFxO0bn8okVpQztMtqFhw5pP/sSDhBHg9HiwNjP6SAdzMacfOfllJycxbUga+0ODkKnvCsfxZkVzpZIhLPPCtqBhKRa4ujrU0m8sj0n3PcskgHRTDF7pJSBhM/FfMSzB9zQIE4ZX7j8fTO9f68PDQsgxHSKgIYtju3ve5N4ZjkHJ/o4zxG2UzIQW4yRKf7FJDeNxLksiI4pNvgTq3Bc396UWdX4j7Y8oLFQSqA6NgJPPst6w5DcUiVpf4BZK8w9CC5tNBAd/uGFD5H7Gr04f3waZ1Y";
			signCertKey.setB64ServerCert(cert);
			String	signData= "cotxA24M5x6FOfn6eVIyzuB7RVIuzZy1T624GXZOaeyJScw95VG1gt3LL7Zoag4HeabrP5ciV9nepHyo" +
								  "2ZMO9GeRCmy4CVD6k8A7DAUGAcWEQwj4/I8Lsn2lWZnb+dyP+VUeTDcPPCG+kgV3U42SK58h" +
								  "N0lAtG/49+M7nWpNmNXs1XO023fuAszJQ4lz9bN1FeJwRimkqh4aTDwn5GrPvGMGMPmeI4tW" +
								  "4xtCt68BupfLejyTcH1PVSRbLcffl1aD80vaGj+OPgX49bBJy0OI9EjMrHGXHt9eRcq30n3I" +
								  "lN5vnqt9KXUHA+aSfpqIpYgaUcYkuNcjHiNO+nSBIJuuQA==";
			// verifySign takes the certificate text, the plain string and the Base64 signature
			// directly.
			boolean flag =comm.verifySign(cert, plain, signData);
			System.out.println(flag);
			
			
		} catch(PKIException e){
			e.printStackTrace();
		}finally{
			comm.release();
		}
		
	}
	
	/**
	 * Signs a plain string with the key at label "RSA_2" through getSignature and prints the
	 * Base64 signature. It then checks a fixed Base64 signature against the same certificate and
	 * plain text.
	 */
	public void testSignVerify(){
		
		PHPkiComm comm = new PHPkiComm();
		try {
			PKiConnObj pkiConnObj =new PKiConnObj();
			pkiConnObj.setPkiType(1);
			pkiConnObj.setConnPassWd("1234567a");
			pkiConnObj.setConnUrl("2012051700100001::2");
			pkiConnObj.setDeviceType(103);
			pkiConnObj.setDllName("ph_sdf_1.dll");
			
			
			comm.init(pkiConnObj);
			
		
			String cert = "MIIBsjCCAVmgAwIBAAIGEzckkSg0MAoGCCqBHM9VAYN1MHMxCzAJBgNVBAYMAkNOMRIwEAYDVQQIDAnkuIrmtbfluIIxEjAQBgNVBAcMCeS4iua1t+W4gjEPMA0GA1UECgwGMjMyMzM0MRIwEAYDVQQLDAnkuIrmtbfluIIxFzAVBgNVBAMMDua1i+ivlWNh57O757ufMB4XDTEyMDUxNzEwMDM1OFoXDTMyMDUxNzEwMDM1OFowTjELMAkGA1UEBhMCQ04xCzAJBgNVBAgTAmprMQswCQYDVQQHEwJqazELMAkGA1UEChMCYXMxCzAJBgNVBAsTAmFzMQswCQYDVQQDEwJhczBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABE2HvmnEgMHdbDyEPEQp8GDCddT418G1iyasZzPwxdiZbraatdFzKYKQDit0af53CLxoyp4KPRsUzok1k8ATr8MwCgYIKoEcz1UBg3UDRwAwRAIgVCxpvZubZeaA+FkiGEJRuc+SaJ6BRBisL66uHaz2fZACIHlUtlQ9SceziF7RAjWQLmef8ikbE8mmjGDOmANks3Nz";
			
			String plain = "上传ca证书：fr";
			
			ServerCertKey signCertKey = new ServerCertKey();
			signCertKey.setB64ServerCert(cert);
			signCertKey.setKeyLable("RSA_2");
			signCertKey.setKeyPasswd("1234567a");
			
			// getBytes uses the platform default charset. The plain text contains non-ASCII
			// characters, so the bytes signed here, and therefore the signature, depend on that
			// default.
			byte[] signdata=comm.getSignature(signCertKey, plain.getBytes());
			System.out.println("签名值："+jdk_encoder64.encode(signdata));
			// A fixed signature literal. The check below uses this literal, so its result does not
			// depend on the signature printed above.
			String signData = "MEQCID9z3xuyFZPJoFgu9YLDe7mPyddYNktvcKv4trmCBK8oAiA/cK33YyPl6EQ3DY34UGhoTRstb38LjYlf/NsqOlH45w==";
			jdk_decoder64.decodeBuffer(cert);
			
		
			boolean flag =comm.verifySign(cert, plain, signData);
			System.out.println("size=="+flag);
			
			
			
			
		} catch(Exception e){
			// Catches Exception, which covers the IOException that decodeBuffer declares as well
			// as PKIException.
			e.printStackTrace();
		}finally{
			comm.release();
		}
	}
	
	/**
	 * Works without the backend. It parses a bare DER RSAPublicKey by hand, builds a JCA public
	 * key from the modulus and exponent, and RSA-decrypts a hex signature to recover the signed
	 * payload. It then prints an SHA-384 digest and an RC4 encryption result. Each structural
	 * check that fails returns silently, with nothing printed.
	 */
	public void testPubKeyVerify(){
		PHPkiComm comm = new PHPkiComm();
		try {
			
			PKiConnObj pkiConnObj =new PKiConnObj();
			pkiConnObj.setPkiType(1);
			pkiConnObj.setConnPassWd("1234567a");
			pkiConnObj.setConnUrl("2012051700100001::2");
			pkiConnObj.setDeviceType(103);
			pkiConnObj.setDllName("ph_sdf_1.dll");
			
			
			String plain = "12345678";
			
			String pubKey = "MIGJAoGBANBYQUGN2kkvqKPFwIaPSrHUTFr8BtyVpVxsFBX71H5z5W+hOT4CyVUAwrtGRlEAtGCPnYfBl4AOJcFGUqlSXW9RjpHXvyDrLh86+Yn/LR59aMJ24tmvVHuwgFIljusZgmj/XGXczOIegtapY5cp2olFs79qT4iZgcE8oTYr5UmNAgMBAAE=";
			
			String signData="CB793C3A6891754439A290D5139C21FB4695F8333230FD2A6D365E52CFD4C6E115FAB1C8E76872027B3CF4431C8DFFA5750D711542C8B0B43B866A3F2203C3E1472" +
					"7E0B2C92487B2D2742F07CC37D6B15FB6398BD53E8746CE1D8329113A75BA79710B45B8A8F7874BEBDE7F862F0E58B776CF76C675D3279E4EE53AEE295308";
			
			// Two hex characters become one byte, so the signature's byte length is half the
			// length of the hex string.
			byte[] bsignData = Hex.decode(signData);
			Base64 base64 = new Base64();
			byte[] bPublicKey = base64.decode(pubKey);
			byte[] modulus =null;
			byte[] exponent = null;
			
			// In the standard JCA providers the bare "RSA" transformation means
			// RSA/ECB/PKCS1Padding.
			Cipher cipher = Cipher.getInstance("RSA");
			DataInputStream dis = null;
			int jint = 0;
			int datacount = 0;
			// The total blob size is kept so the outer length check can reject any trailing or
			// missing bytes.
			int blobsize = bPublicKey.length;
			// parse DER RSAPublicKey: SEQUENCE { modulus INTEGER, exponent INTEGER }
			try{
				ByteArrayInputStream bis = new ByteArrayInputStream(bPublicKey);
				dis = new DataInputStream(bis);
				// 0x30 is the DER SEQUENCE tag. Any other first byte ends the method.
				if (dis.readByte() != 0x30){
					return;
				}else
					jint = dis.readUnsignedByte();		// length bytes
				// Only long-form lengths with one byte (0x81) or two bytes (0x82) are accepted. A
				// short-form length below 0x80, or any longer form, returns.
				if (jint == 0x81)
					datacount = dis.readUnsignedByte();  // data size in next byte
				else if (jint == 0x82)
					datacount = dis.readUnsignedShort(); // data size in next 2 bytes
					else
						return;
				// jint - 128 is the number of length bytes, and 2 adds the tag and the 0x8n byte.
				// Example: with 0x81 followed by 137, 1 + 2 + 137 = 140, so the blob must be
				// exactly 140 bytes or the method returns.
				if (jint - 128 + 2 + datacount != blobsize){  // length check
					return;
				}
				System.out.println("\nRead outer sequence bytes; validated outer asn.1 consistency ");
				// 0x02 is the DER INTEGER tag for the modulus.
				if (dis.readUnsignedByte() != 0x02)	// expect integer (0x02) indicator
					return;
					// The modulus length uses the same rule: 0x81 or 0x82 long form only.
					jint = dis.readUnsignedByte();		// length bytes
					if (jint == 0x81)
						datacount = dis.readUnsignedByte();  // data size in next byte
					else if (jint == 0x82)
						datacount = dis.readUnsignedShort();  // data size in next 2 bytes
					else
						return;
					
					// The buffer may include a leading 0x00 sign byte, which is harmless because
					// the BigInteger below is built as unsigned.
					modulus = new byte[datacount];
					// read returns how many bytes it copied. Fewer bytes than the stated length
					// means the blob is truncated, and the method returns.
					int modbytes = dis.read(modulus);  // read the modulus bytes
					if (modbytes != datacount){
						return;
					}
					System.out.println("Read modulus");

					if (dis.readUnsignedByte() != 0x02)	// expect integer (0x02) indicator
						return;
						// The exponent length is read as one short-form byte, so exponents up to
						// 127 bytes are handled. For example, 65537 encodes as the 3 bytes 01 00
						// 01.
						datacount = dis.readUnsignedByte();
						exponent = new byte[datacount];
						int expbytes = dis.read(exponent);  // read the exponent bytes
						if (expbytes != datacount){
							return;
						}
						System.out.println("Read exponent");
					}catch (Exception exc){
						// Any read failure ends the method quietly, for example EOFException when
						// the blob ends early.
						return;
					}
					finally {
						// Closing in finally runs on every path. If dis was never assigned, the
						// NullPointerException is swallowed along with any close error.
						try{
							dis.close();
						}catch (Exception ignore){
						}
					}
					KeyFactory keyFacory = KeyFactory.getInstance("RSA");
					// BigInteger(1, bytes) treats the bytes as an unsigned magnitude. A leading
					// 0x00 adds nothing, and a high first bit does not make the value negative.
					RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(
							new BigInteger(1, modulus), new BigInteger(
									1, exponent));
					PublicKey publicKey = keyFacory.generatePublic(pubKeySpec);
					System.out.println("data=="+new String(Hex.encode(publicKey.getEncoded())));
					// Decrypting with the public key reverses a private-key operation. doFinal
					// checks and strips the PKCS#1 padding and returns the signed payload; a key
					// that does not match throws here, and the outer catch handles it.
					cipher.init(cipher.DECRYPT_MODE,publicKey );
					byte[] data = cipher.doFinal(bsignData);
					System.out.println("data=="+new String(Hex.encode(data)));
					
					// Needs the BouncyCastle provider registered under "BC"; otherwise getInstance
					// throws NoSuchProviderException. SHA-384 gives 48 bytes, which print as 96
					// hex characters.
					MessageDigest alga = MessageDigest.getInstance("SHA384","BC");   
					byte[] hashData = alga.digest("kevin".getBytes());
				
					System.out.println("data=="+new String(Hex.encode(hashData)));
					


					// A 128-bit RC4 key is 16 bytes, which prints as 32 hex characters.
					KeyGenerator keyGen = KeyGenerator.getInstance("RC4");
					keyGen.init(128);
					
					java.security.Key key = keyGen.generateKey();
					System.out.println("key=="+new String(Hex.encode(key.getEncoded())));
					
					// This transformation is also requested from the "BC" provider, so the same
					// registration rule applies.
					Cipher symmcipher = Cipher.getInstance("RC4/ECB/PKCS5Padding", "BC");
					byte [] iv = {56,55,54,  53,52,51,  50,49};
					// 1 is the value of Cipher.ENCRYPT_MODE.
					symmcipher.init(1, key);
					// The input is 16 ASCII characters, so 16 bytes.
					byte [] cipherText = symmcipher.doFinal("1111111111111111".getBytes());
					System.out.println("data=="+new String(Hex.encode(cipherText)));
					
					
		} catch(Exception e){
			// Every JCA exception from this method ends here, including a missing provider, a bad
			// key spec, and padding or key mismatches.
			e.printStackTrace();
		}
	}

	/**
	 * Runs only testGenCert. Every other scenario runs only when called from here or from other
	 * code.
	 */
	public static void main(String[] argu) {
		System.out.println();
		testPHPkiCommNew test = new testPHPkiCommNew();
		test.testGenCert();

	}
	
}
