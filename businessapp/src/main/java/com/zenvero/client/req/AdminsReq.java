/*
 * Builds and parses a signed administrator-information request in ASN.1 DER. toASN1DERObject
 * encodes systemCode plus the optional ID and name. toASN1ContentInfoObject signs that encoding
 * through PKIServiceImpl and wraps request and signature under ADMIN_REQ, and
 * toASN1ContentInfoDEREncoded returns the resulting bytes. getInstance goes the other way: it
 * splits a SEQUENCE { request, BIT STRING } back into fields and keeps the raw request and
 * signature bytes. The tag numbers written in toASN1DERObject and read in getInstance must stay
 * the same.
 */
package com.zenvero.client.req;

import com.zenvero.service.pki.PKIServiceImpl;
import com.zenvero.service.utils.ServiceUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.cms.ContentInfo;

/**
 * 管理员信息申请
 */
public class AdminsReq {
	
	private Integer adminID;                    //管理员ID
	private String adminName;                   //管理员姓名
	private String systemCode;                     //来源系统
	
	/**
	 * Set only by getInstance, to the DER bytes of the request sequence that the signature covers;
	 * the encoding methods never read or write it.
	 */
	private byte[] operData;                       //操作数据
	/**
	 * Set only by getInstance, to the content bytes of the received BIT STRING.
	 */
	private byte[] signData;                       //签名数据
	
	/**
	 * Produces SEQUENCE { PrintableString systemCode, [0] INTEGER adminID optional, [1] UTF8String
	 * adminName optional }. systemCode is the one untagged element, which is how getInstance
	 * recognises it.
	 */
	public DERObject toASN1DERObject(){
		
		ASN1EncodableVector vector = new ASN1EncodableVector();
		
		DERPrintableString systemCode1 = new DERPrintableString(systemCode);               //来源系统
		vector.add(systemCode1);
		
		// The Integer is unboxed for DERInteger, so without this check a missing ID would throw
		// NullPointerException instead of being left out.
		if(adminID != null){
		     
		    DERInteger adminID1 = new DERInteger(adminID);                  //管理员ID
		     
		    DERTaggedObject adminIDObject = new DERTaggedObject(0, adminID1);
		    vector.add(adminIDObject);
		}
		
		if(adminName != null){
		     
		    DERUTF8String adminName1 = new DERUTF8String(adminName);             //管理员姓名
		     
		    DERTaggedObject adminNameObject = new DERTaggedObject(1, adminName1);
		    vector.add(adminNameObject);
		}
		
		
		DERSequence sequence = new DERSequence(vector);
		return sequence;
	};
	
	/**
	 * The envelope is SEQUENCE { request, BIT STRING signature } under ADMIN_REQ. The signature
	 * covers the encoding of the request sequence alone. If signing throws IOException, no
	 * envelope is built and an unchecked exception is thrown.
	 */
	public ContentInfo toASN1ContentInfoObject(){
		
		DERObject derObject = this.toASN1DERObject();
		 
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(derObject);
		 
		try {
			
			byte[] operDateByte = derObject.getEncoded();
			PKIServiceImpl pki = new PKIServiceImpl();
			// This local shadows the operData field and holds the signature bytes; the field
			// itself stays unset.
			byte[] operData = pki.signedData(operDateByte);               //签名
			DERBitString signData = new DERBitString(operData);          //签名串
			vector.add(signData);
			
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		 
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.ADMIN_REQ),new DERSequence(vector));
		 
		return contentInfo;
	}

	public byte[] toASN1ContentInfoDEREncoded(){

		ContentInfo contentInfo = this.toASN1ContentInfoObject();

		return contentInfo.getDEREncoded();
	}
	
	/**
	 * Expects the inner SEQUENCE { request, BIT STRING }, not the whole ContentInfo. Given a
	 * ContentInfo, element 0 would be the OID and element 1 the [0] wrapper, so the DERBitString
	 * cast would throw ClassCastException. The suppression covers the raw Enumeration from
	 * getObjects.
	 */
	@SuppressWarnings("unchecked")
	public static AdminsReq getInstance(byte[] derBytes) throws IOException{
		
		AdminsReq req =new AdminsReq();
		  
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		
		DERObject alldera = all.getObjectAt(0).getDERObject();
		// Re-encoding the first element yields the signed request bytes, which are kept as
		// operData; they are then parsed again to walk the fields.
		byte[] allrequestByte = alldera.getDEREncoded();
		req.setOperData(allrequestByte);
		
		DERObject signerDera = all.getObjectAt(1).getDERObject();
		DERBitString signerS = (DERBitString)signerDera;
		req.setSignData(signerS.getBytes());
		
		InputStream inrequest = new ByteArrayInputStream(allrequestByte);
		ASN1Sequence allrequest = (ASN1Sequence) new ASN1InputStream(inrequest).readObject();
		
		Enumeration<Object> enuation = allrequest.getObjects();
		
		while(enuation.hasMoreElements()){
		    
		    Object obj = enuation.nextElement();
		    
		    // Fields are matched by type and tag rather than position. Unknown tags and other
		    // types are skipped, and a repeated tag overwrites the earlier value.
		    if(obj instanceof DERPrintableString){
		         
			    DERPrintableString systemCode = (DERPrintableString)obj;       //来源系统
			 
			    req.setSystemCode(systemCode.getString());
		    }
		    else if(obj instanceof DERTaggedObject) {
		         
			     DERTaggedObject values = (DERTaggedObject)obj;
			 
			     int tag = values.getTagNo();
			     DERObject v = values.getObject();
			     
			     if(tag == 0){
			          
			        // A tag 0 holding anything but an INTEGER throws ClassCastException.
			        DERInteger adminID_ = (DERInteger) v;                   //管理员ID
			          
			        // intValue keeps only the low 32 bits, so an INTEGER of 4294967301 (2^32 + 5)
			        // becomes 5.
			        req.setAdminID(adminID_.getValue().intValue());
			     }
			     
			     if(tag == 1){
			          
			        DERUTF8String adminName_ = (DERUTF8String) v;                   //管理员姓名
			          
			        req.setAdminName(adminName_.getString());
			     }
		    }
		}
		
		
		return req;
	};

	public Integer getAdminID() {
		return adminID;
	}

	public void setAdminID(int adminID) {
		this.adminID = adminID;
	}

	public String getAdminName() {
		return adminName;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}
	
	public byte[] getOperData() {
		return operData;
	}

	public void setOperData(byte[] operData) {
		this.operData = operData;
	}

	public byte[] getSignData() {
		return signData;
	}

	public void setSignData(byte[] signData) {
		this.signData = signData;
	}

}
