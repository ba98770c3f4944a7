/*
 * Holds one identity document number as an ASN.1 CHOICE alternative. The constructor picks the
 * string type from the tag, and toASN1Object wraps the string in a tagged object that reuses that
 * tag number.
 */
package com.melvinix.phpkijni;

import com.melvinix.asn1.ASN1Choice;
import com.melvinix.asn1.ASN1Encodable;
import com.melvinix.asn1.DEREncodable;
import com.melvinix.asn1.DERObject;
import com.melvinix.asn1.DERPrintableString;
import com.melvinix.asn1.DERTaggedObject;
import com.melvinix.asn1.DERUTF8String;

public class GeneralIdentifyCode extends ASN1Encodable implements ASN1Choice {

	public static final int residenterCardNumber = 0;//"居民身份证"号码
	public static final int militaryOfficerCardNumber = 1;//"军官证"号码
	public static final int passportNumber = 2;//"护照"号码
	public static final int number_ext = 3;//其他号码
	DEREncodable obj;
	int tag;


	/**
	 * Tags 0 and 2 produce a PrintableString. Tag 1 and every other value, including 3, produce a
	 * UTF8String. An out-of-range tag is kept as given.
	 */
	public GeneralIdentifyCode(int tag,String cardNumber){
		this.tag = tag;
		if(tag == residenterCardNumber){
			obj = new DERPrintableString(cardNumber);
		}else if(tag == militaryOfficerCardNumber){
			obj = new DERUTF8String(cardNumber);
		}else if(tag == passportNumber){
			obj = new DERPrintableString(cardNumber);
		}else{
			obj = new DERUTF8String(cardNumber);
		}
	}

	@Override
	public DERObject toASN1Object() {
		// true requests explicit tagging, so tag 2 yields [2] wrapped around the PrintableString.
		return new DERTaggedObject(true,tag,obj);
	}
}
