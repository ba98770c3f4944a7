/*
 * Holds one certificate request: validity dates, the p10 string, key parameters, a public key and
 * two lists of Ext and MainInfo entries. The lists start as empty ArrayLists, so a new instance
 * returns non-null lists that callers can add to directly through the getters. All other fields
 * start null and every setter stores its argument unchanged.
 */
package com.framework.core.xml.ra2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Package com.framework.core.xml.ra
 * @Description 证书请求
 */
public class CertRequest {
    private Long id;
    /**
     * java.util.Date is mutable and stored by reference, so changing the passed Date later also
     * changes this request; nothing checks expiry_time against it.
     */
    private Date availability_time;
    private Date expiry_time;
    private String p10;
    private String key_algo;
    private String key_type;
    private Integer key_length;
    private List<Ext> exts = new ArrayList<>();
    private List<MainInfo> main_infos = new ArrayList<>();
    public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	private String publicKey;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getAvailability_time() {
        return availability_time;
    }

    public void setAvailability_time(Date availability_time) {
        this.availability_time = availability_time;
    }

    public Date getExpiry_time() {
        return expiry_time;
    }

    public void setExpiry_time(Date expiry_time) {
        this.expiry_time = expiry_time;
    }

    public String getP10() {
        return p10;
    }

    public void setP10(String p10) {
        this.p10 = p10;
    }

    public String getKey_algo() {
        return key_algo;
    }

    public void setKey_algo(String key_algo) {
        this.key_algo = key_algo;
    }

    public String getKey_type() {
        return key_type;
    }

    public void setKey_type(String key_type) {
        this.key_type = key_type;
    }

    public Integer getKey_length() {
        return key_length;
    }

    public void setKey_length(Integer key_length) {
        this.key_length = key_length;
    }

    public List<Ext> getExts() {
        return exts;
    }

    /**
     * Replaces the default list; passing null makes getExts return null instead of an empty list.
     */
    public void setExts(List<Ext> exts) {
        this.exts = exts;
    }

    public List<MainInfo> getMain_infos() {
        return main_infos;
    }

    public void setMain_infos(List<MainInfo> main_infos) {
        this.main_infos = main_infos;
    }
}
