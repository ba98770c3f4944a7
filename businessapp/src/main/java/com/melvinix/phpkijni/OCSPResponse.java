/*
 * Encodes and decodes OCSP responses in DER, keeping each part of one response in fields.
 * getOCSPTBSResponse turns the serials, states, revocation map and times into the ResponseData
 * SEQUENCE and stores it in tbsResponse. getOCSPResponse wraps that stored TBS with the signature
 * algorithm, signedData and certificate chain, then wipes the fields. So the order is: fill the
 * fields, call getOCSPTBSResponse, sign its result, set signedData and asymmAlgo, then call
 * getOCSPResponse once. parseOCSPResponse goes the other way, peeling the outer layers and passing
 * tbsResponse to parseTBSOCSPResponse, which refills the same fields.
 */
package com.melvinix.phpkijni;

import com.melvinix.asn1.x509.AccessDescription;
import com.melvinix.asn1.x509.X509Name;
import com.framework.core.pki.algo.AsymmAlgo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances are stateful: getOCSPResponse clears every field except asymmAlgo, so a response must
 * be built again from scratch after each call.
 */
public class OCSPResponse {
	private String responseStatus;	//操作状态
	private String version;		//版本
	private String responseName;		//服务端名称
	private byte[] tbsResponse;		//单个TBSOCSPResponse
	private byte[][] certId;		//证书id
	/**
	 * Hex serial strings; index i lines up with certState[i] and, after parsing, with certId[i].
	 */
	private String[] certSn;		//证书序列号
	/**
	 * Status code as text: "0" good, "1" revoked, and any other value is encoded as unknown.
	 */
	private String[] certState;		//证书状态
	private byte[][] certs;			//证书链
	private byte[] signedData;		//签名信息
	/**
	 * Times are kept without the trailing Z: builders append it and parsers strip every Z, so only
	 * the digits are stored.
	 */
	private String produceTime;		//OCSP响应消息生成时间
	private String updateTime;		//此次更新时间
	private String nextUpdateTime;	//下次更新时间
	/**
	 * Maps a serial string to a list whose first item is the revocation time without Z and whose
	 * optional second item is the reason code in hex; only revoked serials need an entry.
	 */
	private Map revokeMap;			//注销原因
	private AsymmAlgo.asymmAlgo asymmAlgo;//算法
	
	public AsymmAlgo.asymmAlgo getAsymmAlgo() {
		return asymmAlgo;
	}

	public void setAsymmAlgo(AsymmAlgo.asymmAlgo asymmAlgo) {
		this.asymmAlgo = asymmAlgo;
	}

	/**
	 * Sets every response field to null but leaves asymmAlgo untouched, so the algorithm choice
	 * carries over between responses.
	 */
	private void clear(){
		responseStatus = null;		//操作状态
		version = null;				//版本
		responseName = null;		//服务端名称
		tbsResponse = null;			//单个TBSOCSPResponse
		certId = null;				//证书id
		certSn = null;				//证书序列号
		certState = null;			//证书状态
		certs = null;				//证书链
		signedData = null;			//签名信息
		produceTime = null;			//OCSP响应消息生成时间
		updateTime = null;			//此次更新时间
		nextUpdateTime = null;		//下次更新时间
		revokeMap = null;			//注销原因
	}
	
