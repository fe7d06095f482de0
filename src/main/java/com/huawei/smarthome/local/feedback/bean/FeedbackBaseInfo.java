/*
 * Carries the data of one feedback submission. A FeedbackParams object is filled first, and its
 * defaults cover anything the caller leaves unset. It is then copied field by field into a
 * FeedbackBaseInfo, which callers read and adjust through its getters and setters. The constructor
 * does not copy mFeedbackRecordId or mEncryptKey, so they start as INT_EMPTY and null.
 */
package com.huawei.smarthome.local.feedback.bean;

import java.io.Serializable;

public class FeedbackBaseInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
     * compatible; an incompatible field change needs a new value.
     */
    public static final long serialVersionUID = -2395298400687665764L;

    public static final int INT_EMPTY = 0;

    public static final int DEFAULT_APP_ID = 1;

    public int mType;

    public String mContent;

    public boolean mIsLogcat;

    public boolean mIsReport;

    public String mEmail;

    public int mAppId;

    public String mQuestionType;

    public String mFrequency;

    public String mZipFilePath;

    public int mPackaged;

    public String mPackageName;

    public String mVersionName;

    /**
     * Starts at INT_EMPTY (0); the constructor does not copy it and this class has no setter for
     * it.
     */
    public int mFeedbackRecordId = INT_EMPTY;

    // 加密密钥
    public String mEncryptKey;
    /**
     * Copies each FeedbackParams field one to one, so params must not be null; mEncryptKey stays
     * null until setEncryptKey is called.
     */
    public FeedbackBaseInfo(FeedbackParams params) {
        mType = params.type;
        mContent = params.content;
        mIsLogcat = params.logcat;
        mIsReport = params.report;
        mEmail = params.email;
        mAppId = params.appId;
        mQuestionType = params.questionType;
        mFrequency = params.frequency;
        mZipFilePath = params.zipFilePath;
        mPackaged = params.packaged;
        mPackageName = params.packageName;
        mVersionName = params.versionName;
    }

    public int getAppId() {
        return mAppId;
    }

    public String getContent() {
        return mContent;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getEncryptKey() {
        return mEncryptKey;
    }

    public int getFeedbackRecordId() {
        return mFeedbackRecordId;
    }

    public String getFrequency() {
        return mFrequency;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getPackaged() {
        return mPackaged;
    }

    public String getQuestionType() {
        return mQuestionType;
    }

    public int getType() {
        return mType;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public String getZipFilePath() {
        return mZipFilePath;
    }

    public boolean isLogcat() {
        return mIsLogcat;
    }

    public boolean isReport() {
        return mIsReport;
    }

    public void setAppId(int appId) {
        this.mAppId = appId;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setEncryptKey(String encryptKey) {
        this.mEncryptKey = encryptKey;
    }

    public void setFrequency(String frequency) {
        this.mFrequency = frequency;
    }

    public void setLogcat(boolean logcat) {
        this.mIsLogcat = logcat;
    }

    public void setQuestionType(String questionType) {
        this.mQuestionType = questionType;
    }

    public void setReport(boolean report) {
        this.mIsReport = report;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setVersionName(String versionName) {
        this.mVersionName = versionName;
    }

    public void setZipFilePath(String zipFilePath) {
        this.mZipFilePath = zipFilePath;
    }

    /**
     * Parameter object for the constructor where only type is required. For example, new
     * FeedbackParams(3) yields empty strings for content, email, questionType, frequency and
     * zipFilePath, false flags, appId 1 and packaged 0.
     */
    public static class FeedbackParams {
        public int type;

        public String content = "";

        public boolean logcat = false;

        public boolean report = false;

        public String email = "";

        public int appId = DEFAULT_APP_ID;

        public String questionType = "";

        public String frequency = "";

        public String zipFilePath = "";

        public int packaged = 0;

        /**
         * packageName and versionName have no default, so they reach FeedbackBaseInfo as null
         * unless assigned.
         */
        public String packageName;

        public String versionName;

        public FeedbackParams(int type) {
            this.type = type;
        }
    }
}
