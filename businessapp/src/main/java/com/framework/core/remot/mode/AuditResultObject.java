/*
 * Holds the result of an audit receipt as two strings, a state and an explanation, with plain
 * accessors and no checks on their values.
 */
package com.framework.core.remot.mode;

import java.io.Serializable;

/**
 * @Package: com.framework.core.remot.mode 
 * @Description：
 * 		审核结果实体
 */
public class AuditResultObject implements Serializable{
	
	private String receivestate; // 回执处理状态
	
	private String explain; // 回执处理说明
	
	public String getReceivestate() {
		return receivestate;
	}
	
	public void setReceivestate(String receivestate) {
		this.receivestate = receivestate;
	}
	
	public String getExplain() {
		return explain;
	}
	
	public void setExplain(String explain) {
		this.explain = explain;
	}
}
