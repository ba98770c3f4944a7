/*
 * Builds and parses a certificate revocation request as DER-encoded ASN.1. toASN1DERObject places
 * each non-null field in a sequence under explicit context tags 0 to 7. toASN1ContentInfoObject
 * signs that body through PKIServiceImpl and wraps body and signature in a ContentInfo labelled
 * ServiceUtils.REVOKEDS_REQ, and toASN1ContentInfoDEREncoded returns the bytes. getInstance
 * reverses this: from a sequence of body and signature bit string it saves the body bytes and the
 * signature in operData and signData, then sets fields by tag number. Tags 5 to 7 differ from the
 * key recovery request: here 5 is the revoke reason, 6 the operator info and 7 the system code.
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
 * 证书撤销请求
 */
public class RevokedsReq {
	/**
	 * 事务ID 可选
	 */
	private String transactionID;
	/**
	 * 操作类型
	 */
	private Integer type;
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
	 * 证书撤销原因
	 */
	private Integer revokeReason;
	/**
	 * 系统标示编码
	 */
	private String systemCode;
	/**
	 * 操作员信息
	 */
	private OperatorInfo operatorInfo;

	/**
	 * 操作域数据
	 */
	private byte[] operData;
	/**
	 * 签名数据
	 */
	private byte[] signData;

	/**
	 * 转换为DER对象
	 * 
	 * @return
	 */
	public DERObject toASN1DERObject() {
		// Fields go in by ascending tag and only when non-null. getInstance does not depend on
		// that order because it dispatches on each tag number.
		ASN1EncodableVector vector = new ASN1EncodableVector();

		if (transactionID != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(0,
					new DERPrintableString(transactionID));
			vector.add(areaIDObject);
		}

		if (type != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(1,
					new DERInteger(type));
			vector.add(areaIDObject);
		}

		if (caOrgCode != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(2,
					new DERPrintableString(caOrgCode));
			vector.add(areaIDObject);
		}

		if (caCertCode != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(3,
					new DERPrintableString(caCertCode));
			vector.add(areaIDObject);
		}

		if (certSN != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(4,
					new DERInteger(certSN));
			vector.add(areaIDObject);
		}

		if (revokeReason != null) {
			// The revoke reason is stored as an INTEGER under tag 5 and read back with intValue().
			DERTaggedObject areaIDObject = new DERTaggedObject(5,
					new DERInteger(revokeReason));
			vector.add(areaIDObject);
		}

		if (operatorInfo != null) {
			// OperatorInfo supplies its own DER structure, which is nested here under tag 6.
			DERTaggedObject areaIDObject = new DERTaggedObject(6,
					operatorInfo.toASN1DERObject());
			vector.add(areaIDObject);
		}

		if (systemCode != null) {
			DERTaggedObject areaIDObject = new DERTaggedObject(7,
					new DERPrintableString(systemCode));
			vector.add(areaIDObject);
		}

		return new DERSequence(vector);

	}

