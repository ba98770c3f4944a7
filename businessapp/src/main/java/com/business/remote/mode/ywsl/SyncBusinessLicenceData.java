/*
 * A serializable data holder for one licence business record. It holds subject name parts,
 * applicant and agent contact data, validity dates and a set of numeric state codes, plus three
 * lists of child records: SyncBusinessLicenceDataExt, SyncBusinessLicenceDataFiling and
 * SyncBusinessLicenceTaskData. Each instance field is reached only through a plain getter and
 * setter pair. There is no validation, conversion or cross-field logic, so any rule about which
 * codes are legal, or which fields must agree, lives in the code that fills and reads the object.
 * Several state fields and all three lists start with a fixed default, so a freshly constructed
 * instance already carries those values before any setter runs.
 */
package com.business.remote.mode.ywsl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implementing Serializable means every non-transient field is written when an instance is
 * serialized, including the three lists and their elements. Each element class shown alongside
 * also implements Serializable, as do the default ArrayList instances and the String, Integer,
 * Long and Date field types.
 */
public class SyncBusinessLicenceData implements Serializable {
	/**
	 * Fixed version stamp for Java serialization. A stream written under one value cannot be read
	 * into a class carrying another, so changing it breaks reading of any instance serialized
	 * before the change. Adding or removing fields while keeping it unchanged stays readable under
	 * the default compatibility rules.
	 */
	private static final long serialVersionUID = 974776232044950252L;
	/**
	 * Boxed and without an initializer, so it is null until set. Unboxing it to int before a
	 * setter has run throws NullPointerException. The same holds for every Integer or Long field
	 * here that has no "= value" after it.
	 */
	private Integer licenceType;						/*许可证类型（1、单位 11、管理单位、2、个人证书、3、设备证书 33、设备 4、代码签名证书 5、时间戳证书 51、时间戳服务 6、OCSP证书 7、SSL证书）*/
	/**
	 * A field of the same name and type also exists on SyncBusinessLicenceTaskData and
	 * SyncBusinessState. Nothing here copies or keeps those in step, so each object must be filled
	 * on its own.
	 */
	private Integer orgType;							/*用户类型（1:个人、2:单位 11、管理单位）*/
	private String businessId;		/**服务标识*/
	/**
	 * Held separately from businessId. The class never derives one from the other, so a caller
	 * that needs both must set both.
	 */
	private String businessIdBase;	
	private Long orgId;             /*单位ID*/
	private String sysCode;			/*系统标识*/
	/**
	 * Initialised to 0, so a new instance reports 0 rather than null. Calling the setter with null
	 * still replaces it with null, after which unboxing fails.
	 */
	private Integer openState = 0;                  /*开户状态 0未开户、1已开户、2销户，注册账户相关字段*/
	private Long templateId;                            /*制证模板ID*/
	private String subjectC;                            /*申请者证书使用者国家*/
	private String subjectS;                            /*申请者证书使用者省份*/
	private String subjectL;                            /*申请者证书使用者城市*/
	private String subjectO;                            /*申请者证书使用者使用单位*/
	private String subjectOU;                           /*申请者证书使用者使用单位部门*/
	private String subjectCN;                           /*申请者证书使用者名称*/
	/**
	 * Stored independently of subjectC through subjectCN. Nothing here builds the distinguished
	 * name from those parts or checks that they agree, so a caller changing one part must update
	 * this string as well.
	 */
	private String subjectDN;							/**subject Distinguished Name */
	private String subjectOID;							/**l Organization Identifier */
	private String subjectCode;                            /**注册号*/
	/**
	 * The getter hands out this same Date object rather than a copy. A caller that calls setTime
	 * on the returned value therefore changes what this object holds.
	 */
	private Date registerTime;                          /*注册时间*/
	/**
	 * The licenceNN fields are all plain strings whose meaning comes only from their number and
	 * the note beside each. Names, codes and validity periods alike are carried as text, so no
	 * type check stops a value from landing in the wrong slot.
	 */
	private String licence13;                           /*法定代表人姓名*/
	private String licence14;                           /*法定代表人性别*/
	private String licence15;							/*法定代表人ID类型*/
	
