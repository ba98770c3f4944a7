package com.business.remote.mode;

import java.io.Serializable;

/**
 * Serializable request holder with six string fields and matching accessors; nothing is validated
 * or derived.
 */
public class QueryLoginMode implements Serializable{
    
    /**
     * The fields have package-private access, so other classes in com.business.remote.mode can
     * read or write them directly and bypass the setters.
     */
    String auRandom;
    
    String loginPin;
    
    String signText; // 签名文本
    
    String licenseSn;
    
    String signRandom;
    
    /**
     * Its accessors keep the underscore, so JavaBeans property mapping by getter name sees
     * login_entity, not loginEntity.
     */
    String login_entity;

    public String getAuRandom() {
        return auRandom;
    }

    public void setAuRandom(String auRandom) {
        this.auRandom = auRandom;
    }

    public String getLoginPin() {
        return loginPin;
    }

    public void setLoginPin(String loginPin) {
        this.loginPin = loginPin;
    }

    public String getSignText() {
        return signText;
    }

    public void setSignText(String signText) {
        this.signText = signText;
    }

    public String getLicenseSn() {
        return licenseSn;
    }

    public void setLicenseSn(String licenseSn) {
        this.licenseSn = licenseSn;
    }

    public String getSignRandom() {
        return signRandom;
    }

    public void setSignRandom(String signRandom) {
        this.signRandom = signRandom;
    }

    public String getLogin_entity() {
        return login_entity;
    }

    public void setLogin_entity(String loginEntity) {
        login_entity = loginEntity;
    }
    
}
