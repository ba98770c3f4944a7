/*
 * Wraps a registration request for dispatch: an operation type, the request payload as any
 * Serializable, and a template id kept as a String.
 */
package com.framework.core.remot.app;

import java.io.Serializable;

/**
 * @Package: com.framework.core.remot.app 
 * @功能描述：
 * 	后台注册分发实体
 */
public class RegisterInfo implements Serializable {

	private static final long serialVersionUID = 648458838876279114L;

	private int operType; // 操作类型
	
	/**
	 * Typed only as Serializable, so a receiver must cast it to the concrete class it expects.
	 */
	private Serializable TBSRequest; // 请求实体
	
	private String templateid;
	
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
