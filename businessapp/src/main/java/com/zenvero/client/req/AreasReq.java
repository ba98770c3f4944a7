/*
 * Builds and parses a signed area-information request in ASN.1 DER. toASN1DERObject writes
 * systemCode untagged, followed by the optional area ID, name and code under tags 1, 2 and 3.
 * toASN1ContentInfoObject signs that encoding with PKIServiceImpl and wraps request and signature
 * under AREAS_REQ. getInstance takes the SEQUENCE { request, BIT STRING }, keeps the request and
 * signature bytes, and fills the fields by matching the same tag numbers.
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
 * 地域信息申请
 *
 */
public class AreasReq {
	
	private Integer areaID;                    //地域ID
	
	private String areaName;                   //地域名称
	
	private String areaCode;                   //地域代码
	
	private String systemCode;                 //来源系统
	
	/**
	 * Filled only by getInstance, with the DER bytes of the request sequence the signature was
	 * made over.
	 */
	private byte[] operData;                       //操作数据
	/**
	 * Filled only by getInstance, with the content bytes of the signature BIT STRING.
	 */
	private byte[] signData;                       //签名数据
	
	/**
	 * Tag numbering starts at 1 here and there is no tag 0. An object with only systemCode set
	 * still encodes as a one-element sequence.
	 */
	public DERObject toASN1DERObject(){
		
		ASN1EncodableVector vector = new ASN1EncodableVector();
		
		DERPrintableString systemCode1 = new DERPrintableString(systemCode);               //来源系统
		vector.add(systemCode1);
		
		// Checked before unboxing into DERInteger, so a null ID is left out rather than throwing
		// NullPointerException.
		if(areaID != null){
		     
		      DERInteger areaID1 = new DERInteger(areaID);                  //地域ID
		     
		      DERTaggedObject areaIDObject = new DERTaggedObject(1, areaID1);
		      vector.add(areaIDObject);
		}
		
		if(areaName != null){
		     
		    DERUTF8String areaName1 = new DERUTF8String(areaName);             //地域名称
		     
		    DERTaggedObject areaNameObject = new DERTaggedObject(2, areaName1);
		    vector.add(areaNameObject);
		}
		
		if(areaCode != null){
		     
		 // The code is written as a UTF8String, which matches the cast getInstance applies under
		 // tag 3.
		 DERUTF8String areaCode1 = new DERUTF8String(areaCode);             //地域代码
		     
		 DERTaggedObject areaCodeObject = new DERTaggedObject(3, areaCode1);
		    vector.add(areaCodeObject);
				
		}
		
		DERSequence sequence = new DERSequence(vector);
		return sequence;
	};
	
	/**
	 * The signature over the encoded request sequence follows it as a BIT STRING, under AREAS_REQ.
	 * An IOException is rethrown as an IllegalStateException.
	 */
	public ContentInfo toASN1ContentInfoObject(){
		
		DERObject derObject = this.toASN1DERObject();
		 
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(derObject);			 
		try {	
			byte[] operDateByte = derObject.getEncoded();
			PKIServiceImpl pki = new PKIServiceImpl();
			// This local shadows the operData field and carries the signature; the field is not
			// touched.
			byte[] operData = pki.signedData(operDateByte);               //签名
			DERBitString signData = new DERBitString(operData);          //签名串
			vector.add(signData);
			
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		 
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.AREAS_REQ),new DERSequence(vector));
		 
		return contentInfo;
	}

	/**
	 * Each call runs toASN1ContentInfoObject again, so the signer is invoked once per call.
	 */
	public byte[] toASN1ContentInfoDEREncoded(){

		ContentInfo contentInfo = this.toASN1ContentInfoObject();

		return contentInfo.getDEREncoded();
	}
	
	/**
	 * The input must be the inner SEQUENCE, not a full ContentInfo. A missing second element, or
	 * one that is not a BIT STRING, throws. The suppression is for the raw Enumeration.
	 */
	@SuppressWarnings("unchecked")
	public static AreasReq getInstance(byte[] derBytes) throws IOException{

		AreasReq req = new AreasReq();
		  
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		
		DERObject alldera = all.getObjectAt(0).getDERObject();
		byte[] allrequestByte = alldera.getDEREncoded();
		req.setOperData(allrequestByte);
		
		DERObject signerDera = all.getObjectAt(1).getDERObject();
		DERBitString signerS = (DERBitString)signerDera;
		req.setSignData(signerS.getBytes());
		
		InputStream inrequest = new ByteArrayInputStream(allrequestByte);
		ASN1Sequence allrequest = (ASN1Sequence) new ASN1InputStream(inrequest).readObject();
		
		// readObject returns null when the bytes hold no object; in that case only operData and
		// signData are set.
		if(allrequest != null){
		     
		    Enumeration<Object> enumer = allrequest.getObjects();
		     
		    while(enumer.hasMoreElements()){
		         
		        Object obj = enumer.nextElement();
		         
		        // The untagged PrintableString is taken as systemCode and tagged elements are
		        // matched by number. Any other tag or type is ignored, and a repeated tag keeps
		        // the last value.
		        if(obj instanceof DERPrintableString){
		         
			        DERPrintableString systemCode = (DERPrintableString)obj;       //来源系统
			 
			        req.setSystemCode(systemCode.getString());
		        }
		        else if(obj instanceof DERTaggedObject){
		         
			         
			        DERTaggedObject tagerObject = (DERTaggedObject)obj;
			         
			        int tagNo = tagerObject.getTagNo();
			         
			        DERObject tabObj = tagerObject.getObject();
			         
			        if(tagNo == 1){
			          
			            DERInteger areaID_ = (DERInteger) tabObj;                   //地域ID
			          
			            // intValue keeps the low 32 bits, so an INTEGER of 2147483648 reads back
			            // as -2147483648.
			            req.setAreaID(areaID_.getValue().intValue());
			        }
			         
			        if(tagNo == 2){
			         
			            DERUTF8String areaName_ = (DERUTF8String) tabObj;                   //地域名称
			            req.setAreaName(areaName_.getString());
			        }
			         
			        if(tagNo == 3){
			         
			            DERUTF8String areaCode_ = (DERUTF8String) tabObj;                   //地域代码
			            req.setAreaCode(areaCode_.getString());
			        }
		        }
		    }
		}
		return req;
	};

	public Integer getAreaID() {
		return areaID;
	}

	public void setAreaID(Integer areaID) {
		this.areaID = areaID;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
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
