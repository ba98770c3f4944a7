/*
 * Exposes a map of field values through String getters, each reading one SAIC_ID key from the map
 * handed to the constructor. Its fields differ from TemplateA: it has getSaicZczj_26 and
 * getSaicJyqx_36 in place of getSaicZczb_25, getSaicYyqx_35 and getSaicQfjg_45.
 */
package com.business.template;

import java.util.Map;

public class TemplateB implements BaseTemplate{
	/**
	 * Shares the single SAIC_ID.idAndNameMap instance.
	 */
	private Map<String, String> idAndNameMap = SAIC_ID.idAndNameMap;
	private Map<String,String> idAndValueMap = null;

	/**
	 * The raw Map parameter is assigned to a Map<String,String> field without any check, so a
	 * non-String value only fails, with ClassCastException, when a getter returns it.
	 */
	public TemplateB(final Map idAndValueMap){
		this.idAndValueMap = idAndValueMap;
	}

	@Override
	public String getTemplateType_90() {
		// A missing key returns null rather than throwing.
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

	public String getSaicFddbr_20() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_FDDBR);
	}

	public String getSaicZczj_26() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_ZCZJ);
	}

	public String getSaicZs_29() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_ZS);
	}

	public String getSaicClrq_33() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_CLRQ);
	}

	public String getSaicJyqx_36() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_JYQX);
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
	 * Same SAIC_SN lookup as getSn_46.
	 */
	public String getSaicSn_46() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_SN);
	}

	public String getSaicDzzzbbh_47() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_DZZZBBH);
	}

}
