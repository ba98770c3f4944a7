/*
 * Six string getters; their numeric suffixes match the trailing segments of identifiers built in
 * SAIC_ID.
 */
package com.business.template;

public interface BaseTemplate {
	
	String getSn_46();
	
	String getSaicZch_17();
	
	String getSaicMc_18();
	
	String getSaicLx_19();
	
	String getSaicDjjg_42();
	
	/**模板类型**/
	String getTemplateType_90();
	
}