	private String licence17;                           /*经办人姓名*/
	private String licence18;                           /*经办人 证件类型*/
	private String licence19;                           /*经办人 证件号码*/
	private String licence20;                           /*经办人 联系电话*/
	private String licence21;                           /*经办人 手机号码*/
	private String licence22;                           /*经办人 电子邮箱*/
    private String licence23;                           /*代理人 姓名*/
    private String licence24;                           /*代理人 证件类型*/
    private String licence25;                           /*代理人 证件号码*/
    private String licence26;                           /*代理人 联系电话*/
    private String licence27;                           /*代理人 手机号码*/
    private String licence28;                           /*代理人 电子邮箱*/
    private String licence29;                           /*证件邮寄地址*/
    private String licence30;                           /*证件邮政编码*/
    private String licence31;                           /*单位地址*/
    private String licence32;              				/*发证确认方式*/
    private String licence33;                           /*领证方式*/
    private String licence34;                           /*注册地址（个人地址）*/
    private String licence35;                           /*行政区域区划*/
    private String licence36;                           /*单位简介(实名协议)*/
    private String licence37;                           /*发证渠道*/
    private String licence38;                           /*申请证书名称*/
    private String licence39;                           /*实名类型*/
    private String licence40;                           /*证书类型 个人单位 具体分类*/
    private String licence41;                           /*备用1*/
    private String licence42;                           /*备用2*/
    /**
     * Declared beside licence42 but an entirely separate field, with its own accessors at the end
     * of the class. Setting either one never touches the other.
     */
    private String licence42Code;                       /*acurs 组织代码*/
    private String licence43;                           /*备用3*/
    private String licence44;                           /*备用4*/
    private String licence45;                           /*备用5*/
    private String licence46;                           /*备用6*/
    private String licence47;                           /*备用7*/
    private String licence48;                           /*备用8*/
    private String licence49;                           /*证书用途*/
    private String licence50;                           /*安全邮箱*/
    private String licence51;                           /*经办人国籍 --境外需要的*/
    private String licence52;                           /*经办人联系地址  --境外使用**/
    private String licence53;                           /*经办人性别*/
    private String licence54;                           /*经办人民族*/
    private String licence55;                           /*法人国籍  --境外需要的*/
    private String licence56;                           /*法人联系地址 --境外使用*/
    private String licence57;                           /*其他证书认证信息*/
    private String licence58;                           /*组织机构代码证号*/
    private String licence59;                           /*组织机构代码证件有效期*/
    private String licence60;                           /*营业执照号*/
    private String licence61;                           /*营业执照有效期*/
    private String licence62;                           /*税务登记证号*/
    private String licence63;                           /*税务登记证有效期*/
    private String licence64;                           /*社会保证号*/
    private String licence65;                           /*社会保险证有效期*/
    private String licence66;                           /*其他证件类型*/
    private String licence67;                           /*其他证件号码*/
    private String licence68;                           /*其他证件有效期*/
    /**
     * Kept as an ordinary serialized field with no length limit in this class. Whatever text is
     * stored here is copied out in full whenever the object is serialized.
     */
    private String licence69;                           /*当前页面HTML代码*/
    private String licence90;                           /*注册状态*/
    private String licence91;                           /*审核状态*/
    private String infoEntity;                          /*申请实体信息*/
    /**
     * Held only as a string. No parsing or format check happens in this class, so malformed
     * content passes through unchanged to whatever consumes it.
     */
    private String infoPkcs10;                          /*申请证书公钥*/
    /**
     * Nothing here checks that effectiveTime comes before deadTime. Both are independent, may be
     * null, and share the same mutable-Date behaviour as registerTime.
     */
    private Date effectiveTime;                         /*证书有效期开始时间*/
    private Date deadTime;                              /*证书有效期结束时间*/
    private String oldLicenceSn;                        /*老证书SN标识*/
    /**
     * Starts at 0, while the neighbouring actionState and mainState start at null. Code that reads
     * all three must allow for the two different empty values.
     */
    private Integer updateState = 0;                    /*更新状态：0否、1是*/
    /**
     * No default, so a new instance has null here rather than 0. That differs from a record
     * explicitly set to 0, and a null check is needed before unboxing.
     */
    private Integer actionState;                        /*注册状态/撤销状态：0未注册、1待撤销、2已撤销、3待吊销/待导入、4吊销申请待审核、5吊销申请锁定、6吊销申请已拒绝、7吊销申请待制证、8已吊销、88吊销申请锁定*/
    /**
     * Also null until set. Any switch on the unboxed value throws NullPointerException for a
     * record that never received a main state.
     */
    private Integer  mainState;                         /*总体状态：1审核中、2拒绝、3待制证、4待审核、5证书已注册、6证书已撤销、7吊销申请待审核、8吊销申请待制证、9证书已吊销、10待打印、11待领证、12待邮寄、13待更新注册信息、14待重置pin码、15待签名认证、16待补充证件材料、17待撤销吊销申请通过的证书、18待撤销失败、19待驳回、20待领证、21待邮寄*/
    private Integer isOverdue;							/*证书逾期与否：0未逾期、1已逾期*/
    private String licenceSn;                           /*证书SN标识*/
    /**
     * An Integer, unlike the Long used for orgId and templateId. An identifier above
     * Integer.MAX_VALUE (2147483647) therefore cannot be stored here.
     */
    private Integer adminId;                          /*申请人ID*/
    /**
     * Defaults to 0, so a record built without touching this field reads as the zero case rather
     * than as unknown.
     */
    private Integer returnState = 0;        //退款状态  --0:未退款 1.已退款
    /**
     * Also defaults to 0. The class takes no action on its value; it only carries the flag.
     */
    private Integer revokeOldLicence = 0;   /*是否需要撤销旧证书 0:否， 1：是*/
    /**
     * Starts at 1 rather than 0, unlike most state fields here. appSyncStateSend below starts at
     * the same value, but the two are set independently and nothing keeps them equal.
     */
    private Integer appSyncState= 1;  //app同步状态       1 等待app处理 --3 app处理完成  --4 app 处理失败
    private Integer appSyncStateSend= 1;  //app同步状态       1 等待app处理 --4 app 处理失败
    /**
     * Null until set, and mutable in the same way as registerTime. A caller that computes the next
     * time should store a new Date rather than alter the one it read.
     */
    private Date downTime;                 		//系统中下次刷新的时间
    /**
     * Defaults to 0, as does signState below. A record that has gone through no step at all
     * therefore reads as the zero case of each.
     */
    private Integer licenceState = 0;   /*内部状态  0:初始化  1录入信息成功等待认证  2认证成功=3 自动注册 4导入 5续期 6变更 7重置pin 8 吊销*/
    private Integer signState = 0;   //签名认证状态 --1:签名，提交认证     2:提交认证    3:认证完成
    /**
     * Distinct from isOverdue. overdue defaults to 0 while isOverdue starts null, and the class
     * keeps no link between them, so setting one leaves the other unchanged.
     */
    private Integer overdue = 0;	//逾期/年审相关(0:正常状态 1:待签名认证(老证书逾期恢复使用) 2:待重置pin码 3:重刷环签认证)
    private String operId;								/**操作标识*/
    /**
     * A field of the same name exists on SyncBusinessLicenceTaskData. The list entries in
     * syncBusinessLicenceTaskDatas are not updated when this value changes.
     */
    private Long oldLicenceEntityId;					/**原证书实体ID*/
    private String cardSearNumber;						/**印章证书绑定设备**/
    /**
     * Null until set. Callers branching on it need a case for null as well as for the listed
     * codes.
     */
    private Integer makeType;							/**制证类型	1-去第三方申请ost 2-去ca申请pfx*/
    
