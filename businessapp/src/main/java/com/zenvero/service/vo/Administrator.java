/*
 * Represents an administrator record and converts it to and from a DER SEQUENCE. toASN1DERObject
 * writes the name first as a plain UTF8String, then each field that is set as an explicitly tagged
 * element numbered 0 to 11. getInstance rebuilds the object by element type and tag number rather
 * than by position. Blank strings are left out when encoding, so they come back as null after a
 * round trip.
 */
package com.zenvero.service.vo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTCTime;
import org.bouncycastle.asn1.DERUTF8String;

public class Administrator {
	//管理员名称
	private String name;
	//管理员证书序列号
	private String adminID;
	//管理员证书使用国家
	private String country;
	//管理员证书使用区域
	private String province;
	//管理员证书使用城市
	private String city;
	//管理员证书固定电话
	private String phone;
	//管理员证书身份证号类型
	private Integer identnoType;
	//管理员证书身份证号
	private String identno;
	//管理员使用单位
	private String units;
	//管理员使用部门
	private String department;
	//电子邮箱
	private String email;
	//开户时间
	private Date openDate;
	//管理员证书
	private byte[] adminCert;
	
	/**
	 * 获取转换后的DERObject对象
	 * @return DERObject
	 */
	public DERObject toASN1DERObject(){
		// Elements are added in tag order, but the decoder matches on tag numbers, so this order
		// is not what makes decoding work.
		ASN1EncodableVector vector = new ASN1EncodableVector();
		// The name is the only untagged element and is always written, and the decoder finds it by
		// being an untagged UTF8String.
		vector.add(new DERUTF8String(name));
		// Null or whitespace-only strings are skipped, while a non-blank value is written
		// untrimmed, so " Bob " keeps its spaces.
		if(adminID != null && !"".equalsIgnoreCase(adminID.trim())){
			DERTaggedObject adminIDObject = new DERTaggedObject(0, new DERUTF8String(adminID));
			vector.add(adminIDObject);
		}
		if(country != null && !"".equalsIgnoreCase(country.trim())){
			DERTaggedObject countryObject = new DERTaggedObject(1, new DERUTF8String(country));
			vector.add(countryObject);
		}
		if(province != null && !"".equalsIgnoreCase(province.trim())){
			DERTaggedObject provinceObject = new DERTaggedObject(2, new DERUTF8String(province));
			vector.add(provinceObject);
		}
		if(city != null && !"".equalsIgnoreCase(city.trim())){
			DERTaggedObject cityObject = new DERTaggedObject(3, new DERUTF8String(city));
			vector.add(cityObject);
		}
		if(phone != null && !"".equalsIgnoreCase(phone.trim())){
			DERTaggedObject phoneObject = new DERTaggedObject(4, new DERUTF8String(phone));
			vector.add(phoneObject);
		}
		// Only null is excluded, so zero or negative types are still encoded under tag 5.
		if(identnoType != null ){
			DERTaggedObject identnoTypeObject = new DERTaggedObject(5, new DERInteger(identnoType));
			vector.add(identnoTypeObject);
		}
		if(identno != null && !"".equalsIgnoreCase(identno.trim())){
			DERTaggedObject identnoObject = new DERTaggedObject(6, new DERUTF8String(identno));
			vector.add(identnoObject);
		}
		if(units != null && !"".equalsIgnoreCase(units.trim())){
			DERTaggedObject unitsObject = new DERTaggedObject(7, new DERUTF8String(units));
			vector.add(unitsObject);
		}
		if(department != null && !"".equalsIgnoreCase(department.trim())){
			DERTaggedObject unitsObject = new DERTaggedObject(8, new DERUTF8String(department));
			vector.add(unitsObject);
		}
		// Email is an IA5String rather than a UTF8String, and the decoder casts tag 9 to
		// DERIA5String to match.
		if(email != null && !"".equalsIgnoreCase(email.trim())){
			DERTaggedObject unitsObject = new DERTaggedObject(9, new DERIA5String(email));
			vector.add(unitsObject);
		}
		// UTCTime holds whole seconds and a two-digit year, so milliseconds in openDate are lost
		// across a round trip.
		if(openDate != null ){
			DERTaggedObject unitsObject = new DERTaggedObject(10, new DERUTCTime(openDate));
			vector.add(unitsObject);
		}
		// The certificate is written only if it is longer than 10 bytes; an array of 10 bytes or
		// fewer is dropped just like null.
		if(adminCert != null && adminCert.length > 10){
			DERTaggedObject unitsObject = new DERTaggedObject(11, new DEROctetString(adminCert));
			vector.add(unitsObject);
		}
		return new DERSequence(vector);
	}
	
	
	/**
	 * 解析对象
	 * @param derBytes
	 * @return
	 */
	public static Administrator getInstance(byte[] derBytes) throws Exception{
		Administrator templ = new Administrator();
		InputStream in = new ByteArrayInputStream(derBytes);
		ASN1InputStream derIn = new ASN1InputStream(in);
		// Only the first object in derBytes is read, and it must be a sequence, otherwise the cast
		// throws ClassCastException.
		ASN1Sequence all = (ASN1Sequence)derIn.readObject();
		@SuppressWarnings("unchecked")
		Enumeration<Object> enumation = all.getObjects();
		while(enumation.hasMoreElements()){
			Object enu = enumation.nextElement();
			// If several untagged UTF8Strings appear, the last one becomes the name.
			if(enu instanceof DERUTF8String){
				DERUTF8String obj = (DERUTF8String) enu;
				templ.setName(obj.getString());
			}else if(enu instanceof DERTaggedObject){
				DERTaggedObject tageObj = (DERTaggedObject) enu;
				// An unknown tag sets nothing. A known tag whose inner value has a different type
				// from the one the encoder writes throws ClassCastException.
				int tag = tageObj.getTagNo();
				// getObject returns the inner object of the explicit tag, which matches how
				// toASN1DERObject wraps each field.
				DERObject value = tageObj.getObject();
				if(tag == 0){
					templ.setAdminID(((DERUTF8String) value).getString());
				} 	
				if(tag == 1){
					templ.setCountry(((DERUTF8String) value).getString());
				}
				if(tag == 2){
					templ.setProvince(((DERUTF8String) value).getString());
				}
				if(tag == 3){
					templ.setCity(((DERUTF8String) value).getString());
				}
				
				if(tag == 4){
					templ.setPhone(((DERUTF8String) value).getString());
				}
				
				if(tag == 5){
					// The INTEGER goes through BigInteger.intValue, so a value outside int range
					// keeps only its low 32 bits.
					templ.setIdentnoType(((DERInteger) value).getValue().intValue());
				}
				if(tag == 6){
					templ.setIdentno(((DERUTF8String) value).getString());
				}
				
				if(tag == 7){
					templ.setUnits(((DERUTF8String) value).getString());
				}
				
				if(tag == 8){
					templ.setDepartment(((DERUTF8String) value).getString());
				}
				
				if(tag == 9){
					templ.setEmail(((DERIA5String) value).getString());
				}
				if(tag == 10){
					templ.setOpenDate(((DERUTCTime) value).getDate());
				}
				if(tag == 11){
					templ.setAdminCert(((DEROctetString) value).getOctets());
				}
			}
		}
		return templ;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getAdminID() {
		return adminID;
	}


	public void setAdminID(String adminID) {
		this.adminID = adminID;
	}


	public String getCountry() {
		return country;
	}


	public void setCountry(String country) {
		this.country = country;
	}


	public String getProvince() {
		return province;
	}


	public void setProvince(String province) {
		this.province = province;
	}


	public String getCity() {
		return city;
	}


	public void setCity(String city) {
		this.city = city;
	}


	public String getPhone() {
		return phone;
	}


	public void setPhone(String phone) {
		this.phone = phone;
	}


	/**
	 * Null when identnoType was never set, for example when tag 5 was absent.
	 */
	public Integer getIdentnoType() {
		return identnoType;
	}


	/**
	 * The parameter is a primitive int, so once this setter runs, the field can no longer be null.
	 */
	public void setIdentnoType(int identnoType) {
		this.identnoType = identnoType;
	}


	public String getIdentno() {
		return identno;
	}


	public void setIdentno(String identno) {
		this.identno = identno;
	}


	public String getUnits() {
		return units;
	}


	public void setUnits(String units) {
		this.units = units;
	}


	public String getDepartment() {
		return department;
	}


	public void setDepartment(String department) {
		this.department = department;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public Date getOpenDate() {
		return openDate;
	}


	public void setOpenDate(Date openDate) {
		this.openDate = openDate;
	}


	public byte[] getAdminCert() {
		return adminCert;
	}


	public void setAdminCert(byte[] adminCert) {
		this.adminCert = adminCert;
	}
}
