/*
 * Collects certificate and CRL extension OIDs as dotted strings, plus static encoders that build
 * DER extension values from them. Each encoder fills an ASN1Maker with content bytes, calls merge
 * with a tag byte to get the tagged element, and clears the maker before reusing it, so elements
 * are nested from the inside out. Encode_SubjectAlternativeName routes each input string to the
 * otherName and dNSName helpers by the OID before its '**' separator. The hex parsing in
 * string2bytes feeds the GUID encoder. main exercises checkValue and a serial-style string built
 * with formatString.
 */
package com.melvinix.phpkijni;

public class Extension {
	//CommonPKI
	public static final String SubjectDirectoryAttributes 	= new String("2.5.29.9");
	public static final String SubjectKeyIdentifier		= new String("2.5.29.14");
	public static final String KeyUsage			= new String("2.5.29.15");
	public static final String PrivateKeyUsagePeriod	= new String("2.5.29.16");
	public static final String SubjectAlternativeName	= new String("2.5.29.17");
	public static final String IssuerAlternativeName	= new String("2.5.29.18");
	public static final String BasicConstraints		= new String("2.5.29.19");
	public static final String CRLNumber			= new String("2.5.29.20");
	public static final String ReasonCode			= new String("2.5.29.21");
	public static final String InstructionCode		= new String("2.5.29.23");
	public static final String InvalidityDate		= new String("2.5.29.24");
	public static final String DeltaCRLIndicator		= new String("2.5.29.27");
	public static final String IssuingDistributionPoint	= new String("2.5.29.28");
	public static final String CertificateIssuer		= new String("2.5.29.29");
   	public static final String NameConstraints		= new String("2.5.29.30");
   	public static final String CRLDistributionPoints	= new String("2.5.29.31");
   	public static final String CertificatePolicies		= new String("2.5.29.32");
   	public static final String PolicyMappings		= new String("2.5.29.33");
   	public static final String AuthorityKeyIdentifier	= new String("2.5.29.35");
   	public static final String PolicyConstraints		= new String("2.5.29.36");
   	public static final String ExtendedKeyUsage		= new String("2.5.29.37");
   	public static final String FreshestCRL			= new String("2.5.29.46");
   	public static final String InhibitAnyPolicy		= new String("2.5.29.54");

	public static final String AuthorityInfoAccess		= new String("1.3.6.1.5.5.7.1.1");
	public static final String CertificationAuthorityIssuer= new String("1.3.6.1.5.5.7.48.2");
	public static final String SubjectInfoAccess		= new String("1.3.6.1.5.5.7.1.11");
	public static final String LogoType			= new String("1.3.6.1.5.5.7.1.12");
	public static final String BiometricInfo		= new String("1.3.6.1.5.5.7.1.2");
	public static final String QCStatements			= new String("1.3.6.1.5.5.7.1.3");
	public static final String AuditIdentity		= new String("1.3.6.1.5.5.7.1.4");
	public static final String NoRevAvail			= new String("2.5.29.56");
	public static final String TargetInformation		= new String("2.5.29.55");

	//Microsoft
	public static final String EnrollmentInfrastructure	= new String("1.3.6.1.4.1.311.20");
	/**
	 * Derived OIDs are built by appending an arc to a base constant, so EnrollmentAgent is the
	 * base plus ".2.1". The base constant must be declared above the constants that use it.
	 */
	public static final String EnrollCTLUsage		= new String(EnrollmentInfrastructure+".1");
	public static final String EnrollCertTypeExtension	= new String(EnrollmentInfrastructure+".2");
	public static final String EnrollmentAgent		= new String(EnrollCertTypeExtension+".1");
	public static final String KPSmartCardLogon		= new String(EnrollCertTypeExtension+".2");
	public static final String NTPrincipalName		= new String(EnrollCertTypeExtension+".3");
	public static final String CertManifold			= new String(EnrollmentInfrastructure+".3");
	public static final String CertSrvInfrastructure	= new String("1.3.6.1.4.1.311.21");
	public static final String CertSrvCAVersion		= new String(CertSrvInfrastructure+".1");
	public static final String DirectoryService		= new String("1.3.6.1.4.1.311.25");
	public static final String NTDSReplication		= new String(DirectoryService+".1");