	/**
	 * Builds ResponseData and also stores it in tbsResponse, which getOCSPResponse later embeds;
	 * the returned bytes are what gets signed. certSn and certState must be non-null, and
	 * certState needs at least as many entries as certSn; updateTime and produceTime are
	 * concatenated with no null check.
	 */
	public byte[] getOCSPTBSResponse() throws Exception{
		ASN1Maker asn1Seq = new ASN1Maker();
		//循环申请证书数目，添加SingleResponse
		for(int i = 0; i < this.getCertSn().length; i++){
			ASN1Maker asn1Tmp = new ASN1Maker();
			//证书序列号
			asn1Tmp.add((new BigInteger(this.certSn[i],16)).toByteArray());
			byte[] certSnSeq = asn1Tmp.merge(0x02);
			asn1Tmp.clear();
			byte[] certStatSeq;
			//证书状态，0 - GOOD;1 - Revoked; 2 - Unknow;
			if(this.certState[i].equals("0")){
				// Good is an empty element under tag 0x80.
				certStatSeq = asn1Tmp.merge(0x80);
				asn1Tmp.clear();
			}
			else if(this.certState[i].equals("1")){
				// A revoked serial needs an entry in revokeMap under the exact same string;
				// otherwise list is null and list.get throws NullPointerException.
				ArrayList list = (ArrayList)this.revokeMap.get(this.getCertSn()[i]);
				asn1Tmp.add((list.get(0)+"Z").getBytes());
				byte[] gTime = asn1Tmp.merge(0x18);
				asn1Tmp.clear();
				asn1Tmp.add(gTime);
				if(list.size()>1){
					// The reason is built inside out as SEQUENCE { OID ReasonCode, OCTET STRING {
					// ENUMERATED reason } }: ENUMERATED first, then the OCTET STRING around it,
					// then the SEQUENCE with the identifier.
					ASN1Maker asn1Crl = new ASN1Maker();
					//使用吊销原因扩展项
					asn1Crl.add(util.OID2BIN(Extension.ReasonCode));
					byte[] identifier = asn1Crl.merge(0x06);
					asn1Crl.clear();
					asn1Crl.add((new BigInteger((String)list.get(1),16)).toByteArray());
					
					byte[] crlReason = asn1Crl.merge(0x0a);
					asn1Crl.clear();
					asn1Crl.add(crlReason);
					
					crlReason = asn1Crl.merge(0x04);	
					asn1Crl.clear();

					asn1Crl.add(identifier);
					asn1Crl.add(crlReason);
					
					crlReason = asn1Crl.merge(0x10);
					asn1Crl.clear();
					asn1Tmp.add(crlReason);
				}
				// Revocation time and the optional reason extension go inside tag 0x81.
				certStatSeq = asn1Tmp.merge(0x81);
				asn1Tmp.clear();
				}
			else{
				// Any state other than "0" or "1" becomes an empty 0x82 element.
				certStatSeq = asn1Tmp.merge(0x82);
			}
			//添加此次更新时间,直接添加byte不能正确显示，需要转成string
			asn1Tmp.add((this.updateTime+"Z").getBytes());
			byte[] updateTimeSeq = asn1Tmp.merge(0x18);
			asn1Tmp.clear();

			asn1Tmp.add(certSnSeq);
			asn1Tmp.add(certStatSeq);
			asn1Tmp.add(updateTimeSeq);
			//下次更新时间
			if(this.nextUpdateTime != null && this.nextUpdateTime.length() > 0){
				ASN1Maker asn1Next = new ASN1Maker();
				asn1Next.add((this.nextUpdateTime+"Z").getBytes());
				byte[] nextUpdateTimeSeq = asn1Next.merge(0x18);
				asn1Next.clear();
				asn1Tmp.add(nextUpdateTimeSeq);
			}
			byte[] singleResponseSeq = asn1Tmp.merge(0x10);
			asn1Seq.add(singleResponseSeq);
		}
		// The SingleResponses, in certSn order, form the responses SEQUENCE. It goes last in
		// ResponseData, after the optional version, the optional responder name and the produced
		// time.
		byte[] responseSeq = asn1Seq.merge(0x10);
		asn1Seq.clear();
		//版本号
		if(this.version != null && this.version.length() > 0){
			ASN1Maker asn1 = new ASN1Maker();
			asn1.clear();
			asn1.add((new BigInteger(this.version,16)).toByteArray());
			byte[] versionSeq = asn1.merge(0x02);
			asn1.clear();
			asn1.add(versionSeq);
			versionSeq = asn1.merge(0xa0);
			asn1.clear();
			asn1Seq.add(versionSeq);
		}

		//响应服务器名称
		if(this.responseName != null && this.responseName.length() > 0){
			ASN1Maker asn1 = new ASN1Maker();
			asn1.add(util.OID2BIN(X509Name.CN.getId()));
			byte[] identifier = asn1.merge(0x06);
			asn1.clear();
			
			asn1.add(this.responseName.getBytes("GBK"));
			byte[] nameSeq = asn1.merge(0x1e);
			asn1.clear();
			
			asn1.add(identifier);
			asn1.add(nameSeq);
			nameSeq = asn1.merge(0x10);
			asn1.clear();
			
			asn1.add(nameSeq);
			nameSeq = asn1.merge(0x11);
			asn1.clear();

			asn1.add(nameSeq);
			nameSeq = asn1.merge(0x10);
			asn1.clear();
			
			asn1.add(nameSeq);
			nameSeq = asn1.merge(0xa1);
			asn1.clear();
			
			asn1Seq.add(nameSeq);
		}
		//响应消息生成时间
		ASN1Maker asn1Tmp = new ASN1Maker();
		asn1Tmp.add((this.produceTime+"Z").getBytes());
		byte[] produceTimeSeq = asn1Tmp.merge(0x18);
		asn1Tmp.clear();
		asn1Seq.add(produceTimeSeq);
		asn1Seq.add(responseSeq);
		this.tbsResponse = asn1Seq.merge(0x10);
		return this.tbsResponse;
	}
	
