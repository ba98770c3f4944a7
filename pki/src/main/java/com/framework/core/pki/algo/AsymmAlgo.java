/*
 * Links each asymmetric algorithm to its enum constant, its integer code and its short code
 * string. The lookup tables are filled once, when the class initializes. The getters return the
 * tables themselves, so an entry a caller puts or removes changes every later lookup. Only RSA and
 * SM2 have name entries, so ECC_P521 is found by integer code but not by name.
 */
package com.framework.core.pki.algo;

import java.util.HashMap;
import java.util.Map;

public abstract class AsymmAlgo {
    /**
     * Each constant carries an integer code, and the integer-keyed tables below use these codes as
     * keys; for example, 7 leads to SM2 and to the string "SM2".
     */
    public static enum asymmAlgo {
        RSA(1),
        SM2(7),
        ECC_P521(5);
        private final int value;

        public int getValue() {
            return this.value;
        }

        private asymmAlgo(int value) {
            this.value = value;
        }
    };

    /**
     * Name-to-enum table; getAlgoType and getAsymmAlgos both return this same map.
     */
    static Map<String, asymmAlgo> algoType = new HashMap<String, asymmAlgo>();
    static Map<asymmAlgo, String> algoTypeMap = new HashMap<asymmAlgo, String>();
    /**
     * Maps each known code to itself, so get returns the code back for a known value such as 5 and
     * returns null for an unknown one such as 2.
     */
    static Map<Integer, Integer> asymmAlogAlgoInteger = new HashMap<Integer, Integer>();
    static Map<Integer, asymmAlgo> asymmAlogAlgoEnum = new HashMap<Integer, asymmAlgo>();
    static Map<Integer, String> asymmAlogCodeEnum = new HashMap<Integer, String>();

    public static String RSA_CODE = "RSA";
    public static String SM2_CODE = "SM2";
    public static String ECC_CODE = "ECC";

    static {
        // The map fields above are declared before this block, which matters because static
        // initializers run in textual order.
        asymmAlogCodeEnum.put(asymmAlgo.RSA.getValue(), RSA_CODE);
        asymmAlogCodeEnum.put(asymmAlgo.SM2.getValue(), SM2_CODE);
        asymmAlogCodeEnum.put(asymmAlgo.ECC_P521.getValue(), ECC_CODE);
        // 非对称算法
        algoType.put("RSA", asymmAlgo.RSA);
        algoType.put("SM2", asymmAlgo.SM2);
        algoTypeMap.put(asymmAlgo.RSA, RSA_CODE);
        algoTypeMap.put(asymmAlgo.SM2, SM2_CODE);
        asymmAlogAlgoInteger.put(asymmAlgo.RSA.getValue(), asymmAlgo.RSA.getValue());
        asymmAlogAlgoInteger.put(asymmAlgo.SM2.getValue(), asymmAlgo.SM2.getValue());
        asymmAlogAlgoInteger.put(asymmAlgo.ECC_P521.getValue(), asymmAlgo.ECC_P521.getValue());
        // These literal keys must match the enum codes; if a constant's code changes and these
        // lines do not, the entry stays under the old number.
        asymmAlogAlgoEnum.put(1, asymmAlgo.RSA);
        asymmAlogAlgoEnum.put(7, asymmAlgo.SM2);
        asymmAlogAlgoEnum.put(5, asymmAlgo.ECC_P521);
    }

    /**
     * 非对称算法
     */
    public static Map<String, asymmAlgo> getAlgoType() {
        return algoType;
    }

    /**
     * 非对称算法
     */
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

    /**
     * Returns the same map as getAlgoType, not a copy.
     */
    public static Map<String, asymmAlgo> getAsymmAlgos() {
        return algoType;
    }

}
