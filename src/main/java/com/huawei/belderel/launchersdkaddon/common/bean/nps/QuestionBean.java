package com.huawei.belderel.launchersdkaddon.common.bean.nps;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Entity class of questions (including subscription questions)
 */
@Keep
public class QuestionBean implements Serializable {
    /**
     * Changing this value breaks deserialization of stored questions. The options list is
     * serialized with the question, so OptionBean must stay Serializable too.
     */
    public static final long serialVersionUID = 480753225868541121L;

    /**
     * Return the answer after the end of the question
     */
    public String mFeedback;

    /**
     * Question ID
     */
    public String mId;

    /**
     * Whether the question is mandatory
     */
    public boolean mIsRequired;

    /**
     * Default jump ID of this question
     */
    public String mNextId;

    /**
     * List of options for this question
     */
    public List<OptionBean> mOptions;

    /**
     * Image description
     */
    public String mPictureUrl;

    /**
     * Title description of the question
     */
    public String mQuestion;

    /**
     * Subtitle description of the question
     */
    public String mSubTitle;

    /**
     * Question type
     */
    public String mType;

    /**
     * Feedback has no explicit key on either accessor. It holds the answer recorded after the
     * question ends, not a value the server names.
     */
    public String getFeedback() {
        return mFeedback;
    }

    @JSONField(name = "id")
    public String getId() {
        return mId;
    }

    /**
     * The default jump target uses the key qNextId, while an option's own jump target uses nextId.
     * The two come from different keys and must not be merged.
     */
    @JSONField(name = "qNextId")
    public String getNextId() {
        return mNextId;
    }

    @JSONField(name = "options")
    public List<OptionBean> getOptions() {
        return mOptions;
    }

    @JSONField(name = "pictureUrl")
    public String getPictureUrl() {
        return mPictureUrl;
    }

    @JSONField(name = "question")
    public String getQuestion() {
        return mQuestion;
    }

    @JSONField(name = "subTitle")
    public String getSubTitle() {
        return mSubTitle;
    }

    @JSONField(name = "type")
    public String getType() {
        return mType;
    }

    /**
     * The required flag is false when the key is absent.
     */
    @JSONField(name = "required")
    public boolean isRequired() {
        return mIsRequired;
    }

    /**
     * Return the answer after the end of the question
     */
    public void setFeedback(String feedback) {
        this.mFeedback = feedback;
    }

    @JSONField(name = "id")
    public void setId(String id) {
        this.mId = id;
    }

    @JSONField(name = "required")
    public void setIsRequired(boolean isRequired) {
        this.mIsRequired = isRequired;
    }

    @JSONField(name = "qNextId")
    public void setNextId(String nextId) {
        this.mNextId = nextId;
    }

    @JSONField(name = "options")
    public void setOptions(List<OptionBean> options) {
        this.mOptions = options;
    }

    @JSONField(name = "pictureUrl")
    public void setPictureUrl(String pictureUrl) {
        this.mPictureUrl = pictureUrl;
    }

    @JSONField(name = "question")
    public void setQuestion(String question) {
        this.mQuestion = question;
    }

    @JSONField(name = "subTitle")
    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    @JSONField(name = "type")
    public void setType(String type) {
        this.mType = type;
    }
}
