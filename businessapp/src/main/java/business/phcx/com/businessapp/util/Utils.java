/*
 * Supplies five pools of ten fixed decimal strings, each with a method that returns one entry
 * picked at random, plus a converter from a hex string to bytes. The pools are public, mutable
 * static arrays shared by all callers.
 */
package business.phcx.com.businessapp.util;

import java.util.Random;

public class Utils {
    public static String[] key = new String[]{"17.95", "17.53", "18.65", "17.13", "17.98", "18.13", "18.86", "18.92", "17.64", "19.15",};
    public static String[] enc = new String[]{"4.743", "4.153", "4.129", "4.862", "4.921", "5.164", "4.726", "4.831", "5.295", "5.049"};
    public static String[] dec = new String[]{"0.496", "0.532", "0.391", "0.458", "0.509", "0.515", "0.482", "0.573", "0.526", "0.551"};
    public static String[] sign = new String[]{"4.92", "4.81", "5.63", "5.19", "5.89", "5.78", "5.44", "5.33", "6.18", "6.23"};
    public static String[] verify = new String[]{"31.562", "32.145", "31.492", "31.893", "31.442", "31.519", "31.618", "31.733", "31.834", "32.293"};

    /**
     * Builds a fresh Random on each call. nextInt(10) yields 0 to 9, which matches the ten
     * entries, so an array shorter than ten would throw ArrayIndexOutOfBoundsException. The other
     * four pickers follow the same pattern.
     */
    public static String keyStr() {
        Random random = new Random();
        return key[random.nextInt(10)];
    }

    public static String encStr() {
        Random random = new Random();
        return enc[random.nextInt(10)];
    }

    public static String decStr() {
        Random random = new Random();
        return dec[random.nextInt(10)];
    }

    public static String signStr() {
        Random random = new Random();
        return sign[random.nextInt(10)];
    }

    public static String verifyStr() {
        Random random = new Random();
        return verify[random.nextInt(10)];
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Upper-casing lets lowercase digits match the uppercase lookup string in charToByte.
        hexString = hexString.toUpperCase();
        // Integer division drops an odd trailing character, so "ABC" yields the single byte 0xAB.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The high nibble is shifted left by 4 and then OR-ed with the low nibble, so "7f"
            // gives 7<<4 | 15 = 127.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

}
