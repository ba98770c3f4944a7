package com.framework.core.mode;

import java.io.Serializable;

/**
 * 主题名对象
 */
public class SubjectObject implements Serializable {

	private static final long serialVersionUID = -5862239509483105566L;
	
	/**
	 * Each attribute is an array, so one subject name can carry several values of the same kind,
	 * each with its own OID and encoding. Unset arrays stay null rather than empty, so readers
	 * check for null before iterating.
	 */
	private Subject[] subjectC;			//国家
	private Subject[] subjectS;			//州
	private Subject[] subjectL;			//城市
	private Subject[] subjectO;			//组织/企业名称
	private Subject[] subjectE;			//电子邮件	
	private Subject[] subjectOu;		//部门
	private Subject[] subjectCn;		//常用名
	private Subject[] subjectDc;		//DC	
	
	/**
	 * These two strings are set separately; changing an array never updates them, so whoever edits
	 * the arrays must also reset both.
	 */
	private String subjectCode;			//主题名集合编码串
	private String subjectBase64;		//主题名集合 Base64Code

	
	/**
	 * 返回 subjectC
	 * @return subjectC
	 */
	public Subject[] getSubjectC() {
		// Returns the stored array itself, not a copy.
		return subjectC;
	}

	/**
	 * 设置 subjectC
	 * @param subjectC
	 */
	public void setSubjectC(Subject[] subjectC) {
		// Keeps the caller's array, so later edits to it show up here.
		this.subjectC = subjectC;
	}

	/**
	 * 返回 subjectS
	 * @return subjectS
	 */
	public Subject[] getSubjectS() {
		return subjectS;
	}

	/**
	 * 设置 subjectS
	 * @param subjectS
	 */
	public void setSubjectS(Subject[] subjectS) {
		this.subjectS = subjectS;
	}

	/**
	 * 返回 subjectL
	 * @return subjectL
	 */
	public Subject[] getSubjectL() {
		return subjectL;
	}

	/**
	 * 设置 subjectL
	 * @param subjectL
	 */
	public void setSubjectL(Subject[] subjectL) {
		this.subjectL = subjectL;
	}

	/**
	 * 返回 subjectO
	 * @return subjectO
	 */
	public Subject[] getSubjectO() {
		return subjectO;
	}

	/**
	 * 设置 subjectO
	 * @param subjectO
	 */
	public void setSubjectO(Subject[] subjectO) {
		this.subjectO = subjectO;
	}

	/**
	 * 返回 subjectE
	 * @return subjectE
	 */
	public Subject[] getSubjectE() {
		return subjectE;
	}

	/**
	 * 设置 subjectE
	 * @param subjectE
	 */
	public void setSubjectE(Subject[] subjectE) {
		this.subjectE = subjectE;
	}

	/**
	 * 返回 subjectOu
	 * @return subjectOu
	 */
	public Subject[] getSubjectOu() {
		return subjectOu;
	}

	/**
	 * 设置 subjectOu
	 * @param subjectOu
	 */
	public void setSubjectOu(Subject[] subjectOu) {
		this.subjectOu = subjectOu;
	}

	/**
	 * 返回 subjectCn
	 * @return subjectCn
	 */
	public Subject[] getSubjectCn() {
		return subjectCn;
	}

	/**
	 * 设置 subjectCn
	 * @param subjectCn
	 */
	public void setSubjectCn(Subject[] subjectCn) {
		this.subjectCn = subjectCn;
	}

	/**
	 * 返回 subjectDc
	 * @return subjectDc
	 */
	public Subject[] getSubjectDc() {
		return subjectDc;
	}

	/**
	 * 设置 subjectDc
	 * @param subjectDc
	 */
	public void setSubjectDc(Subject[] subjectDc) {
		this.subjectDc = subjectDc;
	}

	/**
	 * 返回 subjectCode
	 * @return subjectCode
	 */
	public String getSubjectCode() {
		return subjectCode;
	}

	/**
	 * 设置 subjectCode
	 * @param subjectCode
	 */
	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	/**
	 * 返回 subjectBase64
	 * @return subjectBase64
	 */
	public String getSubjectBase64() {
		return subjectBase64;
	}

	/**
	 * 设置 subjectBase64
	 * @param subjectBase64
	 */
	public void setSubjectBase64(String subjectBase64) {
		this.subjectBase64 = subjectBase64;
	}
	
}
