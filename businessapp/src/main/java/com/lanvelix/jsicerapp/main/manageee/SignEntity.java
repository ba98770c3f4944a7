/*
 * Holds the data for one row of the sign lists. title and date are shown as text, and each string
 * of mContentList becomes a numbered link. When a link or the sign button is tapped, idCard is
 * sent on as companyNum and societyCode, and title as companyName.
 */
package com.lanvelix.jsicerapp.main.manageee;

import java.util.List;

public class SignEntity {
    private String title;
    private String date;
    private List<String> mContentList;
    private String idCard;

    private boolean  isChecked;

    public SignEntity() {
        super();
    }
    /**
     * idCard is not set here and stays null until setIdCard is called.
     */
    public SignEntity(String title, String date,  List<String> contentList, boolean isChecked) {
        super();
        this.title = title;
        this.date = date;
        this.mContentList = contentList;
        this.isChecked = isChecked;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getmContentList() {
        return mContentList;
    }

    public void setmContentList(List<String> mContentList) {
        this.mContentList = mContentList;
    }

    public boolean isChecked() {
        return isChecked;
    }
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
