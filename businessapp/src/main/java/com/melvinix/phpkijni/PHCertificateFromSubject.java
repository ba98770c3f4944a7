/*
 * Builds a certificate's encoded body from a CertInfoObject and wraps it with the algorithm node
 * and the signature. It also parses such an encoded certificate back into a CertInfoObject and its
 * encoded parts. To build, call setCertInfo and setbPublicKey before makeCertBody, and
 * setSignature before makeCert, which reuses the bBody and algoInfo left by makeCertBody. To
 * parse, call setbCert and then parseCert, which fills the part fields, a fresh certInfo and
 * realPublic. Both directions share the same byte-array fields.
 */
package com.melvinix.phpkijni;

import com.framework.core.pki.exception.PKIException;

public class PHCertificateFromSubject {



	private byte[] bVersion;// 版本号

	private byte[] bCertSn;// 证书序列号

	private byte[] bBody; // 证书的body内容，version+sn+algo+issuer+valid+subject+publickey+extensions
	
	private byte[] bIssueSubject;// 证书的颁发者
	
	private byte[] bSubject;// 证书的主题
	
	private byte[] bValid;// 证书的有效期

	/**
	 * makeCertBody never builds this; set it with setbPublicKey first, or the body is encoded
	 * without a public key.
	 */
	private byte[] bPublicKey; // 编码的公钥结点

	/**
	 * Filled only when parsing, from bPublicKey through util.parsePublicKey.
	 */
	private byte[] realPublic;// 原始公钥
	
	private byte[] algoInfo; // 算法结点

	private byte[] signature; // 签名值

	
	private byte[] extionsion;// 扩展项

	/**
	 * Input to the make methods; parseCert replaces it with a new object before filling it.
	 */
	private CertInfoObject certInfo;

	private byte[] bCert;// 证书值

	

	// 生成version
	private void makeVersion() {
		ASN1Maker maker = new ASN1Maker();
		// A non-empty extension array forces version 3; null or empty gives version 1.
		if (certInfo.getExts() != null && certInfo.getExts().length != 0) {
			certInfo.setVersion(3);
		} else {
			certInfo.setVersion(1);
		}
		byte[] bVersion = new byte[1];
		// The stored byte is the version minus one, so 3 is written as 2 and 1 as 0.
		bVersion[0] = new Integer(certInfo.getVersion() - 1).byteValue();
		maker.add(bVersion);
		bVersion = maker.merge(2);
		maker.clear();
		maker.add(bVersion);
		// The tag-2 integer is wrapped again in tag 160, the outer tag that parseVersion checks
		// for.
		this.bVersion = maker.merge(160);
	}

	// 生成证书序列号
	private void makeCertSn() {
		ASN1Maker maker = new ASN1Maker();
		byte[] bcertsn=util.genCertSN(certInfo.getCertSn());
		maker.add(bcertsn);
		// The serial bytes from util.genCertSN are wrapped as a tag-2 integer.
		bCertSn = maker.merge(2);
		maker.clear();

	}

	// 生成算法结点
	private void makeAlgo() throws PKIException {
		algoInfo = util.makeAlgo(certInfo.getKeyAlgo(),
				certInfo.getHashAlgo());
	}
	
	
	//生成颁发者DN
	private void makeIssueSubject() throws PKIException{
		bIssueSubject=util.genSubject(certInfo.getIssueSubject());
	}
	
	//生成证书的有效期
	private void makeCertValid() throws PKIException{
	    byte[] bTimeStart=util.makeTime(certInfo.getStartTime());
	    byte[] bTimeEnd=util.makeTime(certInfo.getEndTime());
		ASN1Maker maker=new ASN1Maker();
		maker.add(bTimeStart);
		maker.add(bTimeEnd);
		// Start then end time in one tag-16 sequence; parseValid expects exactly these two
		// children in this order.
		bValid=maker.merge(16);
		maker.clear();
	}
	
	
	private void makeSubject() throws PKIException{
		bSubject=util.genSubject(certInfo.getSubject());
	}
	
	
	//生成扩展项结点的值
	private void makeExtension() throws PKIException{
		extionsion=util.makeExtension(certInfo.getExts());
	}
	
	
	// 生成证书的body核心结点
	public void makeCertBody() throws PKIException {
		// Each step fills its own field, and makeVersion also writes the chosen version back into
		// certInfo.
		makeVersion();
		makeCertSn();
		makeAlgo();
		makeIssueSubject();
		makeCertValid();
		makeSubject();
		makeExtension();
		ASN1Maker maker = new ASN1Maker();
		
		// Parts are added in the order parseCertBody reads them by position, and a null part is
		// skipped. The public key and extensions can be null here, so leaving out the key shifts
		// the extensions to position 6.
		if(bVersion!=null){
		    maker.add(bVersion);
		}
		if(bCertSn!=null){
		    maker.add(bCertSn);
		}
		if(algoInfo!=null){
		    maker.add(algoInfo);
		}
		if(bIssueSubject!=null){
		    maker.add(bIssueSubject);
		}
		if(bValid!=null){
		    maker.add(bValid);
		}
		if(bSubject!=null){
		    maker.add(bSubject);
		}
		if(bPublicKey!=null){
		    maker.add(bPublicKey);
		}
		if(extionsion!=null){
		    maker.add(extionsion);
		}
		
		bBody = maker.merge(16);
	}

