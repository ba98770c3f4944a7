package com.lanvelix.jsicerapp.utils;

public class hexStringtoByte {

    /** 读回printHexString的格式：忽略空白，大小写均可 */
    public static byte[] hexStringtoBytes(String hex) {
        String s = hex.replaceAll("\\s", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
