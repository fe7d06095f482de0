/*
 * Carries a survey submission: the same device and client fields as the search request (appID,
 * channel, countryCode, imeiEnc, language, model, sn, times, cVer), plus the surveyID being
 * answered, the firmware and the answers. The nested AnswersBean describes one answered question
 * with the keys questionId, answer and feedback_and_suggestions. The outer bean holds its answers
 * only as a single String, so they go out under the answers key as a JSON string value rather than
 * as a nested array.
 */
package com.huawei.belderel.launchersdkaddon.common.bean.nps;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Submit entity class of request body
 */
@Keep
public class SubmitReqBean {
    /**
     * Collection of questions and answers
     */
    public String mAnswers;

    /**
     * Application ID.
     */
    public String mAppId;

    /**
     * Channel ID.
     */
    public String mChannel;

    /**
     * Country code
     */
    public String mCountryCode;

    /**
     * Firmware version
     */
    public String mFirmware;

    /**
     * Encrypted IMEI
     */
    public String mImeiEnc;

    /**
     * Language
     */
    public String mLanguage;

    /**
     * Model
     */
    public String mModel;

    /**
     * SN number
     */
    public String mSn;

    /**
     * Questionnaire ID.
     */
    public String mSurveyId;

    /**
     * Number of displays
     */
    public int mTimes;

    /**
     * Client version
     */
    public String mVersion;

    /**
     * Serialized as a quoted string, so any JSON inside it is escaped rather than nested into the
     * request object.
     */
    @JSONField(name = "answers")
    public String getAnswers() {
        return mAnswers;
    }

    @JSONField(name = "appID")
    public String getAppId() {
        return mAppId;
    }

    @JSONField(name = "channel")
    public String getChannel() {
        return mChannel;
    }

    @JSONField(name = "countryCode")
    public String getCountryCode() {
        return mCountryCode;
    }

    /**
     * Has no JSONField annotation, so fastjson derives the key from the accessor name, giving
     * firmware. Unlike the annotated accessors, renaming this getter or its setter changes the
     * wire key.
     */
    public String getFirmware() {
        return mFirmware;
    }

    @JSONField(name = "imeiEnc")
    public String getImeiEnc() {
        return mImeiEnc;
    }

    @JSONField(name = "language")
    public String getLanguage() {
        return mLanguage;
    }

    @JSONField(name = "model")
    public String getModel() {
        return mModel;
    }

    @JSONField(name = "sn")
    public String getSn() {
        return mSn;
    }

    /**
     * Uses the same surveyID key as the search reply and the survey content, so the ID read from
     * those can be passed through unchanged.
     */
    @JSONField(name = "surveyID")
    public String getSurveyId() {
        return mSurveyId;
    }

    @JSONField(name = "times")
    public int getTimes() {
        return mTimes;
    }

    /**
     * The getter name getVerison differs from the setter name setVersion, but both carry cVer, so
     * they bind to one key.
     */
    @JSONField(name = "cVer")
    public String getVerison() {
        return mVersion;
    }

    @JSONField(name = "answers")
    public void setAnswers(String answers) {
        this.mAnswers = answers;
    }

    @JSONField(name = "appID")
    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    @JSONField(name = "channel")
    public void setChannel(String channel) {
        this.mChannel = channel;
    }

    @JSONField(name = "countryCode")
    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public void setFirmware(String firmware) {
        this.mFirmware = firmware;
    }

    @JSONField(name = "imeiEnc")
    public void setImeiEnc(String imeiEnc) {
        this.mImeiEnc = imeiEnc;
    }

    @JSONField(name = "language")
    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    @JSONField(name = "model")
    public void setModel(String model) {
        this.mModel = model;
    }

    @JSONField(name = "sn")
    public void setSn(String sn) {
        this.mSn = sn;
    }

    @JSONField(name = "surveyID")
    public void setSurveyId(String surveyId) {
        this.mSurveyId = surveyId;
    }

    @JSONField(name = "times")
    public void setTimes(int times) {
        this.mTimes = times;
    }

    @JSONField(name = "cVer")
    public void setVersion(String version) {
        this.mVersion = version;
    }

    /**
     * Answer to a single question.
     */
    @Keep
    public static class AnswersBean {
        /**
         * Options
         */
        public String mAnswer;

        /**
         * Feedback and suggestions
         */
        public String mFeedbackSuggestion;

        /**
         * Question ID
         */
        public String mQuestionId;

        @JSONField(name = "answer")
        public String getAnswer() {
            return mAnswer;
        }

        /**
         * The snake_case key feedback_and_suggestions comes only from this annotation and the
         * setter's, since the Java name differs entirely.
         */
        @JSONField(name = "feedback_and_suggestions")
        public String getFeedbackSuggestion() {
            return mFeedbackSuggestion;
        }

        @JSONField(name = "questionId")
        public String getQuestionId() {
            return mQuestionId;
        }

        @JSONField(name = "answer")
        public void setAnswer(String answer) {
            this.mAnswer = answer;
        }

        @JSONField(name = "feedback_and_suggestions")
        public void setFeedbackSuggestion(String feedbackSuggestion) {
            this.mFeedbackSuggestion = feedbackSuggestion;
        }

        @JSONField(name = "questionId")
        public void setQuestionId(String questionId) {
            this.mQuestionId = questionId;
        }
    }
}
