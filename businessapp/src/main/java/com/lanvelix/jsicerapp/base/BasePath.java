/*
 * Shared, mutable service addresses, empty until VerifySignActivity fills them from
 * setAddress.txt.
 */
package com.lanvelix.jsicerapp.base;

public class BasePath {
    public static String mobileFuWu = "";
    public static String mobileSDKIP = "";
    public static String mobileSDKPort = "";
}