	//STDValue
	public static final String STDOIDValue			= new String("1.2.156.10260.4.1");
	public static final String IdentifyCode			= new String(STDOIDValue+".1");
	public static final String InsuranceNumber		= new String(STDOIDValue+".2");
	public static final String ICRegistrationNumber		= new String(STDOIDValue+".3");
	public static final String OrganizationCode		= new String(STDOIDValue+".4");
	public static final String TaxationNumber		= new String(STDOIDValue+".5");

	public static final String SipId			= new String("1.2.86.21.1.1");
	public static final String Domain			= new String("1.2.86.21.1.2");


	/**
	 * 拼接字节数组
	 *
	 * @param b
	 * @param bb
	 * @return 返回拼接后的byte数组
	 */
	private static byte[] linkbytes(byte b[], byte bb[]){
		// Null-tolerant concatenation: two nulls give null, and a single non-null argument is
		// returned as that same array. A new array of the combined length is built only when both
		// arguments are present.
		if(b==null && bb==null)
			b=null;
		else
		  if(b!=null && bb==null)
			b=b;
		else
		  if(b==null &&bb!=null)
			b=bb;
		else{
			byte tmp[]= new byte[b.length+bb.length];
			System.arraycopy(b,0,tmp,0,b.length);
			System.arraycopy(bb,0,tmp,b.length,bb.length);
			b = tmp;

		}
		return b;
	}


	/**
	 * 编码BasicConstraints扩展
	 *
	 *
	 * @param CAFlag 证书类型标志，为1时cA编码为FALSE，其他值编码为TRUE
	 * @param CALen 路径长度约束，0~127时编码，其他值不编码
	 *
	 * @return 返回byte[]
	 */
	public static byte[] EnCode_BasicConstraints( int CAFlag, int CALen)
	{

		byte[] CABool;

		// CAFlag 1 gives a single zero content byte (cA FALSE); any other value gives 0xFF (TRUE).
		if(CAFlag==1)								//根据CAFlag设置CA布尔值
			CABool= new byte[1];

		else
			CABool= new byte[]{(byte)0xFF} ;


		ASN1Maker asn1=new ASN1Maker();

		ASN1Maker asn1_tmp=new ASN1Maker();

		//---编码SEQUENCE

		asn1_tmp.add(CABool);					//ADD CA BOOL;

		// Tag 0x01 makes the BOOLEAN. The temporary maker is cleared afterwards so that the
		// INTEGER built next does not carry the boolean bytes.
		byte[] tmpByte =asn1_tmp.merge(0x01);

		asn1.add(tmpByte);							//add boolean

		asn1_tmp.clear();



		// Only 0 to 127 is encoded, because a single content byte with the high bit clear is a
		// positive DER INTEGER. CALen 3 yields content 0x03, while -1 or 200 leaves the path
		// length out.
		if( (CALen>=0) && (CALen<=127) )
		{
			byte[] CALenByte={ (new Integer(CALen)).byteValue() };		//ADD CA Length

			asn1_tmp.add(CALenByte);

			tmpByte =asn1_tmp.merge(0x02);

			asn1.add(tmpByte);							//add integer
		}

		// 0x10 is the SEQUENCE tag number, so the result is the BasicConstraints SEQUENCE holding
		// the boolean and the optional integer.
		byte[] b = asn1.merge(0x10);

		asn1.clear();

		return b;
	}