    /**
     * Carried as a plain string field, so it is included in serialized output like every other
     * non-transient field.
     */
    private String priPID;								/**组织密码**/
   
    /**
     * Starts as an empty ArrayList, so getExts returns a usable list on a new instance. setExts
     * replaces the reference outright, and passing null makes later getExts calls return null.
     */
    private List<SyncBusinessLicenceDataExt> exts = new ArrayList<SyncBusinessLicenceDataExt>();
    
    /**
     * reqType and reqReason are both null until set. The class attaches no meaning to their
     * values.
     */
    private Integer reqType;
    private Integer reqReason;
    
    /**
     * Same pattern as exts: empty list on construction, and replaced wholesale by setFilings,
     * which accepts null.
     */
    private List<SyncBusinessLicenceDataFiling> filings = new ArrayList<SyncBusinessLicenceDataFiling>();
    /**
     * A single address for the record, while filings may hold several entries. Nothing ties this
     * value to any particular entry.
     */
    private String filingUrl;							/**备案地址**/
    
    /**
     * Empty list on construction. Entries are separate SyncBusinessLicenceTaskData objects whose
     * own businessId and sysCode are not filled from this record.
     */
    private List<SyncBusinessLicenceTaskData> syncBusinessLicenceTaskDatas = new ArrayList<SyncBusinessLicenceTaskData>();
    
    
	/**
	 * Returns the live list, not a copy. An add or remove on the result changes this object
	 * without any setter call.
	 */
	public List<SyncBusinessLicenceTaskData> getSyncBusinessLicenceTaskDatas() {
		return syncBusinessLicenceTaskDatas;
	}

