/*
 * Holds app-wide mutable state as public static strings: signing results and their source text,
 * the fields of a certificate request, server addresses, preset PIN values and entrust application
 * details. Any code can read or overwrite them with no locking, so a value is only as current as
 * the last write. Fields that start as null must be checked before use.
 */
package com.lanvelix.jsicerapp.utils;

/**
 * All members are static, so every screen shares one copy of each value.
 */
public class Cache {
	
	/** 签名结果 */
	public static String SignResult = "";
	/** 签名原文 */
	public static String SignYuanWen = "";
	/** sim签名结果 */
	public static String SimSignResult = "";
	/** sim签名原文 */
	public static String SimSignYuanWen = "";

	//营业执照请求获取cert的P10请求
	/** 日志跟踪码 */
	public static String sn = null;
	/** 签发请求 */
	public static String P10Req = null;
	/**统一社会信用码*/
	public static String num = null;//1
	/** P10请求信息：C */
	public static String C = "CN";//2
	/** P10请求信息：CN */
	public static String CN = null;//3
	/** P10请求信息：S */
	public static String S = null;//4
	/** P10请求信息：L */
	public static String L = null;//5
	/** P10请求信息：O */
	public static String O = null;//6
	/** P10请求信息：OU */
	public static String OU = null;//7
	/** P10请求信息：E */
	public static String E = null;//8
	/**
	 * 员工证书序列号
	 */
	public static String Certsn = null;//9
	/**
	 * 员工证书
	 */
	public static String CSignResult = null;//10
	/**
	 * RaIP
	 */
	public static String RAip = null;//11
	/**
	 * RA端口
	 */
	public static String RAport = null;//12
	/**
	 * WEBIP
	 */
	public static String WEBip = null;//13
	/**
	 * WEB端口
	 */
	public static String WEBport = null;//14

	//存放pin码
	/**
	 * 总局证书认证名称
	 * */
	public static String zzname = "zzname";//15
	/**
	 * 总局证书认证id
	 * */
	public static String zzid = "12345678";//16
	/**
	 * 总局证书认证码
	 * */
	public static String zzpin = "12345678";//17

	/**
	 * 企标认证名称
	 * */
	public static String eidname = "eidname";//18
	/**
	 * 企标认证id
	 * */
	public static String eidid = "12345678";//19
	/**
	 * 企标认证码
	 * */
	public static String eidpin = "12345678";//20

	//企业标准服务器交互token
	public static String token = "";//21

	//新企标密码
	public static String eidNewPin = "";//22

	//sim证书认证码
	public static String simzzpin = "12345678";//23
	/**
	 * This is paired with simzzpin under the SIM heading but is a separate field, so changing one
	 * leaves the other at its preset value.
	 */
	public static String simcertpin = "12345678";//24

	//安全设备证书认证pin码
	public static String safepin = "123456";//25

	//委托授权申请所需信息
	/**申请人姓名*/
	public static String sq_name = "测试";//26
	/**申请人手机号码*/
	public static String sq_phone = "13812345678";//27
	/**申请理由*/
	public static String sq_reason = "办事";//28
	/**申请期限*/
	public static String sq_term = "3";//29

	/**管理员姓名*/
	public static String gl_sq_name = " ";//30
	/**管理员手机号码*/
	public static String gl_sq_phone = " ";//31

	/**组织机构代码*/
	public static String orgCode = " ";//32
	/**待签文件名称*/
	public static String docName = " ";//33

}
