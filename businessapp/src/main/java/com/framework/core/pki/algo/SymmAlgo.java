/*
 * Maps symmetric cipher choices between names, integer identifiers and the constants of two
 * separate enums, using static tables filled once at class load. symmAlgo uses large shifted
 * identifiers, and all eight of its ciphers are in its integer maps. symmAlgoEnvelopedData uses
 * small identifiers, and only SM1CBC and SM4_ECB are registered for it. The two enums share some
 * constant names but are different types with different values, so a constant of one cannot stand
 * in for the other. The getters return the live maps.
 */
package com.framework.core.pki.algo;

import java.util.HashMap;
import java.util.Map;

public abstract class SymmAlgo {
	 static Map<String, symmAlgo> symmAlgoMap = new HashMap<String, symmAlgo>();

    static Map<String,symmAlgoEnvelopedData> symmAlgoEnvelopedDataMap = new HashMap<>();

    static Map<Integer,symmAlgoEnvelopedData> symmAlgoEnvelopedDataValueMap= new HashMap<>();
	 static Map<Integer,Integer>symmAlgoInteger = new HashMap<>();
	 static Map<Integer,symmAlgo>symmAlgoEnum = new HashMap<>();
	static {
		symmAlgoMap.put("SM1ECB", symmAlgo.SM1ECB);
		symmAlgoMap.put("SM1CBC", symmAlgo.SM1CBC);
		// The key is "SM4" rather than the constant name, and the two TripleDES modes have no name
		// entry.
		symmAlgoMap.put("SM4", symmAlgo.SM4_ECB);
		symmAlgoMap.put("SSF33_ECB", symmAlgo.SSF33_ECB);
		symmAlgoMap.put("SSF33_CBC", symmAlgo.SSF33_CBC);
		symmAlgoMap.put("AES_CBC", symmAlgo.AES_CBC);
        // Keyed by family name without the mode: "SM1" yields SM1CBC and "SM4" yields SM4_ECB.
        symmAlgoEnvelopedDataMap.put("SM1",symmAlgoEnvelopedData.SM1CBC);
        symmAlgoEnvelopedDataMap.put("SM4",symmAlgoEnvelopedData.SM4_ECB);

        // Keyed by the small envelope identifiers, so 8 gives SM1CBC and 9 gives SM4_ECB, while 3
        // and 7 return null.
        symmAlgoEnvelopedDataValueMap.put(symmAlgoEnvelopedData.SM1CBC.getValue(),symmAlgoEnvelopedData.SM1CBC);
        symmAlgoEnvelopedDataValueMap.put(symmAlgoEnvelopedData.SM4_ECB.getValue(),symmAlgoEnvelopedData.SM4_ECB);


        symmAlgoInteger.put(symmAlgo.TripleDES_ECB.value,symmAlgo.TripleDES_ECB.value);
        symmAlgoInteger.put(symmAlgo.TripleDES_CBC.value,symmAlgo.TripleDES_CBC.value);
        symmAlgoInteger.put(symmAlgo.SM1ECB.value,symmAlgo.SM1ECB.value);
        symmAlgoInteger.put(symmAlgo.SM1CBC.value,symmAlgo.SM1CBC.value);
        symmAlgoInteger.put(symmAlgo.SSF33_ECB.value,symmAlgo.SSF33_ECB.value);
        symmAlgoInteger.put(symmAlgo.SSF33_CBC.value,symmAlgo.SSF33_CBC.value);
        symmAlgoInteger.put(symmAlgo.SM4_ECB.value,symmAlgo.SM4_ECB.value);
        symmAlgoInteger.put(symmAlgo.AES_CBC.value,symmAlgo.AES_CBC.value);

        symmAlgoEnum.put(symmAlgo.TripleDES_ECB.value,symmAlgo.TripleDES_ECB);
        symmAlgoEnum.put(symmAlgo.TripleDES_CBC.value,symmAlgo.TripleDES_CBC);
        symmAlgoEnum.put(symmAlgo.SM1ECB.value,symmAlgo.SM1ECB);
        symmAlgoEnum.put(symmAlgo.SM1CBC.value,symmAlgo.SM1CBC);
        symmAlgoEnum.put(symmAlgo.SSF33_ECB.value,symmAlgo.SSF33_ECB);
        symmAlgoEnum.put(symmAlgo.SSF33_CBC.value,symmAlgo.SSF33_CBC);
        symmAlgoEnum.put(symmAlgo.SM4_ECB.value,symmAlgo.SM4_ECB);
        symmAlgoEnum.put(symmAlgo.AES_CBC.value,symmAlgo.AES_CBC);

    }

	public static Map<String, symmAlgo> getSymmAlgoMap() {
		return symmAlgoMap;
	}

    public static Map<String, symmAlgoEnvelopedData> getSymmAlgoEnvelopedDataMap() {
        return symmAlgoEnvelopedDataMap;
    }

    public static Map<Integer, symmAlgoEnvelopedData> getSymmAlgoEnvelopedDataValueMap() {
        return symmAlgoEnvelopedDataValueMap;
    }

    public static Map<Integer, Integer> getSymmAlgoInteger() {
        return symmAlgoInteger;
    }

    public static Map<Integer, symmAlgo> getSymmAlgoEnum() {
        return symmAlgoEnum;
    }

    public  enum symmAlgo {

        /**
         * The values are n<<20, for example SM1ECB 60<<20 = 62914560 and SM4_ECB 72<<20 =
         * 75497472. The largest fits easily in an int, and all are distinct.
         */
        TripleDES_ECB(12<<20), TripleDES_CBC(16<<20),
        SM1ECB(60<<20), SM1CBC(64<<20),
        SSF33_ECB(48<<20), SSF33_CBC(52<<20),SM4_ECB(72<<20),AES_CBC(40<<20);

        private final int value;

        symmAlgo(int index) {
            this.value = index;
        }

        public int getValue() {
            return value;
        }

    }

    public enum symmAlgoEnvelopedData {
       /**
        * Only SM1CBC (8) and SM4_ECB (9) are entered in the envelope maps above.
        */
       TripleDES_CBC(3),SM1CBC(8),SSF33_CBC(7),SM4_ECB(9);

        private final int value;

        symmAlgoEnvelopedData(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
