/*
 * Builds and parses a key recovery request as DER-encoded ASN.1. toASN1DERObject puts each
 * non-null field into a sequence under its own explicit context tag, 0 to 7.
 * toASN1ContentInfoObject signs the encoded body through PKIServiceImpl and wraps body plus
 * signature in a ContentInfo labelled ServiceUtils.REVOKEDS_KEY_REQ, and
 * toASN1ContentInfoDEREncoded returns that as bytes. getInstance goes the other way: from a
 * sequence of body and signature bit string it keeps the raw body bytes in operData and the
 * signature in signData, then fills the fields by tag number. The builder methods never read
 * operData or signData; only parsing or their setters fill them.
 */
package com.zenvero.client.req;

import com.zenvero.client.vo.OperatorInfo;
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
import org.bouncycastle.asn1.cms.ContentInfo;

/**
 * 密钥恢复请求
 */
public class RevocerKeyReq {
	
	/**
	 * 事务ID 可选
	 */
	private String transactionID;
	/**
	 * 加密算法
	 */
	private Integer symmAlgo;
	/**
	 * 操作员信息
	 */
	private OperatorInfo operatorInfo;
	/**
	 * 系统标示编码
	 */
	private String systemCode;
	/**
	 * CA机构编码
	 */
	private String caOrgCode;
	/**
	 * CA根证书编码
	 */
	private String caCertCode;
	/**
	 * 证书序列号
	 */
	private BigInteger certSN;
	/**
	 * pkcs10公钥
	 */
	private byte[] pkcs10;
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
		// Optional fields are added only when non-null, so a request with every field null encodes
		// as an empty sequence. getInstance maps each tag number back to the same field.
		ASN1EncodableVector vector = new ASN1EncodableVector();
		if (transactionID != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(0,new DERPrintableString(transactionID));
			vector.add(areaIDObject);
		}
		if (symmAlgo != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(1,new DERInteger(symmAlgo));
			vector.add(areaIDObject);
		}
		if (caOrgCode != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(2,new DERPrintableString(caOrgCode));
			vector.add(areaIDObject);
		}
		if (caCertCode != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(3,new DERPrintableString(caCertCode));
			vector.add(areaIDObject);
		}
		if (certSN != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(4,new DERInteger(certSN));
			vector.add(areaIDObject);
		}
		if (operatorInfo != null) {
			// The operator info is nested as its own DER structure under tag 5. getInstance
			// rebuilds it with OperatorInfo.getInstances from that structure's encoding.
			DERTaggedObject areaIDObject = new DERTaggedObject(5,operatorInfo.toASN1DERObject());
			vector.add(areaIDObject);
		}
		if (systemCode != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(6,new DERPrintableString(systemCode));
			vector.add(areaIDObject);
		}
		if (pkcs10 != null) {
			// The PKCS#10 bytes go in as a bit string with no unused bits, so getBytes() on read
			// returns the same bytes.
			DERTaggedObject areaIDObject = new DERTaggedObject(7,new DERBitString(pkcs10));
			vector.add(areaIDObject);
		}

