package com.lanvelix.jsicerapp.phEbl;

import com.business.template.SAIC_ID;

import java.util.Map;

/**
 * The fields of the licence read last by TemplateHelper(licence), shared by the screens that show
 * or use it. A field the licence lacks is "".
 */
public class eblPara {
	public static String name = "";
	public static String societyCode = "";
	public static String deputy = "";
	public static String foundData = "";
	public static String endData = "";
	public static String registerOffice = "";
	public static String signInstitution = "";
	public static String address = "";
	public static String eblVersion = "";

	/**
	 * Fills the fields from the licence certificate (Base64 text) by its SAIC_ID extensions;
	 * societyCode is the unified social credit code, or the registration number without one.
	 */
	public static void TemplateHelper(String licence) {
		Map<String, String> map = new com.business.template.TemplateHelper(licence).getIdAndValueMap();
		name = value(map, SAIC_ID.SAIC_MC);
		societyCode = value(map, SAIC_ID.SAIC_TYSHXYDM);
		if (societyCode.length() == 0) {
			societyCode = value(map, SAIC_ID.SAIC_ZCH);
		}
		deputy = value(map, SAIC_ID.SAIC_FDDBR);
		foundData = value(map, SAIC_ID.SAIC_CLRQ);
		endData = value(map, SAIC_ID.SAIC_QXZ);
		registerOffice = value(map, SAIC_ID.SAIC_DJJG);
		signInstitution = value(map, SAIC_ID.SAIC_QFJG);
		address = value(map, SAIC_ID.SAIC_ZS);
		eblVersion = value(map, SAIC_ID.SAIC_DZZZBBH);
	}

	private static String value(Map<String, String> map, String oid) {
		String value = map.get(oid);
		return value == null ? "" : value;
	}
}
