/*
 * Groups one Orginfo, one Cacert and a list of Cacom entries; all three start null and the setters
 * store the references handed in.
 */
package com.framework.core.xml.ra;

import java.util.List;

/**
 * @Package com.framework.core.xml.ca
 * @Description CA信息
 */
public class Ca {
    /*CA机构信息*/
    private Orginfo orginfo;
    /*CA机构签名证书*/
    private Cacert cacert;
    /*CA加密证书*/
    private List<Cacom> cacmms;

    public Orginfo getOrginfo() {
        return orginfo;
    }

    public void setOrginfo(Orginfo orginfo) {
        this.orginfo = orginfo;
    }

    public Cacert getCacert() {
        return cacert;
    }

    public void setCacert(Cacert cacert) {
        this.cacert = cacert;
    }

    public List<Cacom> getCacmms() {
        return cacmms;
    }

    /**
     * The list is kept by reference, so later changes made through the caller's list show up here
     * too.
     */
    public void setCacmms(List<Cacom> cacmms) {
        this.cacmms = cacmms;
    }
}