	/**
	 * Assembles the outer response from tbsResponse, signedData and certs, then calls clear. With
	 * tbsResponse null, only SEQUENCE { ENUMERATED status } is produced. responseStatus must be
	 * non-null hex text.
	 */
	public byte[] getOCSPResponse(){
		byte[] ocspResponse = null;
		ASN1Maker asn1Seq = new ASN1Maker();
		//签名信息
		if(this.getTbsResponse() != null){
			asn1Seq.add(this.getTbsResponse());
			ASN1Maker asn1;
			if(this.signedData != null && this.signedData.length > 0){
				//添加签名算法
				asn1 = new ASN1Maker();
				asn1.clear();
				// asymmAlgo must be set whenever signedData is present, because a null value
				// throws here; SM2 selects the SM2-with-SM3 OID and any other value the SHA-1 with
				// RSA OID.
				if(this.getAsymmAlgo().equals(AsymmAlgo.asymmAlgo.SM2)){
					asn1.add(util.OID2BIN(GMUtil.sm2Withsm3));
				}else{
					asn1.add(util.OID2BIN(ASN1Constants.sha1WithRSA));
				}
				byte[] identifier = asn1.merge(0x06);
				asn1.clear();
				// The algorithm parameters are an empty NULL element.
				byte[] nullTag = asn1.merge(0x05);
				asn1.clear();
				
				//添加identifier和null到sequence中
				asn1.add(identifier);
				asn1.add(nullTag);
				byte[] identifierSeq = asn1.merge(0x10);
				asn1.clear();
				
				//添加签名信息，类型为BIT STRING
				asn1.add(this.getSignedData());
				byte[] signedSeq = asn1.merge(0x03);
				asn1.clear();
				
				asn1Seq.add(identifierSeq);
				asn1Seq.add(signedSeq);
			}
			
			//证书链
			if(this.getCerts() != null && this.getCerts().length > 0){
				asn1 = new ASN1Maker();
				for(int i = 0; i < this.getCerts().length; i++){
					asn1.add(this.getCerts()[i]);
				}
				byte[] certSeq = asn1.merge(0x10);
				asn1.clear();
				//自定义序号
				asn1.add(certSeq);
				certSeq = asn1.merge(0xa0);
				asn1Seq.add(certSeq);
			}			

			//basicResponse
			byte[] responseSeq = asn1Seq.merge(0x10);
			asn1Seq.clear();
			asn1Seq.add(responseSeq);
			responseSeq = asn1Seq.merge(0x04);	
			asn1Seq.clear();
			//添加identifier 
			asn1Seq.add(util.OID2BIN(AccessDescription.id_ad_ocsp.getId() + ".1"));
			byte[] identifier = asn1Seq.merge(0x06);
			asn1Seq.clear();
			//添加identifier和basicResponse到sequence中
			asn1Seq.add(identifier);
			asn1Seq.add(responseSeq);
			//responseSeq
			responseSeq = asn1Seq.merge(0x10);
			asn1Seq.clear();
			asn1Seq.add(responseSeq);
			//responseBytes
			ocspResponse = asn1Seq.merge(0xa0);
			asn1Seq.clear();
		}
		//OCSP响应状态
		asn1Seq.add((new BigInteger(this.getResponseStatus(),16)).toByteArray());
		byte[] respStatSeq = asn1Seq.merge(0x0a);
		asn1Seq.clear();
		asn1Seq.add(respStatSeq);
		if(ocspResponse != null){
			asn1Seq.add(ocspResponse);
		}
		ocspResponse = asn1Seq.merge(0x10);
		asn1Seq.clear();

		// Clearing comes after encoding, so the returned bytes are complete but the object holds
		// no response data afterward.
		this.clear();
		return ocspResponse;
	}
	
