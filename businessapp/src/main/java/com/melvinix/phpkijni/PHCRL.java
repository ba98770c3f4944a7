/*
 * Builds and reads a signed CRL structure with ASN1Maker and ASN1Name, using crlInfo as the
 * decoded form and one byte field per encoded part. To build, the caller sets crlInfo, calls
 * makeCRLBody to encode each field and join them into bBody, supplies the raw signature through
 * setSignature, then calls makeCRL to wrap body, algorithm and signature into bCRL. To read, the
 * caller sets bCRL and calls parseCRL, which splits it back into the same byte fields and decodes
 * them into a new CRLInfoObject. The byte fields are the state shared by both paths, and makeCRL
 * reuses the algorithm bytes produced for the body.
 */
package com.melvinix.phpkijni;

import com.framework.core.pki.exception.PKIException;
import com.framework.core.pki.util.CRLList;
import com.framework.core.pki.util.Revoke;

public class PHCRL {

	/**
	 * Decoded CRL values: the make* methods read from it, and parseCRL replaces it with a fresh
	 * instance before filling it.
	 */
	private CRLInfoObject crlInfo;
	
	/**
	 * Encoded pieces of the CRL, one per field; each make* method fills one, and parseCRLBody
	 * splits a body back into them.
	 */
	private byte[] bVersion;
	private byte[] algoInfo;
	private byte[] bIssueSubject;
	private byte[] bStartTime;
	private byte[] bEndTime;
	private byte[] bCrlList;
	private byte[] bBody;
	private byte[] signature;
	private byte[] extionsion;
	private byte[] bCRL;
		
	/**
	 * The version follows from the extensions: any extension gives version 2, none gives version
	 * 1. The stored INTEGER holds the version minus one, so version 2 is encoded as the single
	 * byte 1, and the chosen version is also written back into crlInfo.
	 */
	private void makeVersion(){
		ASN1Maker maker = new ASN1Maker();
		if(crlInfo.getExts()!=null&&crlInfo.getExts().length!=0)
			crlInfo.setVersion(2);
		else
			crlInfo.setVersion(1);
		byte[] bVersion = {new Integer(crlInfo.getVersion()-1).byteValue()};
		maker.add(bVersion);
		// INTEGER
		bVersion = maker.merge(2);
		this.bVersion = bVersion;
	}
	private void makeAlgo()throws PKIException{
		algoInfo = util.makeAlgo(crlInfo.getKeyAlgo(), crlInfo.getHashAlgo());
	}
	private void makeIssueSubject()throws PKIException{
		bIssueSubject = util.genSubject(crlInfo.getIssueSubject());
	}
	private void makeStartTime()throws PKIException{
		bStartTime = util.makeTime(crlInfo.getStartTime());
	}
	private void makeEndTime()throws PKIException{
		bEndTime = util.makeTime(crlInfo.getEndTime());
	}
	/**
	 * A null or empty revocation list sets bCrlList to null and returns early, and
	 * makeCRLBody leaves the field out when it is null.
	 */
	private void makeCRLList()throws PKIException{
		if(crlInfo.getCrlList()==null ||crlInfo.getCrlList().length<=0){
			bCrlList = null;
			return ;
		}
		ASN1Maker maker = new ASN1Maker();
		// Each revoked entry becomes a sequence (tag 16) of the serial INTEGER, the revocation
		// time and, when causes are given, an entry-extension sequence.
		for(int i=0;i<crlInfo.getCrlList().length;i++){
			//make cert sn
			ASN1Maker tmpmaker = new ASN1Maker();
			byte[] bcertsn = util.genCertSN(crlInfo.getCrlList()[i].getCertSn());
			tmpmaker.add(bcertsn);
			bcertsn = tmpmaker.merge(2);
			tmpmaker.clear();
			//make revoke time
			byte[] bTime = util.makeTime(crlInfo.getCrlList()[i].getRevokeTime());
			//make Cause list
			byte[] bCause = null;
			if(crlInfo.getCrlList()[i].getCause()!=null){
				ASN1Maker causemaker = new ASN1Maker();
				for(int j=0;j<crlInfo.getCrlList()[i].getCause().length;j++){
					// byteValue keeps only the low byte of the cause value, so the value must fit
					// in one byte; for example, 1 becomes 0x01.
					byte[] tmp ={new Integer(crlInfo.getCrlList()[i].getCause()[j].getValue()).byteValue()};
					tmpmaker.add(tmp);
					// ENUMERATED wrapped in an OCTET STRING
					tmp = tmpmaker.merge(10);
					tmpmaker.clear();
					tmpmaker.add(tmp);
					byte[] tmp1 = tmpmaker.merge(4);
					tmpmaker.clear();
					
					byte[] bOid =util.OID2BIN(Extension.ReasonCode);
					tmpmaker.add(bOid);
					bOid = tmpmaker.merge(6);
					tmpmaker.clear();
					
					tmpmaker.add(bOid);
					tmpmaker.add(tmp1);
					
					// Each cause becomes one extension sequence of the reason-code OID (tag 6) and
					// the wrapped value, so several causes give several extensions inside bCause.
					byte[] tmpcause = tmpmaker.merge(16);
					tmpmaker.clear();
					causemaker.add(tmpcause);
				}
				bCause = causemaker.merge(16);
				causemaker.clear();
			}
			tmpmaker.add(bcertsn);
			tmpmaker.add(bTime);
			if(bCause!=null)
				tmpmaker.add(bCause);
			byte[] tmpList = tmpmaker.merge(16);
			maker.add(tmpList);
		}
		// All entries are joined into one sequence, which parseCRLList reads back by expecting a
		// single outer item.
		bCrlList = maker.merge(16);
		maker.clear();
	}
	/**
	 * The first byte of util.makeExtension's result, its tag, is replaced with 0xa0
	 * (context-specific constructed [0]). parseCRLBody relies on this tag, 160, to tell extensions
	 * from the optional end time and revoked list. A null result leaves extensions out of the
	 * body.
	 */
	private void makeExtension()throws PKIException{
		byte[] extention = util.makeExtension(crlInfo.getExts());
		if(extention!=null)
			extention[0] = (byte) 0xa0;
		extionsion = extention;
	}
	
