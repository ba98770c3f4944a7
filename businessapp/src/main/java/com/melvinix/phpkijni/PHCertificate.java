/*
 * Builds and reads a signed certificate structure with ASN1Maker and ASN1Name, using certInfo as
 * the decoded form and one byte field per encoded part. To build, makeCertBody encodes certInfo
 * field by field into bBody, then makeCert wraps bBody, the algorithm bytes and a signature
 * supplied through setSignature into bCert. To read, the caller sets bCert and calls parseCert,
 * which splits it into body, algorithm and signature. parseCertBody then fills a new
 * CertInfoObject and derives realPublic from the public key item.
 */
package com.melvinix.phpkijni;

import com.framework.core.pki.exception.PKIException;

public class PHCertificate {

	private CertInfoObject certInfo;
	
	private byte[] bVersion;
	private byte[] algoInfo;
	private byte[] bIssueSubject;
	private byte[] bSubject;
	private byte[] bValid;
	private byte[] bCertSn;
	private byte[] bPublicKey;
	private byte[] bBody;
	private byte[] signature;
	private byte[] extionsion;
	/**
	 * Holds the key bytes returned by util.parsePublicKey when a certificate is parsed; the build
	 * path never reads it.
	 */
	private byte[] realPublic;

    public byte[] getRealPublic() {
        return realPublic;
    }
    public void setRealPublic(byte[] realPublic) {
        this.realPublic = realPublic;
    }
    private byte[] bCert;
		
	/**
	 * A version field is produced only when extensions exist: version 3 is encoded as INTEGER 2
	 * inside tag 160 ([0]). Without extensions, bVersion is not assigned here.
	 */
	private void makeVersion(){
		ASN1Maker maker = new ASN1Maker();
		if(!(certInfo.getExts()==null||certInfo.getExts().length==0)){
			certInfo.setVersion(3);
			byte[] bVersion = {new Integer(certInfo.getVersion()-1).byteValue()};
			maker.add(bVersion);
			// INTEGER wrapped in context tag [0]
			bVersion = maker.merge(2);
			maker.clear();
			maker.add(bVersion);
			this.bVersion = maker.merge(160);
		}
	}
	private void makeCertSn(){
		ASN1Maker maker = new ASN1Maker();	
		byte[] bcertsn = util.genCertSN(certInfo.getCertSn());
		maker.add(bcertsn);
		bCertSn = maker.merge(2);
		maker.clear();
	}
		
	private void makeAlgo()throws PKIException{
		algoInfo = util.makeAlgo(certInfo.getKeyAlgo(), certInfo.getHashAlgo());
	}
	private void makeIssueSubject()throws PKIException{
		bIssueSubject = util.genSubject(certInfo.getIssueSubject());
	}
	/**
	 * The start and end times are joined into one sequence, the form parseValid expects with
	 * exactly two items.
	 */
	private void makeCertValid()throws PKIException{
		byte[] bTimeStart = util.makeTime(certInfo.getStartTime());
		byte[] bTimeEnd = util.makeTime(certInfo.getEndTime());
		ASN1Maker maker = new ASN1Maker();
		maker.add(bTimeStart);
		maker.add(bTimeEnd);
		bValid = maker.merge(16);
		maker.clear();
	}
	private void makeSubject()throws PKIException{
		bSubject = util.genSubject(certInfo.getSubject());
	}
	private void makeExtension()throws PKIException{
		this.extionsion = util.makeExtension(certInfo.getExts());
	}
	
	/**
	 * bPublicKey is not built here; it is included only if it was set through setbPublicKey
	 * beforehand. The fields are joined in fixed order because parseCertBody reads them by
	 * position, and null pieces are skipped.
	 */
	public void makeCertBody() throws PKIException{
		makeVersion();
		makeCertSn();
		makeAlgo();
		makeIssueSubject();
		makeCertValid();
		makeSubject();
		makeExtension();		
		
		ASN1Maker maker = new ASN1Maker();
		
		if( bVersion != null )
			maker.add(bVersion);
		if( bCertSn != null )
			maker.add(bCertSn);
		if( algoInfo != null )
			maker.add(algoInfo);
		if( bIssueSubject != null )
			maker.add(bIssueSubject);
		if( bValid != null )
			maker.add(bValid);
		if( bSubject != null )
			maker.add(bSubject);
		if( bPublicKey != null )
			maker.add(bPublicKey);
		if( extionsion != null )
			maker.add(extionsion);
		
		bBody = maker.merge(16);
	}

	/**
	 * Needs bBody and algoInfo from makeCertBody and a raw signature from setSignature. The local
	 * signature shadows the field, so the field keeps the unwrapped bytes while the BIT STRING
	 * form goes into bCert.
	 */
	public void makeCert(){		
		ASN1Maker maker = new ASN1Maker();
		maker.add(this.signature);
		// BIT STRING
		byte[] signature = maker.merge(3);
		maker.clear();
		maker.add(bBody);
		maker.add(algoInfo);
		maker.add(signature);
		bCert =maker.merge(16);
		maker.clear();
	}
		
