/*
 * Maps a province name, given as Chinese text, either to server settings or to a code string.
 * addressCode writes the matched server URL, SDK host and SDK port into the shared static fields
 * of BasePath, so it must run before any code that reads them. areaCode is a pure lookup that
 * returns a six-digit code.
 */
package com.lanvelix.jsicerapp.utils;

import com.lanvelix.jsicerapp.base.BasePath;

public class AddressCode {
    /**
     * Only four names are handled. Any other name leaves all three BasePath fields at whatever
     * they held before, and a null province throws NullPointerException from equals. Each branch
     * sets URL, host and port together, so they stay matched to one server.
     */
    public static void addressCode(String province) {
        if (province.equals("上海市")) {
            BasePath.mobileFuWu = "http://203.0.113.10:8998";
            BasePath.mobileSDKIP = "203.0.113.10";
            BasePath.mobileSDKPort = "7901";
        } else if (province.equals("江苏省")) {
            BasePath.mobileFuWu = "http://203.0.113.20:8998";
            BasePath.mobileSDKIP = "203.0.113.20";
            BasePath.mobileSDKPort = "7901";
        } else if (province.equals("河南省")) {
            BasePath.mobileFuWu = "http://";
            BasePath.mobileSDKIP = "";
            BasePath.mobileSDKPort = "";
        } else if (province.equals("青海省")) {
            BasePath.mobileFuWu = "http://203.0.113.30:8013";
            BasePath.mobileSDKIP = "203.0.113.30";
            BasePath.mobileSDKPort = "8014";
        }
    }
    /**
     * The name is compared exactly, with no trimming, so a name with extra spaces or a short form
     * falls through. For example, 江苏省 returns 320000, while an unknown name returns the empty
     * string rather than null. A null argument throws NullPointerException.
     */
    public static String areaCode(String province) {
        String code = "";
        if (province.equals("上海市")) {
            code = "310000";
        } else if(province.equals("江苏省")) {
            code = "320000";
        } else if (province.equals("河南省")) {
            code = "410000";
        } else if (province.equals("青海省")) {
            code = "630000";
        } else if (province.equals("北京市")) {
            code = "110000";
        } else if (province.equals("天津市")) {
            code = "120000";
        } else if (province.equals("河北省")){
            code = "130000";
        } else if (province.equals("山西省")) {
            code = "140000";
        } else if (province.equals("内蒙古自治区")) {
            code = "150000";
        } else if (province.equals("辽宁省")) {
            code = "210000";
        } else if (province.equals("吉林省")) {
            code = "220000";
        } else if (province.equals("黑龙江省")) {
            code = "230000";
        } else if (province.equals("浙江省")) {
            code = "330000";
        } else if (province.equals("安徽省")) {
            code = "340000";
        } else if (province.equals("福建省")) {
            code = "350000";
        } else if (province.equals("江西省")) {
            code = "360000";
        } else if (province.equals("山东省")) {
            code = "370000";
        } else if (province.equals("湖北省")) {
            code = "420000";
        } else if (province.equals("湖南省")) {
            code = "430000";
        } else if (province.equals("广东省")) {
            code = "440000";
        } else if (province.equals("广西壮族自治区")) {
            code = "450000";
        } else if (province.equals("海南省")) {
            code = "460000";
        } else if (province.equals("四川省")) {
            code = "510000";
        } else if (province.equals("贵州省")) {
            code = "520000";
        } else if (province.equals("云南省")) {
            code = "530000";
        } else if (province.equals("重庆市")) {
            code = "500000";
        } else if (province.equals("西藏自治区")) {
            code = "540000";
        } else if (province.equals("陕西省")) {
            code = "610000";
        } else if (province.equals("甘肃省")) {
            code = "620000";
        } else if (province.equals("宁夏回族自治区")) {
            code = "640000";
        } else if (province.equals("新疆维吾尔自治区")) {
            code = "650000";
        } else if (province.equals("国家工商行政管理总局")) {
            code = "100000";
        }
        return code;
    }
}
