/*
 * Writes a DER SEQUENCE of two UTF8Strings, tagged [1] and [2], to a fixed local file. That is the
 * layout UserInfo.getInstances reads as subjectOid and subjectDN.
 */
package com.zenvero.client.vo.test;

import java.io.File;
import java.io.IOException;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.springframework.util.FileCopyUtils;

public class Test {
	public static void main(String [] args){
		ASN1EncodableVector vector = new ASN1EncodableVector();
		DERTaggedObject adminNameObject = new DERTaggedObject(1,new DERUTF8String("主题相OID"));
		vector.add(adminNameObject);
		adminNameObject = new DERTaggedObject(2,new DERUTF8String("主题相数据"));
		vector.add(adminNameObject);
		DERSequence out_ = new DERSequence(vector);	
		try {
			// Both getEncoded and the file copy can throw IOException; either is printed and main
			// returns.
			FileCopyUtils.copy(out_.getEncoded(),new File("C:\\bea\\ft.dat"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		
}