	/**
	 * crlInfo must be set first. The pieces are joined in fixed order because parseCRLBody reads
	 * version, algorithm, issuer and start time by position; null pieces are skipped.
	 */
	public void makeCRLBody() throws PKIException{
		makeVersion();
		makeAlgo();
		makeIssueSubject();
		makeStartTime();
		makeEndTime();
		makeCRLList();
		makeExtension();		
		ASN1Maker maker = new ASN1Maker();
		if( bVersion != null )
			maker.add(bVersion);
		if( algoInfo != null )
			maker.add(algoInfo);
		if( bIssueSubject != null )
			maker.add(bIssueSubject);
		if( bStartTime != null )
			maker.add(bStartTime);
		if( bEndTime != null )
			maker.add(bEndTime);
		if( bCrlList != null )
			maker.add(bCrlList);
		if( extionsion != null )
			maker.add(extionsion);
		
		bBody = maker.merge(16);
	}

	/**
	 * Needs bBody and algoInfo from makeCRLBody and a raw signature from setSignature. The local
	 * signature shadows the field, so the field keeps the unwrapped bytes while the BIT STRING
	 * form goes into bCRL.
	 */
	public void makeCRL(){		
		ASN1Maker maker = new ASN1Maker();
		maker.add(this.signature);
		// BIT STRING
		byte[] signature = maker.merge(3);
		maker.clear();
		maker.add(bBody);
		maker.add(algoInfo);
		maker.add(signature);
		bCRL =maker.merge(16);
		maker.clear();
	}
		
