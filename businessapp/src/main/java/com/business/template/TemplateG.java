/*
 * Wraps a field map and returns its entries as Strings, one fixed SAIC_ID key per getter, reading
 * the map again on each call. It shares getSaicFzr_24 with TemplateH but pairs it with
 * getSaicYycs_32, getSaicYyqx_35, getSaicQxz_38 and getSaicJyfw_39, where TemplateH has
 * getSaicJycs_31 and getSaicYwfw_40.
 */
package com.business.template;

import java.util.Map;

public class TemplateG implements BaseTemplate{
	private Map<String, String> idAndNameMap = SAIC_ID.idAndNameMap;
	private Map<String,String> idAndValueMap = null;

	/**
	 * Keeps the map passed in without checking it; its values are assumed to be Strings, and a
	 * non-String one fails with ClassCastException when read.
	 */
	public TemplateG(final Map idAndValueMap){
		this.idAndValueMap = idAndValueMap;
	}

	@Override
	public String getTemplateType_90() {
		// Null if the key is absent.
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

	public String getSaicYycs_32() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_YYCS);
	}

	public String getSaicClrq_33() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_CLRQ);
	}

	public String getSaicYyqx_35() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_YYQX);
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
	 * Reads SAIC_SN like getSn_46.
	 */
	public String getSaicSn_46() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_SN);
	}

	public String getSaicDzzzbbh_47() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_DZZZBBH);
	}
}
