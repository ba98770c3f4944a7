/*
 * Exposes a field map as String getters that each return the value stored under one SAIC_ID key.
 * It is the one template of TemplateA to TemplateH with getSaicYwfw_40 and without getSaicJyfw_39.
 */
package com.business.template;

import java.util.Map;

public class TemplateH implements BaseTemplate{
	/**
	 * The same SAIC_ID.idAndNameMap object that TemplateA to TemplateG also refer to.
	 */
	private Map<String, String> idAndNameMap = SAIC_ID.idAndNameMap;
	private Map<String,String> idAndValueMap = null;

	/**
	 * Stores the caller's map by reference; a null map is only noticed when a getter throws
	 * NullPointerException.
	 */
	public TemplateH(final Map idAndValueMap){
		this.idAndValueMap = idAndValueMap;
	}

	@Override
	public String getTemplateType_90() {
		// Returns null for an absent key.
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

	public String getSaicFzr_24() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_FZR);
	}

	public String getSaicJycs_31() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_JYCS);
	}

	public String getSaicClrq_33() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_CLRQ);
	}

	public String getSaicYwfw_40() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_YWFW);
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
	 * Same SAIC_SN key as getSn_46, so both return one value.
	 */
	public String getSaicSn_46() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_SN);
	}

	public String getSaicDzzzbbh_47() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_DZZZBBH);
	}
}
