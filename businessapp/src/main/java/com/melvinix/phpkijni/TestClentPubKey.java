/*
 * A standalone main program that decodes an embedded Base64 DER structure, walks it as a
 * certificate and prints details of any extension whose OID is 2.5.29.17. It uses the static
 * sun.misc decoder, parses the bytes into a DERSequence, scans the first element for tagged fields
 * that wrap a sequence, and treats each inner sequence as one extension entry. Only printed output
 * results, and every failure is caught and printed.
 */
package com.melvinix.phpkijni;

import com.melvinix.asn1.DERObjectIdentifier;
import com.melvinix.asn1.DEROctetString;
import com.melvinix.asn1.DERSequence;
import com.melvinix.asn1.DERTaggedObject;

import java.util.Enumeration;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class TestClentPubKey {
	  /**
	   * Created once in the static block; main uses only the decoder.
	   */
	  public static BASE64Encoder jdk_encoder64;
	  public static BASE64Decoder jdk_decoder64;
	  static{
	    jdk_encoder64 = new BASE64Encoder();
	    jdk_decoder64 = new BASE64Decoder();
	  }
	  public static void main(String[] arg){
		  String cacmm = "MIIEXzCCA0egAwIBAgIQTya84fwYsLBcwqlAnaFSpDANBgkqhkiG9w0BAQUFADCBhTELMAkGA1UE"+
		  "BhMCQ04xDjAMBgNVBAoTBU5FVENBMS8wLQYDVQQLEyZDbGFzc0IgVGVzdGluZyBhbmQgRXZhbHVh"+
		   "dGlvbiBTdWItMSBDQTE1MDMGA1UEAxMsTkVUQ0EgQ2xhc3NCIFRlc3RpbmcgYW5kIEV2YWx1YXRp"+
		  "b24gU3ViLTEgQ0EwHhcNMTAwODAyMTYwMDAwWhcNMTEwODAzMTU1OTU5WjBUMQswCQYDVQQGEwJD"+
		  "TjESMBAGA1UECBMJR3Vhbmdkb25nMQ4wDAYDVQQDEwV0ZXN0MTEhMB8GCSqGSIb3DQEJARYSdGVz"+
		  "dDFAdGVzdGNlcnQuY29tMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDY5T3q7+5GIBXQSBrt"+
		  "Tc3CHjrrIWxDjBfb10vpBfroWKpzl5Pp9+gxfkvK9OD/UDemlJOTZ3K3k0GZ2DIMmIn/+odEhY9J"+
		  "XbjBKtQCNGdQ5TfriiUJJbrGbGziyLaldt0dK7ufHaM/osXxo4mlux5SQ+qlDIZl5SIeDro7A5Qp"+
		  "2wIDAQABo4IBfTCCAXkwHwYDVR0jBBgwFoAUeFV9ltDfV/s8Jota49IJcXGDb6kwHQYDVR0OBBYE"+
		  "FMI4XMGmsyMRRX9NDbTJZ9z6dGSlMGMGA1UdIARcMFowWAYKKwYBBAGBkkgFATBKMEgGCCsGAQUF"+
		  "BwIBFjxodHRwOi8vd3d3LmNuY2EubmV0L2NzL2tub3dsZWRnZS93aGl0ZXBhcGVyL3Rlc3RjbGFz"+
		  "c0JDQWNwcy8wVgYDVR0RAQH/BEwwSqArBgorBgEEAYI3FAIDoB0MG3Rlc3QxQHBzLm5ldGNhLmdk"+
		  "Y3MuY25jcy5jboEbdGVzdDFAcHMubmV0Y2EuZ2Rjcy5jbmNzLmNuMAwGA1UdEwEB/wQCMAAwDgYD"+
		  "VR0PAQH/BAQDAgTwMB8GA1UdJQQYMBYGCisGAQQBgjcUAgIGCCsGAQUFBwMCMDsGA1UdHwQ0MDIw"+
		  "MKAuoCyGKmh0dHA6Ly8xOTIuMTY4LjAuMjgvUmVxV2ViL2NybC9zdWIxLWNhLmNybDANBgkqhkiG"+
		  "9w0BAQUFAAOCAQEAcnEeaXXGCnJNOpYfDbL3UnEA2bQFuLntAXk/K93x7cTe14NqdvgnHKG0jBmw"+
		  "K8zrtSaKgcrllIqIkrYK+zFMgSwJtAaauPz5DcSwc2DDGA93cNRM6uKRwfhHzlInJyUMwlokadPM"+
		  "OBROKxOTC56ojALkJEFNnLIvdmPG6tUTyut12ejamf4GCkylVdJCL2uOpi9W8SeYHETaa25CLok3"+
		  "WiwkeNsLGV0f1l2RnPQkZHSPrQtI50iWlsVmLyGyuTbaQh9YvHGgio8sZr5FykExlqbwIY3ZUNYQ"+
		  "DnRuA3Pi8nkhVV1dUdTlYB8xb+c+U9z5TuGUn/7hTyfE+cam+kn9aA==";
		  
		  // Any failure below, from Base64 decoding to a wrong cast, lands in the final catch,
		  // which prints the stack trace and lets main return normally.
		  byte[] certByte=null;
			try {
				certByte = jdk_decoder64.decodeBuffer(cacmm);
				 DERSequence cacertASN1 = (DERSequence)(Object)DERObjectIdentifier.fromByteArray(certByte);
				 // Only element 0 of the top sequence, taken as the signed body, is scanned; its
				 // siblings are never visited.
				 DERSequence bodyseque = (DERSequence) cacertASN1.getObjectAt(0);			
				 Enumeration enumer = bodyseque.getObjects();
				 while(enumer.hasMoreElements()){
					 Object obj = enumer.nextElement();
					 // A body field is examined only when it is tagged and its content is a
					 // sequence; every other field is skipped.
					 if(DERTaggedObject.class.isInstance(obj)){
						 DERTaggedObject objtd = (DERTaggedObject)obj;
						 Object tdObj = objtd.getObject();
						 if(DERSequence.class.isInstance(tdObj)){
							 DERSequence der =(DERSequence) tdObj;
							 Enumeration values = der.getObjects();
							 while(values.hasMoreElements()){
								 Object objw =values.nextElement();
								 // An entry's OID is taken from index 0 and compared through its
								 // toString form.
								 if(DERSequence.class.isInstance(objw)){
									 DERSequence d2 = (DERSequence)objw;
									 Object obj1 = d2.getObjectAt(0);
									 String oid = obj1.toString();
									 // 2.5.29.17 为 subjectAltName 扩展
									 if("2.5.29.17".equals(oid)){
										 System.out.println("===oid=="+oid);
									 System.out.println("===obj1.class=="+obj1.getClass());
									 System.out.println("===2=="+d2.getObjectAt(1).getClass());
									 System.out.println("===3=="+d2.getObjectAt(2).getClass());
									 // Assumes the entry has three parts, OID, critical flag and
									 // value, with the octet string at index 2; a two-part entry
									 // holds its value at index 1 instead.
									 DEROctetString ocet = (DEROctetString)d2.getObjectAt(2);
									 
									 System.out.println("===30=="+ocet.getDERObject().getClass());

									 // new String(byte[]) decodes with the platform default
									 // charset, so bytes that are not text print as replacement
									 // characters.
									 System.out.println("===3=="+new String(ocet.getEncoded("utf-8")));
									 }
								 }
							 }
						 }
					 }
				 }
			    
			} catch (Exception e) {
				e.printStackTrace();
			}

		  
	  }

}
