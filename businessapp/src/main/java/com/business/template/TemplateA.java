/*
 * Wraps one map of field values and exposes each field as a String getter that looks up a fixed
 * SAIC_ID key. The constructor keeps the caller's map as is, so later changes to it show up in
 * every getter, and an absent key yields null.
 */
package com.business.template;

import java.util.Map;

public class TemplateA implements BaseTemplate{
	/**
	 * Refers to the shared SAIC_ID.idAndNameMap object, not a copy.
	 */
	private Map<String, String> idAndNameMap = SAIC_ID.idAndNameMap;
	/**
	 * Holds Object values, so each getter casts to String and a non-String value throws
	 * ClassCastException.
	 */
	private Map<String,Object> idAndValueMap = null;

	/**
	 * The map is not checked; passing null makes every getter throw NullPointerException.
	 */
	public TemplateA(final Map idAndValueMap){
		this.idAndValueMap = idAndValueMap;
	}

	@Override
	public String getTemplateType_90() {
		return (String) this.idAndValueMap.get(SAIC_ID.SAIC_TEMPLATE_TYPE);
	}

	@Override
	public String getSn_46() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_SN);
	}

	@Override
	public String getSaicZch_17() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_ZCH);
	}

	@Override
	public String getSaicMc_18() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_MC);
	}

	@Override
	public String getSaicLx_19() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_LX);
	}

	public String getSaicFddbr_20() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_FDDBR);
	}

	public String getSaicZczb_25() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_ZCZB);
	}

	public String getSaicZs_29() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_ZS);
	}

	public String getSaicClrq_33() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_CLRQ);
	}

	public String getSaicYyqx_35() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_YYQX);
	}

	public String getSaicQxz_38() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_QXZ);
	}

	public String getSaicJyfw_39() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_JYFW);
	}

	public String getSaicEwm_41() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_EWM);
	}

	@Override
	public String getSaicDjjg_42() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_DJJG);
	}

	public String getSaicDjrq_43() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_DJRQ);
	}

	public String getSaicGswz_44() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_GSWZ);
	}

	public String getSaicQfjg_45() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_QFJG);
	}

	/**
	 * Reads the same SAIC_SN key as getSn_46, so the two always agree.
	 */
	public String getSaicSn_46() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_SN);
	}

	public String getSaicDzzzbbh_47() {
		return (String)this.idAndValueMap.get(SAIC_ID.SAIC_DZZZBBH);
	}

}
