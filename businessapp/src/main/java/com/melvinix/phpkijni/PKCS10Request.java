/*
 * Builds and parses a PKCS#10 request, with the byte fields as shared state between steps. To
 * build, the caller sets pkcs10Object and publicKey, then calls makePKCS10Body; after setting
 * signature it calls makeRequest, which adds the algorithm node and wraps everything into
 * bRequest. To parse, the caller sets bRequest and calls parseRequest, which splits it into body,
 * algorithm and signature. parsePKCS10Body then splits the body and fills pkcs10Object and
 * realPublic.
 */
package com.melvinix.phpkijni;

import com.framework.core.pki.exception.PKIException;

import psic.PKI_DATA;

/**
 * Builds and parses a PKCS#10 certification request as DER byte nodes, with pkcs10Object as the
 * field-level view.
 */
public class PKCS10Request {

	private byte[] bVersion;// 版本号

	/**
	 * Children are kept in the order version, subject, public key, attribute, because
	 * parsePKCS10Body reads them back by position 0 to 3.
	 */
	private byte[] bBody; // pkcs10的body内容，version+subject+public+attribute

	private byte[] bSubject;// subject

	/**
	 * Never built in this class: makePKCS10Body adds whatever setPublicKey or an earlier parse
	 * left here.
	 */
	private byte[] publicKey; // 编码的公钥结点
	
	private byte[] realPublic;// 原始公钥
	

	private byte[] algoInfo; // 算法结点

	private byte[] signature; // 签名值

	private PKCS10Object pkcs10Object;

	private byte[] attribute;// 属性项，用于组织请求中携带的扩展选项

	private byte[] bRequest;// pkcs请求值

	// 生成version
	private void makeVersion() {
		ASN1Maker maker = new ASN1Maker();

		byte[] bVersion = new byte[1];
		// Encoded as version minus one, e.g. version 1 becomes 0. Unlike the certificate, this
		// INTEGER is not wrapped in [0].
		bVersion[0] = new Integer(pkcs10Object.getVersion() - 1).byteValue();
		maker.add(bVersion);
		// Tag 2 is INTEGER; parsePKCS10Body reads this node back as position 0 of the body.
		this.bVersion = maker.merge(2);
		maker.clear();
	}

	// 生成算法结点
	private void makeAlgo() throws PKIException {
		algoInfo = util.makeAlgo(pkcs10Object.getKeyAlgo(),
				pkcs10Object.getHashAlgo());
	}


	
	//生成主题信息
	private void makeSubject() throws PKIException{
		 bSubject=util.genSubject(pkcs10Object.getSubject());
	}
	
	
	// 生成extensionRequest属性项
	private void makeAttribute(){
		byte[] bOid;
		byte[] bence;
		// Builds [0] { SEQUENCE { OID, SET } }: the extensionRequest OID as tag 6 and a SET (tag
		// 17) with null added as its content. These go into a SEQUENCE (16), which is wrapped in
		// context tag 160 (0xA0).
		ASN1Maker maker=new ASN1Maker();
		maker.add(util.OID2BIN(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest));
		bOid=maker.merge(6);
		maker.clear();
		maker.add(null);
		bence=maker.merge(17);
		maker.clear();
		
		maker.add(bOid);
		maker.add(bence);
		
		bence=maker.merge(16);
		maker.clear();
		
		maker.add(bence);
		attribute=maker.merge(160);
	}
	
	

	// 生成pkcs请求body核心结点
	public void makePKCS10Body() throws PKIException {
		ASN1Maker maker = new ASN1Maker();
		// Version, subject and attribute are regenerated from pkcs10Object on every call, so
		// pkcs10Object must be set first; a null one fails in makeVersion with a
		// NullPointerException.
		makeVersion();
		this.makeSubject();
	    makeAttribute();
		maker.add(bVersion);
		maker.add(bSubject);
		maker.add(publicKey);
		maker.add(attribute);
		bBody = maker.merge(16);
		maker.clear();
	}

	// 根据请求的核心结点信息，生成完整的请求对象，这个方法调用之前，需要先组织好bBody、signature
	public void makeRequest() throws PKIException {
		ASN1Maker maker = new ASN1Maker();
		// algoInfo is rebuilt here from pkcs10Object on each call, so any value given through
		// setAlgoInfo is replaced.
		makeAlgo();
		maker.add(signature);
		// Tag 3 (BIT STRING). This local shadows the field so the raw signature stays unchanged.
		byte[] signature = maker.merge(3);
		maker.clear();

		maker.add(bBody);
		maker.add(algoInfo);
		maker.add(signature);
		bRequest = maker.merge(16);
		maker.clear();
	}
	

	// 解析请求的版本结点，获取版本值
	private void parseVersion() throws PKIException {
		int type;
		byte[] subString;
		ASN1Name asn1 = new ASN1Name();
		asn1.input(getbVersion());
		int count = asn1.getSubStringCount();

		type = asn1.getType();

		try {
			subString = asn1.getSubString(0);
		} catch (Exception e) {
			throw new PKIException(1, "");
		}
		// Undoes the minus-one encoding from makeVersion, e.g. byte 0 gives version 1.
		int version = subString[0] + 1;
		pkcs10Object.setVersion(version);
	}



