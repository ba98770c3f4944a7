package com.framework.core.mode;

/**
 * Common fields for a certificate business request; each subclass must build its own
 * CertEntityObject and TBSRequest from them.
 */
public abstract class BusDate{

	private String racode;		//注册机构代码
	private String cacode;		//第三方代码
	private String operId;		//操作员
	/**
	 * The three ids are boxed Long, so null means not set, and callers that unbox them must check
	 * first.
	 */
	private Long templateId;	//模板id
	private Long certentityId;	//证书id
	private Long certasynid;	//流水id
	/**
	 * Holds whatever array is passed in, and the getter returns that same array, so edits by
	 * either side are shared.
	 */
	private String[] params;	//备用参数
	
	/**
	 * 返回 注册机构代码
	 * @return racode
	 */
	public String getRacode() {
		return racode;
	}
	
	/**
	 * 设置 注册机构代码
	 * @param racode
	 */
	public void setRacode(String racode) {
		this.racode = racode;
	}
	
	/**
	 * 返回 第三方代码
	 * @return cacode
	 */
	public String getCacode() {
		return cacode;
	}
	
	/**
	 * 设置 第三方代码
	 * @param cacode
	 */
	public void setCacode(String cacode) {
		this.cacode = cacode;
	}
	
	/**
	 * 返回 操作员
	 * @return operId
	 */
	public String getOperId() {
		return operId;
	}
	
	/**
	 * 设置 操作员
	 * @param operId
	 */
	public void setOperId(String operId) {
		this.operId = operId;
	}
	
	/**
	 * 返回 模板ID
	 * @return templateId
	 */
	public Long getTemplateId() {
		return templateId;
	}
	
	/**
	 * 设置 模板ID
	 * @param templateId
	 */
	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	/**
	 * 返回 证书ID
	 * @return certentityId
	 */
	public Long getCertentityId() {
		return certentityId;
	}

	/**
	 * 设置 证书ID
	 * @param certentityId
	 */
	public void setCertentityId(Long certentityId) {
		this.certentityId = certentityId;
	}

	/**
	 * 返回 流水ID
	 * @return certasynid
	 */
	public Long getCertasynid() {
		return certasynid;
	}

	/**
	 * 设置 流水ID
	 * @param certasynid
	 */
	public void setCertasynid(Long certasynid) {
		this.certasynid = certasynid;
	}

	/**
	 * 返回 备用参数数组
	 * @return params
	 */
	public String[] getParams() {
		return params;
	}

	/**
	 * 设置  备用参数数组
	 * @param params
	 */
	public void setParams(String[] params) {
		this.params = params;
	}

	/**
	 * 从BusDate中获取证书信息体
	 * 
	 * @return 证书信息实体
	 */
	abstract public CertEntityObject getCertEntityObject();

	/**
	 * 从BusDate中获取TBSRequest
	 * 
	 * @return TBSRequest
	 */
	abstract public TBSRequest getTBSRequest();

}
