/*
 * Serializable count record with the same fields and accessors as Day and Month: type code, count,
 * Date, sysCode and state.
 */
package com.business.remote.mode.bean;

import java.io.Serializable;
import java.util.Date;

public class Hour implements Serializable{

	private Integer staType;// 统计分类

	/**
	 * Primitive long that defaults to 0, while the Integer fields start null; getStaDate returns
	 * the stored Date object itself, and that object is mutable.
	 */
	private long staNumber;// 统计数量

	private Date staDate;// 统计时间

	private String sysCode;

	private Integer state;// 统计状态
	
	public Integer getStaType() {
		return staType;
	}

	public void setStaType(Integer staType) {
		this.staType = staType;
	}

	public long getStaNumber() {
		return staNumber;
	}

	public void setStaNumber(long staNumber) {
		this.staNumber = staNumber;
	}

	public Date getStaDate() {
		return staDate;
	}

	public void setStaDate(Date staDate) {
		this.staDate = staDate;
	}

	public String getSysCode() {
		return sysCode;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}
	
}
