/*
 * Holds ASN.1 tag values and RSA algorithm OID strings for the hand-built DER code in this
 * package. SEQUENCE and SET are bare tag numbers without the constructed bit, which
 * ASN1Maker.genType adds and ASN1String.parseType maps back to 16 and 17.
 */
package com.melvinix.phpkijni;

public class ASN1Constants
{
	/**
	 * Context-specific tags: 0x80 and 0x86 are primitive [0] and [6], and 0xA0 to 0xA3 are
	 * constructed [0] to [3].
	 */
	public static final int ASN1_80 = 0x80; 
	public static final int ASN1_86 = 0x86;
	public static final int ASN1_A0 = 0xA0;
	public static final int ASN1_A1 = 0xA1;
	public static final int ASN1_A2 = 0xA2;
	public static final int ASN1_A3 = 0xA3;
	
	public static final int SEQUENCE = 0x10;
	public static final int SET = 0x11;
	public static final int INTEGER = 0x02;
	
	public static final int BIT_STRING = 0x03;
	public static final int OCTET_STRING = 0x04;
	public static final int BOOLEAN = 0x01;
	public static final int TAG_NULL = 0x05;
	public static final int EXTERNAL = 0x08;
	
	public static final int ENUMERATED = 0x0A;
	public static final int REAL = 0x09;
	public static final int UTF8_STRING = 0x0C;
	public static final int NUMERIC_STRING = 0x12;
	
	public static final int PRINTABLE_STRING = 0x13;
	public static final int T61_STRING = 0x14;
	public static final int VIDEOTEXT_STRING = 0x15;
	public static final int IA5_STRING = 0x16;
	public static final int GRAPHIC_STRING = 0x19;
	public static final int VISIBLE_STRING = 0x1A;
	public static final int GENERAL_STRING = 0x1B;
	public static final int BMP_STRING = 0x1E;
	
	public static final int UTC_TIME = 0x17;
	public static final int GENERALIZED_TIME = 0x18;
	
	public static final int OBJECT_IDENTIFIER = 0x06;
	public static final int OBJECT_DESCRIPTOR = 0x07;
	
	public static final String pkcs1 =  new String("1.2.840.113549.1.1");
	/**
	 * Each algorithm OID is the pkcs1 arc plus one number, e.g. sha256WithRSA is pkcs1 followed by
	 * .11.
	 */
	public static final String RSAEncryption = new String(pkcs1+".1");
	public static final String md2WithRSA = new String(pkcs1+".2");
	public static final String md4WithRSA = new String(pkcs1+".3");
	public static final String md5WithRSA = new String(pkcs1+".4");
	public static final String sha1WithRSA = new String(pkcs1+".5");
	public static final String rsaOAEP = new String(pkcs1+".7");
	public static final String sha256WithRSA = new String(pkcs1+".11");

}