		return new DERSequence(vector);
	}

	/**
	 * derBytes must be a sequence whose element 0 is the request body and element 1 a bit string
	 * holding the signature, as assembled inside toASN1ContentInfoObject. Other shapes or
	 * malformed DER end in an exception from the lookups, the casts or the parser.
	 */
	public static RevocerKeyReq getInstance(byte[] derBytes) throws IOException {
		RevocerKeyReq req = new RevocerKeyReq();
		InputStream in = new ByteArrayInputStream(derBytes);
		//得到所以的Sequence
		ASN1Sequence all = (ASN1Sequence)new ASN1InputStream(in).readObject();
		
		// The body is re-encoded to DER and kept as operData, so signData can be checked against
		// the same bytes that toASN1ContentInfoObject signed.
		byte[] allrequestByte=all.getObjectAt(0).getDERObject().getDEREncoded();
		
		req.setOperData(allrequestByte);
		
		req.setSignData(((DERBitString)all.getObjectAt(1).getDERObject()).getBytes());
		
		in = new ByteArrayInputStream(allrequestByte);
		
		// Parsing the saved body bytes again gives the tagged fields. Tags may come in any order,
		// and elements that are not tagged objects are skipped.
		ASN1Sequence allrequest=(ASN1Sequence)new ASN1InputStream(in).readObject();
		
		if(allrequest!=null){
			Enumeration elements = allrequest.getObjects();
			while (elements.hasMoreElements()) {
				Object derTags = elements.nextElement();
				if (derTags instanceof DERTaggedObject) {
					DERTaggedObject dertagValue = (DERTaggedObject) derTags;
					// Each tag number selects one field. For example, a tagged [4] holding INTEGER
					// 1001 sets certSN to 1001, an unknown tag such as 9 is ignored, and a
					// repeated tag overwrites the earlier value.
					int tagNo = dertagValue.getTagNo();
					DERObject tabObj = dertagValue.getObject();
					if (tagNo == 0) {
						String transactionID = ((DERPrintableString) tabObj).getString();
						req.setTransactionID(transactionID);
					}
					if (tagNo == 1) {
						// intValue() keeps only the low 32 bits, so an algorithm number outside
						// the int range would not round-trip.
						int symmAlgo = ((DERInteger)tabObj).getValue().intValue();
						req.setSymmAlgo(symmAlgo);
					}
					if (tagNo == 2) {
						String caOrgCode =((DERPrintableString)tabObj).getString();
						req.setCaOrgCode(caOrgCode);
					}
					if (tagNo == 3) {
						String caCertCode =((DERPrintableString)tabObj).getString();
						req.setCaCertCode(caCertCode);
					}
					if (tagNo == 4) {
						BigInteger certSN =((DERInteger)tabObj).getValue();
						req.setCertSN(certSN);
					}
					if (tagNo == 5) {
						// Re-encodes the inner object and lets OperatorInfo parse it, mirroring
						// how toASN1DERObject nested it under tag 5.
						OperatorInfo operator = OperatorInfo.getInstances(tabObj.getDEREncoded());
						req.setOperatorInfo(operator);
					}
					if (tagNo == 6) {
						String systemCode =((DERPrintableString)tabObj).getString();
						req.setSystemCode(systemCode);
					}
					if (tagNo == 7) {
						byte[] pkcs10 =((DERBitString)tabObj).getBytes();
						req.setPkcs10(pkcs10);
					}
				}
			}
			
			return req;
		}
		
		return req;
	}
	
	/**
	 * 转换为ASN1ContentInfo对象
	 * 
	 * @return
	 */
	public ContentInfo toASN1ContentInfoObject() {

		// The body is built once, and the same object is both encoded for signing and placed first
		// in the outer sequence, so the signature covers exactly the bytes sent as element 0.
		DERObject derObject = toASN1DERObject();
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(derObject);

		// 生成签名关键数据
		try {
			byte[] operDateByte = derObject.getEncoded();
			PKIServiceImpl pki = new PKIServiceImpl();
			// The signature becomes element 1 as a bit string, the slot getInstance reads it from.
			byte[] signData = pki.signedData(operDateByte);
			vector.add(new DERBitString(signData));
		} catch (IOException e) {
			// An IOException in this block is rethrown unchecked, so callers of this method and of
			// toASN1ContentInfoDEREncoded need no throws clause.
			throw new IllegalStateException(e);
		}

		// The outer two-element sequence is labelled with the ServiceUtils.REVOKEDS_KEY_REQ object
		// identifier as its ContentInfo type.
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(
				ServiceUtils.REVOKEDS_KEY_REQ), new DERSequence(vector));
		return contentInfo;
	}

	/**
	 * Each call builds and signs afresh, so repeated calls invoke the signer again.
	 */
	public byte[] toASN1ContentInfoDEREncoded() {
		ContentInfo contentInfo = this.toASN1ContentInfoObject();
		return contentInfo.getDEREncoded();
	}
	
	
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
	public String getCaOrgCode() {
		return caOrgCode;
	}
	public void setCaOrgCode(String caOrgCode) {
		this.caOrgCode = caOrgCode;
	}
	public String getCaCertCode() {
		return caCertCode;
	}
	public void setCaCertCode(String caCertCode) {
		this.caCertCode = caCertCode;
	}
	public BigInteger getCertSN() {
		return certSN;
	}
	public void setCertSN(BigInteger certSN) {
		this.certSN = certSN;
	}
	public byte[] getPkcs10() {
		return pkcs10;
	}
	public void setPkcs10(byte[] pkcs10) {
		this.pkcs10 = pkcs10;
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
