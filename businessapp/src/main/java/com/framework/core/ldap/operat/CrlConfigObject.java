/*
 * Holds the CRL publishing setup for one CA certificate as plain fields with getters and setters:
 * which organization and certificate issue the CRL, its role in the chain and signing policy,
 * where and how the CRL is published, and the base and incremental CRL text with their creation
 * and next-update dates. No method checks or derives anything; each setter stores the argument as
 * given, and the Date setters keep the caller's object, so later changes to that Date show up
 * here.
 */
package com.framework.core.ldap.operat;

import java.util.Date;

public class CrlConfigObject {
	/**
	 * Wrapper types throughout let an unset value stay null; unboxing such a getter result into a
	 * primitive throws NullPointerException.
	 */
	private Long id;
	//签发机构id
	private Long caOrgPid;
	/**
	 * caOrgCode and caCertCode are the string counterparts of the numeric caOrgPid and caCertPid;
	 * nothing here keeps each pair consistent.
	 */
	private String caOrgCode;
	private String caCertCode;
	private Long caCertPid;
	private String cacertSN;
	/**
	 * 证书链中的CA服务方式
	 * 1:根
	 * 2:子CA
	 */
	private Integer signType;
	/**
	 * 0:合并发送
	 * 1:不合并发送
	 */
	private Integer signPolicy;
	
	/**
	 * Accepts any Integer, including null, not just the two values listed on the field.
	 */
	public Integer getSignType() {
		return signType;
	}
	public void setSignType(Integer signType) {
		this.signType = signType;
	}
	public String getCacertSN() {
		return cacertSN;
	}
	public void setCacertSN(String cacertSN) {
		this.cacertSN = cacertSN;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getCaOrgPid() {
		return caOrgPid;
	}
	public void setCaOrgPid(Long caOrgPid) {
		this.caOrgPid = caOrgPid;
	}
	public String getCaOrgCode() {
		return caOrgCode;
	}
	public void setCaOrgCode(String caOrgCode) {
		this.caOrgCode = caOrgCode;
	}
	public String getCaCertCode() {
		return caCertCode;
	}
	public void setCaCertCode(String caCertCode) {
		this.caCertCode = caCertCode;
	}
	public Long getCaCertPid() {
		return caCertPid;
	}
	public void setCaCertPid(Long caCertPid) {
		this.caCertPid = caCertPid;
	}
	
	//CRL发布地址配置
	private String ldapServerCode;
	private String crlPubBasicUrl;
	private String crlPubUrl;
	/**
	 * Kept as Long, unlike signType and signPolicy which are Integer, so code reading it must
	 * compare against Long values; Long.equals with an Integer is always false.
	 */
	private Long crlPubType;
	private String crlPubAdaptor;
	private Long crlTemplateId;
	/**
	 * increCrl and baseCrl are String, so CRL bytes must be in a text encoding before they are
	 * stored; the matching CreateDate and CrlNextDate fields describe each of the two separately.
	 */
	private String increCrl;
	private Date increCreateDate;
	private Date increCrlNextDate;
	private String baseCrl;
	private Date baseCreateDate;
	private Date baseCrlNextDate;
	private Long ldapPid;
	
	private String ldapServerName;
	private String crltemplateName;
	//发布点名称
	private String crlpubname;
	private String crlIncreamentpubname;
	
	//用于存储小写crl
	private String baseCRLData;
	private String increCRLData;
	/**
	 * A third next-update date beside the base and incremental ones; no code here relates it to
	 * them.
	 */
	private Date totalCRLNextDate;
	public String getLdapServerCode() {
		return ldapServerCode;
	}
	public void setLdapServerCode(String ldapServerCode) {
		this.ldapServerCode = ldapServerCode;
	}
	//设置发布基地址
	public String getCrlPubBasicUrl() {
		return crlPubBasicUrl;
	}
	public void setCrlPubBasicUrl(String crlPubBasicUrl) {
		this.crlPubBasicUrl = crlPubBasicUrl;
	}
	//设置发布相对地址
	public String getCrlPubUrl() {
		return crlPubUrl;
	}
	public void setCrlPubUrl(String crlPubUrl) {
		this.crlPubUrl = crlPubUrl;
	}
	//设置发布方式
	public Long getCrlPubType() {
		return crlPubType;
	}
	public void setCrlPubType(Long crlPubType) {
		this.crlPubType = crlPubType;
	}
	//设置发布适配器
	public String getCrlPubAdaptor() {
		return crlPubAdaptor;
	}
	public void setCrlPubAdaptor(String crlPubAdaptor) {
		this.crlPubAdaptor = crlPubAdaptor;
	}
	public Long getCrlTemplateId() {
		return crlTemplateId;
	}
	public void setCrlTemplateId(Long crlTemplateId) {
		this.crlTemplateId = crlTemplateId;
	}
	public String getIncreCrl() {
		return increCrl;
	}
	public void setIncreCrl(String increCrl) {
		this.increCrl = increCrl;
	}
	public Date getIncreCreateDate() {
		return increCreateDate;
	}
	public void setIncreCreateDate(Date increCreateDate) {
		this.increCreateDate = increCreateDate;
	}
	public Date getIncreCrlNextDate() {
		return increCrlNextDate;
	}
	public void setIncreCrlNextDate(Date increCrlNextDate) {
		this.increCrlNextDate = increCrlNextDate;
	}
	public String getBaseCrl() {
		return baseCrl;
	}
	public void setBaseCrl(String baseCrl) {
		this.baseCrl = baseCrl;
	}
	public Date getBaseCreateDate() {
		return baseCreateDate;
	}
	public void setBaseCreateDate(Date baseCreateDate) {
		this.baseCreateDate = baseCreateDate;
	}
	public Date getBaseCrlNextDate() {
		return baseCrlNextDate;
	}
	public void setBaseCrlNextDate(Date baseCrlNextDate) {
		this.baseCrlNextDate = baseCrlNextDate;
	}
	public Long getLdapPid() {
		return ldapPid;
	}
	public void setLdapPid(Long ldapPid) {
		this.ldapPid = ldapPid;
	}
	public String getLdapServerName() {
		return ldapServerName;
	}
	public void setLdapServerName(String ldapServerName) {
		this.ldapServerName = ldapServerName;
	}
	public String getCrltemplateName() {
		return crltemplateName;
	}
	public void setCrltemplateName(String crltemplateName) {
		this.crltemplateName = crltemplateName;
	}
	public String getCrlpubname() {
		return crlpubname;
	}
	public void setCrlpubname(String crlpubname) {
		this.crlpubname = crlpubname;
	}
	public String getCrlIncreamentpubname() {
		return crlIncreamentpubname;
	}
	public void setCrlIncreamentpubname(String crlIncreamentpubname) {
		this.crlIncreamentpubname = crlIncreamentpubname;
	}
	public String getBaseCRLData() {
		return baseCRLData;
	}
	public void setBaseCRLData(String baseCRLData) {
		this.baseCRLData = baseCRLData;
	}
	public String getIncreCRLData() {
		return increCRLData;
	}
	public void setIncreCRLData(String increCRLData) {
		this.increCRLData = increCRLData;
	}
	public Date getTotalCRLNextDate() {
		return totalCRLNextDate;
	}
	public void setTotalCRLNextDate(Date totalCRLNextDate) {
		this.totalCRLNextDate = totalCRLNextDate;
	}
	/**
	 * Like setSignType, takes any Integer; only 0 and 1 are listed on the field.
	 */
	public Integer getSignPolicy() {
		return signPolicy;
	}
	public void setSignPolicy(Integer signPolicy) {
		this.signPolicy = signPolicy;
	}
}
