/*
 * Carries one clerk's identity, contact details, company, term and state as plain strings. Setters
 * fill it while parsing, getters read it for display, and no value is checked.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorManage;

/**
 * One clerk (办事人) of a company as AnalysisJson reads it. Fields stay null until set.
 */
public class EntrustorInfo {
    private String userName;
    private String idCard;
    private String phoneNum;
    /**
     * The clerk detail screen hides its term row, so this value is not visible there.
     */
    private String term;
    private String state;
    private String companyName;
    private String companyCode;
    /**
     * Server-side key for the clerk. The clerk detail screen sends it as clerkId in the delete
     * request and passes it on to the edit screen.
     */
    private String clerkId;
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getIdCard() {
        return idCard;
    }
    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
    public String getPhoneNum() {
        return phoneNum;
    }
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
    public String getTerm() {
        return term;
    }
    public void setTerm(String term) {
        this.term = term;
    }
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }
    public String getCompanyName() {
        return companyName;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    public String getCompanyCode() {
        return companyCode;
    }
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
    public String getClerkId() {
        return clerkId;
    }
    public void setClerkId(String clerkId) {
        this.clerkId = clerkId;
    }
}