	/**
	 * Decodes tbsResponse into the fields, requiring at least three children. It dispatches on
	 * each child's tag, so their order is not checked and unrecognised tags are skipped.
	 */
	private void parseTBSOCSPResponse() throws Exception{
		ASN1String asn1String = new ASN1String(this.getTbsResponse());
		if(asn1String.getType() != 0x10){
			throw new Exception("OCSP TBS响应的第一个字节错误");
		}
		ASN1Name asn1Name = new ASN1Name(asn1String.getBody());
		if(asn1Name.getSubStringCount() < 3){
			throw new Exception("OCSP TBS响应序列数量错误");
		}
		for(int i = 0; i < asn1Name.getSubStringCount(); i++){
			asn1String.input(asn1Name.getSubObj(i));
			if(asn1String.getType() == 0xa0){
				asn1String.input(asn1String.getBody());
				if(asn1String.getType() != 0x02){
					throw new Exception("OCSP请求版本信息错误");
				}
				// Stored as hex text, so version 0 reads back as "0".
				this.setVersion((new BigInteger(asn1String.getBody())).toString(16));
			}
			else if(asn1String.getType() == 0xa1){
				asn1String.input(asn1String.getBody());
				if(asn1String.getType() != 0x10){
					throw new Exception("OCSP请求响应名称信息错误");
				}
				ASN1Name asn1NameTmp = new ASN1Name(asn1String.getBody());
				// Each child must be a SET whose first element is a two-item attribute SEQUENCE;
				// only CN attributes set responseName, so with several CNs the last one wins.
				for(int j = 0; j < asn1NameTmp.getSubStringCount(); j++){
					asn1String.input(asn1NameTmp.getSubObj(j));
					if(asn1String.getType() != 0x11){
						throw new Exception("OCSP请求响应名称信息错误");
					}
					asn1String.input(asn1String.getBody());
					if(asn1String.getType() != 0x10){
						throw new Exception("OCSP请求响应名称信息错误");
					}
					ASN1Name asn1NameSeqTmp = new ASN1Name(asn1String.getBody());
					if(asn1NameSeqTmp.getSubStringCount() != 2){
						throw new Exception("OCSP请求响应名称信息序列数错误");
					}
	        		if(util.BIN2OID(asn1NameSeqTmp.getSubString(0)).equalsIgnoreCase(X509Name.CN.getId())){
	        			this.setResponseName(new String(asn1NameSeqTmp.getSubString(1),"GBK"));
	        		}
				}
			}
			else if(asn1String.getType() == 0x18){
				this.setProduceTime((new String(asn1String.getBody())).replaceAll("Z", ""));
			}
			else if(asn1String.getType() == 0x10){
				// Each SingleResponse needs at least three children (CertID, status, thisUpdate),
				// with an optional fourth, nextUpdate.
				ASN1Name ans1Name = new ASN1Name(asn1String.getBody());
				byte[][] certIds = new byte[ans1Name.getSubStringCount()][];
				String[] respCertSn = new String[ans1Name.getSubStringCount()];
				String[] status = new String[ans1Name.getSubStringCount()];
				Map map = new HashMap();
				for(int j = 0; j < ans1Name.getSubStringCount(); j++){
					asn1String.input(ans1Name.getSubObj(j));
					if(asn1String.getType() != 0x10){
						throw new Exception("OCSP请求响应证书状态信息错误");
					}
					ASN1Name ans1NameTmp = new ASN1Name(asn1String.getBody());
					if(ans1NameTmp.getSubStringCount() < 3){
						throw new Exception("OCSP请求响应证书状态序列数错误");
					}
					// The whole CertID element is kept raw in certId; of its exactly four items,
					// the fourth is the serial.
					certIds[j] = ans1NameTmp.getSubObj(0);
					asn1String.input(ans1NameTmp.getSubObj(0));
					if(asn1String.getType() != 0x10){
						throw new Exception("OCSP请求响应证书状态序列信息错误");
					}
					ASN1Name ans1NameSeqTmp = new ASN1Name(asn1String.getBody());
					if(ans1NameSeqTmp.getSubStringCount() != 4){
						throw new Exception("OCSP请求响应CertID序列信息错误");
					}
					// The serial becomes lowercase hex without leading zeros; for example, bytes
					// 00 FF give "ff". This string is also the revokeMap key.
					respCertSn[j] = (new BigInteger(ans1NameSeqTmp.getSubString(3))).toString(16);
					asn1String.input(ans1NameTmp.getSubObj(1));
					// Tag 0x00 or 0x80 means good and 0xa1 means revoked; every other tag is
					// recorded as "2".
					if(asn1String.getType() == 0x00 || asn1String.getType() == 0x80){
						status[j] = "0";
					}
					else if(asn1String.getType() == 0xa1){
						status[j] = "1";
						// The revoked body is re-read as a list of one or two items: the
						// revocation time, then the reason extension, whose OID must be ReasonCode
						// and whose value is kept as hex text.
						ans1NameSeqTmp.input(asn1String.getBody());
						if(ans1NameSeqTmp.getSubStringCount() != 1 && ans1NameSeqTmp.getSubStringCount() != 2){
							throw new Exception("OCSP请求响应注销信息序列数量错误");
						}
						String revokeTime = (new String(ans1NameSeqTmp.getSubString(0))).replaceAll("Z", "");
						ArrayList list = new ArrayList();
						list.add(revokeTime);
						if(ans1NameSeqTmp.getSubStringCount() == 2){
							ans1NameSeqTmp.input(ans1NameSeqTmp.getSubString(1));
							if(ans1NameSeqTmp.getSubStringCount() != 2){
								throw new Exception("OCSP请求响应注销原因信息序列数量错误");
							}
							if(!util.BIN2OID(ans1NameSeqTmp.getSubString(0)).equalsIgnoreCase(Extension.ReasonCode)){
								throw new Exception("OCSP请求响应注销原因OID错误");
							}
							String reason = (new BigInteger(ans1NameSeqTmp.getSubString(1))).toString(16);
							list.add(reason);
						}
						// The key is the serial String held in certSn, the same key used when
						// building.
						map.put(respCertSn[j], list);
					}
					else{
						status[j] = "2";
					}				
					asn1String.input(ans1NameTmp.getSubObj(2));
					if(asn1String.getType() != 0x18){
						throw new Exception("OCSP请求响应此次更新时间错误");
					}
					// updateTime and nextUpdateTime are single fields, so each SingleResponse
					// overwrites them and the last entry's values remain. A later entry without
					// nextUpdate leaves the earlier value in place.
					this.setUpdateTime((new String(asn1String.getBody())).replaceAll("Z", ""));
					if(ans1NameTmp.getSubStringCount() > 3){
						asn1String.input(ans1NameTmp.getSubObj(3));
						if(asn1String.getType() != 0x18){
							throw new Exception("OCSP请求响应下次更新时间错误");
						}
						this.setNextUpdateTime((new String(asn1String.getBody())).replaceAll("Z", ""));
					}
				}
				// The arrays and map are stored only after every entry has decoded, so a failure
				// partway leaves these fields as they were.
				this.setCertId(certIds);
				this.setCertSn(respCertSn);
				this.setCertState(status);
				this.setRevokeMap(map);
			}
		}
	}
	/**
	 * Decodes a complete response, clearing the fields first so nothing from an earlier build or
	 * parse remains; asymmAlgo is not set. If a second child exists, it must be [0] holding
	 * SEQUENCE { OID id-ad-ocsp plus .1, OCTET STRING { BasicOCSPResponse } }.
	 */
	public void parseOCSPResponse(byte[] ocspResponse) throws Exception{
		this.clear();
		ASN1String asn1String = new ASN1String(ocspResponse);
		if(asn1String.getType() != 0x10){
			throw new Exception("OCSP响应的第一个字节错误");
		}
		ASN1Name asn1Name = new ASN1Name(asn1String.getBody());
		// asn1Name keeps the list of children, while asn1String moves onto the first child, the
		// status.
		asn1String.input(asn1String.getBody());
		//OCSP响应状态，类型为ENUMERATED
		if(asn1String.getType() != 0x0a){
			throw new Exception("OCSP响应状态信息错误");
		}
		// A status of 6 becomes "6", the same hex text form getOCSPResponse reads.
		this.setResponseStatus(((new BigInteger(asn1String.getBody())).toString(16)));
		//存在responseBytes时继续解析
		if(asn1Name.getSubStringCount() > 1){
			//取出responseBytes，类型为[0]
			asn1String.input(asn1Name.getSubObj(1));
			if(asn1String.getType() != 0xa0){
				throw new Exception("OCSP响应扩展信息错误");
			}
			asn1String.input(asn1String.getBody());
			if(asn1String.getType() != 0x10){
				throw new Exception("OCSP响应扩展序列信息错误");
			}
			asn1Name.input(asn1String.getBody());
			if(asn1Name.getSubStringCount() != 2){
				throw new Exception("OCSP响应扩展具体信息错误");
			}
			if(!(AccessDescription.id_ad_ocsp.getId() + ".1").equals(util.BIN2OID(asn1Name.getSubString(0)))){
				throw new Exception("OCSP响应扩展信息identifier错误");
			}
			asn1String.input(asn1Name.getSubObj(1));
			if(asn1String.getType() != 0x04){
				throw new Exception("OCSP响应扩展具体信息内容错误");
			}
			asn1String.input(asn1String.getBody());
			if(asn1String.getType() != 0x10){
				throw new Exception("OCSP响应扩展具体信息内容第一个字节错误");
			}
			//basicResponse序列
			asn1Name.input(asn1String.getBody());
			// One element means TBS only. Three means TBS, algorithm and signature; four adds the
			// certificate chain. The algorithm element is not read.
			if(asn1Name.getSubStringCount() != 1 && asn1Name.getSubStringCount() != 3 && asn1Name.getSubStringCount() != 4){
				throw new Exception("OCSP响应扩展具体信息内容序列错误");
			}
			//取出TBSOCSPResponse
			this.setTbsResponse(asn1Name.getSubObj(0));
			if(asn1Name.getSubStringCount() > 1){
				//取出签名信息
				this.setSignedData(asn1Name.getSubString(2));
				if(asn1Name.getSubStringCount() == 4){
					//取出证书链
					asn1Name.input(asn1Name.getSubString(3));
					byte[][] certChain = new byte[asn1Name.getSubStringCount()][];
					for(int i = 0; i < asn1Name.getSubStringCount(); i++){
						certChain[i] = asn1Name.getSubString(i);
					}
					this.setCerts(certChain);
				}
			}
		}
		//解析TBSOCSPResponse信息
		if((this.getTbsResponse() != null)){
			this.parseTBSOCSPResponse();
		}
	}
	public String getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getResponseName() {
		return responseName;
	}
	public void setResponseName(String responseName) {
		this.responseName = responseName;
	}

