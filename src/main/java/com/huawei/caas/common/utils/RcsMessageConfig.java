package com.huawei.caas.common.utils;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * RCS messaging limits parsed by Gson and stored by saveConfigToSp. Here the JSON names and the
 * stored keys differ: JSON uses unprefixed names such as "maxTextLength", while every preference
 * key carries an "rcs" prefix.
 */
public class RcsMessageConfig {
    public static final String KEY_CHAT_REVOKE_TIMER = "rcsChatRevokeTimer";
    public static final String KEY_MAX_AUDIO_LENGTH = "rcsMaxAudioLength";
    public static final String KEY_MAX_BATCH_MSG_NUM = "rcsMaxBatchMsgNum";
    public static final String KEY_MAX_FILE_LENGTH = "rcsMaxFileLength";
    public static final String KEY_MAX_GROUP_MEMBERS_NUMBER = "rcsMaxGroupMembersNumber";
    public static final String KEY_MAX_GROUP_NUMBER = "rcsMaxGroupNumber";
    public static final String KEY_MAX_TEXT_LENGTH = "rcsMaxTextLength";
    public static final String KEY_QUERY_TIMER = "rcsQueryTimer";
    public static final String KEY_SEGMENT_FILE_LENGTH = "rcsSegmentFileLength";

    /**
     * These ints have no initialisers, so a field absent from the JSON stays 0 and is saved as 0.
     */
    @SerializedName("chatRevokeTimer")
    public int mChatRevokeTimer;

    @SerializedName("maxAudioLength")
    public int mMaxAudioLength;

    @SerializedName("maxBatchMsgNum")
    public int mMaxBatchMsgNum;

    @SerializedName("maxFileLength")
    public int mMaxFileLength;

    @SerializedName("maxGroupMembersNumber")
    public int mMaxGroupMembersNumber;

    @SerializedName("maxGroupNumber")
    public int mMaxGroupNumber;

    @SerializedName("maxTextLength")
    public int mMaxTextLength;

    @SerializedName("queryTimer")
    public int mQueryTimer;

    @SerializedName("segmentFileLength")
    public int mSegmentFileLength;

    /**
     * get Chat Revoke Timer
     *
     * @return Chat Revoke Timer value
     */
    public int getChatRevokeTimer() {
        // Getters return the last parsed or set value, or 0 by default.
        return mChatRevokeTimer;
    }

    /**
     * get Max Audio Length
     *
     * @return Max Audio Length value
     */
    public int getMaxAudioLength() {
        return mMaxAudioLength;
    }

    /**
     * get Max Batch Message num
     *
     * @return Max Batch Message num
     */
    public int getMaxBatchMsgNum() {
        return mMaxBatchMsgNum;
    }

    /**
     * get Max File Length
     *
     * @return Max File Length
     */
    public int getMaxFileLength() {
        return mMaxFileLength;
    }

    /**
     * get Max Group Members Number
     *
     * @return Max Group Members Number
     */
    public int getMaxGroupMembersNumber() {
        return mMaxGroupMembersNumber;
    }

    /**
     * get Max Group Number
     *
     * @return Max Group Number
     */
    public int getMaxGroupNumber() {
        return mMaxGroupNumber;
    }

    /**
     * get Max Text length
     *
     * @return Max Text length
     */
    public int getMaxTextLength() {
        return mMaxTextLength;
    }

    /**
     * get query timer
     *
     * @return query timer
     */
    public int getQueryTimer() {
        return mQueryTimer;
    }

    /**
     * get Segment File Length
     *
     * @return Segment File Length
     */
    public int getSegmentFileLength() {
        return mSegmentFileLength;
    }

    /**
     * save config to shared preferences
     *
     * @param context app context
     */
    public void saveConfigToSp(Context context) {
        // A null context makes the save a silent no-op.
        if (context == null) {
            return;
        }
        // All nine values go through putRcs rather than put. A new field needs both a KEY_
        // constant and a line here, or it is never stored.
        SharedPreferencesUtils.putRcs(context, KEY_MAX_AUDIO_LENGTH, getMaxAudioLength());
        SharedPreferencesUtils.putRcs(context, KEY_MAX_GROUP_MEMBERS_NUMBER,
                getMaxGroupMembersNumber());
        SharedPreferencesUtils.putRcs(context, KEY_SEGMENT_FILE_LENGTH, getSegmentFileLength());
        SharedPreferencesUtils.putRcs(context, KEY_QUERY_TIMER, getQueryTimer());
        SharedPreferencesUtils.putRcs(context, KEY_MAX_BATCH_MSG_NUM, getMaxBatchMsgNum());
        SharedPreferencesUtils.putRcs(context, KEY_MAX_FILE_LENGTH, getMaxFileLength());
        SharedPreferencesUtils.putRcs(context, KEY_MAX_GROUP_NUMBER, getMaxGroupNumber());
        SharedPreferencesUtils.putRcs(context, KEY_MAX_TEXT_LENGTH, getMaxTextLength());
        SharedPreferencesUtils.putRcs(context, KEY_CHAT_REVOKE_TIMER, getChatRevokeTimer());
    }

    /**
     * set chat revoke timer
     *
     * @param chatRevokeTimer chat revoke timer
     */
    public void setChatRevokeTimer(int chatRevokeTimer) {
        // Setters do no validation and do not persist; call saveConfigToSp to store the change.
        mChatRevokeTimer = chatRevokeTimer;
    }

    /**
     * set max audio length
     *
     * @param maxAudioLength max audio length
     */
    public void setMaxAudioLength(int maxAudioLength) {
        mMaxAudioLength = maxAudioLength;
    }

    /**
     * set max batch message number
     *
     * @param maxBatchMsgNum max batch message number
     */
    public void setMaxBatchMsgNum(int maxBatchMsgNum) {
        mMaxBatchMsgNum = maxBatchMsgNum;
    }

    /**
     * set max file Length allowed to send
     *
     * @param maxFileLength max file Length allowed to send
     */
    public void setMaxFileLength(int maxFileLength) {
        mMaxFileLength = maxFileLength;
    }

    /**
     * set max group member number
     *
     * @param maxGroupMembersNumber max group member number
     */
    public void setMaxGroupMembersNumber(int maxGroupMembersNumber) {
        mMaxGroupMembersNumber = maxGroupMembersNumber;
    }

    /**
     * set max group number
     *
     * @param maxGroupNumber max group number
     */
    public void setMaxGroupNumber(int maxGroupNumber) {
        mMaxGroupNumber = maxGroupNumber;
    }

    /**
     * set max text length
     *
     * @param maxTextLength max text length
     */
    public void setMaxTextLength(int maxTextLength) {
        mMaxTextLength = maxTextLength;
    }

    /**
     * set query timer
     *
     * @param queryTimer query timer
     */
    public void setQueryTimer(int queryTimer) {
        mQueryTimer = queryTimer;
    }

    /**
     * set segment File Length
     *
     * @param segmentFileLength segment File Length
     */
    public void setSegmentFileLength(int segmentFileLength) {
        mSegmentFileLength = segmentFileLength;
    }
}
