package com.huawei.belnevex.videocallshare.call;

/**
 * Plain holder for how one call is answered. The fields are public and mutable, so they can change
 * outside the setters.
 */
public class AnswerCallInfo {
    /** answer call */
    public static final int ANSWER_TYPE_ANSWER = 1;
    /** answer call and migrate */
    public static final int ANSWER_TYPE_MIGRATE = 2;

    public int mSessionId;
    public int mMediaType;
    public int mAnswerType;

    /**
     * answerType is meant to be ANSWER_TYPE_ANSWER or ANSWER_TYPE_MIGRATE, but no value is checked
     * here.
     */
    public AnswerCallInfo(int sessionId, int mediaType, int answerType) {
        this.mSessionId = sessionId;
        this.mMediaType = mediaType;
        this.mAnswerType = answerType;
    }

    /**
     * get this.mAnswerType
     *
     * @return this.mAnswerType
     */
    public int getAnswerType() {
        return mAnswerType;
    }

    /**
     * get this.mMediaType
     *
     * @return this.mMediaType
     */
    public int getMediaType() {
        return mMediaType;
    }

    /**
     * get this.mSessionId
     *
     * @return this.mSessionId
     */
    public int getSessionId() {
        return mSessionId;
    }

    /**
     * set this.mAnswerType
     *
     * @param answerType answerType
     */
    public void setAnswerType(int answerType) {
        this.mAnswerType = answerType;
    }

    /**
     * set this.mMediaType
     *
     * @param mediaType mediaType
     */
    public void setMediaType(int mediaType) {
        this.mMediaType = mediaType;
    }

    /**
     * set this.mSessionId
     *
     * @param sessionId sessionId
     */
    public void setSessionId(int sessionId) {
        this.mSessionId = sessionId;
    }
}
