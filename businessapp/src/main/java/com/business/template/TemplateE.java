/*
 * Exposes a caller's field map through String getters keyed by SAIC_ID constants. It has the same
 * six @Override getters as TemplateA to TemplateH, plus its own getSaicTzr_22. No getter modifies
 * the map, and each call reads it afresh.
 */
package com.business.template;

import java.util.Map;

public class TemplateE implements BaseTemplate{
	private Map<String, String> idAndNameMap = SAIC_ID.idAndNameMap;
	private Map<String,String> idAndValueMap = null;

	/**
	 * Stores the reference, not a copy, so entries the caller adds later are visible to the
	 * getters.
	 */
	public TemplateE(final Map idAndValueMap){
		this.idAndValueMap = idAndValueMap;
	}

	@Override
	public String getTemplateType_90() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_TEMPLATE_TYPE);
	}

	@Override
	public String getSn_46() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_SN);
	}

	@Override
	public String getSaicZch_17() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_ZCH);
	}

	@Override
	public String getSaicMc_18() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_MC);
	}
	@Override
	public String getSaicLx_19() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_LX);
	}

	public String getSaicTzr_22() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_TZR);
	}

	public String getSaicZs_29() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_ZS);
	}

	public String getSaicClrq_33() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_CLRQ);
	}

	public String getSaicJyfw_39() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_JYFW);
	}

	public String getSaicEwm_41() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_EWM);
	}

	@Override
	public String getSaicDjjg_42() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_DJJG);
	}

	public String getSaicDjrq_43() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_DJRQ);
	}

	public String getSaicGswz_44() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_GSWZ);
	}

	/**
	 * Returns the same value as getSn_46.
	 */
	public String getSaicSn_46() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_SN);
	}

	public String getSaicDzzzbbh_47() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_DZZZBBH);
	}
}
