/*
 * Holds shared constants: label strings for socket message fields, the socket endpoint, and
 * numeric step codes, plus one mutable static field.
 */
package com.lanvelix.jsicerapp.utils;

/**
 * 公共全局变量
 */
public class Quantity {
	/**
	 * Socket
	 */
	public static final String login_time = "请求登录时间";
	public static final String sys_name = "登录系统名";
	public static final String eID = "eID卡片登录";
	public static final String ebl = "电子营业执照登录";
	public static final String eidname = "登陆用户姓名";
	public static final String eidID = "登陆用户身份证";
	public static final String zzid = "登陆企业注册号";
	public static final String zzname = "登陆企业名";
	public static final String simcert = "simcert";
	public static final String simzz = "simzz";
	public static final String SignData = "签名数据";
	public static final String SignDataType = "签名数据类型";
	public static final String Signbuss = "签名业务";
	public static final String SignTime = "签名时间";
	/**
	 * socket 连接
	 */
	public static final String IP = "192.168.0.152";
	public static final int PORT = 7766;
	
	/**
	 * Request steps run from 1 to 4 and result steps are 11, 22, 33 and 44, so the two sets never
	 * overlap and can share one switch.
	 */
	public static final int Step1 = 1;//eid
	public static final int Step2 = 2;//电子营业执照
	public static final int Step3 = 3;//登陆成功信息
	public static final int Step4 = 4;//签名
	
	public static final int RStep1 = 11;//connect_fail
	public static final int RStep2 = 22;//login_status
	public static final int RStep3 = 33;//login_log_out
	public static final int RStep4 = 44;//exclusive
	
	/**
	 * This is the only non-final field; it is shared, writable from anywhere and empty until
	 * something sets it.
	 */
	public static String buss_Type = "";

}
