/*
 * Reads one record's field values from a caller-supplied map, one SAIC_ID key per getter, with no
 * conversion or caching. Unlike TemplateA and TemplateB it has no getSaicFddbr_20 or getSaicZs_29,
 * and instead offers getSaicZxswhhr_21, getSaicZyjycs_30 and getSaicHhqx_37.
 */
package com.business.template;

import java.util.Map;

public class TemplateC implements BaseTemplate{
	private Map<String, String> idAndNameMap = SAIC_ID.idAndNameMap;
	private Map<String,String> idAndValueMap = null;

	/**
	 * Keeps the caller's map by reference; a null map is accepted here but makes the first getter
	 * call throw NullPointerException.
	 */
	public TemplateC(final Map idAndValueMap){
		this.idAndValueMap = idAndValueMap;
	}

	@Override
	public String getTemplateType_90() {
		// Returns whatever is stored under the key, or null if it is absent; a non-String value
		// surfaces as ClassCastException at this return.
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

	public String getSaicZxswhhr_21() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_ZXSWHHR);
	}

	public String getSaicZyjycs_30() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_ZYJYCS);
	}

	public String getSaicClrq_33() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_CLRQ);
	}

	public String getSaicHhqx_37() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_HHQX);
	}

	public String getSaicQxz_38() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_QXZ);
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
	 * Repeats getSn_46's lookup.
	 */
	public String getSaicSn_46() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_SN);
	}

	public String getSaicDzzzbbh_47() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_DZZZBBH);
	}

}
