/*
 * Holds one Ca and one Ra side by side; both are null until set and neither setter checks the
 * other.
 */
package com.framework.core.xml.ra;

/**
 * @Package com.framework.core.xml.ca
 * @Description CA机构信息，其中包括CA信息和RA信息
 */
public class Orgs {
    private Ca ca;
    private Ra ra;

    public Ra getRa() {
        return ra;
    }

    public void setRa(Ra ra) {
        this.ra = ra;
    }

    public Ca getCa() {
        return ca;
    }

    public void setCa(Ca ca) {
        this.ca = ca;
    }

}