	// 根据证书的核心结点信息，生成完整的证书对象，这个方法调用之前，需要先组织好bBody、algoInfo、signature
	public void makeCert() {
		ASN1Maker maker = new ASN1Maker();
		// This local shadows the field, so the field keeps the raw signature while the local holds
		// it wrapped with tag 3.
		maker.add(signature);
		byte[] signature = maker.merge(3);
		maker.clear();

		// The result is the body, algorithm node and wrapped signature, the three positions
		// parseCert reads back.
		maker.add(bBody);
		maker.add(algoInfo);
		maker.add(signature);
		bCert = maker.merge(16);
		maker.clear();
	}

	
	//解析证书的版本结点，获取证书的版本值
	private void parseVersion() throws PKIException{
		int type;
		byte[] subString;
		int count;
		ASN1Name asn1 = new ASN1Name();
		// Expects a tag-160 element with one child, which is a tag-2 element with one child.
		if(!asn1.input(getbVersion())){
			throw new PKIException(1,"");
		}
		count=asn1.getSubStringCount();
		if(count!=1){
			throw new PKIException(1,"");
		}
		type = asn1.getType();
		if(type!=160){
			throw new PKIException(1,"");
		}
		try {
			int version;
			subString = asn1.getSubString(0);
			if(!asn1.input(subString)){
				throw new PKIException(1,"");
			}
		   count= asn1.getSubStringCount();
			if(count!=1){
				throw new PKIException(1,"");
			}
			type = asn1.getType();
			if(type!=2){
				throw new PKIException(1,"");
			}
			subString = asn1.getSubString(0);
			 // Only the first content byte is read, so a stored 2 gives version 3.
			 version= subString[0] + 1;
			 this.certInfo.setVersion(version);
		} catch (Exception e) {
			// Every failure inside the try, including the exceptions thrown there, ends as
			// PKIException code 1 with an empty message.
			throw new PKIException(1,"");
		}
	
		
	}
	
	//解析证书序列号
	private void parseCertSn() throws PKIException{
		int type;
		byte[] subString;
		int count;
		ASN1Name asn1 = new ASN1Name();
		if(!asn1.input(getbCertSn())){
			throw new PKIException(1,"");
		}
		count=asn1.getSubStringCount();
		if(count!=1){
			throw new PKIException(1,"");
		}
		type = asn1.getType();
		if(type!=2){
			throw new PKIException(1,"");
		}
		try {
			subString = asn1.getSubString(0);
			// The raw serial content bytes become a string through util.bytes2string.
			this.certInfo.setCertSn(util.bytes2string(subString));
		} catch (Exception e) {
			throw new PKIException(1,"");
		}
	}
	
	
	//解析证书的算法结点,获取非对称算法和杂凑算法
	private void parseAlgo() throws PKIException{
		AlgoInfoObject algoInfoObject=new AlgoInfoObject();
		algoInfoObject=util.parseAlgo(algoInfo);
		certInfo.setKeyAlgo(algoInfoObject.getAsymmAlgo());
		certInfo.setHashAlgo(algoInfoObject.getHashAlgo());
	}
	
	
	//解析颁发者
	private void parseIssueSubject() throws PKIException{
		certInfo.setIssueSubject(util.parseSubjectFrom(getbIssueSubject()));
	}
	
