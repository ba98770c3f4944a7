/*
 * Builds and parses a signed template request in ASN.1 DER. toASN1DERObject encodes the system
 * code plus an optional template ID and name. toASN1ContentInfoObject signs that encoding through
 * PKIServiceImpl and wraps the data and the signature in a ContentInfo labelled with
 * ServiceUtils.TEMPLATE_REQ; toASN1ContentInfoDEREncoded serialises it. getInstance reads a
 * sequence of operation data followed by a bit-string signature, keeps the raw bytes of both, and
 * fills the fields from the operation data.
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
 * 模板请求
 * 
 */
public class TemplateReq {
	
	private String systemCode;
	private Integer templateID;
	private String templateName;
	private byte[] operData;
	private byte[] signData;
	
	
	/**
	 * The system code is always the first, untagged element. Template ID and name follow as
	 * explicit context tags 0 and 1 and are left out when null, so a request with only a name
	 * encodes as {PrintableString, [1] UTF8String}.
	 */
	public DERObject toASN1DERObject(){
		ASN1EncodableVector v = new ASN1EncodableVector();
		//来源系统代码
		v.add(new DERPrintableString(systemCode));
		if(templateID!=null){
			DERTaggedObject areaIDObject = new DERTaggedObject(0,new DERInteger(templateID));
			v.add(areaIDObject);
		}
		if(templateName!=null){
			DERTaggedObject areaNameObject = new DERTaggedObject(1,new DERUTF8String(templateName));
			v.add(areaNameObject);
		}
		return new DERSequence(v);
	}
	
	
	/**
	 * 获取ContentInfo对象
	 * 
	 */
	public ContentInfo toASN1ContentInfoObject(){
		//构造操作数据
		DERObject derObject = toASN1DERObject();
		
		ASN1EncodableVector operData = new ASN1EncodableVector();
		operData.add(derObject);
		try {
			// The signature covers exactly these bytes, the same encoding placed first in the
			// sequence, so a verifier can re-encode element 0 and check it against element 1.
			byte[] operDateByte=derObject.getEncoded();
			PKIServiceImpl pki=new PKIServiceImpl();
			operData.add(new DERBitString(pki.signedData(operDateByte)));
			
		} catch (IOException e) {
			// Encoding and signing errors surface as an unchecked exception, so callers of the
			// builders do not declare IOException.
			throw new IllegalStateException("failed to encode or sign operation data", e);
		}
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(ServiceUtils.TEMPLATE_REQ),new DERSequence(operData));
		return contentInfo; 
	}
	
	
	public byte[] toASN1ContentInfoDEREncoded(){
		ContentInfo contentInfo = toASN1ContentInfoObject();	
		return contentInfo.getDEREncoded();
	}
	
	public static TemplateReq getInstance(byte[] derBytes) throws IOException{
       TemplateReq req= new TemplateReq();
		
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1Sequence all=(ASN1Sequence)new ASN1InputStream(in).readObject();
		//0操作数
		byte[] allrequestByte =all.getObjectAt(0).getDERObject().getDEREncoded();
		req.setOperData(allrequestByte);
		//1签名值
		req.setSignData(((DERBitString)all.getObjectAt(1).getDERObject()).getBytes());
		InputStream inrequest=new ByteArrayInputStream(allrequestByte);
		ASN1Sequence allrequest=(ASN1Sequence)new ASN1InputStream(inrequest).readObject();
		
		if(allrequest!=null){
			Enumeration enumer=allrequest.getObjects();
			while(enumer.hasMoreElements()){
				Object obj = enumer.nextElement();
				// Fields are matched by ASN.1 type and tag rather than position: an untagged
				// PrintableString sets the system code, and tags other than 0 and 1 are ignored.
				// For {PrintableString "A", [0] INTEGER 7} the result has systemCode "A",
				// templateID 7 and a null name.
				if(obj instanceof DERPrintableString){
					req.setSystemCode(((DERPrintableString)obj).getString());
				}else if(obj instanceof DERTaggedObject){
					DERTaggedObject tagerObject=(DERTaggedObject) obj;
					int tagNo=tagerObject.getTagNo();
					DERObject tabObj=tagerObject.getObject();
					if(tagNo==0){
						req.setTemplateID(((DERInteger)tabObj).getValue().intValue());
					}if(tagNo==1){
						req.setTemplateName(((DERUTF8String)tabObj).getString());
					}
					
				}
					
			}
			return req;
			}
		return req;
	}


	public Integer getTemplateID() {
		return templateID;
	}


	public void setTemplateID(Integer templateID) {
		this.templateID = templateID;
	}


	public String getTemplateName() {
		return templateName;
	}


	public void setTemplateName(String templateName) {
		this.templateName = templateName;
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