	/**
		 * 编码CRLDistPoint扩展
		 *
		 * @param crlPath CRL的地址
		 *
		 * @return 返回byte[]
		 */
		public static byte[] EnCode_CRLDistPoint( String[] crlPath)
		{

			/***
			ASN.1 Define  RFC 3280
					CRLDistPoints ::= SEQUENCE SIZE (1..MAX) OF DistPoint
			       DistPoint ::= SEQUENCE {
			            distributionPoint       [0] DistributionPoint OPTIONAL,
			            reasons                 [1] ReasonFlags OPTIONAL,
			            cRLIssuer               [2] GeneralNames OPTIONAL }

			       -- Note: The encoding of distributionPoint MUST be either the
			       -- GeneralNames or via a relative distinguished name form.  To
			          ensure that an IETF compliant client can process the
			          distributionPoint field, the GeneralNames form MUST be used.

			       DistributionPoint ::= CHOICE {
			           fullName                [0] GeneralNames,
			           nameRelativeToCRLIssuer [1] RelativeDistinguishedName }

			       ReasonFlags ::= BIT STRING {
			               unused                  (0),
			               keyCompromise           (1),
			               cACompromise            (2),
			               affiliationChanged      (3),
			               superseded              (4),
			               cessationOfOperation    (5),
			               certificateHold         (6),
			               privilegeWithdrawn      (7),
			               aACompromise            (8) }
			***/

			ASN1Maker asn1=new ASN1Maker();

			// Each path becomes its own DistPoint, in input order. A null array or a null element
			// throws, and getBytes uses the platform default charset.
			for (int i = 0; i < crlPath.length; i++) {

				ASN1Maker asn1_tmp=new ASN1Maker();

				asn1_tmp.add(crlPath[i].getBytes());

				// 0x86 is the context tag [6], the uniformResourceIdentifier choice of
				// GeneralName. The two 0xA0 wraps below are fullName [0] and then
				// distributionPoint [0].
				byte[] tmpByte =asn1_tmp.merge(0x86);

				//依次包装为 fullName[0]、distributionPoint[0]、DistPoint SEQUENCE

				asn1_tmp.clear();
				asn1_tmp.add(tmpByte);

				tmpByte =asn1_tmp.merge(0xA0);

				asn1_tmp.clear();
				asn1_tmp.add(tmpByte);

				tmpByte =asn1_tmp.merge(0xA0);

				asn1_tmp.clear();
				asn1_tmp.add(tmpByte);

				tmpByte =asn1_tmp.merge(0x10);

				asn1_tmp.clear();
				asn1.add(tmpByte);

			}
			byte[] b = asn1.merge(0x10);

			asn1.clear();

			return b;
		}

