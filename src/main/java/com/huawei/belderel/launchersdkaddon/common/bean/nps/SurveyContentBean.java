/*
 * Holds a questionnaire as parsed from the search reply: its ID, title, start and end
 * descriptions, and an ordered list of QuestionBean entries, each with its OptionBean choices.
 * This bean, QuestionBean and OptionBean all implement Serializable, so the whole survey can be
 * Java-serialized as one object graph, provided the List instance it holds is itself serializable.
 */
package com.huawei.belderel.launchersdkaddon.common.bean.nps;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Questionnaire content
 */
@Keep
public class SurveyContentBean implements Serializable {
    public static final long serialVersionUID = 9067782604326989678L;

    /**
     * End description
     */
    public String mEndDesc;

    /**
     * Question collection
     */
    public List<QuestionBean> mQuestions;

    /**
     * Start description
     */
    public String mStartDesc;

    /**
     * Questionnaire ID.
     */
    public String mSurveyId;

    /**
     * Questionnaire title
     */
    public String mTitle;

    @JSONField(name = "endDesc")
    public String getEndDesc() {
        return mEndDesc;
    }

    /**
     * Null when the reply has no questions key. The list is returned as stored, so changes made
     * through it change this bean.
     */
    @JSONField(name = "questions")
    public List<QuestionBean> getQuestions() {
        return mQuestions;
    }

    @JSONField(name = "startDesc")
    public String getStartDesc() {
        return mStartDesc;
    }

    @JSONField(name = "surveyID")
    public String getSurveyId() {
        return mSurveyId;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return mTitle;
    }

    @JSONField(name = "endDesc")
    public void setEndDesc(String endDesc) {
        this.mEndDesc = endDesc;
    }

    @JSONField(name = "questions")
    public void setQuestions(List<QuestionBean> questions) {
        this.mQuestions = questions;
    }

    @JSONField(name = "startDesc")
    public void setStartDesc(String startDesc) {
        this.mStartDesc = startDesc;
    }

    @JSONField(name = "surveyID")
    public void setSurveyId(String surveyId) {
        this.mSurveyId = surveyId;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.mTitle = title;
    }
}
