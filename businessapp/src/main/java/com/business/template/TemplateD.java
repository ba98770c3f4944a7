/*
 * Presents one record's values, held in the map passed to the constructor, through String getters
 * that each return the entry for a fixed SAIC_ID key. Its only getter not found in TemplateA is
 * getSaicCyczze_27, and it lacks getSaicZczb_25, getSaicYyqx_35, getSaicQxz_38 and getSaicQfjg_45.
 */
package com.business.template;

import java.util.Map;

public class TemplateD implements BaseTemplate{
	private Map<String, String> idAndNameMap = SAIC_ID.idAndNameMap;
	/**
	 * Typed with String values although the constructor takes a raw Map, so the type is not
	 * enforced until a getter returns a value.
	 */
	private Map<String,String> idAndValueMap = null;

	public TemplateD(final Map idAndValueMap){
		this.idAndValueMap = idAndValueMap;
	}

	@Override
	public String getTemplateType_90() {
		// Null when the key is absent.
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

	public String getSaicCyczze_27() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_CYCZZE);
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
	 * Same key as getSn_46.
	 */
	public String getSaicSn_46() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_SN);
	}

	public String getSaicDzzzbbh_47() {
		return this.idAndValueMap.get(SAIC_ID.SAIC_DZZZBBH);
	}
}
