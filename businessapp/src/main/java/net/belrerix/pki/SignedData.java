/*
 * Wraps one object of the native BelrerixJCrypto library that produces and checks signed (PKCS7)
 * data. The constructor obtains a native handle, each public method forwards that handle to a
 * matching static native method, and free releases it. Settings live on the native side and are
 * set and read through four generic attribute natives, keyed by the private integer constants
 * below; the index names a signer, or is -1 for settings of the whole object. Signing and
 * verifying come both as one-shot calls and as init/update/final sequences whose intermediate
 * state is kept in the native object. Certificate handles returned by the natives are wrapped in
 * Certificate objects, and lookups that yield handle 0 or fail to wrap return null.
 */
package net.belrerix.pki;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SignedData {

	   static {
			// Runs once when the class is initialized, so the native methods below are linked
			// before any instance can call them; if the library can't be found, class
			// initialization fails with UnsatisfiedLinkError and no SignedData can be created.
			System.loadLibrary("BelrerixJCrypto");
	   }
	   /**
	    * Values meant for setIncludeCertOption; they are passed to the native layer unchanged, and
	    * nothing in this class checks that a caller used one of them.
	    */
	   public static final int INCLUDE_CERT_OPTION_NONE = 1;
	   public static final int INCLUDE_CERT_OPTION_SELF = 2;
	   public static final int INCLUDE_CERT_OPTION_CERTPATH = 3;
	   public static final int INCLUDE_CERT_OPTION_CERTPATHWITHROOT = 4;
	   
	   /**
	    * Attribute keys for the generic attribute natives; the number, not the name, is what the
	    * native side sees, so changing a value here changes which native attribute is read or
	    * written. SIGNINGTIME, TSATIME, CONTENT_OID, TIMESTAMP_SERIAL_NUMBER and TIMESTAMP_POLICY
	    * go through the string natives, the rest through the integer ones.
	    */
	   private static final int SIGNER_COUNT = 1;
	   private static final int DETACHED = 2 ;
	   private static final int SIGN_ALGO = 3 ;
	   private static final int USE_SIGNINGTIME = 4;
	   private static final int USE_KEYID = 6;
	   private static final int INCLUDE_CERT_OPTION = 7 ;
	   private static final int KEEP_TBS = 8 ;
	   private static final int USE_SIGNINGCERT = 9;
	   private static final int SIGNINGCERTV2_HASH_ALGO = 10;
	   private static final int SIGNINGTIME = 11;
	   private static final int TSATIME = 12;
	   private static final int CONTENT_OID = 13;
	   private static final int VERIFY_VALIDITY = 14;
	   private static final int HAS_TSATIME = 15;
       private static final int TIMESTAMP_SERIAL_NUMBER = 16;
       private static final int TIMESTAMP_POLICY = 17;
       private static final int TIMESTAMP_HASH_ALGO= 18;
       private static final int COUNTERSIGNATURE_COUNT = 19;
	   
	   
	   
	   /**
	    * Native handle of this object; 0 means none. It is set once in the constructor and put
	    * back to 0 only by free, which is what makes a second free do nothing.
	    */
	   private long hSignedData=0;
       private final Logger logger = LoggerFactory.getLogger(SignedData.class);
       /**
        * The sign flag is handed straight to newSignedData. A zero handle means the native side
        * could not create the object, so the constructor throws instead of returning an instance
        * that would pass 0 to every native call. Within this class only free releases the handle,
        * so the caller owns that call.
        */
       public SignedData(boolean sign)throws PkiException
       {
           logger.debug("Enter SignedData(boolean sign),sign={}",sign);
    	   hSignedData = newSignedData(sign);
           if(hSignedData==0)
           {
        	   throw new PkiException("New SignedData Fail");
           }
           logger.debug("Leave SignedData(boolean sign)");
       }
       
       /**
        * The zero check plus zeroing the field afterwards means repeated calls release the native
        * object once. Methods called after free still pass handle 0 to their natives.
        */
       public void free() 
       {
           logger.debug("Enter free()");
           if(hSignedData!=0)
           {
        	   freeSignedData(hSignedData);
        	   hSignedData=0;
           }
           logger.debug("Leave free()");
       }
       
       /**
        * device must not be null: the null check only guards logging, and device.hDevice is read
        * afterwards.
        */
       public void setDevice(Device device)throws PkiException
       {
           logger.debug("Enter setDevice(Device device)");
           if(device!=null)
           {
        	   device.log(logger, true);
           }
           setDevice(hSignedData,device.hDevice);
           logger.debug("Leave setDevice(Device device)");
       }

       /**
        * Delegates with a null password, which the two-argument form passes to the native call as
        * a null byte array.
        */
       public void setSignCertificate(Certificate cert)throws PkiException 
       {
           logger.debug("Enter setSignCertificate(Certificate cert)");
           setSignCertificate(cert,null);
           logger.debug("Leave setSignCertificate(Certificate cert)");
       }

       /**
        * Converts the password to UTF-8 bytes before the native call; cert must be non-null
        * because cert.hCert is read after the logging guard.
        */
       public void setSignCertificate(Certificate cert,String pwd) throws PkiException
       {
           logger.debug("Enter setSignCertificate(Certificate cert,String pwd)");
           if(cert!=null)
           {
        	   cert.log(logger);
           }
           byte[] oct;
           // A null password is passed on as a null array, not an empty one. The
           // UnsupportedEncodingException branch is not reached on Java platforms, which must
           // support UTF-8.
           if(pwd!=null)
           {
	       	   try {
	       		 oct = pwd.getBytes("UTF-8");
	       	   } catch (UnsupportedEncodingException e) {
	        		throw new PkiException("UTF-8编码出错");
	       	   }
           }
           else
           {
        	   oct=null;
           }
           setSignCertificate(hSignedData,cert.hCert,oct);
           logger.debug("Leave setSignCertificate(Certificate cert,String pwd)");
       }

       public Certificate getSignCertificate(int index) throws PkiException
       {
           logger.debug("Enter getSignCertificate(int index),index={}",index);
           // index picks the signer; the native returns 0 when there is no certificate for it, and
           // that becomes null rather than an exception.
           long hCert = getSignCertificate(hSignedData,index);
           if(hCert==0)
           {
        	   logger.debug("Leave getSignCertificate(int index),return null");
               return null;
           }
           Certificate cert=null;
           try
           {
        	   // On success the Certificate takes over hCert, so SignedData does not free it; the
        	   // catch below handles the failure path.
        	   cert = new Certificate(hCert);
         	   logger.debug("Leave getSignCertificate(int index)");
         	   if(cert!=null)
     		   {
     			  cert.log(logger);
     		   }
         	   return cert;
           }
           catch(Exception e)
           {
        	   logger.warn("getSignCertificate(int index) catch exception", e);
        	   logger.debug("Leave getSignCertificate(int index),return null");
        	   // The native handle is released here only because wrapping it failed; on success
        	   // the returned Certificate holds it. Any exception, not just PkiException, ends in
        	   // null. On PkiException, Certificate.init has already freed it.
        	   if(!(e instanceof PkiException))
        		   Certificate.freeCert(hCert);
        	   return null;
           }
           
           
       }
       
       /**
        * Per-signer setting: index picks the signer, and the algorithm code is stored as given,
        * with no range check here.
        */
       public void setSignAlgorithm(int index, int algo)throws PkiException
       {
           logger.debug("Enter setSignAlgorithm(int index,int algo),index={},algo={}",index,algo);
           setIntegerAttribute(hSignedData,SIGN_ALGO,index, algo);
           logger.debug("Leave setSignAlgorithm(int index,int algo)");
       }
       
       public int getSignAlgorithm(int index)throws PkiException
       {
           logger.debug("Enter getSignAlgorithm(int index),index={}",index);
           // Reads back the value stored by setSignAlgorithm under the same key and index.
           int algo = getIntegerAttribute(hSignedData,SIGN_ALGO,index);
           logger.debug("Leave getSignAlgorithm(int index), return {}",algo);
           return algo;
       }

       public int getSignerCount()throws PkiException
       {
           logger.debug("Enter getSignerCount()");
           // Signer count is an object-wide attribute, read with index -1; the same -1 convention
           // is used for DETACHED, INCLUDE_CERT_OPTION, KEEP_TBS, CONTENT_OID and VERIFY_VALIDITY.
           int count = getIntegerAttribute(hSignedData,SIGNER_COUNT,-1);
           logger.debug("Leave getSignerCount(),return {}",count);
           return count;
       }
       
       public void setDetached(boolean value) throws PkiException
       {
           logger.debug("Enter setDetached(boolean value),valie={}",value);
           // Booleans are stored as 1 or 0; the matching getters treat any nonzero value as true,
           // so a native value of 2 would still read as true.
           setIntegerAttribute(hSignedData,DETACHED,-1, value?1:0);
           logger.debug("Leave setDetached(boolean value)");
       }
       
       public boolean isDetached()throws PkiException
       {
           logger.debug("Enter isDetached()");
           // Reads the same object-wide DETACHED attribute that setDetached writes with index -1.
           int value = getIntegerAttribute(hSignedData,DETACHED,-1);
           if(value!=0)
           {
        	   logger.debug("Leave isDetached(),return true");
        	   return true;
           }
           else
           {
        	   logger.debug("Leave isDetached(),return false");
        	   return false;
           }
       }

       /**
        * index selects the signer the flag applies to, as in setSignAlgorithm; isUseSigningTime
        * reads it back under the same key.
        */
       public void setUseSigningTime(int index, boolean value) throws PkiException
       {
           logger.debug("Enter setUseSigningTime(int index,boolean value),index={},value={}",index,value);
           setIntegerAttribute(hSignedData,USE_SIGNINGTIME, index, value?1:0);
           logger.debug("Leave setUseSigningTime(int index,boolean value)");
       }
       
       public boolean isUseSigningTime(int index)
       {
           logger.debug("Enter isUseSigningTime(int index),index={}",index);
           int value = getIntegerAttribute(hSignedData,USE_SIGNINGTIME, index);
           if(value!=0)
           {
        	   logger.debug("Leave isUseSigningTime(int index),return true");
        	   return true;
           }
           else
           {
        	   logger.debug("Leave isUseSigningTime(int index),return false");
        	   return false;
           }
       }

       /**
        * Per-signer flag under key USE_KEYID, stored as 1/0 and read back by isUseSubjectKeyId.
        */
       public void setUseSubjectKeyId(int index, boolean value) throws PkiException
       {
           logger.debug("Enter setUseSubjectKeyId(int index,boolean value),index={},value={}",index,value);
           setIntegerAttribute(hSignedData,USE_KEYID, index, value?1:0);
           logger.debug("Leave setUseSubjectKeyId(int index,boolean value)");
       }

       public boolean isUseSubjectKeyId(int index)
       {
           logger.debug("Enter isUseSubjectKeyId(int index),index={}",index);
           int value = getIntegerAttribute(hSignedData,USE_KEYID, index);
           if(value!=0)
           {
        	   logger.debug("Leave isUseSubjectKeyId(int index) return true");
        	   return true;
           }
           else
           {
        	   logger.debug("Leave isUseSubjectKeyId(int index) return false");
        	   return false;
           }
       }


       /**
        * Expects one of the INCLUDE_CERT_OPTION_* constants (1 to 4); any other int is forwarded
        * unchanged.
        */
       public void setIncludeCertOption(int value) throws PkiException
       {
           logger.debug("Enter setIncludeCertOption(int value),value={}",value);
           setIntegerAttribute(hSignedData,INCLUDE_CERT_OPTION,-1, value);
           logger.debug("Leave setIncludeCertOption(int value)");
       }
       
       /**
        * Object-wide flag (index -1) with no getter in this class; the value is visible only to
        * the native side.
        */
       public void keepTbs(boolean value) throws PkiException
       {
           logger.debug("Enter keepTbs(boolean value),value={}",value);
           setIntegerAttribute(hSignedData,KEEP_TBS,-1, value?1:0);
           logger.debug("Leave keepTbs(boolean value)");
       }

       /**
        * Per-signer flag stored as 1/0 under USE_SIGNINGCERT and read back by
        * isUseSigningCertificate.
        */
       public void setUseSigningCertificate(int index, boolean value) throws PkiException
       {
           logger.debug("Enter setUseSigningCertificate(int index,boolean value),index={},value={}",index,value);
           setIntegerAttribute(hSignedData,USE_SIGNINGCERT, index, value?1:0);
           logger.debug("Leave setUseSigningCertificate(int index,boolean value)");
       }
       
       public boolean isUseSigningCertificate(int index) throws PkiException
       {
           logger.debug("Enter isUseSigningCertificate(int index),index={}",index);
           int value = getIntegerAttribute(hSignedData,USE_SIGNINGCERT, index);
           if(value!=0)
           {
        	   logger.debug("Leave isUseSigningCertificate(int index),return true)");
        	   return true;
           }
           else
           {
        	   logger.debug("Leave isUseSigningCertificate(int index),return false)");
        	   return false;
           }
       }

       /**
        * index selects the signer; the algorithm code is stored as given under
        * SIGNINGCERTV2_HASH_ALGO.
        */
       public void setSigningCertificateV2HashAlgorithm(int index, int algo) throws PkiException
       {
           logger.debug("Enter setSigningCertificateV2HashAlgorithm(int index,int algo),index={},algo={}",index,algo);
           setIntegerAttribute(hSignedData,SIGNINGCERTV2_HASH_ALGO, index, algo);
           logger.debug("Leave setSigningCertificateV2HashAlgorithm(int index,int algo)");
       }
       
       public int getSigningCertificateV2HashAlgorithm(int index) throws PkiException
       {
           logger.debug("Enter getSigningCertificateV2HashAlgorithm(int index),index={}",index);
           int algo = getIntegerAttribute(hSignedData,SIGNINGCERTV2_HASH_ALGO, index);
           logger.debug("Leave getSigningCertificateV2HashAlgorithm(int index),return {}",algo);
           return algo;
       }
       
       public Date getSigningTime(int index)throws PkiException
       {
           logger.debug("Enter getSigningTime(int index),index={}",index);
           // The native returns the time as bytes, and Util.UTCTimeDecode turns them into a Date;
           // index picks the signer.
           byte[] t  = getStringAttribute(hSignedData,SIGNINGTIME, index);
           Date signTime = Util.UTCTimeDecode(t);
           logger.debug("Leave getSigningTime(int index),return {}",signTime);
           return signTime;
       }
       
       public void setContentOid(String oid) throws PkiException
       {
           logger.debug("Enter setContentOid(String oid),oid={}",oid);
           byte[] octs;
          	 // Because the catch takes any Exception, a null oid raises NullPointerException here
          	 // and leaves as PkiException with the encoding message.
          	 try {
          		octs = oid.getBytes("UTF-8");
	      	 } catch (Exception e) {
	        		throw new PkiException("UTF-8编码出错");
	      	 }
            // Stored object-wide with index -1; getContentOid reads the same key and decodes it
            // with the same charset.
            setStringAttribute(hSignedData,CONTENT_OID,-1, octs);
           logger.debug("Leave setContentOid(String oid)");
       }
       
       public String getContentOid()throws PkiException
       {
           logger.debug("Enter getContentOid()");
           try{
	           byte[] octs = getStringAttribute(hSignedData,CONTENT_OID,-1);
	           // Decoding mirrors setContentOid, which encoded the OID as UTF-8.
	           String oid = new String(octs,"UTF-8");
	           logger.debug("Leave getContentOid(),return {}",oid);
	           return oid;
           }
	       catch(UnsupportedEncodingException e)
	       {
	    	   logger.error("getContentOid() throw exception", e);
	    	   logger.debug("Leave getContentOid(),Fail");
	    	   throw new PkiException("UTF-8编码出错");
	       }
       }
       public void setVerifyValidity(boolean value)throws PkiException
       {
           logger.debug("Enter setVerifyValidity(boolean value),value={}",value);
           // Object-wide flag with index -1; no getter exists in this class.
           setIntegerAttribute(hSignedData,VERIFY_VALIDITY,-1, value?1:0);
           logger.debug("Leave setVerifyValidity(boolean value)");
       }
       

	   public void addCertificate(Certificate cert) throws PkiException
	   {
	       logger.debug("Enter addCertificate(Certificate cert)");
           if(cert!=null)
           {
        	   cert.log(logger);
           }

	       // Hands the certificate's native handle to the signed-data object; cert must be
	       // non-null, because hCert is read after the logging guard.
	       addCert(hSignedData, cert.hCert);
	       logger.debug("Leave addCertificate(Certificate cert)");
	   }
	   

       
       //签名的同时附加另一个签名者签名的签名
       public byte[] coSign()throws PkiException
       {
           logger.debug("Enter coSign()");
           // Only the handle is passed, so whatever is co-signed must already be held by the
           // native object from earlier calls; the result is the native output bytes.
           byte[] sign = coSign(hSignedData);
           logger.debug("Leave coSign()");
           return sign;
       }
       //签名,返回PKCS7数据
       public byte[] sign(byte[] tbs)throws PkiException 
       {
           // Signs the whole array; a null tbs fails with NullPointerException at tbs.length
           // before any native call.
           return sign(tbs,0,tbs.length);
       }
       public byte[] sign(byte[] tbs,int offset,int length)throws PkiException 
       {
           logger.debug("Enter sign(byte[] tbs,int offset,int length),offset={},length={}",offset,length);
           // offset and length are not checked here. For a 100-byte tbs, offset 10 and length 50
           // select bytes 10 to 59.
           byte[] signature = sign(hSignedData,tbs,offset,length);
           logger.debug("Leave sign(byte[] tbs,int offset,int length)");
           return signature;
       }
       //带时间戳签名,返回PKCS7数据
       public byte[] signWithTimeStamp(byte[] tbs,String tsaName)throws PkiException 
       {
           // Whole-array form; tsaName is passed through unchanged.
           return signWithTimeStamp(tbs,0,tbs.length,tsaName);
       }
       public byte[] signWithTimeStamp(byte[] tbs,int offset,int length,String tsaName)throws PkiException 
       {
           logger.debug("Enter signWithTimeStamp(byte[] tbs,int offset,int length,String tsaName),offset={},length={},tsaName={}",offset,length,tsaName);
    	   byte[] octs;
          	 try {
          		 // The TSA name goes to the native call as UTF-8 bytes; only
          		 // UnsupportedEncodingException is caught, so a null tsaName leaves as
          		 // NullPointerException.
          		 octs = tsaName.getBytes("UTF-8");
	      	 } catch (UnsupportedEncodingException e) {
	        		throw new PkiException("UTF-8编码出错");
	      	 }
           byte[] signature = signWithTimeStamp(hSignedData,tbs,offset,length,octs);
           logger.debug("Leave signWithTimeStamp(byte[] tbs,int offset,int length,String tsaName)");
           return signature;
       }
       //分段签名
       public byte[] signInit()throws PkiException
       {
           // Streaming form of sign: signInit, then signUpdate for each chunk, then signFinal or
           // signWithTimeStampFinal. Every stage returns a byte array, so output is not limited to
           // the final call.
           logger.debug("Enter signInit()");
           byte[] siganture = signInit(hSignedData);
           logger.debug("Leave signInit()");
           return siganture;
       }
       public byte[] signUpdate(byte[] tbs)throws PkiException
       {
           return signUpdate(tbs, 0,tbs.length);
       }
       public byte[] signUpdate(byte[] tbs,int offset,int length)throws PkiException
       {
           logger.debug("Enter signUpdate(byte[] tbs,int offset,int length),offset={},length={}",offset,length);
           byte[] signature = signUpdate(hSignedData,tbs,offset,length);
           logger.debug("Leave signUpdate(byte[] tbs,int offset,int length)");
           return signature;
       }
       public byte[] signFinal()throws PkiException
       {
           logger.debug("Enter signFinal()");
           // Takes no data, so all content reaches the native object through signUpdate before
           // this call.
           byte[] signature = signFinal(hSignedData);
           logger.debug("Leave signFinal()");
           return signature;
       }
       public byte[] signWithTimeStampFinal(String tsaName)throws PkiException
       {
 		   // Alternative last step of the streaming sequence that also takes a TSA name, encoded
 		   // as UTF-8 like in signWithTimeStamp.
 		   logger.debug("Enter signWithTimeStampFinal(String tsaName),tsaName={}",tsaName);
    	   byte[] octs;
          	 try {
          		 octs = tsaName.getBytes("UTF-8");
	      	 } catch (UnsupportedEncodingException e) {
	        		throw new PkiException("UTF-8编码出错");
	      	 }
           byte[] signature = signWithTimeStampFinal(hSignedData,octs);
           logger.debug("Leave signWithTimeStampFinal(String tsaName)");
           return signature;
       }
       
       //验证,返回PKCS7的eContent数据
       public  byte[] verify(byte[] signature)throws PkiException 
       {
           // Whole-array form; the result is content bytes, not a success flag.
           return verify(signature,0,signature.length);
       }
       public byte[] verify(byte[] signature,int offset,int length)throws PkiException 
       {
           logger.debug("Enter verify(byte[] signature,int offset,int length),offset={},length={}",offset,length);
           byte[] tbs = verify(hSignedData,signature,offset,length);
           logger.debug("Leave verify(byte[] signature,int offset,int length)");
           return tbs;
       }
       //分段验证
       public void verifyInit()throws PkiException
       {
           logger.debug("Enter verifyInit()");
           // Streaming verification: verifyInit, then verifyUpdate with successive chunks of the
           // signed data, each possibly returning recovered content, then verifyFinal. verifyFinal
           // is void, so an outcome can reach the caller only as an exception.
           verifyInit(hSignedData);
           logger.debug("Leave verifyInit()");
       }
       public byte[] verifyUpdate(byte[] signatiure)throws PkiException
       {
           return verifyUpdate(signatiure,0,signatiure.length);
       }
       public byte[] verifyUpdate(byte[] signature,int offset,int length)throws PkiException
       {
           logger.debug("Enter verifyUpdate(byte[] signature,int offset,int length),offset={},length={}",offset,length);
           // Unlike detachedVerifyUpdate, this feeds the signature encoding itself and returns
           // content bytes.
           byte[] tbs = verifyUpdate(hSignedData,signature,offset,length);
           logger.debug("Leave verifyUpdate(byte[] signature,int offset,int length)");
           return tbs;
       }
       public void verifyFinal()throws PkiException
       {
           logger.debug("Enter verifyFinal()");
           verifyFinal(hSignedData);
           logger.debug("Leave verifyFinal()");
       }
       
       //分离验签
       public boolean detachedVerify(byte[] tbs,byte[] signature)throws PkiException 
       {
           // Whole-array form for the content; the signature is always passed whole.
           return detachedVerify(tbs,0,tbs.length,signature);
       }
       public boolean detachedVerify(byte[] tbs,int offset,int length,byte[] signature)throws PkiException 
       {
           logger.debug("Enter detachedVerify(byte[] tbs,int offset,int length,byte[] signature),offset={},length={}",offset,length);
           // Unlike verify, the content is supplied by the caller and the result is a boolean.
           boolean verified = detachedVerify(hSignedData,tbs,offset,length,signature);
           logger.debug("Leave detachedVerify(byte[] tbs,int offset,int length,byte[] signature)");
           return verified;
       }
       
       //分离验签
       public void detachedVerifyInit(byte[] signature)throws PkiException
       {
           // The streaming detached check runs in the opposite order to verify's: the signature
           // goes in first through detachedVerifyInit, then the content through
           // detachedVerifyUpdate, then detachedVerifyFinal, which, being void, can report an
           // outcome only by exception.
           detachedVerifyInit(signature, 0, signature.length);
       }
       public void detachedVerifyInit(byte[] signature,int offset,int length)throws PkiException
       {
           logger.debug("Enter detachedVerifyInit(byte[] signature,int offset,int length),offset={},length={}",offset,length);
           detachedVerifyInit(hSignedData,signature,offset,length);
           logger.debug("Leave detachedVerifyInit(byte[] signature,int offset,int length)");
       }
       
       public void detachedVerifyUpdate(byte[] tbs)throws PkiException
       {
           detachedVerifyUpdate(tbs, 0, tbs.length);
       }
       public void detachedVerifyUpdate(byte[] tbs,int offset,int length)throws PkiException
       {
           logger.debug("Enter detachedVerifyUpdate(byte[] tbs,int offset,int length),offset={},length={}",offset,length);
           detachedVerifyUpdate(hSignedData,tbs,offset,length);
           logger.debug("Leave detachedVerifyUpdate(byte[] tbs,int offset,int length)");
       }
       public void detachedVerifyFinal()throws PkiException
       {
           logger.debug("Enter detachedVerifyFinal()");
           detachedVerifyFinal(hSignedData);
           logger.debug("Leave detachedVerifyFinal()");
       }
       
    //时间戳查询
       public boolean hasTimeStamp(int index)
       {    
    	   logger.debug("Enter boolean hasTimeStamp(int index),index={}",index);
    	   // Any exception from the native lookup, PkiException included, is logged and turned
    	   // into false, so a caller can't tell an error from a signer without a timestamp.
    	   try
    	   {
           int value = getIntegerAttribute(hSignedData,HAS_TSATIME, index);
           if(value!=0)
           {
        	   logger.debug("Leave boolean hasTimeStamp(int index),return true");
        	   return true;
           }
           else
           {
        	   logger.debug("Leave boolean hasTimeStamp(int index),return false");
        	   return false;
           }
    	   }
    	   catch(Exception e)
    	   {
    		   logger.warn("boolean hasTimeStamp(int index) catch exception", e);
    		   logger.debug("Leave boolean hasTimeStamp(int index),return false");
    		   return false;
    	   }
       }

       public boolean verifyTimeStamp(int index, Certificate tsaCert) throws PkiException
       {
           logger.debug("Enter verifyTimeStamp(int index,Certificate tsaCert),index={}",index);
           boolean verified;
           // A null tsaCert becomes handle 0, meaning no certificate is given; otherwise the
           // certificate's own handle is passed, and it is not freed here.
           if(tsaCert==null)
           {
        	   verified = verifyWithTimeStamp(hSignedData,index,0);
           }
           else
           {
        	   tsaCert.log(logger);
        	   verified = verifyWithTimeStamp(hSignedData,index,tsaCert.hCert);
           }
           logger.debug("Leave verifyTimeStamp(int index,Certificate tsaCert),return {}",verified);
           return verified;
       }
       
       public boolean verifyTimeStamp(int index) throws PkiException
       {
           // Same check with no TSA certificate given.
           return verifyTimeStamp(index, null);
       }
       
       
       public String getTimeStampSerialNumber(int index)throws PkiException
       {
           logger.debug("Enter getTimeStampSerialNumber(int index),index={}",index);
           byte[] sn = getStringAttribute(hSignedData,TIMESTAMP_SERIAL_NUMBER, index);
           try {
        	   
               // The serial number, like the policy below, comes back from the native as bytes and
               // is decoded as UTF-8; the catch is not reached on Java platforms, which must
               // support UTF-8.
               String snStr = new String(sn,"UTF-8");
               logger.debug("Leave getTimeStampSerialNumber(int index),return {}",snStr);
               return snStr;
	       }
	       catch(UnsupportedEncodingException e)
	       {
	    	   logger.error("getTimeStampSerialNumber(int index) throw exception", e);
	    	   throw new PkiException("SerialNumber格式错误");
	       }
       }
       
       public Date getTimeStampTime(int index) throws PkiException
       {
           logger.debug("Enter getTimeStampTime(int index),index={}",index);
           // Decoded like getSigningTime, from the TSATIME attribute of the signer at index.
           byte[] t  = getStringAttribute(hSignedData,TSATIME, index);
           Date timestamp = Util.UTCTimeDecode(t);
           logger.debug("Leave getTimeStampTime(int index),return {}",timestamp);
           return timestamp;
       }
       
       public String getTimeStampPolicy(int index)throws PkiException
       {
           logger.debug("Enter getTimeStampPolicy(int index),index={}",index);
           byte[] policy = getStringAttribute(hSignedData,TIMESTAMP_POLICY, index);
           try {
               String str = new String(policy,"UTF-8");
               logger.debug("Leave getTimeStampPolicy(int index),return {}",str);
        	   return str;
	       }
	       catch(UnsupportedEncodingException e)
	       {
	    	   logger.error("getTimeStampPolicy(int index) catch exception", e);
	    	   throw new PkiException("Policy格式错误");
	       }
       }
       
       public int getTimeStampHashAlgorithm(int index)throws PkiException
       {
    	   logger.debug("Enter getTimeStampHashAlgorithm(int index),index={}",index);
           // Integer attribute of the signer at index; the algorithm code is returned as the
           // native gives it.
           int algo = getIntegerAttribute(hSignedData,TIMESTAMP_HASH_ALGO, index);
           logger.debug("Leave getTimeStampHashAlgorithm(int index),return {}",algo);
           return algo;
       }

       public Certificate getTimeStampTsaCert(int index)
       {
    	   logger.debug("Enter getTimeStampTsaCert(int index),index={}",index);
		   // Declares no checked exception: a zero handle and a failed wrap both give null.
		   long hCert = getTimeStampTsaCert(hSignedData,index);
		   if(hCert==0)
		   {
			   logger.debug("Leave getTimeStampTsaCert(int index) return null");
			   return null;
		   }
		   else
		   {
			   Certificate cert=null;
			   try {
				cert= new Certificate(hCert);
		    	   logger.debug("Leave getTimeStampTsaCert(int index)");
		    	   if(cert!=null)
		    	   {
		    		   cert.log(logger);
		    	   }
		    	   return cert;
			   } catch (PkiException e) {
				   logger.warn("getTimeStampTsaCert(int index) catch exception", e);
				   logger.debug("Leave getTimeStampTsaCert(int index) return null");
				   // Only PkiException is caught here, and Certificate.init has already freed
				   // the handle.
				   return null;
			   }
		   }
       }
     //副署签名
       public byte[] countersign(int index,int algo,Certificate cert,String pwd) throws PkiException
       {
    	   logger.debug("Enter countersign(int index,int algo,Certificate cert,String pwd),index={},algo={}",index,algo);
		   // A null cert becomes handle 0 and a null password a null array, the same conventions
		   // as verifyTimeStamp and setSignCertificate; index and algo are forwarded unchanged,
		   // and the returned bytes are the native output.
		   long hCert;
    	   if(cert==null)
		   {
    		   hCert=0;
		   }
		   else
		   {
			   cert.log(logger);
    		   hCert=cert.hCert;
		   }
		   byte[] octs;
    	   if(pwd==null)
		   {
    		   octs=null;
		   }
		   else
		   {
			 	 try {
			 		 octs = pwd.getBytes("UTF-8");
			     } catch (UnsupportedEncodingException e) {
			    	 logger.error("countersign(int index,int algo,Certificate cert,String pwd) throw exception", e);
			        throw new PkiException("UTF-8编码出错");
			     }
		   }
           byte[] signature = countersign(hSignedData,index,algo,hCert,octs);
           logger.debug("Leave countersign(int index,int algo,Certificate cert,String pwd)");
           return signature;
       }
       
       public int getCountersignCount(int index) throws PkiException
       {
    	   logger.debug("Enter getCountersignCount(int index),index={}",index);
           // Per-signer count read under COUNTERSIGNATURE_COUNT; verifyCountersign and
           // getCountersignCert take a countersignIndex alongside the same signer index.
           int count = getIntegerAttribute(hSignedData,COUNTERSIGNATURE_COUNT,index);
           logger.debug("Leave getCountersignCount(int index),return {}",count);
           return count;
       }
       
       public boolean verifyCountersign(int index,int countersignIndex, Certificate cert)throws PkiException
       {
    	   logger.debug("Enter verifyCountersign(int index,int countersignIndex,Certificate cert),index={},countersignIndex={}",index,countersignIndex);
    	   boolean verified;
    	   // A null cert is passed as handle 0, as in verifyTimeStamp.
    	   if(cert==null)
		   {
    		   verified = verifyCountersign(hSignedData,index,countersignIndex,0);
		   }
		   else
		   {
			   cert.log(logger);
    		   verified = verifyCountersign(hSignedData,index,countersignIndex,cert.hCert);   
		   }
    	   logger.debug("Leave verifyCountersign(int index,int countersignIndex,Certificate cert)");
           return verified;
       }
       
       public boolean verifyCountersign(int index,int countersignIndex)throws PkiException
       {
    	   return verifyCountersign(index,countersignIndex,null);
       }
       public Certificate getCountersignCert(int index,int countersignIndex)
       {
    	   logger.debug("Enter getCountersignCert(int index,int countersignIndex),index={},countersignIndex={}",index,countersignIndex);
		   // Same wrapping pattern as getTimeStampTsaCert: 0 becomes null, and a failed wrap is
		   // logged and becomes null.
		   long hCert = getCountersignCert(hSignedData,index,countersignIndex);
		   if(hCert==0)
		   {
			   logger.debug("Leave getCountersignCert(int index,int countersignIndex),return null");
			   return null;
		   }
		   else
		   {
			   Certificate cert=null;
			   try {
				cert= new Certificate(hCert);
		    	   logger.debug("Leave getCountersignCert(int index,int countersignIndex)");
		    	   if(cert!=null)
		    	   {
		    		   cert.log(logger);
		    	   }
		    	   return cert;
			   } catch (PkiException e) {
				   logger.warn("getCountersignCert(int index,int countersignIndex) catch exception", e);
				   logger.debug("Leave getCountersignCert(int index,int countersignIndex),return null");
				   // Certificate.init has already freed the handle.
				   return null;
			   }
		   }
       }
	   /**
	    * Each native takes the handle first and is resolved by JNI from this package and class
	    * name, so moving or renaming the class, or changing a parameter list, breaks linking to
	    * BelrerixJCrypto at the first call.
	    */
	   private static native long newSignedData(boolean sign);
	   private static native void freeSignedData(long hSignedData);
	   private static native void setDevice(long hSignedData,long hDevice);
	   private static native void setSignCertificate(long hSignedData,long hCert,byte[] pwd);
	   private static native long getSignCertificate(long hSignedData,int index);
	   private static native void setIntegerAttribute(long hSignedData,int key,int index,int value);
	   private static native int getIntegerAttribute(long hSignedData,int key,int index);
	   private static native void setStringAttribute(long hSignedData,int key,int index,byte[] value);
	   private static native byte[] getStringAttribute(long hSignedData,int key,int index);
	   private static native void addCert(long hSignedData,long hCert);
	   private static native byte[] coSign(long hSignedData);
	   private static native byte[] sign(long hSignedData,byte[] tbs,int offset,int length);
	   private static native byte[] signWithTimeStamp(long hSignedData,byte[] tbs,int offset,int length,byte[] tsaName);
	   private static native byte[] signInit(long hSignedData);
	   private static native byte[] signUpdate(long hSignedData,byte[] tbs,int offset,int length);
	   private static native byte[] signFinal(long hSignedData);
	   private static native byte[] signWithTimeStampFinal(long hSignedData,byte[] tsaName);
	   private static native byte[] verify(long hSignedData,byte[] signature,int offset,int length);
	   private static native void verifyInit(long hSignedData);
	   private static native byte[] verifyUpdate(long hSignedData,byte[] signature,int offset,int length);
	   private static native void verifyFinal(long hSignedData);
	   private static native boolean detachedVerify(long hSignedData,byte[] tbs,int offset,int length,byte[] signature);
	   private static native void detachedVerifyInit(long hSignedData,byte[] signature,int offset,int length);
	   private static native void detachedVerifyUpdate(long hSignedData,byte[] tbs,int offset,int length);
	   private static native void detachedVerifyFinal(long hSignedData);
	   private static native boolean verifyWithTimeStamp(long hSignedData,int index,long hCert);
	   private static native long getTimeStampTsaCert(long hSignedData,int index);
	   private static native byte[] countersign(long hSignedData,int index,int algo,long hCert,byte[] pwd);
	   private static native boolean verifyCountersign(long hSignedData,int index,int countersignIndex,long hCert);
	   private static native long getCountersignCert(long hSignedData,int index,int countersignIndex);
}
