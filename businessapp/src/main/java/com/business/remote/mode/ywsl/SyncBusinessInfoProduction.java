/*
 * Holds, as a serializable bean, the data sent for a certificate request. This covers customer and
 * certificate identifiers, the subject parts C, S, L, O, OU, CN and DN, validity times, a PKCS#10
 * request string, flags for revoking the old certificate or syncing to lower organisations, many
 * numbered licence string slots, and a list of index/value extension pairs. Every method is a
 * plain getter or setter with no validation or derived value, so callers alone keep related fields
 * consistent. Among instance fields, only openState, signState, operType and exts start non-null.
 * The element type of exts is also Serializable, so the whole graph, Timestamp and Date included,
 * can go through Java serialization. Keep serialVersionUID fixed, or streams written earlier fail
 * to read back.
 */
package com.business.remote.mode.ywsl;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * @ClassName: SyncBusinessInfoProduction
 * @Description: 同步业务受理发送的实体类
 * 
 */
public class SyncBusinessInfoProduction implements Serializable {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = -346404548856080339L;
	/**
	 * 开放自定义字段
	 */
	private List<SyncBusinessInfoProductionExt> exts = new ArrayList<SyncBusinessInfoProductionExt>();
	/**
	 * 批量生成唯一标识
	 */
	private String authorizeCode;
	/**
	 * 主键
	 */
	private Long id;

	/**
	 * 证书类型 0、单位证书 1、个人证书 2、设备证书
	 */
	private Integer licenceType;
	/**
	 * 客户分类：1、个人 2、单位
	 */
	private Integer orgType;
	/**
	 * 系统生成的客户编号
	 */
	private Long orgId;
	/**
	 * 证书是否启用0:未启用 1：已启用
	 */
	private Integer openState = 0;// 默认不启用
	/**
	 * C:国家缩写
	 */
	private String subject_C;
	/**
	 * S:省份地址
	 */
	private String subject_S;
	/**
	 * L:城市地址
	 */
	private String subject_L;
	/**
	 * O:单位名称
	 */
	private String subject_O;
	/**
	 * 操作类型 0:新证书申请 1：更新证书 2：补办证书3:注销证书4：信任域5:密钥托管 6：密钥恢复
	 */
	private Integer operType = 10;
	/**
	 * 系统生成的用户编号
	 */
	private Long licenceEntityId;
	/**
	 * 信息实体
	 */
	private String infoEntity;
	/**
	 * 生效时间
	 */
	private Timestamp effectiveTime;
	/**
	 * 失效时间
	 */
	private Timestamp deadTime;
	/**
	 * 证件号
	 */
	private String licenceSn;
	/**
	 * 管理员id
	 */
	private Long adminId;
	/**
	 * 业务模版ID
	 */
	private Long templateId;
	/**
	 * 是否打印 0:未打印 1：已打印
	 */
	private Integer signState = 0;// 默认未打印
	/**
	 * 业务受理系统的用户编号
	 */
	private String businessId;
	/**
	 * 审核时间
	 */
	private Date registerTime;

	/**
	 * 系统来源代码
	 */
	private String sysCode;
	/**
	 * OU:其他表示
	 */
	private String subject_OU;
	/**
	 * CN:一般表示
	 */
	private String subject_CN;
	/**
	 * DN:组合标识
	 */
	private String subject_DN;
	/**
	 * OID:对象标识
	 */
	private String subject_OID;
	/**
	 * 单位信用代码
	 */
	private String subject_Code;
	/**
	 * P10证书请求字串
	 */
	private String info_PKCS_10;
	private String priPID;
	/**
	 * 原证书序列号
	 */
	private String oldLicenceSn;
	private Long oldLicenceEntityId;
	/**
	 * 是否撤销原证书 0:不撤销 1：撤销
	 */
	private Integer revokeOldLicence;
	/**
	 * 是否同步到下级 0:不同步 1：同步
	 */
	private Integer syncLowerOrg;
	/**
	 * 社团证：股东签章附件
	 */
	private String licence90;
	/**
	 * 企业证：银行资金流水
	 */
	private String licence91;
	/**
	 * 是否为批量开户 0：否 1：是
	 */
	private Integer makeType;
	/**
	 * 受理批量生成businessId
	 */
	private String businessIdBase;

