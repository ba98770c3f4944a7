/*
 * Mutable holder for LDAP connection settings (host address, port, user DN and access password),
 * all kept as strings and filled together by the constructor or one at a time through the setters.
 */
package com.framework.core.ldap.entity;

/**
 * ldap参数对象
 * 
 */
public class LdapOrgInfo {
	private String ipddress;
	/**
	 * Stored as text, so nothing here checks that it is numeric or in range.
	 */
	private String port;
	private String user_dn;
	private String access_password;

	public LdapOrgInfo(String ipddress, String port, String user_dn, String access_password) {
		this.ipddress = ipddress;
		this.port = port;
		this.user_dn = user_dn;
		this.access_password = access_password;

	}

	public String getIpddress() {
		return ipddress;
	}

	public void setIpddress(String ipddress) {
		this.ipddress = ipddress;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUser_dn() {
		return user_dn;
	}

	public void setUser_dn(String user_dn) {
		this.user_dn = user_dn;
	}

	public String getAccess_password() {
		return access_password;
	}

	public void setAccess_password(String access_password) {
		this.access_password = access_password;
	}

}
