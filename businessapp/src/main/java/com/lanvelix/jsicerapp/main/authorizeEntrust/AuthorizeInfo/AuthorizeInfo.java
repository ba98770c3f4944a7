/*
 * Holds one authorization item as plain strings, with no validation or conversion.
 * EntrustorInfoListActivity builds a list of these from the server reply and hands that list to
 * its list adapter.
 */
package com.lanvelix.jsicerapp.main.authorizeEntrust.AuthorizeInfo;

/**
 * One delegation (authorization letter) as AnalysisJson reads it: the clerk, the company,
 * the term, its state, the letter's content and its delegateId. Fields stay null until set.
 */
public class AuthorizeInfo {
    private String name;
    private String idCard;
    private String phoneNum;
    private String term;
    /**
     * Kept as free text. The authorization detail screen offers to fetch the letter only when the
     * state string it is passed equals 已授权 exactly.
     */
    private String status;
    private String companyName;
    private String companyCode;
    private String content;
    /**
     * Identifies the delegation to the server. The authorization detail screen sends it as
     * delegateId in the request that fetches the authorization content.
     */
    private String delegateId;
    private String clerkId;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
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
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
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
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getDelegateId() {
        return delegateId;
    }
    public void setDelegateId(String delegateId) {
        this.delegateId = delegateId;
    }
    public void setClerkId(String clerkId) {
        this.clerkId = clerkId;
    }
}