	public byte[][] getCertId() {
		return certId;
	}

	public void setCertId(byte[][] certId) {
		this.certId = certId;
	}

	public String[] getCertSn() {
		return certSn;
	}

	public void setCertSn(String[] certSn) {
		this.certSn = certSn;
	}

	public String[] getCertState() {
		return certState;
	}

	public void setCertState(String[] certState) {
		this.certState = certState;
	}

	public byte[][] getCerts() {
		return certs;
	}

	public void setCerts(byte[][] certs) {
		this.certs = certs;
	}

	public String getProduceTime() {
		return produceTime;
	}

	public void setProduceTime(String produceTime) {
		this.produceTime = produceTime;
	}

	public Map getRevokeMap() {
		return revokeMap;
	}

	public void setRevokeMap(Map revokeMap) {
		this.revokeMap = revokeMap;
	}

	public String getNextUpdateTime() {
		return nextUpdateTime;
	}

	public void setNextUpdateTime(String nextUpdateTime) {
		this.nextUpdateTime = nextUpdateTime;
	}

	public byte[] getTbsResponse() {
		return tbsResponse;
	}

	public void setTbsResponse(byte[] tbsResponse) {
		this.tbsResponse = tbsResponse;
	}

	public byte[] getSignedData() {
		return signedData;
	}

	public void setSignedData(byte[] signedData) {
		this.signedData = signedData;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
