/*
 * Maps hash algorithms between name strings, integer identifiers and hashAlgo constants. The
 * tables are filled once at class load, and the getters return them live. md5 appears only in the
 * two integer-keyed maps, so a name lookup of "MD5" or a code lookup for its value returns null.
 */
package com.framework.core.pki.algo;

import java.util.HashMap;
import java.util.Map;

public abstract class HashAlgo {
	// Hash算法
	static Map<String, hashAlgo> hashAlog = new HashMap<String, hashAlgo>();
	/**
	 * Identity map from each value to itself, for example 8192 to 8192, usable to check that an
	 * integer is a supported hash.
	 */
	static Map<Integer,Integer>hashAlogAlgoInteger = new HashMap<>();
	static Map<Integer,hashAlgo>hashAlogAlgoEnum = new HashMap<>();
    static Map<Integer,String>hashAlogCodeEnum = new HashMap<>();

    static {
    	hashAlogCodeEnum.put(hashAlgo.sha1.value,"SHA1");
    	hashAlogCodeEnum.put(hashAlgo.sha256.value,"SHA256");
    	hashAlogCodeEnum.put(hashAlgo.sm3.value,"SM3");
		hashAlog.put("SHA1", hashAlgo.sha1);
		hashAlog.put("SHA256", hashAlgo.sha256);
		hashAlog.put("SM3", hashAlgo.sm3);
        hashAlogAlgoInteger.put(hashAlgo.md5.value,hashAlgo.md5.value);
        hashAlogAlgoInteger.put(hashAlgo.sha1.value,hashAlgo.sha1.value);
        hashAlogAlgoInteger.put(hashAlgo.sha256.value,hashAlgo.sha256.value);
        hashAlogAlgoInteger.put(hashAlgo.sm3.value,hashAlgo.sm3.value);

        hashAlogAlgoEnum.put(hashAlgo.md5.value,hashAlgo.md5);
        hashAlogAlgoEnum.put(hashAlgo.sha1.value,hashAlgo.sha1);
        hashAlogAlgoEnum.put(hashAlgo.sha256.value,hashAlgo.sha256);
        hashAlogAlgoEnum.put(hashAlgo.sm3.value,hashAlgo.sm3);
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

    public enum hashAlgo {
		/**
		 * The values are shifts: md5 4<<10 = 4096, sha1 8<<10 = 8192, sha256 4<<12 = 16384, sm3
		 * 7<<12 = 28672. All are distinct, as the integer maps require.
		 */
		md5(4<<10), sha1(8<<10), sha256(4<<12),sm3(7<<12);

		private final int value;

		hashAlgo(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
