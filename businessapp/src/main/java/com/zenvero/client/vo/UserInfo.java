/*
 * Converts a subject record to and from a DER SEQUENCE of explicitly context-tagged fields. Tags 1
 * to 8 hold, in order, subjectOid, subjectDN, relatedInfos, pkcs10, signType, exts, beginDate and
 * endDate. toASN1DERObject builds the sequence and hands each list entry to RelatedInfos or
 * CertExts. getInstances reverses this, dispatching on tag number and filling a fresh instance
 * through the setters.
 */
package com.zenvero.client.vo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTCTime;
import org.bouncycastle.asn1.DERUTF8String;

public class UserInfo {
	private String subjectOid;
	private String subjectDN;
	/**
	 * Starts empty rather than null, so an unset list is still encoded as tag 3 holding an empty
	 * SEQUENCE; only setting it to null drops the tag.
	 */
	private List<RelatedInfos> relatedInfos = new ArrayList<RelatedInfos>();
	private byte[] pkcs10;
	/**
	 * Defaults to zero, so tag 5 carries INTEGER 0 unless this is set to null.
	 */
	private Integer signType = new Integer(0);
	private List<CertExts> exts = new ArrayList<CertExts>();
	private Date beginDate;
	private Date endDate;
	/**
	 * Fields are added only when non-null, in ascending tag order. A default instance with just
	 * subjectDN set encodes as SEQUENCE { [2] UTF8String, [3] empty SEQUENCE, [5] INTEGER 0, [6]
	 * empty SEQUENCE }.
	 */
	public DERObject toASN1DERObject(){
		ASN1EncodableVector vector = new ASN1EncodableVector();
		if(subjectOid != null){
			DERTaggedObject adminNameObject = new DERTaggedObject(1,new DERUTF8String(subjectOid));
			vector.add(adminNameObject);
		}
		if(subjectDN != null){
			DERTaggedObject adminNameObject = new DERTaggedObject(2,new DERUTF8String(subjectDN));
			vector.add(adminNameObject);
		}
		if(relatedInfos != null){
			ASN1EncodableVector vector2 = new ASN1EncodableVector();
			for(RelatedInfos ext:relatedInfos){
				vector2.add(ext.toASN1DERObject());
			}
			DERTaggedObject adminNameObject = new DERTaggedObject(3,new DERSequence(vector2));
			vector.add(adminNameObject);
		}
		if(pkcs10 != null){
			DERTaggedObject adminNameObject = new DERTaggedObject(4,new DERBitString(pkcs10));
			vector.add(adminNameObject);
		}
		if(signType != null){
			DERTaggedObject adminNameObject = new DERTaggedObject(5,new DERInteger(signType.intValue()));
			vector.add(adminNameObject);
		}
		if(exts != null){
			ASN1EncodableVector vector2 = new ASN1EncodableVector();
			for(CertExts ext:exts){
				vector2.add(ext.toASN1DERObject());
			}
			DERTaggedObject adminNameObject = new DERTaggedObject(6,new DERSequence(vector2));
			vector.add(adminNameObject);
		}
		if(beginDate != null){
			DERTaggedObject adminNameObject = new DERTaggedObject(7,new DERUTCTime(beginDate));
			vector.add(adminNameObject);
		}
		if(endDate != null){
			DERTaggedObject adminNameObject = new DERTaggedObject(8,new DERUTCTime(endDate));
			vector.add(adminNameObject);
		}
		DERSequence out_ = new DERSequence(vector);
		return out_;
	}
	/**
	 * Null input returns null, while input whose first object reads as null yields an instance
	 * holding only the defaults. That first object must be a SEQUENCE, or the cast throws
	 * ClassCastException.
	 */
	public static  UserInfo getInstances(byte[] derBytes) throws IOException{
		UserInfo req = new UserInfo();
		if(derBytes == null)
			req = null;
		else{
			InputStream in = new ByteArrayInputStream(derBytes);
			ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
			if(all != null){
				Enumeration elements = all.getObjects();
				while (elements.hasMoreElements()) {
					Object derTags = elements.nextElement();
					// Untagged elements and tag numbers outside 1 to 8 are skipped; a repeated tag
					// overwrites the earlier value.
					if(derTags instanceof DERTaggedObject){
						DERTaggedObject dertagValue = (DERTaggedObject)derTags;
						int tagNo = dertagValue.getTagNo();
						DERObject tabObj = dertagValue.getObject();
						if(tagNo == 1)
							req.setSubjectOid(((DERUTF8String)tabObj).getString());
						if(tagNo == 2)
							req.setSubjectDN(((DERUTF8String)tabObj).getString());
						if(tagNo == 3){
							// The inner SEQUENCE is re-encoded to DER so RelatedInfos.getInstances
							// can parse the entries itself; tag 6 takes the same path through
							// CertExts.
							List<RelatedInfos> relatedInfos = RelatedInfos.getInstances(((ASN1Sequence)tabObj).getDEREncoded());
							req.setRelatedInfos(relatedInfos);
						}
						if(tagNo == 4)
							req.setPkcs10(((DERBitString)tabObj).getBytes());
						if(tagNo == 5)
							req.setSignType(((DERInteger)tabObj).getValue().intValue());
						if(tagNo == 6){
							List<CertExts> certExts = CertExts.getInstances(((ASN1Sequence)tabObj).getDEREncoded());
							req.setExts(certExts);
						}
						if(tagNo == 7){
							DERUTCTime time = (DERUTCTime)tabObj;
							// If the UTCTime text fails to parse, the stack trace is printed and
							// beginDate stays null; endDate below behaves the same.
							try {
								req.setBeginDate(time.getDate());
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						if(tagNo == 8){
							DERUTCTime time = (DERUTCTime)tabObj;
							try {
								req.setEndDate(time.getDate());
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		return req;
	}
	
	
	/**
	 * The getters return the stored list and array references themselves, so changes made through
	 * them alter this instance.
	 */
	public List<RelatedInfos> getRelatedInfos() {
		return relatedInfos;
	}
	public void setRelatedInfos(List<RelatedInfos> relatedInfos) {
		this.relatedInfos = relatedInfos;
	}
	public byte[] getPkcs10() {
		return pkcs10;
	}
	public void setPkcs10(byte[] pkcs10) {
		this.pkcs10 = pkcs10;
	}
	public Integer getSignType() {
		return signType;
	}
	public void setSignType(Integer signType) {
		this.signType = signType;
	}
	public List<CertExts> getExts() {
		return exts;
	}
	public void setExts(List<CertExts> exts) {
		this.exts = exts;
	}
	public String getSubjectOid() {
		return subjectOid;
	}
	public void setSubjectOid(String subjectOid) {
		this.subjectOid = subjectOid;
	}
	public String getSubjectDN() {
		return subjectDN;
	}
	public void setSubjectDN(String subjectDN) {
		this.subjectDN = subjectDN;
	}
	public Date getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
