/*
 * Holds string OID constants for data attributes, formed by appending a suffix to one base OID,
 * along with the standard X.500 name attribute OIDs used in a CSR subject. Also splits a
 * comma-separated subject string into a map of OID to value.
 */
package com.zenvero.service.utils;

import java.util.HashMap;
import java.util.Map;

public abstract class RelateUtils {
	/**
	 * Each DATA_ constant is built by concatenation when the class initialises, so reassigning
	 * BASE_OID later does not change them.
	 */
	public static String BASE_OID = "1.3.6.1.4.1.18760.11.11.1.2";
	//数据属性
	public static String DATA_SEX = BASE_OID+".1"; //sex 
	public static String DATA_IDENTIFIED_TYPE = BASE_OID+".2";//identifiedType
	public static String DATA_IDENTIFIED_CODE = BASE_OID+".3";//identifiedCode
	public static String DATA_KEY_INDEX = BASE_OID+".4";//keyIndex
	public static String DATA_TEL = BASE_OID+".5";//tel
	public static String DATA_ADDR = BASE_OID+".6";//addr
	public static String DATA_AREA_CODE = BASE_OID+".7";//areaCode
	public static String DATA_UNIT = BASE_OID+".8";//unit
	
	public static String DATA_SUBJECTS = BASE_OID+".91";//subjects
	public static String DATA_SUBJECTS_CODE = BASE_OID+".92";//subjectsCode
	
	public static String DATA_TEMPLATE_ID = BASE_OID+".100";//templateId
	
	/////////////////////////////CSR Subject 信息
	public static String OID_C  = "2.5.4.6";//"国家"
	public static String OID_S = "2.5.4.8";//"省/自治区/直辖市"
	public static String OID_L = "2.5.4.7";//"地名"
	public static String OID_O = "2.5.4.10";//"组织名"
	public static String OID_OU = "2.5.4.11";//"组织单元"
	public static String OID_CN = "2.5.4.3";//"姓名"
	public static String OID_E = "1.2.840.113549.1.9.1";//"邮箱"
	public static String OID_DC = "0.9.2342.19200300.100.1.25";//"域名"
	/**
	 * 根据subjectCode
	 * @param subjectCode
	 * @return
	 */
	public static Map<String, String> getSubjectMap(String subjectCode){
		Map<String, String> subjectMap = new HashMap<String, String>();
		if(subjectCode != null){
			String[] oidAndValues = subjectCode.split(",");
			for (String s : oidAndValues) {
				String[] oidAndV = s.split("=");
				if(oidAndV != null && oidAndV.length ==2 ){
					subjectMap.put(oidAndV[0], oidAndV[1]);
				}
			}
			return subjectMap;
		}else{
			return subjectMap;
		}
	}
}
