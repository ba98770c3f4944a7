/*
 * Serializable record of one count, keyed by a type code, a date string and a sysCode, with
 * getters and setters only.
 */
package com.business.remote.mode;

import java.io.Serializable;

public class Statistics implements Serializable {

    private static final long serialVersionUID = 6870252883789696059L;

    /**
     * Both count fields are primitive ints, so they read 0 when never set and can never be null,
     * unlike the two String fields.
     */
    private int statisticsType;

    private int statisticsNumber;

    /**
     * Held as a String, so no date format is enforced here.
     */
    private String statisticsDate;

    private String sysCode;

    public int getStatisticsType() {
        return statisticsType;
    }

    public void setStatisticsType(int statisticsType) {
        this.statisticsType = statisticsType;
    }

    public int getStatisticsNumber() {
        return statisticsNumber;
    }

    public void setStatisticsNumber(int statisticsNumber) {
        this.statisticsNumber = statisticsNumber;
    }

    public String getStatisticsDate() {
        return statisticsDate;
    }

    public void setStatisticsDate(String statisticsDate) {
        this.statisticsDate = statisticsDate;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

}
