/*
 * Represents a CA organisation tree and converts it to and from a nine-element DER SEQUENCE, read
 * and written by position. The last two elements are a sequence of certificate codes and a
 * sequence of child organisations, each encoded the same way. Both toASN1DERObject and getInstance
 * therefore recurse once per level of the tree.
 */
package com.zenvero.service.vo;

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
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTCTime;
import org.bouncycastle.asn1.DERUTF8String;

public class CaOrg {
	//组织代码
	private String caOrgCode;
	//组织状态
	private int status;
	//创建时间
	private Date createTime;
	//组织地址
	private String address;
	//组织电话
	private String phone;
	//组织邮箱
	private String email;
	//组织名称
	private String orgName;
	//所属的证书列表
	private List<String> caCertCodes= new ArrayList<String>();
	//下属的组织列表
	private List<CaOrg> caOrgs = new ArrayList<CaOrg>();
	
	/**
	 * 获取转换后的DERObject对象
	 * @return DERObject
	 */
	public DERObject toASN1DERObject(){
		 
		// Fields go at fixed positions 0 to 8 that getInstance reads back by index, so inserting
		// an element here shifts every later index on both sides.
		ASN1EncodableVector vector = new ASN1EncodableVector();
		
		vector.add(new DERPrintableString(caOrgCode));
		// status is a primitive int, so an organisation whose status was never set is written as
		// 0.
		vector.add(new DERInteger(status));
		vector.add(new DERUTCTime(createTime));
		vector.add(new DERUTF8String(address));
		vector.add(new DERPrintableString(phone));
		vector.add(new DERIA5String(email));
		vector.add(new DERUTF8String(orgName));
		ASN1EncodableVector caCertCodesVector = new ASN1EncodableVector();
		// An empty list still adds an empty sequence, which keeps the element count at nine, as
		// getInstance requires.
		for(String caCertCode : caCertCodes){
			caCertCodesVector.add(new DERPrintableString(caCertCode));
		}
		vector.add(new DERSequence(caCertCodesVector));
		ASN1EncodableVector caOrgsVector = new ASN1EncodableVector();
		// Each child's own children nest inside that child's ninth element.
		for(CaOrg ca:caOrgs){
			caOrgsVector.add(ca.toASN1DERObject());
		}
		vector.add(new DERSequence(caOrgsVector));
		return new DERSequence(vector);
	}
	
	
	/**
	 * 解析对象
	 * @param derBytes
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static CaOrg getInstance(byte[] derBytes) throws IOException, ParseException{
		CaOrg req = new CaOrg();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1InputStream derIn = new ASN1InputStream(in);
		// ASN1InputStream.readObject returns null for empty input, and the null check on the next
		// line catches that case.
		ASN1Sequence all = (ASN1Sequence)derIn.readObject();
		// Anything other than exactly nine elements is not parsed and raises no error: the result
		// keeps its defaults, meaning null strings and date, status 0 and empty lists.
		if(all != null && all.size() == 9){
			DERPrintableString caOrgCode = (DERPrintableString)all.getObjectAt(0);
			DERInteger status = (DERInteger)all.getObjectAt(1);
			DERUTCTime createTime = (DERUTCTime)all.getObjectAt(2);
			DERUTF8String address = (DERUTF8String)all.getObjectAt(3);
			DERPrintableString phone = (DERPrintableString)all.getObjectAt(4);
			DERIA5String email = (DERIA5String)all.getObjectAt(5);
			DERUTF8String orgName = (DERUTF8String)all.getObjectAt(6);
			DERSequence caCertCodes = (DERSequence)all.getObjectAt(7);
			DERSequence caOrgs = (DERSequence)all.getObjectAt(8);
			
			req.setCaOrgCode(caOrgCode.getString());
			req.setStatus(status.getValue().intValue());
			req.setCreateTime(createTime.getDate());
			req.setAddress(address.getString());
			req.setPhone(phone.getString());
			req.setEmail(email.getString());
			req.setOrgName(orgName.getString());
			
			List<String> cacertCode = new ArrayList<String>();
			// Each code element is taken as a PrintableString, and any other type fails with
			// ClassCastException when getString is called.
			Enumeration<DERPrintableString> enumer = caCertCodes.getObjects();
			while(enumer.hasMoreElements()){
				cacertCode.add(enumer.nextElement().getString());
			}
			req.setCaCertCodes(cacertCode);
			
			List<CaOrg> childOrgs = new ArrayList<CaOrg>();
			Enumeration<DERSequence> orgEnumer = caOrgs.getObjects();
			while(orgEnumer.hasMoreElements()){
				// Each child sequence is re-encoded to bytes and parsed by a recursive call, so a
				// child with the wrong element count comes back as a default CaOrg instead of
				// causing an error.
				childOrgs.add(getInstance(orgEnumer.nextElement().getEncoded()));
			}
			req.setCaOrgs(childOrgs);
		}
		return req;
	}

	public String getCaOrgCode() {
		return caOrgCode;
	}

	public void setCaOrgCode(String caOrgCode) {
		this.caOrgCode = caOrgCode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public List<String> getCaCertCodes() {
		return caCertCodes;
	}

	public void setCaCertCodes(List<String> caCertCodes) {
		this.caCertCodes = caCertCodes;
	}

	public List<CaOrg> getCaOrgs() {
		return caOrgs;
	}

	public void setCaOrgs(List<CaOrg> caOrgs) {
		this.caOrgs = caOrgs;
	}
}
