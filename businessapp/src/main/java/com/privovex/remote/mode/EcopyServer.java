/*
 * Serializable holder for names, identifiers, URLs, a key index, a flag and two timestamps,
 * exposed only through plain getters and setters with no validation. The client's main method
 * fills entname, pripid and two URLs before passing it to a remote signing call, leaving the rest
 * null.
 */
package com.privovex.remote.mode;

import java.io.Serializable;
import java.util.Date;

public class EcopyServer implements Serializable{

	/**
	 * Fixed so Java serialization of stored or sent copies stays compatible when fields are added.
	 */
	private static final long serialVersionUID = 2664730137920169400L;
	
	// 主体名称
	private String entname ;
	
	// 注册号
	private String pripid ;
	
	// NetDN
	private String netDn ;
	
	// IP地址
	private String netIp ;
	
	// 网络服务器链接
	private String netUrl ;
	
	// 产权服务器编号
	private String ecsn ;
	
	// 工商信息访问链接
	private String gsGovUrl ;
	
	// 产权服务器证书下载时间
	private Date downTime ;
	
	// 更新工商信息链接的日期
	private Date rinfoTime ;
	
	 // 私钥索引
    private String keyIndex ;
    
    // 产权任务标志
    private Integer ecFlag ;
    

	public String getEntname() {
		return entname;
	}

	public void setEntname(String entname) {
		this.entname = entname;
	}

	public String getPripid() {
		return pripid;
	}

	public void setPripid(String pripid) {
		this.pripid = pripid;
	}

	public String getNetDn() {
		return netDn;
	}

	public void setNetDn(String netDn) {
		this.netDn = netDn;
	}

	public String getNetIp() {
		return netIp;
	}

	public void setNetIp(String netIp) {
		this.netIp = netIp;
	}

	public String getNetUrl() {
		return netUrl;
	}

	public void setNetUrl(String netUrl) {
		this.netUrl = netUrl;
	}

	public String getEcsn() {
		return ecsn;
	}

	public void setEcsn(String ecsn) {
		this.ecsn = ecsn;
	}

	public String getGsGovUrl() {
		return gsGovUrl;
	}

	public void setGsGovUrl(String gsGovUrl) {
		this.gsGovUrl = gsGovUrl;
	}

	public Date getDownTime() {
		return downTime;
	}

	/**
	 * Keeps the caller's Date object itself, so changing that object later also changes this
	 * field.
	 */
	public void setDownTime(Date downTime) {
		this.downTime = downTime;
	}

	public Date getRinfoTime() {
		return rinfoTime;
	}

	public void setRinfoTime(Date rinfoTime) {
		this.rinfoTime = rinfoTime;
	}

	public String getKeyIndex() {
		return keyIndex;
	}

	public void setKeyIndex(String keyIndex) {
		this.keyIndex = keyIndex;
	}

	public Integer getEcFlag() {
		return ecFlag;
	}

	/**
	 * Integer rather than int, so null means the flag was never set.
	 */
	public void setEcFlag(Integer ecFlag) {
		this.ecFlag = ecFlag;
	}

	
}