	/**
	 * The version is nested as tag 160 holding one INTEGER; the first content byte plus one is the
	 * version, so an encoded 2 yields 3.
	 */
	private void parseVersion()throws PKIException{
		
		ASN1Name asn1 = new ASN1Name();		
		if( !asn1.input(getbVersion()))		
			throw new PKIException(1,"");

		int count = asn1.getSubStringCount();
		
		if( count != 1)
			throw new PKIException(1,"");
		
		if( asn1.getType() != 160)
			throw new PKIException(1,"");
		
		try{			
			byte[] tmp = asn1.getSubString(0);
			if( !asn1.input(tmp))
				throw new PKIException(1,"");
			if( asn1.getSubStringCount() != 1)
				throw new PKIException(1,"");
			if( asn1.getType() != 2)
				throw new PKIException(1,"");
			
			int version = asn1.getSubString(0)[0] +1;
			certInfo.setVersion(version);
		
		} catch (Exception e) {
			throw new PKIException(1,"");
		}
	}
	/**
	 * The serial must be a lone INTEGER (tag 2), and util.bytes2string turns its content bytes
	 * into a string.
	 */
	private void parseCertSn()throws PKIException{
		
		ASN1Name asn1 = new ASN1Name();		
		if( !asn1.input(getbCertSn()))		
			throw new PKIException(1,"");

		int count = asn1.getSubStringCount();
		
		if( count != 1)
			throw new PKIException(1,"");
		
		if( asn1.getType() != 2)
			throw new PKIException(1,"");
		
		try{			
			byte[] tmp = asn1.getSubString(0);
			certInfo.setCertSn(util.bytes2string(tmp));
		} catch (Exception e) {
			throw new PKIException(1,"");
		}
	}
	private void parseAlgo()throws PKIException{
		AlgoInfoObject algoInfoObj = new AlgoInfoObject();
		algoInfoObj = util.parseAlgo(algoInfo);
		certInfo.setKeyAlgo(algoInfoObj.getAsymmAlgo());
		certInfo.setHashAlgo(algoInfoObj.getHashAlgo());
	}
	private void parseIssueSubject() throws PKIException{
		certInfo.setIssueSubject(util.parseSubject(getbIssueSubject()));
	}
	/**
	 * bValid must be one sequence of exactly two time items, read as start and then end.
	 */
	private void parseValid()throws PKIException{
		ASN1Name asn1 = new ASN1Name();
		if( !asn1.input(getbValid()))		
			throw new PKIException(1,"");
		int count = asn1.getSubStringCount();
		if(count !=1)
			throw new PKIException(1,"");
		try{
			byte[] asn1Body = asn1.getSubString(0);
			System.out.println(asn1Body.length);
			System.out.println(getbValid().length);
			if( !asn1.input(asn1Body))
				throw new PKIException(1,"");
			if(asn1.getSubStringCount()!=2)
				throw new PKIException(1,"");
			certInfo.setStartTime(util.parseTime(asn1.getSubObj(0)));
			certInfo.setEndTime(util.parseTime(asn1.getSubObj(1)));
		}catch(Exception ex){
			ex.printStackTrace();
			throw new PKIException(1,"");
		}				
	}
	private void parseSubject()throws PKIException{
		certInfo.setSubject(util.parseSubject(getbSubject()));
	}
	/**
	 * The item count decides the layout. Six items means there is no version field, so every field
	 * sits one position lower. Seven or more means item 0 is the version, and item 7, if present,
	 * holds the extensions. Fewer than six is rejected. parseVersion runs only when a version
	 * field was found, and realPublic is derived last from the public key item.
	 */
	private void parseCertBody()throws PKIException{
		
		ASN1Name asn1 = new ASN1Name();
		if( !asn1.input(getbBody()))		
			throw new PKIException(1,"");
		int count = asn1.getSubStringCount();
		if(count !=1)
			throw new PKIException(1,"");
		try{
			byte[] asn1Body = asn1.getSubString(0);
			asn1.input(asn1Body);
			
			count = asn1.getSubStringCount();
			
			// six fields: no version field present
			if(count == 6){
				bCertSn = asn1.getSubObj(0);
				algoInfo = asn1.getSubObj(1);
				bIssueSubject = asn1.getSubObj(2);
				bValid = asn1.getSubObj(3);
				bSubject = asn1.getSubObj(4);
				bPublicKey = asn1.getSubObj(5);
			} else if(count>=7){
			
				bVersion = asn1.getSubObj(0);
				bCertSn = asn1.getSubObj(1);
				algoInfo = asn1.getSubObj(2);
				bIssueSubject = asn1.getSubObj(3);
				bValid = asn1.getSubObj(4);
				bSubject = asn1.getSubObj(5);
				bPublicKey = asn1.getSubObj(6);
				
				if(count>7)
					extionsion =asn1.getSubObj(7);
			}else{
				throw new PKIException(1,"");
			}
		}catch(Exception e){
			throw new PKIException(1,"");
		}
		
		if(count != 6)
			parseVersion();
		parseCertSn();
		parseAlgo();
		parseIssueSubject();
		parseValid();
		parseSubject();
        this.realPublic = util.parsePublicKey(this.bPublicKey);

	}
	/**
	 * The caller sets bCert with setbCert before calling this. The outer sequence must have
	 * exactly one item, whose content yields body, algorithm and signature in that order before
	 * parseCertBody decodes the body.
	 */
	public void parseCert()throws PKIException{
		certInfo = new CertInfoObject();
		ASN1Name asn1 = new ASN1Name();
		if( !asn1.input(bCert))		
			throw new PKIException(1,"");
		
		int count = asn1.getSubStringCount();
		
		if( count != 1)
			throw new PKIException(1, "count ="+ count);
		try {
			byte[] asn1Body = asn1.getSubString(0);
			asn1.input(asn1Body);
			count = asn1.getSubStringCount();
			bBody = asn1.getSubObj(0);
			algoInfo = asn1.getSubObj(1);
			asn1Body = asn1.getSubObj(2);
			if( !asn1.input(asn1Body))		
				throw new PKIException(1,"");
			signature = asn1.getSubString(0); 
		} catch (Exception e) {
			throw new PKIException(1,"");
		}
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


	public byte[] getbCert() {
		return bCert;
	}


	public void setbCert(byte[] bCert) {
		this.bCert = bCert;
	}
}
