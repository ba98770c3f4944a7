package com.framework.core.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserModule implements Serializable  {

	private static final long serialVersionUID = -3273005555928613822L;
	/**
	 * Public, static and not final, so any code can reassign it, and every later reader then uses
	 * the new key.
	 */
	public static  String USER_SESSION_KEY = "USER_SESSION_KEY";
	/**
	 * Boxed, so null means no loginCaCertId was set.
	 */
	private Long loginCaCertId;
	private String userId;
	private String userCertificate;
	/**
	 * Typed Serializable so the whole UserModule stays serializable whatever user object is
	 * attached; the getter returns that same object.
	 */
	private Serializable userInfo;
	private String userName;
	private String roleName;
	/**
	 * An ordinary field, so it is written out whenever a UserModule is serialized.
	 */
	private String password;
	private String sex;
	private String user_dn;
	private String cert_sn;
	private String key_type;
	/**
	 * The three Date fields are stored by reference; changing a passed Date afterwards changes
	 * this object.
	 */
	private Date cert_create_date;
	private Date cert_time_start;
	private Date cert_time_end;
	private Long logid;
	private String rolesId;
	/**
	 * Both lists start empty, but the setters accept null. Serializing a UserModule succeeds only
	 * if every RoleAccredURL in the list is itself serializable.
	 */
	private List<RoleAccredURL> accredUrl = new ArrayList<RoleAccredURL>(); 
	private List<String> accredUrlEx = new ArrayList<String>();

	/**
	 * 返回 loginCaCertId
	 * @return loginCaCertId
	 */
	public Long getLoginCaCertId() {
		return loginCaCertId;
	}
	/**
	 * 设置 loginCaCertId
	 * @param loginCaCertId
	 */
	public void setLoginCaCertId(Long loginCaCertId) {
		this.loginCaCertId = loginCaCertId;
	}
	/**
	 * 返回 userId
	 * @return userId
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * 设置 userId
	 * @param userId
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * 返回 userCertificate
	 * @return userCertificate
	 */
	public String getUserCertificate() {
		return userCertificate;
	}
	/**
	 * 设置 userCertificate
	 * @param userCertificate
	 */
	public void setUserCertificate(String userCertificate) {
		this.userCertificate = userCertificate;
	}
	/**
	 * 返回 userInfo
	 * @return userInfo
	 */
	public Serializable getUserInfo() {
		return userInfo;
	}
	/**
	 * 设置 userInfo
	 * @param userInfo
	 */
	public void setUserInfo(Serializable userInfo) {
		this.userInfo = userInfo;
	}
	/**
	 * 返回用户名
	 * @return userName
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * 设置用户名
	 * @param userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * 返回 roleName
	 * @return roleName
	 */
	public String getRoleName() {
		return roleName;
	}
	/**
	 * 设置 roleName
	 * @param roleName
	 */
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	/**
	 * 返回 password
	 * @return password
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * 设置 password
	 * @param password
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * 返回 sex
	 * @return sex
	 */
	public String getSex() {
		return sex;
	}
	/**
	 * 设置 sex
	 * @param sex
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}
	/**
	 * 返回 user_dn
	 * @return user_dn
	 */
	public String getUser_dn() {
		return user_dn;
	}
	/**
	 * 设置 user_dn
	 * @param user_dn
	 */
	public void setUser_dn(String user_dn) {
		this.user_dn = user_dn;
	}
	/**
	 * 返回 cert_sn
	 * @return cert_sn
	 */
	public String getCert_sn() {
		return cert_sn;
	}
	/**
	 * 设置 cert_sn
	 * @param cert_sn
	 */
	public void setCert_sn(String cert_sn) {
		this.cert_sn = cert_sn;
	}
	/**
	 * 返回 key_type：用户密钥类别
	 * @return key_type
	 */
	public String getKey_type() {
		return key_type;
	}
	/**
	 * 设置 key_type：用户密钥类别
	 * @param key_type
	 */
	public void setKey_type(String key_type) {
		this.key_type = key_type;
	}
	/**
	 * 返回 cert_create_date:创建时间
	 * @return cert_create_date
	 */
	public Date getCert_create_date() {
		return cert_create_date;
	}
	/**
	 * 设置 cert_create_date
	 * @param cert_create_date
	 */
	public void setCert_create_date(Date cert_create_date) {
		this.cert_create_date = cert_create_date;
	}
	/**
	 * 返回 cert_time_start
	 * @return cert_time_start
	 */
	public Date getCert_time_start() {
		return cert_time_start;
	}
	/**
	 * 设置 cert_time_start
	 * @param cert_time_start
	 */
	public void setCert_time_start(Date cert_time_start) {
		this.cert_time_start = cert_time_start;
	}
	/**
	 * 返回 cert_time_end
	 * @return cert_time_end
	 */
	public Date getCert_time_end() {
		return cert_time_end;
	}
	/**
	 * 设置 cert_time_end
	 * @param cert_time_end
	 */
	public void setCert_time_end(Date cert_time_end) {
		this.cert_time_end = cert_time_end;
	}
	/**
	 * 返回 logid
	 * @return logid
	 */
	public Long getLogid() {
		return logid;
	}
	/**
	 * 设置 logid
	 * @param logid
	 */
	public void setLogid(Long logid) {
		this.logid = logid;
	}
	/**
	 * 返回 rolesId
	 * @return rolesId
	 */
	public String getRolesId() {
		return rolesId;
	}
	/**
	 * 设置 rolesId
	 * @param rolesId
	 */
	public void setRolesId(String rolesId) {
		this.rolesId = rolesId;
	}
	/**
	 * 返回 accredUrl
	 * @return accredUrl
	 */
	public List<RoleAccredURL> getAccredUrl() {
		// Returns the live list, so adding through the getter changes this user's entries
		// directly.
		return accredUrl;
	}
	/**
	 * 设置 accredUrl
	 * @param accredUrl
	 */
	public void setAccredUrl(List<RoleAccredURL> accredUrl) {
		this.accredUrl = accredUrl;
	}
	/**
	 * 返回 accredUrlEx
	 * @return accredUrlEx
	 */
	public List<String> getAccredUrlEx() {
		return accredUrlEx;
	}
	/**
	 * 设置 accredUrlEx
	 * @param accredUrlEx
	 */
	public void setAccredUrlEx(List<String> accredUrlEx) {
		this.accredUrlEx = accredUrlEx;
	}
	
	
	
}
