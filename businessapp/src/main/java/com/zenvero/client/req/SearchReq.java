/*
 * Builds and parses a certificate search request as DER-encoded ASN.1. toASN1DERObject always
 * writes the system code under tag 0 and the serial number under tag 2, then adds the transaction
 * ID, subject name and CA code under tags 1, 3 and 4 when they are non-null.
 * toASN1ContentInfoObject signs that body through PKIServiceImpl and wraps body and signature in a
 * ContentInfo labelled ServiceUtils.SEARCH_REQ. getInstance reads a sequence of body and signature
 * back, keeping the raw body in operData and the signature in signData before setting fields by
 * tag.
 */
package com.zenvero.client.req;

import com.zenvero.service.pki.PKIServiceImpl;
import com.zenvero.service.utils.ServiceUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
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

/***
 * 证书查询请求
 */
public class SearchReq {

	/**
	 * 事务ID 可选
	 */
	private String transactionID;
	/*
	 * 系统标示编码
	 */
	private String systemCode;
	/**
	 * 证书序列号
	 */
	private BigInteger certSN;
	/**
	 * 证书主题
	 */
	private String subjectName;
	/**
	 * CA机构编码
	 */
	private String caCode;
	/**
	 * 操作域数据
	 */
	private byte[]  operData;
	/**
	 * 签名数据
	 */
	private byte[]  signData;

	/**
	 * 转换为DER对象
	 * @return
	 */
	public DERObject toASN1DERObject() {
		// The elements come out in tag order 0, 2, 1, 3, 4 because the two unconditional fields
		// are added first. The parser matches on tag number, so this order does not matter to it.
		ASN1EncodableVector vector = new ASN1EncodableVector();
		// systemCode and certSN are encoded without a null check, unlike the other fields.
		DERTaggedObject systemCodeObject = new DERTaggedObject(0,new DERPrintableString(systemCode));
		vector.add(systemCodeObject);
		
		DERTaggedObject certSNObject = new DERTaggedObject(2,new DERInteger(certSN));
		vector.add(certSNObject);
		if (transactionID != null) {
			DERTaggedObject countryObject = new DERTaggedObject(1,new DERPrintableString(transactionID));
			vector.add(countryObject);
		}
		if (subjectName != null) {
			// The subject name is a UTF8String rather than a PrintableString, so it may hold
			// characters outside the printable set. getInstance casts tag 3 back to DERUTF8String
			// to match.
			DERTaggedObject countryObject = new DERTaggedObject(3,new DERUTF8String(subjectName));
			vector.add(countryObject);
		}
		if (caCode != null) {
			DERTaggedObject countryObject = new DERTaggedObject(4,new DERPrintableString(caCode));
			vector.add(countryObject);
		}
		
		return new DERSequence(vector);
	}

	/**
	 * 转换为ASN1ContentInfo对象
	 * @return
	 */
	public ContentInfo toASN1ContentInfoObject() {
		
		DERObject derObject=toASN1DERObject();
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(derObject);
		
		//生成签名关键数据
    	try {
    		// The signature covers these exact body bytes, which are also element 0 of the outer
    		// sequence.
    		byte[] operDateByte=derObject.getEncoded();
    		PKIServiceImpl pki=new PKIServiceImpl();
			byte[] signData=pki.signedData(operDateByte);
			vector.add(new DERBitString(signData));
		} catch (IOException e) {
			// An IOException is rethrown unchecked, so callers need not handle it.
			throw new IllegalStateException("Failed to sign search request", e);
		}	

		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(
				ServiceUtils.SEARCH_REQ), new DERSequence(vector));
		return contentInfo;
	}

	public byte[] toASN1ContentInfoDEREncoded() {
		ContentInfo contentInfo = this.toASN1ContentInfoObject();
		return contentInfo.getDEREncoded();
	}
	
	/**
	 * derBytes must be a sequence of the body followed by a signature bit string, as assembled
	 * inside toASN1ContentInfoObject. The body is saved re-encoded in operData so the signature
	 * can be checked against it.
	 */
	public static SearchReq getInstance(byte[] derBytes) throws IOException{
		SearchReq search = new SearchReq();
		InputStream in = new ByteArrayInputStream(derBytes);
		//得到所以的Sequence
		ASN1Sequence all = (ASN1Sequence)new ASN1InputStream(in).readObject();
		
		byte[] allrequestByte=all.getObjectAt(0).getDERObject().getDEREncoded();
		
		search.setOperData(allrequestByte);
		
		search.setSignData(((DERBitString)all.getObjectAt(1).getDERObject()).getBytes());
		
		in = new ByteArrayInputStream(allrequestByte);
		
		ASN1Sequence allrequest=(ASN1Sequence)new ASN1InputStream(in).readObject();
		
		if(allrequest!=null){
			Enumeration enumeration = allrequest.getObjects();
			while(enumeration.hasMoreElements()){
				// Every element is cast to DERTaggedObject, so an untagged element in the body
				// throws ClassCastException rather than being skipped.
				DERTaggedObject obj = (DERTaggedObject)enumeration.nextElement();
				int tagNo = obj.getTagNo();
				DERObject valueObject = obj.getObject();
				
				// Example: [2] INTEGER 42 sets certSN to 42. Unknown tags are ignored, and a
				// repeated tag keeps the last value.
				if(tagNo == 0) {
					search.setSystemCode(((DERPrintableString)valueObject).getString());
				}
				
				if(tagNo == 1) {
					search.setTransactionID(((DERPrintableString)valueObject).getString());
				}
				
				if(tagNo == 2) {
					search.setCertSN(((DERInteger)valueObject).getValue());
				}
				
				if(tagNo == 3) {
					search.setSubjectName(((DERUTF8String)valueObject).getString());
				}
				
				if(tagNo == 4) {
					search.setCaCode(((DERPrintableString)valueObject).getString());
				}
				
			}
			
			return search;
		}
		
		return search;
	}

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}

	public BigInteger getCertSN() {
		return certSN;
	}

	public void setCertSN(BigInteger certSN) {
		this.certSN = certSN;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getCaCode() {
		return caCode;
	}

	public void setCaCode(String caCode) {
		this.caCode = caCode;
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
