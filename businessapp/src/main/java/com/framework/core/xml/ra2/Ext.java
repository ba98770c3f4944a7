/*
 * Stores one extension entry as five independent properties, each null until set and returned
 * exactly as stored.
 */
package com.framework.core.xml.ra2;

/**
 * @Package com.framework.core.xml.ra
 * @Description 证书扩展
 */
public class Ext {
    private String oid;
    private String values;
    /**
     * A Long rather than a boolean, so any number, or null, is accepted.
     */
    private Long critical;
    private String show_name;
    /**
     * Integer wrapper despite the name; reading it before setCode_string runs yields null.
     */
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

    public Integer getCode_string() {
        return code_string;
    }

    public void setCode_string(Integer code_string) {
        this.code_string = code_string;
    }
}
