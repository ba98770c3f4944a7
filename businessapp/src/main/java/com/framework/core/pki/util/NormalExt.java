package com.framework.core.pki.util;

/**
 * 常用扩展项: an extension offered by OID, with its name, display name and type.
 */
public class NormalExt {
	private String oid;
	private String name;
	private String showName;
	private int extType;

	public void setOid(String oid) {
		this.oid = oid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}
	public void setExtType(int extType) {
		this.extType = extType;
	}
}