	/**
	 * The first content byte plus one gives the version, so an encoded 1 yields version 2; any
	 * failure, including an empty INTEGER, surfaces as PKIException.
	 */
	private void parseVersion()throws PKIException{
		
		ASN1Name asn1 = new ASN1Name();		
		if( !asn1.input(getbVersion()))		
			throw new PKIException(1,"");

		int count = asn1.getSubStringCount();
		
		if( count != 1){
			throw new PKIException(1,"");
		}
		
		if( asn1.getType() != 2){
			throw new PKIException(1,"");
		}
		
		try{					
			int version = asn1.getSubString(0)[0] +1;
			crlInfo.setVersion(version);
		
		} catch (Exception e) {
			throw new PKIException(1,"");
		}
	}
	private void parseAlgo()throws PKIException{
		AlgoInfoObject algoInfoObj = new AlgoInfoObject();
		algoInfoObj = util.parseAlgo(algoInfo);
		crlInfo.setKeyAlgo(algoInfoObj.getAsymmAlgo());
		crlInfo.setHashAlgo(algoInfoObj.getHashAlgo());
	}
	private void parseIssueSubject() throws PKIException{
		crlInfo.setIssueSubject(util.parseSubject(getbIssueSubject()));
	}
	private void parseStartTime()throws PKIException{
		crlInfo.setStartTime(util.parseTime(bStartTime));
	}
	/**
	 * The end time is optional, so a null bEndTime leaves crlInfo's end time unset.
	 */
	private void parseEndTime()throws PKIException{
		if(bEndTime!=null)
			crlInfo.setEndTime(util.parseTime(bEndTime));
	}
	/**
	 * Item 0 is the serial, read as a string, and item 1 is the revocation time. An optional item
	 * 2 holds entry extensions, of which only the first is read; it must carry the reason-code OID
	 * with an ENUMERATED value, and at most one cause is set from it.
	 */
	private CRLList parseCRLListEl(final byte[] crlListEL)throws PKIException{
		CRLList crlList = new CRLList();
		ASN1Name asn1 = new ASN1Name();		
		if( !asn1.input(crlListEL))		
			throw new PKIException(1,"");
		int count = asn1.getSubStringCount();
		if(count<2)
			throw new PKIException(1,"");
		try{
			//get cert sn
			crlList.setCertSn(util.bytes2string(asn1.getSubString(0)));
			if(count>1)
				crlList.setRevokeTime(util.parseTime(asn1.getSubObj(1)));
			if(count==3){
				byte[] asn1Body = asn1.getSubString(2);
				ASN1Name asn1tmp = new ASN1Name();
				asn1tmp.input(asn1Body);
				asn1Body = asn1tmp.getSubString(0);
				asn1tmp.input(asn1Body);
				if(asn1tmp.getSubStringCount()!=2)
					throw new PKIException(1,"");
				if(!util.BIN2OID(asn1tmp.getSubString(0)).equalsIgnoreCase(Extension.ReasonCode))
					throw new PKIException(1,"");
				asn1Body = asn1tmp.getSubString(1);
				asn1tmp.input(asn1Body);
				if(asn1tmp.getSubStringCount()!=1)
					throw new PKIException(1,"");
				// ENUMERATED
				if(asn1tmp.getType()!=10)
					throw new PKIException(1,"");
				// The value is a signed Java byte, so values above 127 come out negative. A value
				// that matches no Revoke.revokeCause leaves the cause unset instead of failing.
				int reason = asn1tmp.getSubString(0)[0]+0;
				for (Revoke.revokeCause cause : Revoke.revokeCause.values())
					if (cause.getValue() == reason)
						crlList.setCause(new Revoke.revokeCause[] { cause });
			}
		}catch(Exception ex){
			ex.printStackTrace();
			throw new PKIException(1,"");
		}
		return crlList;
	}
	/**
	 * A missing list is not an error: bCrlList stays null when the body had no tag-16 item, and
	 * crlInfo's list is then left unset.
	 */
	private void parseCRLList()throws PKIException{
		ASN1Name asn1 = new ASN1Name();
		if(bCrlList == null)
			return;
		if( !asn1.input(getbCrlList()))		
			throw new PKIException(1,"");
		int count = asn1.getSubStringCount();
		if(count!=1)
			throw new PKIException(1,"");
		try{
			// The outer sequence's content is re-read so that each of its items is one revoked
			// entry, giving one CRLList per item.
			asn1.input(asn1.getSubString(0));
			
			count = asn1.getSubStringCount();
			
			CRLList crlList[] = new CRLList[count];

			for(int i=0;i<count;i++)
				crlList[i] = parseCRLListEl(asn1.getSubString(i));
			crlInfo.setCrlList(crlList);
		}catch(Exception ex){
			ex.printStackTrace();
			throw new PKIException(1,"");
		}
	}
	/**
	 * bBody must be a single sequence with at least four items. The first four are taken by
	 * position as version, algorithm, issuer and start time. Later items are sorted by tag: 23 or
	 * 24 (UTCTime or GeneralizedTime) for the end time, 16 for the revoked list and 160 for
	 * extensions; any other tag is rejected. The byte fields are then decoded in turn into
	 * crlInfo.
	 */
	private void parseCRLBody()throws PKIException{
		
		ASN1Name asn1 = new ASN1Name();
		ASN1Name asn1tmp = new ASN1Name();
		if( !asn1.input(getbBody()))		
			throw new PKIException(1,"");
		int count = asn1.getSubStringCount();
		if(count !=1)
			throw new PKIException(1,"");
		try{
			byte[] asn1Body = asn1.getSubString(0);
			asn1.input(asn1Body);
			
			count = asn1.getSubStringCount();
			
			if(count < 4)
				throw new PKIException(1,"");
			
			bVersion = asn1.getSubObj(0);
			algoInfo = asn1.getSubObj(1);
			bIssueSubject = asn1.getSubObj(2);
			bStartTime = asn1.getSubObj(3);
			
			// optional fields are recognised by their tag
			for(int i=4;i<count;i++){
				byte[] tmp = asn1.getSubObj(i);
				asn1tmp.input(tmp);
				if( !asn1tmp.input(tmp))		
					throw new PKIException(1,"");
				int type = asn1tmp.getType();
				if (type == 23
						|| type == 24) {
					bEndTime = tmp;
					continue;
				}
				else if (type == 16){
					bCrlList = tmp;
					continue;
				}
				else if (type == 160) {
					extionsion = tmp;
					continue;
				}
				else
					throw new PKIException(1,"");
			}
			if(count>7)
				extionsion =asn1.getSubObj(7);
		}catch(Exception e){
			throw new PKIException(1,"");
		}
		
		parseVersion();
		parseAlgo();
		parseIssueSubject();
		parseStartTime();
		parseEndTime();
		parseCRLList();
	}
	/**
	 * The caller sets bCRL with setbCRL before calling this. The optional byte fields are cleared
	 * first so values from an earlier parse do not carry over, since parseCRLBody only assigns
	 * those it finds. The outer sequence must hold one item, whose content yields body, algorithm
	 * and signature in that order.
	 */
	public void parseCRL()throws PKIException{
		crlInfo = new CRLInfoObject();
		bEndTime = null;
		bCrlList = null;
		extionsion = null;
		ASN1Name asn1 = new ASN1Name();
		if( !asn1.input(bCRL))		
			throw new PKIException(1,"");
		
		int count = asn1.getSubStringCount();
		
		if( count != 1)
			throw new PKIException(1,"");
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
		parseCRLBody();
				
	}
	public byte[] getbVersion() {
		return bVersion;
	}