	/**
	 * Stores the caller's list itself. Later changes the caller makes to that list show through
	 * here, and passing null makes the getter return null.
	 */
	public void setSyncBusinessLicenceTaskDatas(
			List<SyncBusinessLicenceTaskData> syncBusinessLicenceTaskDatas) {
		this.syncBusinessLicenceTaskDatas = syncBusinessLicenceTaskDatas;
	}

	public Integer getLicenceType() {
		return licenceType;
	}

	public void setLicenceType(Integer licenceType) {
		this.licenceType = licenceType;
	}

	public Integer getOrgType() {
		return orgType;
	}

	public void setOrgType(Integer orgType) {
		this.orgType = orgType;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public String getSysCode() {
		return sysCode;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	/**
	 * Returns 0 on a new instance because of the field initializer. It returns null only after
	 * setOpenState(null).
	 */
	public Integer getOpenState() {
		return openState;
	}

	public void setOpenState(Integer openState) {
		this.openState = openState;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public String getSubjectC() {
		return subjectC;
	}

	public void setSubjectC(String subjectC) {
		this.subjectC = subjectC;
	}

	public String getSubjectS() {
		return subjectS;
	}

	public void setSubjectS(String subjectS) {
		this.subjectS = subjectS;
	}

	public String getSubjectL() {
		return subjectL;
	}

	public void setSubjectL(String subjectL) {
		this.subjectL = subjectL;
	}

	public String getSubjectO() {
		return subjectO;
	}

	public void setSubjectO(String subjectO) {
		this.subjectO = subjectO;
	}

	public String getSubjectOU() {
		return subjectOU;
	}

	public void setSubjectOU(String subjectOU) {
		this.subjectOU = subjectOU;
	}

	public String getSubjectCN() {
		return subjectCN;
	}

	public void setSubjectCN(String subjectCN) {
		this.subjectCN = subjectCN;
	}

	/**
	 * Returns the held Date itself. Mutating the result changes this record's register time.
	 */
	public Date getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(Date registerTime) {
		this.registerTime = registerTime;
	}

	public void setLicence13(String licence13) {
		this.licence13 = licence13;
	}

	public String getLicence13() {
		return licence13;
	}

	public String getLicence14() {
		return licence14;
	}

	public void setLicence14(String licence14) {
		this.licence14 = licence14;
	}

	public String getLicence15() {
		return licence15;
	}

	public void setLicence15(String licence15) {
		this.licence15 = licence15;
	}

	public String getLicence17() {
		return licence17;
	}

	public void setLicence17(String licence17) {
		this.licence17 = licence17;
	}

	public String getLicence18() {
		return licence18;
	}

	public void setLicence18(String licence18) {
		this.licence18 = licence18;
	}

	public String getLicence19() {
		return licence19;
	}

	public void setLicence19(String licence19) {
		this.licence19 = licence19;
	}

	public String getLicence20() {
		return licence20;
	}

	public void setLicence20(String licence20) {
		this.licence20 = licence20;
	}

	public String getLicence21() {
		return licence21;
	}

	public void setLicence21(String licence21) {
		this.licence21 = licence21;
	}

	public String getLicence22() {
		return licence22;
	}

	public void setLicence22(String licence22) {
		this.licence22 = licence22;
	}

	public String getLicence23() {
		return licence23;
	}

	public void setLicence23(String licence23) {
		this.licence23 = licence23;
	}

	public String getLicence24() {
		return licence24;
	}

	public void setLicence24(String licence24) {
		this.licence24 = licence24;
	}

	public String getLicence25() {
		return licence25;
	}

	public void setLicence25(String licence25) {
		this.licence25 = licence25;
	}

	public String getLicence26() {
		return licence26;
	}

	public void setLicence26(String licence26) {
		this.licence26 = licence26;
	}

	public String getLicence27() {
		return licence27;
	}

	public void setLicence27(String licence27) {
		this.licence27 = licence27;
	}

	public String getLicence28() {
		return licence28;
	}

	public void setLicence28(String licence28) {
		this.licence28 = licence28;
	}

	public String getLicence29() {
		return licence29;
	}

	public void setLicence29(String licence29) {
		this.licence29 = licence29;
	}

	public String getLicence30() {
		return licence30;
	}

	public void setLicence30(String licence30) {
		this.licence30 = licence30;
	}

	public String getLicence31() {
		return licence31;
	}

	public void setLicence31(String licence31) {
		this.licence31 = licence31;
	}

	public String getLicence32() {
		return licence32;
	}

	public void setLicence32(String licence32) {
		this.licence32 = licence32;
	}

	public String getLicence33() {
		return licence33;
	}

	public void setLicence33(String licence33) {
		this.licence33 = licence33;
	}

	public String getLicence34() {
		return licence34;
	}

	public void setLicence34(String licence34) {
		this.licence34 = licence34;
	}

	public String getLicence35() {
		return licence35;
	}

	public void setLicence35(String licence35) {
		this.licence35 = licence35;
	}

	public String getLicence36() {
		return licence36;
	}

	public void setLicence36(String licence36) {
		this.licence36 = licence36;
	}

	public String getLicence37() {
		return licence37;
	}

	public void setLicence37(String licence37) {
		this.licence37 = licence37;
	}

	public String getLicence38() {
		return licence38;
	}

	public void setLicence38(String licence38) {
		this.licence38 = licence38;
	}

	public String getLicence39() {
		return licence39;
	}

	public void setLicence39(String licence39) {
		this.licence39 = licence39;
	}

	public String getLicence40() {
		return licence40;
	}

	public void setLicence40(String licence40) {
		this.licence40 = licence40;
	}

	public String getLicence41() {
		return licence41;
	}

	public void setLicence41(String licence41) {
		this.licence41 = licence41;
	}

	public String getLicence42() {
		return licence42;
	}

	public void setLicence42(String licence42) {
		this.licence42 = licence42;
	}

	public String getLicence43() {
		return licence43;
	}

	public void setLicence43(String licence43) {
		this.licence43 = licence43;
	}

	public String getLicence44() {
		return licence44;
	}

	public void setLicence44(String licence44) {
		this.licence44 = licence44;
	}

	public String getLicence45() {
		return licence45;
	}

	public void setLicence45(String licence45) {
		this.licence45 = licence45;
	}

	public String getLicence46() {
		return licence46;
	}

	public void setLicence46(String licence46) {
		this.licence46 = licence46;
	}

	public String getLicence47() {
		return licence47;
	}

	public void setLicence47(String licence47) {
		this.licence47 = licence47;
	}

	public String getLicence48() {
		return licence48;
	}

	public void setLicence48(String licence48) {
		this.licence48 = licence48;
	}

	public String getLicence49() {
		return licence49;
	}

	public void setLicence49(String licence49) {
		this.licence49 = licence49;
	}

	public String getLicence50() {
		return licence50;
	}

	public void setLicence50(String licence50) {
		this.licence50 = licence50;
	}

	public String getLicence51() {
		return licence51;
	}

	public void setLicence51(String licence51) {
		this.licence51 = licence51;
	}

	public String getLicence52() {
		return licence52;
	}

	public void setLicence52(String licence52) {
		this.licence52 = licence52;
	}

	public String getLicence53() {
		return licence53;
	}

	public void setLicence53(String licence53) {
		this.licence53 = licence53;
	}

	public String getLicence54() {
		return licence54;
	}

	public void setLicence54(String licence54) {
		this.licence54 = licence54;
	}

	public String getLicence55() {
		return licence55;
	}

	public void setLicence55(String licence55) {
		this.licence55 = licence55;
	}

	public String getLicence56() {
		return licence56;
	}

	public void setLicence56(String licence56) {
		this.licence56 = licence56;
	}

	public String getLicence57() {
		return licence57;
	}

	public void setLicence57(String licence57) {
		this.licence57 = licence57;
	}

	public String getLicence58() {
		return licence58;
	}

	public void setLicence58(String licence58) {
		this.licence58 = licence58;
	}

	public String getLicence59() {
		return licence59;
	}

	public void setLicence59(String licence59) {
		this.licence59 = licence59;
	}

	public String getLicence60() {
		return licence60;
	}

	public void setLicence60(String licence60) {
		this.licence60 = licence60;
	}

	public String getLicence61() {
		return licence61;
	}

	public void setLicence61(String licence61) {
		this.licence61 = licence61;
	}

	public String getLicence62() {
		return licence62;
	}

	public void setLicence62(String licence62) {
		this.licence62 = licence62;
	}

	public String getLicence63() {
		return licence63;
	}

	public void setLicence63(String licence63) {
		this.licence63 = licence63;
	}

	public String getLicence64() {
		return licence64;
	}

	public void setLicence64(String licence64) {
		this.licence64 = licence64;
	}

	public String getLicence65() {
		return licence65;
	}

	public void setLicence65(String licence65) {
		this.licence65 = licence65;
	}

	public String getLicence66() {
		return licence66;
	}

	public void setLicence66(String licence66) {
		this.licence66 = licence66;
	}

	public String getLicence67() {
		return licence67;
	}

	public void setLicence67(String licence67) {
		this.licence67 = licence67;
	}

	public String getLicence68() {
		return licence68;
	}

	public void setLicence68(String licence68) {
		this.licence68 = licence68;
	}

	public String getLicence69() {
		return licence69;
	}

	public void setLicence69(String licence69) {
		this.licence69 = licence69;
	}

	public String getLicence90() {
		return licence90;
	}

	public void setLicence90(String licence90) {
		this.licence90 = licence90;
	}

	public String getLicence91() {
		return licence91;
	}

	public void setLicence91(String licence91) {
		this.licence91 = licence91;
	}

	public String getInfoEntity() {
		return infoEntity;
	}

	public void setInfoEntity(String infoEntity) {
		this.infoEntity = infoEntity;
	}

	public String getInfoPkcs10() {
		return infoPkcs10;
	}

	public void setInfoPkcs10(String infoPkcs10) {
		this.infoPkcs10 = infoPkcs10;
	}

	/**
	 * Same shared-reference behaviour as getRegisterTime applies to this getter and to
	 * getDeadTime.
	 */
	public Date getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(Date effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public Date getDeadTime() {
		return deadTime;
	}

	public void setDeadTime(Date deadTime) {
		this.deadTime = deadTime;
	}

	public String getOldLicenceSn() {
		return oldLicenceSn;
	}

	public void setOldLicenceSn(String oldLicenceSn) {
		this.oldLicenceSn = oldLicenceSn;
	}

	/**
	 * Returns 0 for a new instance; unboxing is safe unless a caller has set null.
	 */
	public Integer getUpdateState() {
		return updateState;
	}

	public void setUpdateState(Integer updateState) {
		this.updateState = updateState;
	}

	public Integer getActionState() {
		return actionState;
	}

	public void setActionState(Integer actionState) {
		this.actionState = actionState;
	}

	/**
	 * May return null on a new instance, unlike getUpdateState. Guard before comparing with ==,
	 * which on boxed Integer compares references outside the small cached range.
	 */
	public Integer getMainState() {
		return mainState;
	}

	public void setMainState(Integer mainState) {
		this.mainState = mainState;
	}

	public Integer getIsOverdue() {
		return isOverdue;
	}

	public void setIsOverdue(Integer isOverdue) {
		this.isOverdue = isOverdue;
	}

	public String getLicenceSn() {
		return licenceSn;
	}

	public void setLicenceSn(String licenceSn) {
		this.licenceSn = licenceSn;
	}

	public Integer getAdminId() {
		return adminId;
	}

	public void setAdminId(Integer adminId) {
		this.adminId = adminId;
	}

	/**
	 * Returns the stored string as set. It is not rebuilt from the subject parts on read.
	 */
	public String getSubjectDN() {
		return subjectDN;
	}

	public void setSubjectDN(String subjectDN) {
		this.subjectDN = subjectDN;
	}

	public String getSubjectOID() {
		return subjectOID;
	}

	public void setSubjectOID(String subjectOID) {
		this.subjectOID = subjectOID;
	}

	public String getSubjectCode() {
		return subjectCode;
	}

	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	public Date getDownTime() {
		return downTime;
	}

	public void setDownTime(Date downTime) {
		this.downTime = downTime;
	}

	public Integer getReturnState() {
		return returnState;
	}

	public void setReturnState(Integer returnState) {
		this.returnState = returnState;
	}

	public Integer getRevokeOldLicence() {
		return revokeOldLicence;
	}

	public void setRevokeOldLicence(Integer revokeOldLicence) {
		this.revokeOldLicence = revokeOldLicence;
	}

	/**
	 * Returns 1 for a new instance, because of the field initializer.
	 */
	public Integer getAppSyncState() {
		return appSyncState;
	}

	public void setAppSyncState(Integer appSyncState) {
		this.appSyncState = appSyncState;
	}

	public Integer getAppSyncStateSend() {
		return appSyncStateSend;
	}

	public void setAppSyncStateSend(Integer appSyncStateSend) {
		this.appSyncStateSend = appSyncStateSend;
	}

	public Integer getLicenceState() {
		return licenceState;
	}

	public void setLicenceState(Integer licenceState) {
		this.licenceState = licenceState;
	}

	public Integer getSignState() {
		return signState;
	}

	public void setSignState(Integer signState) {
		this.signState = signState;
	}

	public Integer getOverdue() {
		return overdue;
	}

	public void setOverdue(Integer overdue) {
		this.overdue = overdue;
	}

	public String getOperId() {
		return operId;
	}

	public void setOperId(String operId) {
		this.operId = operId;
	}

	public Long getOldLicenceEntityId() {
		return oldLicenceEntityId;
	}

	public void setOldLicenceEntityId(Long oldLicenceEntityId) {
		this.oldLicenceEntityId = oldLicenceEntityId;
	}

	public String getCardSearNumber() {
		return cardSearNumber;
	}

	public void setCardSearNumber(String cardSearNumber) {
		this.cardSearNumber = cardSearNumber;
	}

	public Integer getMakeType() {
		return makeType;
	}

	public void setMakeType(Integer makeType) {
		this.makeType = makeType;
	}

	public String getBusinessIdBase() {
		return businessIdBase;
	}

	public void setBusinessIdBase(String businessIdBase) {
		this.businessIdBase = businessIdBase;
	}

	public String getPriPID() {
		return priPID;
	}

	public void setPriPID(String priPID) {
		this.priPID = priPID;
	}

	/**
	 * Live list, as with getSyncBusinessLicenceTaskDatas. Mutations through the result are seen by
	 * every holder of this object.
	 */
	public List<SyncBusinessLicenceDataExt> getExts() {
		return exts;
	}

	/**
	 * Replaces the list reference and does not merge with the existing entries, so anything added
	 * earlier is dropped from this object.
	 */
	public void setExts(List<SyncBusinessLicenceDataExt> exts) {
		this.exts = exts;
	}

	public Integer getReqType() {
		return reqType;
	}

	public void setReqType(Integer reqType) {
		this.reqType = reqType;
	}

	public Integer getReqReason() {
		return reqReason;
	}

	public void setReqReason(Integer reqReason) {
		this.reqReason = reqReason;
	}

	/**
	 * Replaces the whole list, and null is accepted.
	 */
	public void setFilings(List<SyncBusinessLicenceDataFiling> filings) {
		this.filings = filings;
	}

	/**
	 * Returns the live list; adding an entry here is enough to include it in the record.
	 */
	public List<SyncBusinessLicenceDataFiling> getFilings() {
		return filings;
	}

	public void setFilingUrl(String filingUrl) {
		this.filingUrl = filingUrl;
	}

	public String getFilingUrl() {
		return filingUrl;
	}

	/**
	 * Returns only licence42Code, never licence42.
	 */
	public String getLicence42Code() {
		return licence42Code;
	}

	public void setLicence42Code(String licence42Code) {
		this.licence42Code = licence42Code;
	}

}
