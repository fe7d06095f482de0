/*
 * Holds the parsed reply to a questionnaire search: a result code and reason, a query count, a
 * first-time timestamp, the survey ID and the full SurveyContentBean tree of questions and
 * options. The firstTime value is read and written as text in the pattern yyyy-MM-dd HH:mm:ss.
 * Both its getter and setter copy the Date, so no caller shares the stored instance.
 */
package com.huawei.belderel.launchersdkaddon.common.bean.nps;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/**
 * Query the entity class of response body.
 */
@Keep
public class SearchRepBean {
    /**
     * First time.
     */
    public Date mFirstTime;

    /**
     * Query times.
     */
    public int mQueryTimes;

    /**
     * Reason
     */
    public String mReason;

    /**
     * Return code
     */
    public int mResCode;

    /**
     * Content of the questionnaire
     */
    public SurveyContentBean mSurveyContent;

    /**
     * Questionnaire's ID
     */
    public String mSurveyId;

    @JSONField(format = "yyyy-MM-dd HH:mm:ss", name = "firstTime")
    public Date getFirstTime() {
        // Returns a clone rather than the field, so a caller that changes the returned Date cannot
        // alter this bean; a null field yields null.
        if (mFirstTime != null) {
            Object obj = mFirstTime.clone();
            // The instanceof check guards the cast on the Object that clone returns; if it fails,
            // the method falls through to null.
            if (obj instanceof Date) {
                return (Date) obj;
            }
        }

        return null;
    }

    @JSONField(name = "queryTimes")
    public int getQueryTimes() {
        return mQueryTimes;
    }

    @JSONField(name = "reason")
    public String getReason() {
        return mReason;
    }

    @JSONField(name = "resCode")
    public int getResCode() {
        return mResCode;
    }

    @JSONField(name = "surveyContent")
    public SurveyContentBean getSurveyContent() {
        return mSurveyContent;
    }

    @JSONField(name = "surveyID")
    public String getSurveyId() {
        return mSurveyId;
    }

    @JSONField(format = "yyyy-MM-dd HH:mm:ss", name = "firstTime")
    public void setFirstTime(Date firstTime) {
        // Stores a copy, so later changes to the caller's Date do not reach this bean; a null
        // argument clears the field.
        if (firstTime != null) {
            Object obj = firstTime.clone();
            if (obj instanceof Date) {
                mFirstTime = (Date) obj;
                return;
            }
        }

        mFirstTime = null;
    }

    @JSONField(name = "queryTimes")
    public void setQueryTimes(int queryTimes) {
        this.mQueryTimes = queryTimes;
    }

    @JSONField(name = "reason")
    public void setReason(String reason) {
        this.mReason = reason;
    }

    @JSONField(name = "resCode")
    public void setResCode(int resCode) {
        this.mResCode = resCode;
    }

    @JSONField(name = "surveyContent")
    public void setSurveyContent(SurveyContentBean surveyContent) {
        this.mSurveyContent = surveyContent;
    }

    @JSONField(name = "surveyID")
    public void setSurveyId(String surveyId) {
        this.mSurveyId = surveyId;
    }
}
