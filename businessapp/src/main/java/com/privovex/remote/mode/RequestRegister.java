/*
 * Serializable form of one registration request: an optional Long id, the entity's registration
 * details as strings, two Date values, and contact information. Every field is a plain private
 * value reached through an unchecked getter and setter, so any of them may be null unless the
 * caller fills it. Date fields are held by reference, while the business start and end dates stay
 * as free text with no parsing or format rule.
 */
package com.privovex.remote.mode;

import java.io.Serializable;
import java.util.Date;

public class RequestRegister implements Serializable {


	/**
	 * Fixed so serialized copies still load after compatible field changes such as added fields.
	 */
	private static final long serialVersionUID = -4636819945443584361L;
	
	// 主键
	private Long id;
	
	// 主体名称
	private String entname;

	// 注册号
	private String pripid;

	// 注册号
	private String regno;

	// 类型
	private String enttype;

	// 注册资本
	private String regcap;

	// 法定代表人/投资人/执行事务合伙人
	private String leader;

	// 经营期限自
	private String startdate;

	// 经营期限止
	private String enddate;

	// 住所
	private String regaddr;

	// 经营范围
	private String tradescope;

	// 业务经营场所
	private String tradeway;

	// 登记机关名称
	private String regorg;

	// 成立日期
	private Date establishdate;

	// 企业子类型
	private String entsubtype;

	// 总公司名称
	private String parentname;

	// 总公司注册号
	private String parentregno;

	// 供应商类型
	private String purveyortype;

	// 合伙人名称
	private String partnername;

	// 代表企业名称
	private String representname;

	// 委派代表国籍
	private String representnation;

	// 外国总公司名称
	private String frgnorgname;

	// 外国总公司地址
	private String frgnorgaddr;

	// 组织机构代码
	private String orgcode;

	// 受文受理单位
	private String acceptorg;

	// 备注
	private String extinfo;

	// 申请内容
	private String requestcont;

	// 联系人
	private String linkman;

	// 联系人电话
	private String linktel;

	// 联系人邮箱
	private String linkemail;
	
	// 注册日期
	private Date registerDate ;
	
	/**
	 * Leaves every field null, including id and registerDate.
	 */
	public RequestRegister(){}

	/**
	 * Sets only the id, so a request can be built from its key and filled in afterwards through
	 * the setters.
	 */
	public RequestRegister (Long id){
		this.id = id ;
	}
	
	/**
	 * Stores the caller's Date object itself, not a copy; later changes to it show through
	 * getRegisterDate.
	 */
	public void setRegisterDate(Date d ){
		this.registerDate = d ;
	}
	
	public Date getRegisterDate(){
		return this.registerDate;
	}
	
	public Long getId() {
		return id;
	}

	/**
	 * Accepts null, which returns the object to the unkeyed state of the no-argument constructor.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public String getEnttype() {
		return enttype;
	}

	public void setEnttype(String enttype) {
		this.enttype = enttype;
	}

	public String getPripid() {
		return pripid;
	}

	public void setPripid(String pripid) {
		this.pripid = pripid;
	}

	public String getEntname() {
		return entname;
	}

	public void setEntname(String entname) {
		this.entname = entname;
	}

	public String getRegno() {
		return regno;
	}

	public void setRegno(String regno) {
		this.regno = regno;
	}

	public String getRegorg() {
		return regorg;
	}

	public void setRegorg(String regorg) {
		this.regorg = regorg;
	}

	public String getRegaddr() {
		return regaddr;
	}

	public void setRegaddr(String regaddr) {
		this.regaddr = regaddr;
	}

	public String getEntsubtype() {
		return entsubtype;
	}

	public void setEntsubtype(String entsubtype) {
		this.entsubtype = entsubtype;
	}

	public String getLeader() {
		return leader;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	/**
	 * Capital is kept as text, so no numeric range or unit is enforced.
	 */
	public String getRegcap() {
		return regcap;
	}

	public void setRegcap(String regcap) {
		this.regcap = regcap;
	}

	public String getTradeway() {
		return tradeway;
	}

	public void setTradeway(String tradeway) {
		this.tradeway = tradeway;
	}

	public String getTradescope() {
		return tradescope;
	}

	public void setTradescope(String tradescope) {
		this.tradescope = tradescope;
	}

	public Date getEstablishdate() {
		return establishdate;
	}

	/**
	 * Same sharing as registerDate: the Date passed in is kept, not copied.
	 */
	public void setEstablishdate(Date establishdate) {
		this.establishdate = establishdate;
	}

	public String getStartdate() {
		return startdate;
	}

	/**
	 * Takes any string; nothing here checks that it is a date or that it precedes enddate.
	 */
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getParentname() {
		return parentname;
	}

	public void setParentname(String parentname) {
		this.parentname = parentname;
	}

	public String getParentregno() {
		return parentregno;
	}

	public void setParentregno(String parentregno) {
		this.parentregno = parentregno;
	}

	public String getPurveyortype() {
		return purveyortype;
	}

	public void setPurveyortype(String purveyortype) {
		this.purveyortype = purveyortype;
	}

	public String getPartnername() {
		return partnername;
	}

	public void setPartnername(String partnername) {
		this.partnername = partnername;
	}

	public String getRepresentname() {
		return representname;
	}

	public void setRepresentname(String representname) {
		this.representname = representname;
	}

	public String getRepresentnation() {
		return representnation;
	}

	public void setRepresentnation(String representnation) {
		this.representnation = representnation;
	}

	public String getFrgnorgname() {
		return frgnorgname;
	}

	public void setFrgnorgname(String frgnorgname) {
		this.frgnorgname = frgnorgname;
	}

	public String getFrgnorgaddr() {
		return frgnorgaddr;
	}

	public void setFrgnorgaddr(String frgnorgaddr) {
		this.frgnorgaddr = frgnorgaddr;
	}

	public String getOrgcode() {
		return orgcode;
	}

	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}

	public String getAcceptorg() {
		return acceptorg;
	}

	public void setAcceptorg(String acceptorg) {
		this.acceptorg = acceptorg;
	}

	public String getExtinfo() {
		return extinfo;
	}

	/**
	 * Remarks are free text and may be empty or null.
	 */
	public void setExtinfo(String extinfo) {
		this.extinfo = extinfo;
	}

	public String getRequestcont() {
		return requestcont;
	}

	/**
	 * Request content is free text of any length.
	 */
	public void setRequestcont(String requestcont) {
		this.requestcont = requestcont;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getLinktel() {
		return linktel;
	}

	/**
	 * Phone text is stored as given, with no format check.
	 */
	public void setLinktel(String linktel) {
		this.linktel = linktel;
	}

	public String getLinkemail() {
		return linkemail;
	}

	/**
	 * The email text is stored as given, with no format check.
	 */
	public void setLinkemail(String linkemail) {
		this.linkemail = linkemail;
	}

}
