/*
 * Holds one CRL record for the directory; addCRLEntry builds the DN from cn and, through
 * readObject, writes each non-null field as a same-named attribute.
 */
package com.framework.core.ldap.entity;

public class CaCrlEntry {
	private String objectclass = "caCrl";
	
	private String cn;
	
	private byte[] caUserCertificate;

	public String getObjectclass() {
		return objectclass;
	}

	public void setObjectclass(String objectclass) {
		this.objectclass = objectclass;
	}

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public byte[] getCaUserCertificate() {
		return caUserCertificate;
	}

	public void setCaUserCertificate(byte[] caUserCertificate) {
		this.caUserCertificate = caUserCertificate;
	}
	
	
}
