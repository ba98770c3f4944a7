/*
 * Extends AbstractMode with identity and personal fields. It fixes serialVersionUID, so serialized
 * forms stay readable across builds that keep compatible fields.
 */
package com.framework.core.remot.app;

import java.io.Serializable;

public class PersonnelMode extends AbstractMode implements Serializable {
	
	private static final long serialVersionUID = -3328826393117806838L;

	private String identifiedType; // 认证类型
	
	/**
	 * Primitive int, so an unset value reads as 0, which is neither of the two listed types.
	 */
	private int infoType; // 实体类型（人员申请1、用户申请2）
	
	private String identifiedCode; // 操作人员身份证信息
	
	/**
	 * Defaults to 1 when never set.
	 */
	private int sex = 1; // 性别（0：女；1：男）
	
	public String getIdentifiedType() {
		return identifiedType;
	}
	
	public void setIdentifiedType(String identifiedType) {
		this.identifiedType = identifiedType;
	}
	
	public int getInfoType() {
		return infoType;
	}
	
	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}


	public String getIdentifiedCode() {
		return identifiedCode;
	}
	
	public void setIdentifiedCode(String identifiedCode) {
		this.identifiedCode = identifiedCode;
	}
	
	public int getSex() {
		return sex;
	}
	
	public void setSex(int sex) {
		this.sex = sex;
	}
	
}
