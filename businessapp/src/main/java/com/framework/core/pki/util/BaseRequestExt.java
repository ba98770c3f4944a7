/*
 * Holds request fields shared by subclasses such as CRLSubject: an extension array, availability
 * and expiry times as strings, and an array of template subjects, each read and written through
 * plain accessors.
 */
package com.framework.core.pki.util;

import com.framework.core.pki.ex.Exts;

public class BaseRequestExt {
    private static final long serialVersionUID = -8497130285811332867L;

    /**
     * Setters store the caller's array itself, not a copy, so later edits to that array show
     * through the getter.
     */
    private Exts[] exts;
    /**
     * Times are kept as plain strings; no format, and no ordering against expiryTime, is checked
     * here.
     */
    private String availabilityTime;
    private String expiryTime;
    private Subject [] templateSubject;


    public Exts[] getExts() {
        return exts;
    }

    public void setExts(Exts[] exts) {
        this.exts = exts;
    }

    public String getAvailabilityTime() {
        return availabilityTime;
    }

    public void setAvailabilityTime(String availabilityTime) {
        this.availabilityTime = availabilityTime;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public Subject[] getTemplateSubject() {
        return templateSubject;
    }

    public void setTemplateSubject(Subject[] templateSubject) {
        this.templateSubject = templateSubject;
    }
}
