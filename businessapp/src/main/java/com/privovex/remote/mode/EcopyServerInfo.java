/*
 * Serializable holder pairing a pripid with a signature value, the signed content and four related
 * descriptive fields, all set and read through plain accessors.
 */
package com.privovex.remote.mode;

import java.io.Serializable;

public class EcopyServerInfo implements Serializable {

	/**
	 * Fixed so Java serialization stays compatible across field changes.
	 */
	private static final long serialVersionUID = 5380105293192704217L;

	// 注册号
	private String pripid ;

	// 签名值
	private String signValue;
	
	// 签名内容
	private String signContent;

	// 七要素索引

	private Integer sevenIndex ;

	// 七要素制作者

	private String sevenMake ;
	
	// 七要素密钥ID

	private String sevenCode ;
	
	// 七要素示例

	private String sevenDemo;

	public String getPripid() {
		return pripid;
	}

	public void setPripid(String pripid) {
		this.pripid = pripid;
	}

	public String getSignValue() {
		return signValue;
	}

	/**
	 * Stored as the given text; no encoding or check is applied here.
	 */
	public void setSignValue(String signValue) {
		this.signValue = signValue;
	}

	public String getSignContent() {
		return signContent;
	}

	public void setSignContent(String signContent) {
		this.signContent = signContent;
	}

	public Integer getSevenIndex() {
		return sevenIndex;
	}

	/**
	 * Integer keeps null distinct from zero, so an unset index reads as null.
	 */
	public void setSevenIndex(Integer sevenIndex) {
		this.sevenIndex = sevenIndex;
	}

	public String getSevenMake() {
		return sevenMake;
	}

	public void setSevenMake(String sevenMake) {
		this.sevenMake = sevenMake;
	}

	public String getSevenCode() {
		return sevenCode;
	}

	public void setSevenCode(String sevenCode) {
		this.sevenCode = sevenCode;
	}

	public String getSevenDemo() {
		return sevenDemo;
	}

	public void setSevenDemo(String sevenDemo) {
		this.sevenDemo = sevenDemo;
	}

}
