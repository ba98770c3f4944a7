/*
 * Holds fixed lookup tables for asymmetric algorithms. Static blocks fill them once when the class
 * loads, and static getters hand them out. Each table is keyed either by a name string or by an
 * enum's numeric value, so callers can translate between text codes, integer identifiers and
 * asymmAlgo constants. The getters return the live maps, so a change made by one caller is seen by
 * every later caller.
 */
package com.framework.core.pki.algo;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 作用：定义非对称算法描述变量
 */
public  abstract class AsymmAlgo {

	// 非对称密码算法
	static Map<String, asymmAlgo> algoType = new HashMap<String, asymmAlgo>();
	static Map<asymmAlgo, String> algoTypeMap = new HashMap<asymmAlgo, String>();
	static Map<Integer,Integer>asymmAlogAlgoInteger = new HashMap<>();
	static Map<Integer,asymmAlgo>asymmAlogAlgoEnum = new HashMap<>();

    /**
     * Maps each numeric value to its code text. ECC_P521 (5) maps to "ECC", and this is the only
     * table that gives text for it.
     */
    static Map<Integer,String>asymmAlogCodeEnum = new HashMap<>();

    /**
     * These are not final, so reassigning one later leaves the maps built at load time unchanged.
     * Static initializers run in textual order, so these are set before the blocks below read
     * them.
     */
    public static String RSA_CODE = "RSA";
    public static String SM2_CODE = "SM2";
    public static String ECC_CODE ="ECC";

    static{
        asymmAlogCodeEnum.put(asymmAlgo.RSA.value,RSA_CODE);
        asymmAlogCodeEnum.put(asymmAlgo.SM2.value,SM2_CODE);
        asymmAlogCodeEnum.put(asymmAlgo.ECC_P521.value,ECC_CODE);
    }

	static {
		algoType.put("RSA", asymmAlgo.RSA);
		algoType.put("SM2", asymmAlgo.SM2);
		algoTypeMap.put(asymmAlgo.RSA, RSA_CODE);
		algoTypeMap.put(asymmAlgo.SM2, SM2_CODE);
		asymmAlogAlgoInteger.put(asymmAlgo.RSA.value,asymmAlgo.RSA.value);
        asymmAlogAlgoInteger.put(asymmAlgo.SM2.value,asymmAlgo.SM2.value);
        asymmAlogAlgoInteger.put(asymmAlgo.ECC_P521.value,asymmAlgo.ECC_P521.value);
        asymmAlogAlgoEnum.put(asymmAlgo.RSA.value,asymmAlgo.RSA);
        asymmAlogAlgoEnum.put(asymmAlgo.SM2.value,asymmAlgo.SM2);
        asymmAlogAlgoEnum.put(asymmAlgo.ECC_P521.value,asymmAlgo.ECC_P521);
	}

	public static Map<String, asymmAlgo> getAlgoType() {
		return algoType;
	}

	public static Map<asymmAlgo, String> getAlgoTypeMap() {
		return algoTypeMap;
	}



    public static Map<Integer, Integer> getAsymmAlogAlgoInteger() {
        return asymmAlogAlgoInteger;
    }

    public static Map<Integer, asymmAlgo> getAsymmAlogAlgoEnum() {
        return asymmAlogAlgoEnum;
    }

    public static Map<Integer, String> getAsymmAlogCodeEnum() {
        return asymmAlogCodeEnum;
    }

    public static Map<String, asymmAlgo> getAsymmAlgos() {
		return algoType;
	}

	/**
	 * @Description 作用：定义非对称加密算法标识
	 */
	public enum asymmAlgo {
		/**
		 * The identifiers are 1, 7 and 5, so declaration order is not numeric order. Each value
		 * must stay unique because the integer maps use it as a key.
		 */
		RSA(1),
		SM2(7),ECC_P521(5);
		private final int value;
		public int getValue() {
			return value;
		}
		asymmAlgo(int index) {
			this.value = index;
		}
	}

	
}
