/*
 * Maps a record's values to String getters, each reading one SAIC_ID key from the constructor's
 * map. It is the only one of TemplateA to TemplateH without getSaicClrq_33, and it offers
 * getSaicKyrq_34 alongside getSaicJyz_23, getSaicZcxs_28 and getSaicJycs_31.
 */
package com.business.template;

import java.util.Map;

public class TemplateF implements BaseTemplate{
	private Map<String, String> idAndNameMap = SAIC_ID.idAndNameMap;
	private Map<String,String> idAndValueMap = null;

	/**
	 * No copy or null check is made: a null map fails on the first getter call with
	 * NullPointerException.
	 */
	public TemplateF(final Map idAndValueMap){
		this.idAndValueMap = idAndValueMap;
	}

	@Override
	public String getTemplateType_90() {
		// Any getter returns null for a missing key and throws ClassCastException if the stored
		// value is not a String.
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

	public String getSaicJyz_23() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_JYZ);
	}

	public String getSaicZcxs_28() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_ZCXS);
	}

	public String getSaicJycs_31() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_JYCS);
	}

	public String getSaicKyrq_34() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_KYRQ);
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
	 * Same lookup as getSn_46.
	 */
	public String getSaicSn_46() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_SN);
	}

	public String getSaicDzzzbbh_47() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_DZZZBBH);
	}
}
