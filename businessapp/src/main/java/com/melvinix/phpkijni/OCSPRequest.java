/*
 * Builds and parses DER-encoded OCSP requests with the ASN1Maker, ASN1String and ASN1Name helpers.
 * When the key algorithm is SM2 it uses the SM3 and SM2-with-SM3 object identifiers, and otherwise
 * SHA-1 and SHA-1-with-RSA. Building takes calls in order: getOCSPTBSRequest encodes the serials,
 * version and requestor name into the to-be-signed part and stores it, the caller signs those
 * bytes and sets the signature and certificate, and getOCSPRequest wraps the stored part with the
 * optional signature block. parseOCSPRequest runs the reverse and refills the same fields, so one
 * object holds either the inputs for building or the results of the last parse.
 */
package com.melvinix.phpkijni;

import com.melvinix.asn1.x509.X509Name;
import com.melvinix.asn1.x509.X509ObjectIdentifiers;
import com.framework.core.pki.algo.AsymmAlgo;
import com.framework.core.pki.util.ServerCertKey;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class OCSPRequest {
	/**
	 * Version kept as a hex string; it is encoded as an INTEGER with radix 16 and read back with
	 * toString(16).
	 */
	private String version = null;
	private String requestName = null;
	private byte[] tbsRequest = null;
	private byte[] signedCert = null;
	private byte[] signedData = null;
	/**
	 * Certificate serial numbers as hex strings; building makes one Request per entry.
	 */
	private String[] certSn = null;
	/**
	 * Raw hash bytes copied into the OCTET STRING of every CertID; nothing here computes them, and
	 * null or empty gives an empty OCTET STRING.
	 */
	private byte[] issuerDNHash = null;
	private byte[] issuerKeyHash = null;
	/**
	 * Filled only by parsing: the complete encoded CertID of each Request, index-aligned with
	 * certSn.
	 */
	private byte[][] certId = null;
	/**
	 * Selects the object identifiers; the builders call equals on it without a null check.
	 */
	private AsymmAlgo.asymmAlgo asymmAlgo;
	
	
	/**
	 * Resets the parsed fields but leaves asymmAlgo, so a parsed request without a signature keeps
	 * whatever algorithm was set before.
	 */
	private void clear(){
		version = null;
		requestName = null;
		tbsRequest = null;
		signedCert = null;
		signedData = null;
		certId = null;
		certSn = null;
		issuerDNHash = null;
		issuerKeyHash = null;
	}
	
	/**
	 * Assembles SEQUENCE { [0] version, [1] requestor name, request list }, omitting the first two
	 * when their strings are null or empty, and stores the result in tbsRequest for
	 * getOCSPRequest. certSn and asymmAlgo must be set first because the loop reads both
	 * unchecked; an empty certSn gives an empty request list.
	 */
	public byte[] getOCSPTBSRequest()throws Exception{
		
		//certID
		int i = 0;
		ASN1Maker asn1Seq = new ASN1Maker();
		byte[] ret = null;
		byte[] identifier = null;
		byte[] issuerDn = null;
		byte[] issuerKey = null;
		byte[] certId = null;
		byte[] nullTag = null;
		// merge takes the DER tag number (6 OID, 5 NULL, 16 SEQUENCE, 4 OCTET STRING, 2 INTEGER);
		// each serial becomes a CertID of hash AlgorithmIdentifier, issuer name hash, issuer key
		// hash and serial INTEGER.
		for(i=0;i<getCertSn().length;i++){
			ASN1Maker asn1 = new ASN1Maker();
			if(this.getAsymmAlgo().equals(AsymmAlgo.asymmAlgo.SM2)){
				asn1.add(util.OID2BIN(GMUtil.sm3));	
			}else {
				asn1.add(util.OID2BIN(X509ObjectIdentifiers.id_SHA1.getId()));	
			}
            // The AlgorithmIdentifier pairs the OID with an empty NULL; it is rebuilt for each
            // serial although it is identical every time.
            identifier = asn1.merge(6);
            asn1.clear();
            nullTag = asn1.merge(5);
            asn1.clear();
            asn1.add(identifier);
            asn1.add(nullTag);
            identifier = asn1.merge(16);
            asn1.clear();
            
            if(issuerDNHash!=null&&issuerDNHash.length>0){
            	asn1.add(issuerDNHash);
            }
            issuerDn = asn1.merge(4);
            asn1.clear();
            
            if(issuerKeyHash!=null&&issuerKeyHash.length>0){
            	asn1.add(issuerKeyHash);
            }
            issuerKey = asn1.merge(4);
            asn1.clear();
            
            
            System.out.println("certSn[i]=="+certSn[i]);
            // The serial is read as hex; toByteArray adds a leading zero byte when the top bit is
            // set, so "12345678" encodes as 12 34 56 78 but "87654321" as 00 87 65 43 21, keeping
            // the INTEGER positive.
            asn1.add(new BigInteger(certSn[i],16).toByteArray());
            certId = asn1.merge(2);
            asn1.clear();
            
            asn1.add(identifier);
            asn1.add(issuerDn);
            asn1.add(issuerKey);
            asn1.add(certId);
            certId = asn1.merge(16);
            asn1.clear();
            
            // The second SEQUENCE around the CertID is the Request, which carries no extensions
            // here.
            asn1.add(certId);
            certId = asn1.merge(16);
            asn1.clear();
               
            asn1Seq.add(certId);
		}
		 // ret holds the request list until the optional fields have been placed ahead of it.
		 ret = asn1Seq.merge(16);
		 asn1Seq.clear();
		 
		// version
        if (version!=null&&version.length()>0) {
             ASN1Maker asn1 = new ASN1Maker();
             asn1.clear();
             // Version "0" becomes the single byte 00 inside an INTEGER, then goes under the
             // explicit context tag [0] (160).
             asn1.add((new BigInteger(version, 16)).toByteArray());
             byte[] bytes = asn1.merge(2);
             asn1.clear();
             asn1.add(bytes);
             bytes = asn1.merge(160);
             asn1.clear();
             asn1Seq.add(bytes);
        }
        //requestName 2.5.4.3=CN
         // requestName
         if (requestName!=null&&requestName.length()>0) {
              ASN1Maker asn1 = new ASN1Maker();
              asn1.add(util.OID2BIN("2.5.4.3"));
              identifier = asn1.merge(6);
              asn1.clear();
              asn1.add(requestName.getBytes("GBK"));
              byte[] bytes = asn1.merge(30);
              asn1.clear();
              asn1.add(identifier);
              asn1.add(bytes);
              bytes = asn1.merge(16);
              asn1.clear();
              asn1.add(bytes);
              bytes = asn1.merge(17);
              asn1.clear();
              asn1.add(bytes);
              bytes = asn1.merge(16);
              asn1.clear();
              asn1.add(bytes);
              bytes = asn1.merge(161);
              asn1.clear();
              asn1Seq.add(bytes);
         }
        
         // The list goes after the optional fields, matching the TBSRequest field order;
         // parseTBSRequest dispatches on tags, not position.
         asn1Seq.add(ret);
         ret = asn1Seq.merge(16);
         this.setTbsRequest(ret);
         asn1Seq.clear();
         return ret;
	}
	
	
	/**
	 * Wraps the stored tbsRequest in the outer SEQUENCE, adding the [0] signature block only when
	 * signedData is non-empty. tbsRequest must already be set by getOCSPTBSRequest or a parse, and
	 * asymmAlgo too when a signature is present.
	 */
	public byte[] getOCSPRequest(){
		byte[] bret = null;
		 //signature
        ASN1Maker asn1Seq = new ASN1Maker();
        if (this.getSignedData()!=null&&this.getSignedData().length>0) {
			ASN1Maker asn1 = new ASN1Maker();
			asn1.clear();
			if(this.getAsymmAlgo().equals(AsymmAlgo.asymmAlgo.SM2)){
				asn1.add(util.OID2BIN(GMUtil.sm2Withsm3));	
			}else {
				asn1.add(util.OID2BIN(ASN1Constants.sha1WithRSA));	
			}
			byte[] identifier = asn1.merge(6);
			asn1.clear();
            byte[] nullTag = asn1.merge(5);
            asn1.clear();
            asn1.add(identifier);
            asn1.add(nullTag);
            byte[] identifierSeq = asn1.merge(16);
            asn1.clear();
            // The signature bytes go in as the BIT STRING (3) content as given, the same bytes the
            // parser takes back from the second Signature element.
            asn1.add(signedData);
            byte[] signedSeq = asn1.merge(3);
            asn1.clear();
            
            // The certificate is wrapped as a one-element SEQUENCE under [0]; parseOCSPRequest
            // unwraps exactly this SEQUENCE to recover it.
            asn1.add(this.getSignedCert());
            byte[] certSeq = asn1.merge(16);
            asn1.clear();
            asn1.add(certSeq);
            certSeq = asn1.merge(160);
            asn1.clear();
            
            asn1.add(identifierSeq);
            asn1.add(signedSeq);
            asn1.add(certSeq);
            bret = asn1.merge(16);
            asn1.clear();
            
            // The whole Signature SEQUENCE is tagged [0] (160), the tag parseOCSPRequest checks on
            // the second outer element.
            asn1.add(bret);
            bret = asn1.merge(160);
            asn1.clear();
		}
		asn1Seq.clear();
		asn1Seq.add(this.getTbsRequest());
		if(bret!=null){
			asn1Seq.add(bret);
		}
		bret = asn1Seq.merge(16);
		asn1Seq.clear();
        return bret;
	}
	
	/**
	 * Reads tbsRequest back into version, requestName, certId and certSn by each element's tag, so
	 * absent optional fields are skipped and other tags ignored.
	 */
	private void parseTBSRequest()throws Exception{
		ASN1String asn1Str = new ASN1String(this.getTbsRequest());
		ASN1Name asn = new ASN1Name(asn1Str.getBody());
		for(int i=0;i<asn.getSubStringCount();i++){
			asn1Str.input(asn.getSubObj(i));
			if(asn1Str.getType()==160){
				//version
				asn1Str.input(asn1Str.getBody());
				if(asn1Str.getType()!=2){
					throw new Exception("OCSP请求版本信息错误");
				}
				// Leading zeros vanish in the hex string: a version "00" comes back as "0".
				this.setVersion((new BigInteger(asn1Str.getBody())).toString(16));
			}else if(asn1Str.getType()==161){
				// request name
				asn1Str.input(asn1Str.getBody());
				if(asn1Str.getType()!=16){
					throw new Exception("OCSP请求名称信息错误");
				}
				ASN1Name asnNameTmp = new ASN1Name(asn1Str.getBody());
				// Each RDN must be a SET holding a two-element SEQUENCE; only a CN attribute sets
				// requestName, so with several CNs the last one wins.
				for(int j=0;j<asnNameTmp.getSubStringCount();j++){
					asn1Str.input(asnNameTmp.getSubObj(j));
					if(asn1Str.getType()!=17){
						throw new Exception("OCSP请求名称信息错误");
					}
					//user names
					asn1Str.input(asn1Str.getBody());
					if(asn1Str.getType()!=16){
						throw new Exception("OCSP请求名称信息错误");
					}
					ASN1Name asnNameSeqTmp = new ASN1Name(asn1Str.getBody());
					if(asnNameSeqTmp.getSubStringCount()!=2){
						throw new Exception("OCSP请求名称信息序列数错误");
					}
					if(util.BIN2OID(asnNameSeqTmp.getSubString(0)).equalsIgnoreCase(X509Name.CN.getId())){
						this.setRequestName(new String(asnNameSeqTmp.getSubString(1),"GBK"));
					}
				}
			}else if(asn1Str.getType()==16){
					//certSN
				ASN1Name asn1NameReq = new ASN1Name(asn1Str.getBody());
				// Both arrays are sized from the list count, so certId[j] and certSn[j] describe
				// the same Request.
				String[] asn1NameReqSn = new String[asn1NameReq.getSubStringCount()];
				byte[][] asn1NameReqId = new byte[asn1NameReq.getSubStringCount()][];
				for(int j=0;j<asn1NameReq.getSubStringCount();j++){
					ASN1Name asn1NameTmp = new ASN1Name(asn1NameReq.getSubString(j));
					// Keeps the complete encoded CertID, the first element of the Request, for
					// reuse in a response.
					asn1NameReqId[j] = asn1NameTmp.getSubObj(0);
					ASN1Name asn1NameTmp1 = new ASN1Name(asn1NameTmp.getSubString(0));
					if(asn1NameTmp1.getSubStringCount()!=4){
						throw new Exception("OCSP请求列表信息错误");
					}
					// Element 3 of the four CertID parts is the serial; 00 87 65 43 21 yields
					// "87654321", and leading zero digits of the caller's original string are not
					// restored.
					asn1NameReqSn[j] = (new BigInteger(asn1NameTmp1.getSubString(3))).toString(16);
				}
				this.setCertId(asn1NameReqId);
				this.setCertSn(asn1NameReqSn);
			}
		}
	}
	
	/**
	 * Clears old state, stores the first element of the outer SEQUENCE as tbsRequest, and if a
	 * second element exists checks the [0] Signature of exactly three parts, taking the signature
	 * bytes and the certificate from the second and third. The algorithm identifier is not read;
	 * asymmAlgo comes from the certificate's key algorithm. Any layout mismatch throws an
	 * Exception, which the catch rethrows unchanged.
	 */
	public void parseOCSPRequest(byte[] ocspReq)throws Exception{
		this.clear();
		try {
			ASN1String asn1Str = new ASN1String(ocspReq);
			if(asn1Str.getType()!=16){
				throw new Exception("OCSP请求的第一个字节错误");
			}
			ASN1Name asn1Seq = new ASN1Name(asn1Str.getBody());
			this.setTbsRequest(asn1Seq.getSubObj(0));
			if(asn1Seq.getSubStringCount()>1){
				byte[] bodySign = asn1Seq.getSubObj(1);
				ASN1String asn1SignStr = new ASN1String(bodySign);
				if(asn1SignStr.getType()!=160){
					throw new Exception("OCSP请求的签名部分第一个字节错误");
				}
				asn1SignStr.input(asn1SignStr.getBody());
				if(asn1SignStr.getType()!=16){
					throw new Exception("OCSP请求的签名部分错误");
				}
				ASN1Name asn = new ASN1Name(asn1SignStr.getBody());
				if(asn.getSubStringCount()!=3){
					throw new Exception("OCSP请求的格式错误");
				}
				this.setSignedData(asn.getSubString(1));
				ASN1String asn1SignCertStr = new ASN1String(asn.getSubString(2)) ;
				if(asn1SignCertStr.getType()!=16){
					throw new Exception("OCSP请求中的签名证书错误");
				}
				byte[] cert = asn1SignCertStr.getBody();
				this.setSignedCert(cert);
				if(cert!=null){
					PHCertificate phcert = new PHCertificate();
					phcert.setbCert(cert);
					phcert.parseCert();
					this.setAsymmAlgo(phcert.getCertInfo().getKeyAlgo());	
				}
			}
			this.parseTBSRequest();
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Writes all of data to filename, replacing any existing file; failures, a null array
	 * included, are printed and rethrown as RuntimeException, while errors on close are ignored.
	 */
	public static void writeFile(byte[] data, String filename){
        FileOutputStream fout = null;
        try{
        	fout = new FileOutputStream(filename);
        	fout.write(data, 0, data.length);
        	
        }catch(Exception e){
        	System.out.println("writeFile ex:"+e.toString());
        	throw new RuntimeException(e);
        }finally{
        	try{
        		if(fout!=null) fout.close();
        	}catch(Exception ee){}
        }
    }
	
	/**
	 * Sizes the buffer from available() and fills it with one read; on IOException it prints the
	 * error and returns null when the file could not be opened.
	 */
	public static byte[] readFile(String filename){
        FileInputStream fis = null;
        byte buf[] = null;
        try{
        	System.out.println("filename== "+filename);
        	fis = new FileInputStream(filename);
        	buf = new byte[fis.available()];
        	fis.read(buf);
        }catch(IOException e){
        	System.out.println("readFIle ex:" + e.toString());
        }finally{
        	try{
        		if(fis!=null) fis.close();
        	}catch(Exception ee){}
        }
        return buf;
	}
	
	/**
	 * Round trip: builds and signs a request for two serials, writes and re-parses it, then
	 * builds, writes and parses an OCSPResponse from the parsed CertIDs and serials, printing each
	 * serial and CertID length.
	 */
	public static void main(String argu[]){
		BASE64Encoder jdk_encoder64 = new BASE64Encoder();
		BASE64Decoder jdk_decoder64 = new BASE64Decoder();
		OCSPRequest req = new OCSPRequest();
		OCSPResponse resp = new OCSPResponse();
		String[] certSn = {"12345678","87654321"};
		try {
			req.setCertSn(certSn);
			req.setVersion("0");
			req.setRequestName("上海");
			PHPkiComm ph = new PHPkiComm();
			ServerCertKey signCertKey = new ServerCertKey();
			CertInfoObject certObj = ph.parseCert(jdk_encoder64.encode(OCSPRequest.readFile("c:/se.cer")));
			req.setAsymmAlgo(certObj.getKeyAlgo());
			byte[] ocspReq = req.getOCSPTBSRequest();
			signCertKey.setKeyLable("1");
			signCertKey.setB64ServerCert("");
			signCertKey.setKeyPasswd("<KEY_PASSWORD>");
			signCertKey.setKeyAlgo(certObj.getKeyAlgo());
			// The signature covers exactly the bytes returned by getOCSPTBSRequest, the same bytes
			// getOCSPRequest embeds.
			byte[] singedData = ph.getSignature(signCertKey, ocspReq);
			req.setSignedData(singedData);
			req.setSignedCert(OCSPRequest.readFile("c:/se.cer"));
			ocspReq = req.getOCSPRequest();
			OCSPRequest.writeFile(ocspReq, "c:/ocspReq.der");
			System.out.println(OCSPRequest.readFile("c:/ocspReq.der").length);
			req.parseOCSPRequest(ocspReq);
			resp.setVersion("0");
			// Building alone leaves certId null, so the response's CertIDs must come from the
			// parseOCSPRequest call above.
			resp.setCertId(req.getCertId());
			String[] certState = {"1","0"};
			resp.setCertState(certState);
			resp.setCertSn(req.getCertSn());
			resp.setProduceTime("20090727141011");
			resp.setUpdateTime("20090727141012");
			ArrayList list = new ArrayList();
			list.add("20090727141011");
			list.add("4");
			Map map = new HashMap();
			map.put("12345678", list);
			resp.setRevokeMap(map);
			resp.setResponseStatus("0");
			resp.setResponseName("上海");
			byte[] cert = OCSPRequest.readFile("c:/se.cer");
			byte[][] certs = {cert};
			byte[] respData = resp.getOCSPTBSResponse();
			resp.setTbsResponse(respData);
			resp.setSignedData("12312312312".getBytes());
			resp.setCerts(certs);
			respData = resp.getOCSPResponse();
			OCSPRequest.writeFile(respData, "c:/ocspResp.der");
			String[] certSn1 = req.getCertSn();
			resp.parseOCSPResponse(respData);
			for(int i=0;i<certSn1.length;i++){
				System.out.println(certSn1[i]);
				System.out.println(req.getCertId()[i].length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public byte[] getSignedData() {
		return signedData;
	}
	public void setSignedData(byte[] signedData) {
		this.signedData = signedData;
	}
	public byte[] getSignedCert() {
		return signedCert;
	}
	public void setSignedCert(byte[] signedCert) {
		this.signedCert = signedCert;
	}
	public String[] getCertSn() {
		return certSn;
	}
	public void setCertSn(String[] certSn) {
		this.certSn = certSn;
	}
	public String getRequestName() {
		return requestName;
	}
	public void setRequestName(String requestName) {
		this.requestName = requestName;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public byte[] getIssuerDNHash() {
		return issuerDNHash;
	}
	public void setIssuerDNHash(byte[] issuerDNHash) {
		this.issuerDNHash = issuerDNHash;
	}
	public byte[] getIssuerKeyHash() {
		return issuerKeyHash;
	}
	public void setIssuerKeyHash(byte[] issuerKeyHash) {
		this.issuerKeyHash = issuerKeyHash;
	}
	public byte[][] getCertId() {
		return certId;
	}
	public void setCertId(byte[][] certId) {
		this.certId = certId;
	}
	public byte[] getTbsRequest() {
		return tbsRequest;
	}
	public void setTbsRequest(byte[] tbsRequest) {
		this.tbsRequest = tbsRequest;
	}
	public AsymmAlgo.asymmAlgo getAsymmAlgo() {
		return asymmAlgo;
	}
	public void setAsymmAlgo(AsymmAlgo.asymmAlgo asymmAlgo) {
		this.asymmAlgo = asymmAlgo;
	}
}