	//解析证书有效期
	private void parseValid() throws PKIException {
		ASN1Name asn1 = new ASN1Name();
		// bValid must be one element whose content has exactly two children, as makeCertValid
		// writes them.
		if(!asn1.input(getbValid())){
			throw new PKIException(1,"");
		}
		int count = asn1.getSubStringCount();
		if(count!=1){
			throw new PKIException(1,"");
		}
		try {
			byte[] asn1Body = asn1.getSubString(0);
			System.out.println(asn1Body.length);
			System.out.println(this.getbValid().length);
			if(!asn1.input(asn1Body)){
				throw new PKIException(1,"");
			}
			count=asn1.getSubStringCount();
			if(count!=2){
				throw new PKIException(1,"");
			}
			// getSubObj passes each whole child element, not just its content, to util.parseTime.
			this.certInfo.setStartTime(util.parseTime(asn1.getSubObj(0)));
			this.certInfo.setEndTime(util.parseTime(asn1.getSubObj(1)));
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKIException(1,"");
		}
	}
	
	
	//解析证书主题
	private void parseSubject() throws PKIException{
		certInfo.setSubject(util.parseSubjectFrom(getbSubject()));
	}
	
	
	//解析证书的body结点
	private void parseCertBody() throws PKIException {
		int count;

		ASN1Name asn1 = new ASN1Name();
		if(!asn1.input( getbBody())){
			throw new PKIException(1,"");
		}
		
		count = asn1.getSubStringCount();
		if(count!=1){
			throw new PKIException(1,"");
		}
		
		try {
			byte[] asn1Body = asn1.getSubString(0);
			asn1.input(asn1Body);
			count=asn1.getSubStringCount();
			// Positions 0 to 6 must be present, except that a v1 body may omit the version and have
			// only six. Extensions at position 7 are optional, so a body without them leaves
			// extionsion as it was.
			if(count<6){
				throw new PKIException(1,"");
			}
			// With count 6, off is 1, so the serial is at position 0 and the public key at 5. With
			// count 8, off is 0 and the extensions are at 7.
			int off = (count==6) ? 1 : 0;
		
			// A null bVersion makes the version default to 1 below.
			bVersion=(off==0) ? asn1.getSubObj(0) : null;
			bCertSn=asn1.getSubObj(1-off);
			algoInfo=asn1.getSubObj(2-off);
			this.bIssueSubject=asn1.getSubObj(3-off);
			this.bValid=asn1.getSubObj(4-off);
			this.bSubject=asn1.getSubObj(5-off);
			this.bPublicKey=asn1.getSubObj(6-off);
			
			if(count>7){
				this.extionsion=asn1.getSubObj(7);
			}
			
		} catch (Exception e) {
			throw new PKIException(1,"");
		}
		// Each part is parsed outside the try, so a PKIException from these calls passes through
		// unchanged.
		if(bVersion!=null){
			parseVersion();
		}else{
			this.certInfo.setVersion(1);
		}
		parseCertSn();
		parseAlgo();
		parseIssueSubject();
		parseValid();
		parseSubject();
	    realPublic=util.parsePublicKey(bPublicKey);
		
	}
	
	

    
	// 解析完整的证书二进制到结构
	public void parseCert() throws PKIException{
		// A fresh object, so values from an earlier build or parse are not carried into the
		// result.
		certInfo = new CertInfoObject();
		ASN1Name asn1 = new ASN1Name();
		if(!asn1.input(this.bCert)){
			throw new PKIException(1,"");
		}
		int count = asn1.getSubStringCount();
		if(count!=1){
			// Only this check puts the element count into the message.
			throw new PKIException(1,"count ="+count);
		}
		try {
			byte[] asn1Body = asn1.getSubString(0);
			asn1.input(asn1Body);
			count = asn1.getSubStringCount();
			
			// The three positions are the body, the algorithm node and the tag-3 signature
			// wrapper.
			bBody=asn1.getSubObj(0);
			this.algoInfo=asn1.getSubObj(1);
			asn1Body = asn1.getSubObj(2);
			if(!asn1.input(asn1Body)){
				throw new PKIException(1,"");
			}
			// Removes the tag-3 wrapper that makeCert adds, so the field holds the raw value in
			// the same form that setSignature takes.
			this.signature= asn1.getSubString(0);
		} catch (Exception e) {
			throw new PKIException(1,"");
		}

		// parseCertBody needs bBody to have been set by the lines above.
		parseCertBody();
	}





	public byte[] getbVersion() {
		return bVersion;
	}

	public void setbVersion(byte[] bVersion) {
		this.bVersion = bVersion;
	}






	public byte[] getbBody() {
		return bBody;
	}

	public void setbBody(byte[] bBody) {
		this.bBody = bBody;
	}


	public byte[] getbIssueSubject() {
		return bIssueSubject;
	}


	public void setbIssueSubject(byte[] bIssueSubject) {
		this.bIssueSubject = bIssueSubject;
	}


	public byte[] getbSubject() {
		return bSubject;
	}


	public void setbSubject(byte[] bSubject) {
		this.bSubject = bSubject;
	}


	public byte[] getbValid() {
		return bValid;
	}


	public void setbValid(byte[] bValid) {
		this.bValid = bValid;
	}

	public byte[] getbCertSn() {
		return bCertSn;
	}

	public void setbCertSn(byte[] bCertSn) {
		this.bCertSn = bCertSn;
	}

	public byte[] getbPublicKey() {
		return bPublicKey;
	}

	public void setbPublicKey(byte[] bPublicKey) {
		this.bPublicKey = bPublicKey;
	}

	/**
	 * Raw signature value, without the tag-3 wrapper that appears in bCert.
	 */
	public byte[] getSignature() {
		return signature;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public byte[] getAlgoInfo() {
		return algoInfo;
	}

	public void setAlgoInfo(byte[] algoInfo) {
		this.algoInfo = algoInfo;
	}

	public byte[] getExtionsion() {
		return extionsion;
	}

	public void setExtionsion(byte[] extionsion) {
		this.extionsion = extionsion;
	}

	public CertInfoObject getCertInfo() {
		return certInfo;
	}

	public void setCertInfo(CertInfoObject certInfo) {
		this.certInfo = certInfo;
	}

	/**
	 * Output of makeCert, or the input that parseCert reads.
	 */
	public byte[] getbCert() {
		return bCert;
	}

	public void setbCert(byte[] bCert) {
		this.bCert = bCert;
	}

	public byte[] getRealPublic() {
		return realPublic;
	}

	public void setRealPublic(byte[] realPublic) {
		this.realPublic = realPublic;
	}



	
	
	
}