	/**
	 * 证书序列号
	 */
	private String licence13;
	/**
	 * 证书ukev5接口要求必填字段
	 */
	private String licence14;
	private String licence15;
	/**
	 * 证书DN内容
	 */
	private String licence17;
	private String licence18;

	/**
	 * BJCA用于判断Level1证书和Level2证书，如果仅需要证书内容，填写为0
	 */
	private String licence23;
	/**
	 * 协同签名区别于普通开户
	 */
	private String licence24;// 该标识用于协同签名开户时，修改身份证号开户标识，1：证件修改则开户

	/**
	 * 协同签名区别于普通开户
	 */
	private String licence25;// 协同签名中：无纸化订单号

	/**
	 * 协同签名区别于普通开户
	 */
	private String licence26;// 协同签名中：协议唯一编号，格式：协议类型前缀-XXXX-XXXX
	// XXXX 代表自然数，例：2001-2018-00001

	/**
	 * 协同签名区别于普通开户
	 */
	private String licence27;// 协同签名中：用户编号:证书申请时证书的唯一标识，建议使用系统主键或按证件生成唯一键

	/**
	 * 协同签名区别于普通开户
	 */
	private String licence28;// 协同签名中：证书项目号，提供该证书项目号即可通过预留印章审批
	/**
	 * 协同签名区别于普通开户
	 */
	private String licence29;// 协同签名中：申请证书起始UTC时间(yyyyMMddHHmmss)

	/**
	 * 协同签名区别于普通开户
	 */
	private String licence30;// 协同签名中：申请证书截止UTC时间(yyyyMMddHHmmss)
	/**
	 * 开户的时候不需要填写
	 */
	private String licence31;// 协同签名中：头像地址
	/**
	 * 开户的时候不需要填写
	 */
	private String licence32;// 协同签名中：照片地址

	/**
	 * 协同签名区别于普通开户
	 */
	private String licence33;// 协同签名中：证书所属协同编号

	/**
	 * 协同签名区别于普通开户
	 */
	private String licence34;// 协同签名中：copy证书编号

	/**
	 * 协同签名区别于普通开户
	 */
	private String licence35;// 协同签名中：证书所属无纸化编号

	/**
	 * 协同签名区别于普通开户
	 */
	private String licence36;// 协同签名中：证书所属机构证件号

	/**
	 * 协同签名区别于普通开户
	 */
	private String licence37;// 协同签名中：证书所属机构名称

	/**
	 * 以下字段预留
	 */
	private String licence19;
	/**
	 * The reserved-fields note above is Javadoc attached only to licence19, but by position it
	 * covers these slots too; like every licence slot they are plain Strings that no setter
	 * checks.
	 */
	private String licence20;
	private String licence21;
	private String licence22;
	private String licence38;
	private String licence39;
	private String licence40;
	/**
	 * 证件类型
	 */
	private String licence41;
	/**
	 * 证件名称
	 */
	private String licence42;
	/**
	 * 证件号码
	 */
	private String licence43;
	private String licence44;
	private String licence45;
	private String licence46;
	private String licence47;
	/**
	 * 上传文件 流水号
	 */
	private String licence48;

	/**
	 * 客户类型
	 */
	private String licence49;
	private String licence50;
	private String licence51;
	private String licence52;
	private String licence53;
	private String licence54;
	private String licence55;
	private String licence56;
	private String licence57;
	/**
	 * 生效起始UTC 时间
	 */
	private String licence58;
	/**
	 * 生效终止UTC 时间
	 */
	private String licence59;
	private String licence60;
	private String licence61;
	/**
	 * 操作UTC 时间
	 */
	private String licence62;
	private String licence63;
	private String licence64;
	private String licence65;
	private String licence66;
	private String licence67;
	private String licence68;
	private String licence69;

	/**
	 * 因业务子类型代码需要外部厂商进行转换,所以扩展此字段
	 */
	private String licence42Code;

	/**
	 * No link between authorizeCode, businessIdBase and makeType is enforced here, so a makeType
	 * of 1 does not require either batch identifier to be set.
	 */
	public String getAuthorizeCode() {
		return authorizeCode;
	}

	public void setAuthorizeCode(String authorizeCode) {
		this.authorizeCode = authorizeCode;
	}

