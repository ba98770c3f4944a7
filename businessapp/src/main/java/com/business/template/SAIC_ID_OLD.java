/*
 * Maps an older layout of the same dotted identifiers to Chinese display names. Each field is
 * BASE_ID plus one suffix from .17 to .44, with no gaps, and the static block gives every one of
 * them an entry. The class keeps its own BASE_ID and map, separate from SAIC_ID, but the key
 * strings overlap. The same identifier therefore resolves to a different name depending on which
 * map is read.
 */
package com.business.template;

import java.util.HashMap;
import java.util.Map;

public abstract class SAIC_ID_OLD {

	public static Map<String, String> idAndNameMap = new HashMap<>();

	/**
	 * Same text as SAIC_ID.BASE_ID but a separate field. The derived values below copy it at class
	 * initialization, so it must stay declared above them, and later reassignment does not reach
	 * them.
	 */
	public static String BASE_ID = "0.6.3.1040";

	public static String SAIC_MC = BASE_ID + ".17";
	public static String SAIC_ZCH = BASE_ID + ".18";
	public static String SAIC_LX = BASE_ID + ".19";
	public static String SAIC_ZS = BASE_ID + ".20";
	public static String SAIC_FDDBR = BASE_ID + ".21";
	public static String SAIC_ZCZB = BASE_ID + ".22";
	public static String SAIC_JYFW = BASE_ID + ".23";
	public static String SAIC_NJRQ = BASE_ID + ".24";
	public static String SAIC_SSZB = BASE_ID + ".25";
	public static String SAIC_CLRQ = BASE_ID + ".26";
	public static String SAIC_JYQXZI = BASE_ID + ".27";
	public static String SAIC_JYQXZHI = BASE_ID + ".28";
	public static String SAIC_DJJG = BASE_ID + ".29";
	public static String SAIC_GD = BASE_ID + ".30";
	public static String SAIC_FZRXM = BASE_ID + ".31";
	public static String SAIC_JYCS = BASE_ID + ".32";
	public static String SAIC_LSQY = BASE_ID + ".33";
	public static String SAIC_DZ = BASE_ID + ".34";
	public static String SAIC_SXDBXM = BASE_ID + ".35";
	public static String SAIC_SXDBGJ = BASE_ID + ".36";
	public static String SAIC_PCQYMC = BASE_ID + ".37";
	public static String SAIC_PCQYZCD = BASE_ID + ".38";
	public static String SAIC_BJGSLRQ = BASE_ID + ".39";
	public static String SAIC_BZYXQXZ = BASE_ID + ".40";
	public static String SAIC_BZYXQXZHI = BASE_ID + ".41";
	public static String SAIC_JIANYFW = BASE_ID + ".42";
	public static String SAIC_JYFS = BASE_ID + ".43";
	public static String SAIC_FZJG = BASE_ID + ".44";

	static {
		// There are 28 puts for 28 fields, all with distinct keys, so no entry overwrites another.
		// A field added without a matching put here would make its lookup return null.
		idAndNameMap.put(SAIC_MC, "名称");
		idAndNameMap.put(SAIC_ZCH, "注册号");
		idAndNameMap.put(SAIC_LX, "类型");
		idAndNameMap.put(SAIC_ZS, "住所");
		idAndNameMap.put(SAIC_FDDBR, "法定代表人");
		idAndNameMap.put(SAIC_ZCZB, "注册资本");
		idAndNameMap.put(SAIC_JYFW, "经营范围");
		idAndNameMap.put(SAIC_NJRQ, "年检日期");
		idAndNameMap.put(SAIC_SSZB, "实收资本");
		idAndNameMap.put(SAIC_CLRQ, "成立日期");
		idAndNameMap.put(SAIC_JYQXZI, "经营期限自");
		idAndNameMap.put(SAIC_JYQXZHI, "经营期限至");
		idAndNameMap.put(SAIC_DJJG, "登记机关");
		idAndNameMap.put(SAIC_GD, "股东(发起人)");
		idAndNameMap.put(SAIC_FZRXM, "负责人姓名");
		idAndNameMap.put(SAIC_JYCS, "经营场所");
		idAndNameMap.put(SAIC_LSQY, "隶属企业");
		idAndNameMap.put(SAIC_DZ, "地址");
		idAndNameMap.put(SAIC_SXDBXM, "首席代表姓名");
		idAndNameMap.put(SAIC_SXDBGJ, "首席代表国籍");
		idAndNameMap.put(SAIC_PCQYMC, "派出企业名称");
		idAndNameMap.put(SAIC_PCQYZCD, "派出企业注册地");
		idAndNameMap.put(SAIC_BJGSLRQ, "本机构设立日期");
		idAndNameMap.put(SAIC_BZYXQXZ, "本证有效期限自");
		idAndNameMap.put(SAIC_BZYXQXZHI, "本证有效期限至");
		idAndNameMap.put(SAIC_JIANYFW, "兼营范围");
		idAndNameMap.put(SAIC_JYFS, "经营方式");
		idAndNameMap.put(SAIC_FZJG, "发证机关 ");
	}
}
