/*
 * Builds and parses a signed registration request in ASN.1 DER. toASN1DERObject writes each
 * non-null field under its own context tag, 0 to 5, nesting whatever UserInfo and OperatorInfo
 * encode. toASN1ContentInfoObject signs that sequence with PKIServiceImpl and wraps request and
 * signature under REGISTER_REQ. getInstance takes the SEQUENCE { request, BIT STRING }, keeps the
 * request and signature bytes, and rebuilds the fields by tag, handing nested parts to
 * UserInfo.getInstances and OperatorInfo.getInstances. The tag table in the two methods must stay
 * the same.
 */
package com.zenvero.client.req;

import com.zenvero.client.vo.OperatorInfo;
import com.zenvero.client.vo.UserInfo;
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
import org.bouncycastle.asn1.cms.ContentInfo;

/**
 * Unlike the admin and area requests, every field here is optional and tagged, systemCode
 * included, so an object with all fields null encodes as an empty SEQUENCE.
 */
public class RegisterReq {
	
	private String transactionID;             //交易号
	private Integer symmAlgo;                   //对称算法加密标识
	private Integer templateID;                 //模版类型

	private UserInfo userInfo;                   //用户信息数据对象
	private OperatorInfo operatorInfo;           //操作人信息数据对象 
	
	private String systemCode;                     //来源系统
	
	/**
	 * Filled only by getInstance, with the DER bytes of the request sequence the signature covers.
	 */
	private byte[] operData;                       //操作数据
	/**
	 * Filled only by getInstance, with the content bytes of the signature BIT STRING.
	 */
	private byte[] signData;                       //签名数据
	
	/**
	 * Elements are added in tag order 0 to 5, so templateID (tag 3) follows userInfo (tag 2) even
	 * though it is declared before it.
	 */
	public DERObject toASN1DERObject(){
		
		ASN1EncodableVector vector = new ASN1EncodableVector();
		
		if(transactionID != null){
		      
		      DERPrintableString adminName1 = new DERPrintableString(transactionID);            //交易号
		     
		      DERTaggedObject adminNameObject = new DERTaggedObject(0, adminName1);
		      vector.add(adminNameObject);
		}
		
		// Both Integer fields are null-checked before being unboxed into DERInteger, which would
		// otherwise throw NullPointerException.
		if(symmAlgo != null){
		     
		      DERInteger symmAlgo1 = new DERInteger(symmAlgo);                 //对称算法加密标识
		     
		      DERTaggedObject adminNameObject = new DERTaggedObject(1, symmAlgo1);
		      vector.add(adminNameObject);
		}
		
		if(userInfo != null){
		     
		      // The nested value is whatever UserInfo.toASN1DERObject returns. getInstance passes
		      // the tag's inner encoding back to UserInfo.getInstances, so the two must agree.
		      DERTaggedObject adminNameObject = new DERTaggedObject(2, userInfo.toASN1DERObject());   //用户信息数据对象
		      vector.add(adminNameObject);
		}
		
		if(templateID != null){
		     
		    DERInteger templateID1 = new DERInteger(templateID);                   //模版类型
		     
		    DERTaggedObject adminNameObject = new DERTaggedObject(3, templateID1);
		    vector.add(adminNameObject);
		}
		
		if(operatorInfo != null){
		     
		  DERTaggedObject adminNameObject = new DERTaggedObject(4, operatorInfo.toASN1DERObject());    //操作人信息数据对象
		    vector.add(adminNameObject);
		}
		
		if(systemCode != null){
		     
		   DERPrintableString systemCode1 = new DERPrintableString(systemCode);                 //来源系统
		     
		   DERTaggedObject adminNameObject = new DERTaggedObject(5, systemCode1);
		   vector.add(adminNameObject);
		}
		
		DERSequence sequence = new DERSequence(vector);
		return sequence;
	};
	