	public void setbVersion(byte[] bVersion) {
		this.bVersion = bVersion;
	}


	public byte[] getAlgoInfo() {
		return algoInfo;
	}


	public void setAlgoInfo(byte[] algoInfo) {
		this.algoInfo = algoInfo;
	}


	public byte[] getbIssueSubject() {
		return bIssueSubject;
	}


	public void setbIssueSubject(byte[] bIssueSubject) {
		this.bIssueSubject = bIssueSubject;
	}


	public byte[] getbStartTime() {
		return bStartTime;
	}


	public void setbStartTime(byte[] bStartTime) {
		this.bStartTime = bStartTime;
	}


	public byte[] getbEndTime() {
		return bEndTime;
	}


	public void setbEndTime(byte[] bEndTime) {
		this.bEndTime = bEndTime;
	}


	public byte[] getbCrlList() {
		return bCrlList;
	}


	public void setbCrlList(byte[] bCrlList) {
		this.bCrlList = bCrlList;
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


	public byte[] getExtionsion() {
		return extionsion;
	}


	public void setExtionsion(byte[] extionsion) {
		this.extionsion = extionsion;
	}


	public byte[] getbCRL() {
		return bCRL;
	}


	public void setbCRL(byte[] bCRL) {
		this.bCRL = bCRL;
	}


	public CRLInfoObject getCrlInfo() {
		return crlInfo;
	}


	public void setCrlInfo(CRLInfoObject crlInfo) {
		this.crlInfo = crlInfo;
	}
	
}
