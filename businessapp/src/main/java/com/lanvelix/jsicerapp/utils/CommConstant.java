/*
 * Holds shared session values as public static fields that other code reads and overwrites, such
 * as the phone id, token and placeholder names.
 */
package com.lanvelix.jsicerapp.utils;

public class CommConstant {

	/**
	 * Two long slots, both zero at start. The array is public and static, so any caller can change
	 * its elements in place.
	 */
	public static long[] hHandle = { 0, 0 };

	// 手机唯一标识
	public static String phone_id = "";
	//token
	public static String token = "";

	public static String  type = "";

	// sim证书认证码
	public static String simZZName = "simzzname";
	public static String simZZNo = "simzzno";

	public static String simCertName = "simcertname";
	public static String simCertNo = "simcertno";
	public static String bsrName = "bsrName";

	// 安全设备证书认证码
	public static String safeZZName = "safezzname";
	/**
	 * AnalysisJson.entrustorInfo copies this and safeZZName into every record it parses.
	 */
	public static String safeZZNo = "safezzno";

	public static String safeCertName = "safecertname";
	public static String safeCertNo = "safecertno";

	// 委托人基本信息
	public static String entrustorName = "entrustorName";
	/**
	 * AnalysisJson.authorizedInfo copies entrustorName, this field and entrustorPhone into every
	 * record it builds.
	 */
	public static String entrustorNo = "entrustorNo";
	public static String entrustorPhone = "entrustorPhone";
	public static String entrustorCompanyNum = "entrustorCompanyNum";
	public static String entrustorCompanyName = "entrustorCompanyName";
	public static String entrustorClerkID = "entrustorClerkID";
	public static String entrustorUniqueID = "entrustorUniqueID";

	//sim密码
	public static String password = "";
	//营业执照base64
	public static String license = "";
	//证书base64
	public static String cert = "";

	/** 是否已经有证标识符 */
	public static String signFlag = "false";

}