		/**
		 * Letters, digits, '-', '@' and '.' are removed, so only a value made entirely of those
		 * characters returns true.
		 */
		private static boolean checkValue(String value) {
			// Prints the characters left after the allowed set is removed. For main's
			// "123123-@&...", this leaves "&", so the method returns false.
			System.out.println(value.replaceAll("[a-zA-Z0-9@.-]", ""));
			if (value.replaceAll("[a-zA-Z0-9@.-]", "").length() > 0) return false;
			else return true;
		}
		/**
		 * 编码扩展值
		 * @param type 编码标签，0x02时按整数编码；value通过checkValue时直接返回其字节数组
		 *
		 * @return 返回byte[]
		 */
		public static byte[] Encode_ExtValue( int type, String value)
		{

			ASN1Maker asn1=new ASN1Maker();
			try {
				// With tag 0x02, value is parsed as a decimal int and only its low 8 bits are
				// kept, so "300" becomes 0x2C. Non-numeric text throws, is caught below, and
				// yields null.
				if (type == 0x02)
				{
					byte[] me = {(new Integer(value)).byteValue()};
					asn1.add(me);
				} else {
					// A value made only of the checkValue characters is returned as raw bytes with
					// no tag. In the other branch, the UTF-8 bytes are wrapped with type.
					if (checkValue(value)) {
						return value.getBytes();
					} else {
						byte[] me;
						me = value.getBytes("UTF-8");
						asn1.add(me);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			byte[] b = null;
			// With type 0 nothing is merged and null is returned, unless checkValue has already
			// returned the raw bytes.
			if (type != 0) {
				b = asn1.merge(type);
			}
			return b;
		}



	/**
	 * 编码NTDSReplication的OtherName
	 *
	 * @param guid 十六进制形式的GUID
	 *
	 * @return 返回byte[]
	 */

	public static byte[] Encode_SubAltNameNTDSReplication(String guid){
		 /**
		ASN.1 Define  RFC 3280

       	    AnotherName ::= SEQUENCE {
            	   type-id    OBJECT IDENTIFIER,
             	   value      [0] EXPLICIT ANY DEFINED BY type-id }
         **/
		 ASN1Maker asn1=new ASN1Maker();
		 asn1.add(util.OID2BIN(Extension.NTDSReplication));
		 byte[] bIdentifier=asn1.merge(6);
		 asn1.clear();
		 byte[] guidByteValue=null;
		 try {
			// string2bytes returns an empty array for null, empty or odd-length input, so the
			// OCTET STRING below may be empty.
			guidByteValue=string2bytes(guid);
		 }catch(Exception e){
			 e.printStackTrace();
		 }
		 asn1.add(guidByteValue);
		 // The GUID bytes become an OCTET STRING (0x04), then the explicit value [0]. The outer
		 // [0] then pairs type-id with that value as the otherName choice of GeneralName.
		 guidByteValue=asn1.merge(0x04);
		 asn1.clear();
		 asn1.add(guidByteValue);
		 guidByteValue=asn1.merge(0xA0);
		 asn1.clear();
		 asn1.add(bIdentifier);
		 asn1.add(guidByteValue);
		 byte[] extValue=asn1.merge(0xA0);
		 asn1.clear();
		 return extValue;
	 }

	public static byte[] Encode_SubAltNameNTDSReplicationName(String dnsName){
		 /**
		 * ASN.1 Define  RFC 3280

       	    GeneralName ::= CHOICE {
		       ...
            	   dNSName                         [2]     IA5String,
		       ...
		 }

         **/
		ASN1Maker asn1=new ASN1Maker();
		try {
			asn1.add(dnsName.getBytes("UTF-8"));
		}catch(Exception e){
			e.printStackTrace();
		}
		// 0x82 is the context tag [2], the dNSName choice of GeneralName.
		byte [] dnsNameValue=asn1.merge(0x82);
		return dnsNameValue;
	}

	public static byte[] Encode_SubAltNameNTPrincipalName(String principalName){
		 /**
		ASN.1 Define  RFC 3280

       	    AnotherName ::= SEQUENCE {
		   	type-id    OBJECT IDENTIFIER,
			value      [0] EXPLICIT ANY DEFINED BY type-id
			}

		semantics for AnotherName::
		   1  User Principal Name
		    Type ID: 1.3.6.1.4.1.311.20.2.3
		    Value:
		      Type [0]
			AnotherName::= SEQUENCE {
			  type-id    OBJECT IDENTIFIER,
			  value      [0] EXPLICIT ANY DEFINED BY type-id
			    UTF8String
			  }

	       UTF8 Name-  user@example.com
		 **/

		ASN1Maker asnTmp=new ASN1Maker();
		asnTmp.add(util.OID2BIN(Extension.NTPrincipalName));
		byte[] bIdentifier = asnTmp.merge(6);
		asnTmp.clear();
		try {
			asnTmp.add(principalName.getBytes("UTF-8"));
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		// 0x0C is the UTF8String tag. The string is then wrapped in an explicit [0] and joined
		// with the OID in the outer [0] otherName.
		byte[] nameValue=asnTmp.merge(0x0C);
		asnTmp.clear();
		asnTmp.add(nameValue);
		nameValue=asnTmp.merge(0xA0);
		asnTmp.clear();
		asnTmp.add(bIdentifier);
		asnTmp.add(nameValue);
		byte[] b=asnTmp.merge(0xA0);
		asnTmp.clear();
		return b;
	}

	public static byte[] Encode_SubjectAlternativeName(String[] subjectName) {

		/**
		ASN.1 Define  RFC 3280

       	    	 SubjectAlternativeName ::= GeneralNames

       	    GeneralNames ::= SEQUENCE SIZE (1..MAX) OF GeneralName

       	    GeneralName ::= CHOICE {
            	otherName                       [0]     OtherName,
            	rfc822Name                      [1]     IA5String,
            	dNSName                         [2]     IA5String,
            	x400Address                     [3]     ORAddress,
            	directoryName                   [4]     Name,
            	ediPartyName                    [5]     EDIPartyName,
            	uniformResourceIdentifier       [6]     IA5String,
            	iPAddress                       [7]     OCTET STRING,
            	registeredID                    [8]     OBJECT IDENTIFIER }

       	    OtherName ::= SEQUENCE {
            	   type-id    OBJECT IDENTIFIER,
             	   value      [0] EXPLICIT ANY DEFINED BY type-id }

       	    EDIPartyName ::= SEQUENCE {
            	   nameAssigner            [0]     DirectoryString OPTIONAL,
       	           partyName               [1]     DirectoryString }
		**/
		ASN1Maker asn1=new ASN1Maker();
		for (int i = 0; i < subjectName.length; i++) {
			byte[] extValue;

			// Each entry is an OID, then '**', then the value; an entry without '**' throws on
			// index 1. For the NTDSReplication OID, the value must be dnsName&guidHex, and the
			// entry yields two GeneralNames: an otherName holding the GUID, followed by a dNSName.
			String[] subjectNameArray=subjectName[i].split("\\*\\*");
			if(subjectNameArray[0].equalsIgnoreCase(Extension.NTDSReplication)){
				 String[] subjectArray=subjectNameArray[1].split("&");
				 extValue=Encode_SubAltNameNTDSReplication(subjectArray[1]);
				 asn1.add(extValue);
				 extValue=Encode_SubAltNameNTDSReplicationName(subjectArray[0]);
				 asn1.add(extValue);
			}else if(subjectNameArray[0].equalsIgnoreCase(Extension.NTPrincipalName)){
				extValue=Encode_SubAltNameNTPrincipalName(subjectNameArray[1]);
				asn1.add(extValue);
			}
		}
		// All collected GeneralNames are wrapped in one SEQUENCE, in input order.
		byte[] b = asn1.merge(0x10);
		asn1.clear();
		return b;
	}

	public static byte[] Encode_AuthorityInfoAccess(String[] authorityInfoAccess) {

		/**
		ASN.1 Define  RFC 3280

		      AuthorityInfoAccessSyntax ::=SEQUENCE SIZE (1..MAX)OF AccessDescription
		      AccessDescription  ::=  SEQUENCE {
		      accessMethod               OBJECT IDENTIFIER,
		      accessLocation             GeneralName  }
		**/
		ASN1Maker asn1 = new ASN1Maker();

		for (int i = 0; i < authorityInfoAccess.length; i++) {
			ASN1Maker asn1_tmp = new ASN1Maker();

			// accessMethod is always the CertificationAuthorityIssuer OID, so each input string
			// supplies only the URI location, tagged [6] by 0x86.
			asn1_tmp.add(util.OID2BIN(Extension.CertificationAuthorityIssuer));
			byte[] tmpOidByte = asn1_tmp.merge(6);

			asn1_tmp.clear();
			asn1_tmp.add(authorityInfoAccess[i].getBytes());

			byte[] tmpByte = asn1_tmp.merge(0x86);

			asn1_tmp.clear();
			asn1_tmp.add(tmpOidByte);
			asn1_tmp.add(tmpByte);

			tmpByte = asn1_tmp.merge(0x10);

			asn1_tmp.clear();
			asn1.add(tmpByte);
		}
		byte[] b = asn1.merge(0x10);

		asn1.clear();

		return b;
	}

	public static void main(String[] argu){
		// checkValue fails here on '&'. The serial string is "32" + "c0" (192 in hex) + "0001",
		// which gives "32c00001".
		boolean flag = checkValue("123123-@&...");
		System.out.println("flag==="+flag);

		String value = "32";
		String certSn = "";
		String type = Integer.toHexString(192);
		System.out.println("type==="+type);
		int count = 0;
		count++;
		certSn = certSn+value+type+formatString(count,4);
		System.out.println("certSn==="+certSn);
	}

	protected static byte[] string2bytes(String hexString) {
		if ((hexString == null) || (hexString.equals("")))
			return new byte[0];
		hexString = hexString.toLowerCase();
		byte[] strbytes = hexString.getBytes();
		// An odd length cannot form whole bytes, so it yields an empty array rather than an error.
		if (strbytes.length % 2 == 1)
			return new byte[0];

		byte[] dstbytes = new byte[strbytes.length / 2];

		for (int i = 0; i < dstbytes.length; ++i) {
			byte bH = strbytes[(i * 2 + 0)];byte bL = strbytes[(i * 2 + 1)];

			// After lower-casing, a character at or above 'a' (97) minus 87 gives 10 to 15, and a
			// digit minus 48 gives 0 to 9. For example, "0A" becomes the single byte 0x0A.
			bH = (byte)((bH >= 97) ? bH + -87 : bH + -48);
			bL = (byte)((bL >= 97) ? bL + -87 : bL + -48);
			dstbytes[i] = (byte)(bH * 16 + bL);
		}

		return dstbytes;
	}

	/**
	 * Left-pads num with zeros up to length digits, so formatString(1, 4) gives "0001". A number
	 * that is already that long or longer, such as 12345, is returned unchanged.
	 */
	private static String formatString(int num,int length){
		String numStr = Integer.toString(num);
		String formatString = numStr;
		for(int i = numStr.length();i < length;i++){
			formatString = "0"+formatString;
		}
		return formatString;
	}
}