	/**
	 * The signature covers the encoded request sequence and follows it as a BIT STRING, under
	 * REGISTER_REQ. An IOException is rethrown as an IllegalStateException.
	 */
	public ContentInfo toASN1ContentInfoObject(){
		
		DERObject derObject = this.toASN1DERObject();
		 
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(derObject);
		 
		try {
			
			byte[] operDateByte = derObject.getEncoded();
			PKIServiceImpl pki = new PKIServiceImpl();
			// This local shadows the operData field and carries the signature; the field stays
			// unset.
			byte[] operData = pki.signedData(operDateByte);               //签名
			DERBitString signData = new DERBitString(operData);          //签名串
			vector.add(signData);
			
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		 
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.REGISTER_REQ),new DERSequence(vector));
		 
		return contentInfo;
	}

	/**
	 * Uses getEncoded where the other request types call getDEREncoded, and signs afresh on every
	 * call.
	 */
	public byte[] toASN1ContentInfoDEREncoded(){

		ContentInfo contentInfo = this.toASN1ContentInfoObject();

		byte[] va = null;
		try {
			va = contentInfo.getEncoded();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return va;
	}
	
	/**
	 * Expects the inner SEQUENCE { request, BIT STRING }, not a full ContentInfo, whose second
	 * element is a tagged wrapper that fails the DERBitString cast. The suppression is for the raw
	 * Enumeration.
	 */
	@SuppressWarnings("unchecked")
	public static RegisterReq getInstance(byte[] derBytes) throws IOException{
		
		RegisterReq req =new RegisterReq();
		  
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
		
		if(allrequest != null){
		     
		    Enumeration<Object> elements = allrequest.getObjects();
		     
		    while(elements.hasMoreElements()){
		     
		        Object derTags = elements.nextElement();
		         
		        // Only tagged elements are read. An untagged element is ignored here, unlike in
		        // the admin and area requests, as are tags above 5. A repeated tag keeps the last
		        // value.
		        if(derTags instanceof DERTaggedObject){

		        	DERTaggedObject dertagValue = (DERTaggedObject)derTags;

		        	int tagNo = dertagValue.getTagNo();

		        	DERObject tabObj = dertagValue.getObject();

		        	if(tagNo == 0){
		          
		        		DERPrintableString transactionID_ = (DERPrintableString)tabObj;         //交易号
		          
		        		req.setTransactionID(transactionID_.getString());
		        	}

		        	if(tagNo == 1){
		        		 
		        		DERInteger symmAlgo_ = (DERInteger)tabObj;                   //对称算法加密标识
		        		// intValue keeps the low 32 bits, so an INTEGER of 4294967297 (2^32 + 1)
		        		// reads back as 1.
		        		req.setSymmAlgo(symmAlgo_.getValue().intValue());
		        	}
		         
		        	if(tagNo == 2){
		          
		        		// getDEREncoded on the inner object yields the bytes UserInfo.getInstances
		        		// parses, and their required layout is set by UserInfo. Tag 4 works the
		        		// same way with OperatorInfo.
		        		UserInfo user = UserInfo.getInstances(tabObj.getDEREncoded());            //用户信息数据对象
		        		req.setUserInfo(user);
		        	}
		         
		        	if(tagNo == 3){
		         
		        		DERInteger templateID_ = (DERInteger)tabObj;                   //模版类型
		        		req.setTemplateID(templateID_.getValue().intValue());
		        	}
		         
		        	if(tagNo == 4){
		          
		        		OperatorInfo user = OperatorInfo.getInstances(tabObj.getDEREncoded());           //操作人信息数据对象
		        		req.setOperatorInfo(user);
		        	}
		         
		        	if(tagNo == 5){
		          
		        		DERPrintableString systemCode_ = (DERPrintableString)tabObj;          //来源系统
		        		req.setSystemCode(systemCode_.getString());
		        	}
		        }
		    }
		}
		return req;
	};

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	public Integer getSymmAlgo() {
		return symmAlgo;
	}

	public void setSymmAlgo(Integer symmAlgo) {
		this.symmAlgo = symmAlgo;
	}

	public Integer getTemplateID() {
		return templateID;
	}

	public void setTemplateID(Integer templateID) {
		this.templateID = templateID;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public OperatorInfo getOperatorInfo() {
		return operatorInfo;
	}

	public void setOperatorInfo(OperatorInfo operatorInfo) {
		this.operatorInfo = operatorInfo;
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