	// 解析请求主题
	private void parseSubject() throws PKIException {
		pkcs10Object.setSubject(util.parseSubject(getbSubject()));
	}

	// 解析请求的算法结点,获取非对称算法和杂凑算法
	private void parseAlgo() throws PKIException {
		AlgoInfoObject algoInfoObject = new AlgoInfoObject();
		algoInfoObject = util.parseAlgo(algoInfo);
		pkcs10Object.setKeyAlgo(algoInfoObject.getAsymmAlgo());
		pkcs10Object.setHashAlgo(algoInfoObject.getHashAlgo());
	}

	// 解析请求的body结点
	private void parsePKCS10Body() throws PKIException {
		byte[] asn1Body;
		ASN1Name asn1 = new ASN1Name();
		// The outer node is unwrapped first, and its single content is fed back into the same
		// ASN1Name to list the body's children.
		asn1.input(this.getbBody());
		int count = asn1.getSubStringCount();
		try {
			asn1Body = asn1.getSubString(0);

			asn1.input(asn1Body);
			count = asn1.getSubStringCount();
			// Version, subject and public key are required; anything from position 3 on is
			// optional.
			if (count < 3) {
				throw new PKIException(1, "");
			}

			bVersion = asn1.getSubObj(0);
			bSubject = asn1.getSubObj(1);
			publicKey = asn1.getSubObj(2);

			// With exactly three children, attribute keeps whatever value it held before. Only
			// position 3 is read, so any later children are ignored.
			if (count > 3) {
				attribute = asn1.getSubObj(3);
			}

		} catch (Exception e) {
			throw new PKIException(1, "");
		}
		// These run only after the try block, so that every node field they read has already been
		// assigned.
		parseVersion();
		parseSubject();
		// Depends on algoInfo, which parseRequest assigns before calling this method.
		parseAlgo();
		// Decodes the raw key from the encoded public key node and keeps it apart from the node
		// itself.
		realPublic = util.parsePublicKey(publicKey);
	}



	// 解析完整的请求二进制到结构
	public void parseRequest() throws PKIException {
	    // A fresh PKCS10Object replaces any earlier one, so values set before parsing are lost.
	    pkcs10Object = new PKCS10Object();
		ASN1Name asn1 = new ASN1Name();
		boolean ret = asn1.input(bRequest);
		if (!ret) {
			throw new PKIException(1, "");
		}
		int count = asn1.getSubStringCount();

		try {
			byte[] asn1Body = asn1.getSubString(0);

			asn1.input(asn1Body);
			count = asn1.getSubStringCount();

			// Children are taken by position: 0 is the body, 1 is the algorithm node and 2 is the
			// signature BIT STRING, whose content is extracted next.
			bBody = asn1.getSubObj(0);
			algoInfo = asn1.getSubObj(1);
			asn1Body = asn1.getSubObj(2);
			if (!asn1.input(asn1Body)) {
				throw new PKIException(1, "");

			}
			// signature receives the BIT STRING content, which is the same form makeRequest wraps.
			signature = asn1.getSubString(0);
		} catch (Exception e) {
			throw new PKIException(1, "");

		}

		parsePKCS10Body();
	}

	public static void main(String[] argu){
		// Reads a request from a fixed local path and parses it; any exception is only printed.
		PKI_DATA req=util.readFile("c:\\1.req");
		PKCS10Request p10=new PKCS10Request();
		try {
			p10.setbRequest(req.getValue());
			p10.parseRequest();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public byte[] getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(byte[] publicKey) {
		this.publicKey = publicKey;
	}

	public byte[] getbBody() {
		return bBody;
	}

	public void setbBody(byte[] bBody) {
		this.bBody = bBody;
	}

	public byte[] getSignature() {
		return signature;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public PKCS10Object getPkcs10Object() {
		return pkcs10Object;
	}

	public void setPkcs10Object(PKCS10Object pkcs10Object) {
		this.pkcs10Object = pkcs10Object;
	}

	public byte[] getAlgoInfo() {
		return algoInfo;
	}

	public void setAlgoInfo(byte[] algoInfo) {
		this.algoInfo = algoInfo;
	}

	public byte[] getbRequest() {
		return bRequest;
	}

	public void setbRequest(byte[] bRequest) {
		this.bRequest = bRequest;
	}

	public byte[] getbSubject() {
		return bSubject;
	}

	public void setbSubject(byte[] bSubject) {
		this.bSubject = bSubject;
	}

	public byte[] getbVersion() {
		return bVersion;
	}

	public void setbVersion(byte[] bVersion) {
		this.bVersion = bVersion;
	}

	public byte[] getAttribute() {
		return attribute;
	}

	public void setAttribute(byte[] attribute) {
		this.attribute = attribute;
	}

	public byte[] getRealPublic() {
		return realPublic;
	}

	public void setRealPublic(byte[] realPublic) {
		this.realPublic = realPublic;
	}




}
