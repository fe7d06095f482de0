/*
 * Stores seven strings and a boolean, with a getter and a setter for each. It carries no JSON
 * annotations, so unlike the sibling entities any fastjson mapping uses names derived from the
 * accessors.
 */
package com.huawei.smarthome.common.entity.entity.model.feedback;

import java.io.Serializable;

public class FeedbackLastEntity implements Serializable {
    public static final long serialVersionUID = 6201622390879177514L;
    /**
     * The fields are public and can be set directly; the setters only assign and perform no
     * checks.
     */
    public String mFeedbackContent;
    public String mFrequencyAppear;
    public String mAccountContent;
    /**
     * The two issue-type levels are independent strings, and nothing here checks that the second
     * fits the first.
     */
    public String mLevel1IssueType;
    public String mLevel2IssueType;
    /**
     * Kept as text; no date format is parsed or enforced here.
     */
    public String mSelectDate;
    public String mSelectDeviceId;
    /**
     * Stays false until setIsShareLog is called.
     */
    public boolean mIsShareLog;

    public String getAccountContent() {
        return mAccountContent;
    }

    public String getFeedbackContent() {
        return mFeedbackContent;
    }

    public String getFrequencyAppear() {
        return mFrequencyAppear;
    }

    public String getLevel1IssueType() {
        return mLevel1IssueType;
    }

    public String getLevel2IssueType() {
        return mLevel2IssueType;
    }

    public String getSelectDate() {
        return mSelectDate;
    }

    public String getSelectDeviceId() {
        return mSelectDeviceId;
    }

    public boolean isShareLog() {
        return mIsShareLog;
    }

    public void setAccountContent(String accountContent) {
        mAccountContent = accountContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        mFeedbackContent = feedbackContent;
    }

    public void setFrequencyAppear(String frequencyAppear) {
        mFrequencyAppear = frequencyAppear;
    }

    public void setIsShareLog(boolean isShareLog) {
        mIsShareLog = isShareLog;
    }

    public void setLevel1IssueType(String level1IssueType) {
        mLevel1IssueType = level1IssueType;
    }

    public void setLevel2IssueType(String level2IssueType) {
        mLevel2IssueType = level2IssueType;
    }

    public void setSelectDate(String selectDate) {
        mSelectDate = selectDate;
    }

    public void setSelectDeviceId(String selectDeviceId) {
        mSelectDeviceId = selectDeviceId;
    }
}
