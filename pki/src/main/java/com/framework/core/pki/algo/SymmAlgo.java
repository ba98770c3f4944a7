/*
 * Defines two numberings for symmetric ciphers: symmAlgo with large hex codes and
 * symmAlgoEnvelopedData with small ones. Static blocks, running top to bottom when the class first
 * loads, copy both into name and integer lookup tables. The getters return the live tables. Name
 * lookups are partial: the TripleDES constants have no name in symmAlgoMap, and only SM1 and SM4
 * are named or indexed for enveloped data, so other names or codes return null.
 */
package com.framework.core.pki.algo;

import java.util.HashMap;
import java.util.Map;

public abstract class SymmAlgo {
	
	/* 对称加密算法 */
	public static enum symmAlgo {
		TripleDES_ECB(0x00C00000),
		TripleDES_CBC(0x01000000),
		SM1ECB(0x03C00000),
		SM1CBC(0x04000000),
		SSF33_ECB(0x03000000),
		SSF33_CBC(0x03400000),
	
		SM4_ECB(0x04800000),
		AES_CBC(0x02800000);
		private final int value;
	    public int getValue() {
	        return value;
	    }

	    private symmAlgo(int value) {
	        this.value = value;
	    }
    };

    /**
     * A numbering separate from symmAlgo; SM4_ECB is 9 here but 0x04800000 there, so a code from
     * one enum will not be found in the other enum's tables.
     */
    public static enum symmAlgoEnvelopedData {
		TripleDES_CBC(3),
		SM1CBC(8),
		SSF33_CBC(7),
		SM4_ECB(9);

		private final int value;

		public int getValue() {
			return value;
		}

		private symmAlgoEnvelopedData(int value) {
			this.value = value;
		}
	}
    
    /**
     * Most keys match the constant names, but "SM4" maps to SM4_ECB, so a lookup of "SM4_ECB"
     * returns null.
     */
    static Map<String, symmAlgo> symmAlgoMap = new HashMap<String, symmAlgo>() ; 
    public static Map<String, symmAlgo> getSymmAlgoMap(){
    	return symmAlgoMap ;
    }

	static Map<String, symmAlgoEnvelopedData> symmAlgoEnvelopedDataMap = new HashMap<String, symmAlgoEnvelopedData>() ;

	public static Map<String, symmAlgoEnvelopedData> getSymmAlgoEnvelopedDataMap(){
		return symmAlgoEnvelopedDataMap ;
	}

	/**
	 * Declared before the static block that fills it, because static initializers run in order;
	 * placed below that block, the field would still be null there and class initialization would
	 * fail.
	 */
	static Map<Integer, symmAlgoEnvelopedData> symmAlgoEnvelopedDataValueMap = new HashMap<Integer, symmAlgoEnvelopedData>() ;
    
    static {
    	// 对称加密算法
    	symmAlgoMap.put("SM1ECB", symmAlgo.SM1ECB) ;
    	symmAlgoMap.put("SM1CBC", symmAlgo.SM1CBC) ;
		// "SM4" is also a key in the enveloped-data map, so one name resolves to a different enum
		// in each table.
		symmAlgoMap.put("SM4", symmAlgo.SM4_ECB);
		symmAlgoMap.put("SSF33_ECB", symmAlgo.SSF33_ECB);
		symmAlgoMap.put("SSF33_CBC", symmAlgo.SSF33_CBC);
		symmAlgoMap.put("AES_CBC", symmAlgo.AES_CBC);
		// Enveloped-data names drop the mode suffix; for example, "SM1" gives SM1CBC, whose value
		// is 8.
		symmAlgoEnvelopedDataMap.put("SM1", symmAlgoEnvelopedData.SM1CBC) ;
		symmAlgoEnvelopedDataMap.put("SM4", symmAlgoEnvelopedData.SM4_ECB) ;
    }

	static {
		symmAlgoEnvelopedDataValueMap.put(symmAlgoEnvelopedData.SM1CBC.getValue(), symmAlgoEnvelopedData.SM1CBC) ;
		symmAlgoEnvelopedDataValueMap.put(symmAlgoEnvelopedData.SM4_ECB.getValue(), symmAlgoEnvelopedData.SM4_ECB) ;
	}

	public static Map<Integer, symmAlgoEnvelopedData> getSymmAlgoEnvelopedDataValueMap(){
		return symmAlgoEnvelopedDataValueMap ;
	}
    
    /**
     * Maps each of the eight symmAlgo codes to itself, so get returns the code for a known value
     * and null for anything else.
     */
    static Map<Integer, Integer> symmAlgoInteger = new HashMap<Integer, Integer>() ;
    static Map<Integer, symmAlgo> symmAlgoEnum = new HashMap<Integer, symmAlgo>() ;
    static{
    	//对称算法
    	symmAlgoInteger.put(0x00C00000, 0x00C00000) ;
    	symmAlgoInteger.put(0x01000000, 0x01000000);
    	symmAlgoInteger.put(0x03C00000, 0x03C00000);
    	symmAlgoInteger.put(0x04000000, 0x04000000);
    	symmAlgoInteger.put(0x03000000, 0x03000000);
    	symmAlgoInteger.put(0x03400000, 0x03400000);
    	symmAlgoInteger.put(0x04800000, 0x04800000);
    	symmAlgoInteger.put(0x02800000, 0x02800000);
    	// The keys repeat the enum codes as hex literals, so changing a constant's code means
    	// changing the matching literal here and in symmAlgoInteger.
    	symmAlgoEnum.put(0x00C00000,symmAlgo.TripleDES_ECB) ;
		symmAlgoEnum.put(0x01000000,symmAlgo.TripleDES_CBC) ;
		symmAlgoEnum.put(0x03C00000,symmAlgo.SM1ECB) ;
		symmAlgoEnum.put(0x04000000,symmAlgo.SM1CBC) ;
		symmAlgoEnum.put(0x03000000,symmAlgo.SSF33_ECB) ;
		symmAlgoEnum.put(0x03400000,symmAlgo.SSF33_CBC) ;
		symmAlgoEnum.put(0x04800000,symmAlgo.SM4_ECB) ;
		symmAlgoEnum.put(0x02800000,symmAlgo.AES_CBC) ;
    }
    
    
    
    public static Map<Integer, Integer> getSymmAlgoInteger(){
    	return symmAlgoInteger ;
    }
    
    public static Map<Integer, symmAlgo> getSymmAlgoEnum(){
    	return symmAlgoEnum ;
    }

}
