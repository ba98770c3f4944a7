/*
 * Builds dotted string identifiers by appending a numeric suffix to one shared base, plus a lookup
 * from identifier to Chinese display name. Each identifier field is computed once, during class
 * initialization, from BASE_ID. The static block then fills the map from those computed values.
 */
package com.business.template;

import java.util.HashMap;
import java.util.Map;

public abstract class SAIC_ID {
 	/**
 	 * Keyed by the full identifier string: for example "0.6.3.1040.18" gives 名称. It is a public
 	 * mutable HashMap, so entries added or removed elsewhere change what every reader sees.
 	 */
 	public static Map<String, String> idAndNameMap = new HashMap<>();
	/**
	 * Derived fields below copy this value at class initialization, so reassigning BASE_ID later
	 * does not change them. It must also stay declared above them: a static field read before its
	 * own initializer runs is still null, which would yield "null.13" and so on.
	 */
	public static String BASE_ID = "0.6.3.1040";
	public static String SAIC_TYSHXYDM = BASE_ID+".13";
	public static String SAIC_ZZJGDM = BASE_ID+".14";
	public static String SAIC_SWDJZH = BASE_ID+".15";
	public static String SAIC_ZTSFDM = BASE_ID+".16";
	public static String SAIC_ZCH = BASE_ID+".17";
	public static String SAIC_MC = BASE_ID+".18";
	public static String SAIC_LX = BASE_ID+".19";
	public static String SAIC_FDDBR = BASE_ID+".20";
	public static String SAIC_ZXSWHHR = BASE_ID+".21";
	public static String SAIC_TZR = BASE_ID+".22";
	public static String SAIC_JYZ = BASE_ID+".23";
	public static String SAIC_FZR = BASE_ID+".24";
	public static String SAIC_ZCZB = BASE_ID+".25";
	public static String SAIC_ZCZJ = BASE_ID+".26";
	public static String SAIC_CYCZZE = BASE_ID+".27";
	public static String SAIC_ZCXS = BASE_ID+".28";
	public static String SAIC_ZS = BASE_ID+".29";
	public static String SAIC_ZYJYCS = BASE_ID+".30";
	public static String SAIC_JYCS = BASE_ID+".31";
	public static String SAIC_YYCS = BASE_ID+".32";
	public static String SAIC_CLRQ = BASE_ID+".33";
	public static String SAIC_KYRQ = BASE_ID+".34";
	public static String SAIC_YYQX = BASE_ID+".35";
	public static String SAIC_JYQX = BASE_ID+".36";
	public static String SAIC_HHQX = BASE_ID+".37";
	public static String SAIC_QXZ = BASE_ID+".38";
	public static String SAIC_JYFW = BASE_ID+".39";
	public static String SAIC_YWFW = BASE_ID+".40";
	public static String SAIC_EWM = BASE_ID+".41";
	public static String SAIC_DJJG = BASE_ID+".42";
	public static String SAIC_DJRQ = BASE_ID+".43";
	public static String SAIC_GSWZ = BASE_ID+".44";
	public static String SAIC_QFJG = BASE_ID+".45";
	/**
	 * SN takes .47 while DZZZBBH on the next line takes .46, so declaration order does not follow
	 * suffix order.
	 */
	public static String SAIC_SN= BASE_ID+".47";
	public static String SAIC_DZZZBBH = BASE_ID+".46";
	public static String SAIC_BH= BASE_ID+".48";
	public static String SAIC_MGSMC = BASE_ID+".49";
	public static String SAIC_MGSDZ = BASE_ID+".50";
	public static String SAIC_MGSZCH = BASE_ID+".51";
	
	/**
	 * Not entered in idAndNameMap, and neither are QYLX and GLYBSH below, so looking up any of
	 * these three returns null.
	 */
	public static String SAIC_TEMPLATE_TYPE = BASE_ID+".90";
	
	public static String SAIC_QYLX = BASE_ID+".91";
	
	public static String SAIC_GLYBSH = BASE_ID+".92";
	
	public static String SAIC_QYBS = BASE_ID+".93";
	
	/**
	 * Holds only the suffix, without BASE_ID, so it equals the last segment of SAIC_SN rather than
	 * SAIC_SN itself, and it is not a key in idAndNameMap.
	 */
	public static String SAIC_REAL_SN = "47";
	
	static {
		// Static initializers run in textual order, so every key here is already the full dotted
		// string. The same strings appear in SAIC_ID_OLD with other names: ".17" is 注册号 here but
		// 名称 there.
		idAndNameMap.put(SAIC_TYSHXYDM, "统一社会信用代码");
		idAndNameMap.put(SAIC_SWDJZH, "税务登记证号");
		idAndNameMap.put(SAIC_ZZJGDM, "组织机构代码证号");
		idAndNameMap.put(SAIC_ZTSFDM, "主体身份代码");
		idAndNameMap.put(SAIC_ZCH, "注册号");
		idAndNameMap.put(SAIC_MC, "名称");
		idAndNameMap.put(SAIC_LX, "类型");
		idAndNameMap.put(SAIC_FDDBR, "法定代表人");
		idAndNameMap.put(SAIC_ZXSWHHR, "执行事务合伙人");
		idAndNameMap.put(SAIC_TZR, "投资人");
		idAndNameMap.put(SAIC_JYZ, "经营者");
		idAndNameMap.put(SAIC_FZR, "负责人");
		idAndNameMap.put(SAIC_ZCZB, "注册资本");
		idAndNameMap.put(SAIC_ZCZJ, "注册资金");
		idAndNameMap.put(SAIC_CYCZZE, "成员出资总额");
		idAndNameMap.put(SAIC_ZCXS, "组成形式");
		idAndNameMap.put(SAIC_ZS, "住所");
		idAndNameMap.put(SAIC_ZYJYCS, "主要经营场所");
		idAndNameMap.put(SAIC_JYCS, "经营场所");
		idAndNameMap.put(SAIC_YYCS, "营业场所");
		idAndNameMap.put(SAIC_CLRQ, "成立日期");
		idAndNameMap.put(SAIC_KYRQ, "开业日期");
		idAndNameMap.put(SAIC_YYQX, "营业期限");
		idAndNameMap.put(SAIC_JYQX, "经营期限");
		idAndNameMap.put(SAIC_HHQX, "合伙期限");
		idAndNameMap.put(SAIC_QXZ, "期限至");
		idAndNameMap.put(SAIC_JYFW, "经营范围");
		idAndNameMap.put(SAIC_YWFW, "业务范围");
		idAndNameMap.put(SAIC_EWM, "二维码");
		idAndNameMap.put(SAIC_DJJG, "登记机关");
		idAndNameMap.put(SAIC_DJRQ, "登记日期");
		idAndNameMap.put(SAIC_GSWZ, "企业信用信息公示网址");
		idAndNameMap.put(SAIC_QFJG, "签发机构");
		idAndNameMap.put(SAIC_SN, "电子营业执照编号");
		idAndNameMap.put(SAIC_BH, "编号");
		idAndNameMap.put(SAIC_DZZZBBH, "电子营业执照版本号");
		// Of the identifiers after .51, QYBS (.93) is the only one that gets a name.
		idAndNameMap.put(SAIC_QYBS, "区域标识");
		idAndNameMap.put(SAIC_MGSMC, "母公司名称");
		idAndNameMap.put(SAIC_MGSDZ, "母公司地址");
		idAndNameMap.put(SAIC_MGSZCH, "母公司注册号");
	}
}
