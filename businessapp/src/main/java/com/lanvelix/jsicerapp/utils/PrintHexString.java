package com.lanvelix.jsicerapp.utils;

public class PrintHexString {

    /** 每个字节输出为"XX "（大写十六进制加一个空格） */
    public static String printHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X ", x & 0xFF));
        }
        return sb.toString();
    }
}
