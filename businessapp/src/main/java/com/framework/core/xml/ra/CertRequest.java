/*
 * A mutable bean for one certificate request. It holds validity dates, the p10 text, key
 * algorithm, type and length, a public key string, and two lists. The scalar fields start null,
 * while exts and main_infos start as empty lists, so callers can add to them without first calling
 * a setter. Getters hand back the stored references directly.
 */
package com.framework.core.xml.ra;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CertRequest {
	/** request的id */
	private Long id;
	/** 有效开始时间 */
	private Date availability_time;
	/** 过期时间 */
	private Date expiry_time;
	/** P10 证书请求 */
	private String p10;
	/** 密钥算法 */
	private String key_algo;
	/** 密钥类型 */
	private String key_type;
	/** 密钥长度 */
	private Integer key_length;
	/** 公钥 */
	private String publicKey;
	/**
	 * Starts empty rather than null, so getExts().add(...) works right after construction.
	 */
	private List<Ext> exts = new ArrayList<Ext>();
	/**颁发机构信息导出的公共部分**/
	private List<MainInfo> main_infos = new ArrayList<MainInfo>();
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * Returns the same Date object that is stored. Since Date is mutable, a caller's setTime
	 * changes this request's start time too.
	 */
	public Date getAvailability_time() {
		return availability_time;
	}
	public void setAvailability_time(Date availability_time) {
		this.availability_time = availability_time;
	}
	public Date getExpiry_time() {
		return expiry_time;
	}
	public void setExpiry_time(Date expiry_time) {
		this.expiry_time = expiry_time;
	}
	public String getP10() {
		return p10;
	}
	public void setP10(String p10) {
		this.p10 = p10;
	}
	public String getKey_algo() {
		return key_algo;
	}
	public void setKey_algo(String key_algo) {
		this.key_algo = key_algo;
	}
	public String getKey_type() {
		return key_type;
	}
	public void setKey_type(String key_type) {
		this.key_type = key_type;
	}
	/**
	 * Boxed, so it is null until set, and unboxing a null value throws.
	 */
	public Integer getKey_length() {
		return key_length;
	}
	public void setKey_length(Integer key_length) {
		this.key_length = key_length;
	}
	public List<Ext> getExts() {
		return exts;
	}
	/**
	 * Replaces the list wholesale. Passing null undoes the empty-list default, so later
	 * getExts().add(...) calls would fail.
	 */
	public void setExts(List<Ext> exts) {
		this.exts = exts;
	}
	public List<MainInfo> getMain_infos() {
		return main_infos;
	}
	/**
	 * Replaces the list wholesale. Passing null undoes the empty-list default, in the same way as
	 * setExts.
	 */
	public void setMain_infos(List<MainInfo> main_infos) {
		this.main_infos = main_infos;
	}
	public String getPublicKey() {
		return publicKey;
	}
	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}
	
}
