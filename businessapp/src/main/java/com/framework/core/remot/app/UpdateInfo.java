/*
 * Carries an update request with the same operation type, Serializable payload and String template
 * id as RegisterInfo, plus encryption and signing certificate strings.
 */
package com.framework.core.remot.app;

import java.io.Serializable;

/**
 * @Package: com.framework.core.remot.app 
 * @Description：
 * 	后台更新分发实体
 */
public class UpdateInfo implements Serializable {
	
	/**
	 * Same value as RegisterInfo's serialVersionUID. The id is checked per class, so sharing it
	 * has no effect across the two types.
	 */
	private static final long serialVersionUID = 648458838876279114L;

	private int operType; // 操作类型
	
	private Serializable TBSRequest; // 请求实体
	
	private String templateid;
	
	private String encCert;
	
	private String signCert;

	public String getSignCert() {
		return signCert;
	}

	public void setSignCert(String signCert) {
		this.signCert = signCert;
	}

	public String getEncCert() {
		return encCert;
	}

	public void setEncCert(String encCert) {
		this.encCert = encCert;
	}

	public String getTemplateid() {
		return templateid;
	}
	
	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}
	
	public Serializable getTBSRequest() {
		return TBSRequest;
	}
	
	public void setTBSRequest(Serializable tBSRequest) {
		TBSRequest = tBSRequest;
	}
	
	public int getOperType() {
		return operType;
	}
	
	public void setOperType(int operType) {
		this.operType = operType;
	}
	
}
