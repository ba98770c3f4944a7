/*
 * Maps a six-digit code string to a Chinese display name by exact string comparison, and returns
 * null for any code it does not list.
 */
package com.lanvelix.jsicerapp.utils;

public class OrganizationCode {
	/**
	 * @param code
	 *            机构行政区域码
	 * @return 相应的字符串版本
	 */
	public static String organizationCode(String code) {
		// Stays null unless a branch matches, so callers must handle null for unlisted codes; a
		// null code throws NullPointerException at the first equals call.
		String orgainzationCode = null;
		if (code.equals("410000")) {
			orgainzationCode = "河南";
		} else if (code.equals("310000")) {
			orgainzationCode = "上海";
		} else if (code.equals("320000")) {
			orgainzationCode = "江苏";
		} else if(code.equals("410001")){
			orgainzationCode = "华测";
		} else if (code.equals("110000")) {
			orgainzationCode = "北京";
		} else if (code.equals("630000")) {
			orgainzationCode = "青海";
		} else if (code.equals("120000")) {
			orgainzationCode = "天津";
		} else if (code.equals("130000")) {
			orgainzationCode = "河北";
		} else if (code.equals("140000")) {
			orgainzationCode = "山西";
		} else if (code.equals("150000")) {
			orgainzationCode = "内蒙古自治区";
		} else if (code.equals("210000")) {
			orgainzationCode = "辽宁";
		} else if (code.equals("220000")) {
			orgainzationCode = "吉林";
		} else if (code.equals("230000")) {
			orgainzationCode = "黑龙江";
		} else if (code.equals("330000")) {
			orgainzationCode = "浙江";
		} else if (code.equals("340000")) {
			orgainzationCode = "安徽";
		} else if (code.equals("350000")) {
			orgainzationCode = "福建";
		} else if (code.equals("360000")) {
			orgainzationCode = "江西";
		} else if (code.equals("370000")) {
			orgainzationCode = "山东";
		} else if (code.equals("420000")) {
			orgainzationCode = "湖北";
		} else if (code.equals("430000")) {
			orgainzationCode = "湖南";
		} else if (code.equals("440000")) {
			orgainzationCode = "广东";
		} else if (code.equals("450000")) {
			orgainzationCode = "广西壮族自治区";
		} else if (code.equals("460000")) {
			orgainzationCode = "海南";
		} else if (code.equals("510000")) {
			orgainzationCode = "四川";
		} else if (code.equals("520000")) {
			orgainzationCode = "贵州";
		} else if (code.equals("530000")) {
			orgainzationCode = "云南";
		} else if (code.equals("500000")) {
			orgainzationCode = "重庆";
		} else if (code.equals("540000")) {
			orgainzationCode = "西藏自治区";
		} else if (code.equals("610000")) {
			orgainzationCode = "陕西";
		} else if (code.equals("620000")) {
			orgainzationCode = "甘肃";
		} else if (code.equals("640000")) {
			orgainzationCode = "宁夏回族自治区";
		} else if (code.equals("650000")) {
			orgainzationCode = "新疆维吾尔自治区";
		} else if (code.equals("100000")) {
			orgainzationCode = "国家工商行政管理总局";
		}
		return orgainzationCode;
	}
}
