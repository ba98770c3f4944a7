/*
 * Holds the hash algorithms as enum constants with integer codes and builds lookup tables between
 * code, enum and name string once, at class initialization. The getters return the tables
 * themselves. md5 appears only in the integer-keyed enum table and the identity table, so looking
 * it up by name, or asking for its name string, yields null.
 */
package com.framework.core.pki.algo;

import java.util.HashMap;
import java.util.Map;

public abstract class HashAlgo {
	
	/* Hash 算法 */
	public static enum hashAlgo {
        /**
         * The codes are multiples of 1024: md5 is 4096, sha1 8192, sha256 16384 and sm3 28672, the
         * same literal keys used in hashAlogAlgoEnum below.
         */
        md5(4 * 1024), //32（MD5）
        sha1(8 * 1024), //40（SHA1）
        sha256(16 * 1024), //32字节（SHA256）
        sm3(28 * 1024); //32字节（SM3）

        private final int value;
        public int getValue() {
            return value;
        }

        private hashAlgo(int value) {
            this.value = value;
        }
    } ;
    
   /**
    * Keyed by upper-case strings, so a lookup of "sha1" in lower case finds nothing, because
    * HashMap keys are case-sensitive.
    */
   static Map<String, hashAlgo> hashAlog = new HashMap<String, hashAlgo>() ;
   static Map<Integer, Integer> hashAlogAlgoInteger = new HashMap<Integer, Integer>() ;
   static Map<Integer, hashAlgo> hashAlogAlgoEnum = new HashMap<Integer, hashAlgo>() ;
   static Map<Integer, String> hashAlogCodeEnum = new HashMap<Integer, String>() ;
   
   static {
	   // Reads the private field value directly, which is allowed because the enum is nested in
	   // this class; the result equals getValue().
	   hashAlogCodeEnum.put(hashAlgo.sha1.value,"SHA1");
	   hashAlogCodeEnum.put(hashAlgo.sha256.value,"SHA256");
	   hashAlogCodeEnum.put(hashAlgo.sm3.value,"SM3");
	    //HASH算法
       hashAlog.put("SHA1", hashAlgo.sha1) ;
       hashAlog.put("SHA256", hashAlgo.sha256) ;
       hashAlog.put("SM3", hashAlgo.sm3) ;
       hashAlogAlgoInteger.put(hashAlgo.md5.getValue(), hashAlgo.md5.getValue()) ;
       hashAlogAlgoInteger.put(hashAlgo.sha1.getValue(), hashAlgo.sha1.getValue()) ;
       hashAlogAlgoInteger.put(hashAlgo.sha256.getValue(), hashAlgo.sha256.getValue()) ;
       hashAlogAlgoInteger.put(hashAlgo.sm3.getValue(), hashAlgo.sm3.getValue()) ;
       // These literal keys must stay in step with the enum codes above.
       hashAlogAlgoEnum.put(4096, hashAlgo.md5) ;
       hashAlogAlgoEnum.put(8192, hashAlgo.sha1) ;
       hashAlogAlgoEnum.put(16384, hashAlgo.sha256) ;
       hashAlogAlgoEnum.put(28672, hashAlgo.sm3) ;
   }

    public static Map<String, hashAlgo> getHashAlgo() {
        return hashAlog;
    }
    
    public static Map<Integer, Integer> getHashAlogAlgoInteger() {
        return hashAlogAlgoInteger;
    }

    public static Map<Integer, hashAlgo> getHashAlogAlgoEnum() {
        return hashAlogAlgoEnum;
    }

    public static Map<Integer, String> getHashAlogCodeEnum() {
        return hashAlogCodeEnum;
    }

   
}
