package com.huawei.belderel.launchersdkaddon.common.bean.nps;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Options of questions (including subscription options)
 */
@Keep
public class OptionBean implements Serializable {
    /**
     * Changing this value breaks deserialization of any OptionBean serialized earlier.
     * QuestionBean and SurveyContentBean hold this type inside their own serialized graphs.
     */
    public static final long serialVersionUID = -1800618784122779973L;

    /**
     * Return the answer value
     */
    public String mFeedback;

    /**
     * Whether this option is checked
     */
    public boolean mIsChecked = false;

    /**
     * Whether to enter feedback and suggestions
     */
    public boolean mIsFeedbackFlag = false;

    /**
     * Select the options name
     */
    public String mName;

    /**
     * When this option is selected, the corresponding jump ID
     */
    public String mNextId;

    /**
     * Options description
     */
    public String mRemark;

    /**
     * Answer JSON value
     */
    public String getFeedback() {
        return mFeedback;
    }

    /**
     * Checked state has no explicit JSON key. It starts false and holds the selection made on the
     * client.
     */
    public boolean getIsChecked() {
        return mIsChecked;
    }

    @JSONField(name = "name")
    public String getName() {
        return mName;
    }

    /**
     * The getter has no annotation, so output uses the name derived from getNextId. Input reads
     * the key nextId through the setter.
     */
    public String getNextId() {
        return mNextId;
    }

    @JSONField(name = "remark")
    public String getRemark() {
        return mRemark;
    }

    /**
     * The getter is named isIsFeedbackFlag, so only the explicit annotation keeps the key
     * feedback_flag. Removing it would change the serialized name.
     */
    @JSONField(name = "feedback_flag")
    public boolean isIsFeedbackFlag() {
        return mIsFeedbackFlag;
    }

    /**
     * Answer JSON value
     */
    public void setFeedback(String feedback) {
        this.mFeedback = feedback;
    }

    public void setIsChecked(boolean isChecked) {
        this.mIsChecked = isChecked;
    }

    @JSONField(name = "feedback_flag")
    public void setIsFeedbackFlag(boolean isFeedbackFlag) {
        this.mIsFeedbackFlag = isFeedbackFlag;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.mName = name;
    }

    @JSONField(name = "nextId")
    public void setNextId(String nextId) {
        this.mNextId = nextId;
    }

    @JSONField(name = "remark")
    public void setRemark(String remark) {
        this.mRemark = remark;
    }
}