	/**
	 * Null until set, because the class never assigns an id itself, so a freshly built instance
	 * carries no primary key.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Returns the boxed code as stored; nothing limits it to 0, 1 or 2, and an unset value is
	 * null, so int t = getLicenceType() throws NullPointerException on a new instance.
	 */
	public Integer getLicenceType() {
		return licenceType;
	}

	public void setLicenceType(Integer licenceType) {
		this.licenceType = licenceType;
	}

	/**
	 * orgType uses 1 for person and 2 for unit, while licenceType uses 0 for unit and 1 for
	 * person; the class never converts between the two codings, so callers must not copy one into
	 * the other.
	 */
	public Integer getOrgType() {
		return orgType;
	}

	public void setOrgType(Integer orgType) {
		this.orgType = orgType;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	/**
	 * Returns 0 on a new instance because of the field initializer, unlike most Integer fields
	 * here, which start null; setOpenState(null) can still make it null.
	 */
	public Integer getOpenState() {
		return openState;
	}

	public void setOpenState(Integer openState) {
		this.openState = openState;
	}

	public String getSubject_C() {
		return subject_C;
	}

	public void setSubject_C(String subject_C) {
		this.subject_C = subject_C;
	}

	public String getSubject_S() {
		return subject_S;
	}

	public void setSubject_S(String subject_S) {
		this.subject_S = subject_S;
	}

	public String getSubject_L() {
		return subject_L;
	}

	/**
	 * Assigns without this. because the parameter is named subjectL and so does not shadow
	 * subject_L; renaming the parameter to subject_L without adding this. would leave the field
	 * unchanged.
	 */
	public void setSubject_L(String subjectL) {
		subject_L = subjectL;
	}

	public String getSubject_O() {
		return subject_O;
	}

	public void setSubject_O(String subject_O) {
		this.subject_O = subject_O;
	}

	/**
	 * A new instance reports 10, which is not among the codes 0 to 6 listed on the field, so a
	 * caller that never calls setOperType sends 10.
	 */
	public Integer getOperType() {
		return operType;
	}

	public void setOperType(Integer operType) {
		this.operType = operType;
	}

	/**
	 * licenceEntityId and orgId are separate Long identifiers, both null until set; nothing here
	 * checks that a user number belongs to the given customer number.
	 */
	public Long getLicenceEntityId() {
		return licenceEntityId;
	}

	public void setLicenceEntityId(Long licenceEntityId) {
		this.licenceEntityId = licenceEntityId;
	}

	public String getInfoEntity() {
		return infoEntity;
	}

	public void setInfoEntity(String infoEntity) {
		this.infoEntity = infoEntity;
	}

	/**
	 * Returns the stored Timestamp itself, not a copy, so calling setTime on the result changes
	 * this object; getDeadTime and getRegisterTime share the same behaviour.
	 */
	public Timestamp getEffectiveTime() {
		return effectiveTime;
	}

	/**
	 * Neither this setter nor setDeadTime checks that the effective time comes before the dead
	 * time, so a reversed range is stored as given.
	 */
	public void setEffectiveTime(Timestamp effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public Timestamp getDeadTime() {
		return deadTime;
	}

	public void setDeadTime(Timestamp deadTime) {
		this.deadTime = deadTime;
	}

	public String getLicenceSn() {
		return licenceSn;
	}

	public void setLicenceSn(String licenceSn) {
		this.licenceSn = licenceSn;
	}

	public Long getAdminId() {
		return adminId;
	}

	public void setAdminId(Long adminId) {
		this.adminId = adminId;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	/**
	 * Starts at 0 from the field initializer, the not-printed code, until a caller sets it.
	 */
	public Integer getSignState() {
		return signState;
	}

	public void setSignState(Integer signState) {
		this.signState = signState;
	}

	/**
	 * Declared as Date while the validity fields are Timestamp; since Timestamp extends Date,
	 * setRegisterTime also accepts a Timestamp and getRegisterTime then returns that same
	 * Timestamp object.
	 */
	public Date getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(Date registerTime) {
		this.registerTime = registerTime;
	}

	/**
	 * Stores the string as given with no format check; licence13 is independent of licenceSn, and
	 * setting one never changes the other.
	 */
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

	/**
	 * Stored as a raw string: the yyyyMMddHHmmss pattern in the field comment is not checked, so a
	 * 14-digit value and any other text are accepted alike. licence30 behaves the same way.
	 */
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

	/**
	 * Setting licence42 leaves licence42Code unchanged, so only callers keep the name and its
	 * converted code in step.
	 */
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

	/**
	 * These UTC strings are not derived from effectiveTime or deadTime, so the string pair and the
	 * Timestamp pair can disagree on the same instance.
	 */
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

	/**
	 * Like licence58 and licence59, the operation time is an unparsed string; no method fills it
	 * from registerTime or any other field.
	 */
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

	/**
	 * sysCode is a free String with no default, so an instance sent without setSysCode carries
	 * null as its source code.
	 */
	public String getSysCode() {
		return sysCode;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public String getSubject_OU() {
		return subject_OU;
	}

	public void setSubject_OU(String subject_OU) {
		this.subject_OU = subject_OU;
	}

	public String getSubject_CN() {
		return subject_CN;
	}

	public void setSubject_CN(String subject_CN) {
		this.subject_CN = subject_CN;
	}

	/**
	 * subject_DN is stored on its own: setting C, S, L, O, OU or CN never rebuilds it, so a caller
	 * changing one part must also update this value and licence17 if they are meant to match.
	 */
	public String getSubject_DN() {
		return subject_DN;
	}

	public void setSubject_DN(String subject_DN) {
		this.subject_DN = subject_DN;
	}

	public String getSubject_OID() {
		return subject_OID;
	}

	public void setSubject_OID(String subject_OID) {
		this.subject_OID = subject_OID;
	}

	public String getSubject_Code() {
		return subject_Code;
	}

	public void setSubject_Code(String subject_Code) {
		this.subject_Code = subject_Code;
	}

	/**
	 * businessId is a String while licenceEntityId is a Long; the two identifiers are kept
	 * separately and neither is derived from the other.
	 */
	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getOldLicenceSn() {
		return oldLicenceSn;
	}

	public void setOldLicenceSn(String oldLicenceSn) {
		this.oldLicenceSn = oldLicenceSn;
	}

	public Long getOldLicenceEntityId() {
		return oldLicenceEntityId;
	}

	public void setOldLicenceEntityId(Long oldLicenceEntityId) {
		this.oldLicenceEntityId = oldLicenceEntityId;
	}

	/**
	 * The PKCS#10 request is held as an opaque String and is never parsed or decoded by this
	 * class.
	 */
	public String getInfo_PKCS_10() {
		return info_PKCS_10;
	}

	public void setInfo_PKCS_10(String info_PKCS_10) {
		this.info_PKCS_10 = info_PKCS_10;
	}

	/**
	 * Has no initializer, so it is null unless set; a caller testing getRevokeOldLicence() == 1
	 * unboxes it and throws NullPointerException on null. getSyncLowerOrg and getMakeType behave
	 * the same way.
	 */
	public Integer getRevokeOldLicence() {
		return revokeOldLicence;
	}

	public void setRevokeOldLicence(Integer revokeOldLicence) {
		this.revokeOldLicence = revokeOldLicence;
	}

	public Integer getSyncLowerOrg() {
		return syncLowerOrg;
	}

	public void setSyncLowerOrg(Integer syncLowerOrg) {
		this.syncLowerOrg = syncLowerOrg;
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

	public Integer getMakeType() {
		return makeType;
	}

	public void setMakeType(Integer makeType) {
		this.makeType = makeType;
	}

	/**
	 * businessIdBase is returned as stored; nothing here generates per-item businessId values from
	 * it, so that step falls to the caller.
	 */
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
	 * Replaces the list reference outright: the caller's list is shared rather than copied, and
	 * passing null makes getExts return null instead of the initial empty list.
	 */
	public void setExts(List<SyncBusinessInfoProductionExt> exts) {
		this.exts = exts;
	}

	/**
	 * Returns the live list, so adding to it changes this object's extensions without a setter
	 * call; a new instance returns an empty ArrayList.
	 */
	public List<SyncBusinessInfoProductionExt> getExts() {
		return exts;
	}

	public String getLicence42Code() {
		return licence42Code;
	}

	public void setLicence42Code(String licence42Code) {
		this.licence42Code = licence42Code;
	}

}
