/*
 * Holds one SurveyInfo row for SurveyInfoTableManager: the row id, a survey id string, an integer
 * times count and a free-text info string, as public fields with unchecked getters and setters.
 */
package com.huawei.smarthome.common.db.dbtablenew;

/**
 * SurveyInfoTable
 */
public class SurveyInfoTable {
    /**
     * ID
     */
    public int mId;
    /**
     * SurveyId
     */
    public String mSurveyId;
    /**
     * Times
     */
    public int mTimes;
    /**
     * Info
     */
    public String mInfo;

    public int getId() {
        return mId;
    }

    public String getInfo() {
        return mInfo;
    }

    public String getSurveyId() {
        return mSurveyId;
    }

    public int getTimes() {
        return mTimes;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setInfo(String info) {
        this.mInfo = info;
    }

    public void setSurveyId(String surveyId) {
        this.mSurveyId = surveyId;
    }

    public void setTimes(int times) {
        this.mTimes = times;
    }
}
