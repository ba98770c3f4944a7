/*
 * A bean for one Ext: an oid, a value string, a critical flag, a display name and a code_string
 * number. Every field starts null and is stored unchecked.
 */
package com.framework.core.xml.ra;

public class Ext {
	private String oid;
	/**扩展项的值**/
	private String values;
	/**扩展项是否关键**/
	private Long critical;
	/**扩展项显示的名字**/
	private String show_name;
	/**值是否编码时使用**/
	private Integer code_string;
	
	public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public String getValues() {
		return values;
	}
	public void setValues(String values) {
		this.values = values;
	}
	/**
	 * Held as a Long, not a boolean, so an unset flag reads as null.
	 */
	public Long getCritical() {
		return critical;
	}
	public void setCritical(Long critical) {
		this.critical = critical;
	}
	public String getShow_name() {
		return show_name;
	}
	public void setShow_name(String show_name) {
		this.show_name = show_name;
	}
	/**
	 * Boxed, so it is null when unset.
	 */
	public Integer getCode_string() {
		return code_string;
	}
	public void setCode_string(Integer code_string) {
		this.code_string = code_string;
	}
	
}