	/**
	 * derBytes must be a sequence whose element 0 is the request body and element 1 a bit string
	 * holding the signature, as assembled inside toASN1ContentInfoObject. Other shapes end in an
	 * exception from the lookups, casts or parser.
	 */
	public static RevokedsReq getInstance(byte[] derBytes) throws IOException {
		RevokedsReq req = new RevokedsReq();

		InputStream in = new ByteArrayInputStream(derBytes);
		// 得到所以的Sequence
		ASN1Sequence all = (ASN1Sequence) new ASN1InputStream(in).readObject();
		
		// Keeping the re-encoded body as operData lets the signature in signData be checked
		// against the same bytes that were signed.
		byte[] allrequestByte=all.getObjectAt(0).getDERObject().getDEREncoded();
		
		req.setOperData(allrequestByte);
		
		req.setSignData(((DERBitString)all.getObjectAt(1).getDERObject()).getBytes());
		
		in = new ByteArrayInputStream(allrequestByte);
		// The body is parsed a second time from those bytes to reach its tagged fields. Untagged
		// elements are skipped, and a repeated tag keeps the last value.
		ASN1Sequence allrequest=(ASN1Sequence)new ASN1InputStream(in).readObject();
		if(allrequest!=null){
			Enumeration elements = allrequest.getObjects();
			while (elements.hasMoreElements()) {
				Object derTags = elements.nextElement();
				if (derTags instanceof DERTaggedObject) {
					DERTaggedObject dertagValue = (DERTaggedObject) derTags;
					// Example: [1] INTEGER 2 sets type to 2, [5] INTEGER 1 sets revokeReason to 1,
					// and an unknown tag is ignored.
					int tagNo = dertagValue.getTagNo();
					DERObject tabObj = dertagValue.getObject();
					
					if (tagNo == 0) {
						String transactionID = ((DERPrintableString) tabObj).getString();
						req.setTransactionID(transactionID);
					}
					if (tagNo == 1) {
						Integer type = ((DERInteger) tabObj).getValue().intValue();
						req.setType(type);
					}
					if (tagNo == 2) {
						String caOrgCode = ((DERPrintableString) tabObj).getString();
						req.setCaOrgCode(caOrgCode);
					}
					if (tagNo == 3) {
						String caCertCode = ((DERPrintableString) tabObj).getString();
						req.setCaCertCode(caCertCode);
					}
					if (tagNo == 4) {
						BigInteger certSN = ((DERInteger) tabObj).getValue();
						req.setCertSN(certSN);
					}
					if(tagNo == 5) {
						// intValue() keeps only the low 32 bits of the encoded number.
						Integer revokeReason = ((DERInteger) tabObj).getValue().intValue();
						req.setRevokeReason(revokeReason);
					}
					if(tagNo == 6) {
						OperatorInfo operator = OperatorInfo.getInstances(tabObj.getDEREncoded());
						
						req.setOperatorInfo(operator);
					}
					if (tagNo == 7) {
						String systemCode = ((DERPrintableString) tabObj).getString();
						req.setSystemCode(systemCode);
					
					}
				}
			}
		}
		
		if(all!=null&&all.size()==8){
			
            DERPrintableString transactionID = (DERPrintableString) all.getObjectAt(0);
			
			DERInteger type=(DERInteger)all.getObjectAt(1);
			
			DERPrintableString caOrgCode = (DERPrintableString) all.getObjectAt(2);
			
			DERPrintableString caCertCode = (DERPrintableString) all.getObjectAt(3);
			
			DERInteger certSN = (DERInteger) all.getObjectAt(4);
			
			DERInteger revokeReason= (DERInteger) all.getObjectAt(5);
			
			ASN1Sequence operatorInfo = (ASN1Sequence)all.getObjectAt(6);
			
			DERPrintableString systemCode = (DERPrintableString) all.getObjectAt(7);
		
			
			req.setTransactionID(transactionID.toString());
			req.setType(type.getValue().intValue());
			req.setCaOrgCode(caOrgCode.getString());
			req.setCaCertCode(caCertCode.getString());
			req.setCertSN(certSN.getValue());
			req.setRevokeReason(revokeReason.getValue().intValue());
			OperatorInfo operator = OperatorInfo.getInstances(operatorInfo.getDEREncoded());
			req.setOperatorInfo(operator);
			req.setSystemCode(systemCode.getString());
		
		}
		return req;
	}

	/**
	 * 转换为ASN1ContentInfo对象
	 * 
	 * @return
	 */
	public ContentInfo toASN1ContentInfoObject() {

		// The one body object is encoded for signing and also added as element 0, so the signature
		// covers exactly those bytes.
		DERObject derObject = toASN1DERObject();
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(derObject);

		// 生成签名关键数据
		try {
			byte[] operDateByte = derObject.getEncoded();
			PKIServiceImpl pki = new PKIServiceImpl();
			byte[] signData = pki.signedData(operDateByte);
			// The signature is element 1 as a bit string, the slot getInstance reads it from.
			vector.add(new DERBitString(signData));
		} catch (IOException e) {
			// An IOException here is rethrown unchecked, so this method and
			// toASN1ContentInfoDEREncoded declare no checked exception.
			throw new IllegalStateException("Unable to sign revoke request body", e);
		}

		// The outer sequence is labelled with the ServiceUtils.REVOKEDS_REQ object identifier as
		// its ContentInfo type.
		ContentInfo contentInfo = new ContentInfo(new DERObjectIdentifier(
				ServiceUtils.REVOKEDS_REQ), new DERSequence(vector));
		return contentInfo;
	}

	/**
	 * Builds and signs afresh on every call.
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

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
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

	public Integer getRevokeReason() {
		return revokeReason;
	}

	public void setRevokeReason(Integer revokeReason) {
		this.revokeReason = revokeReason;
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
