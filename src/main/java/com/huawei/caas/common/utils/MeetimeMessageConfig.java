package com.huawei.caas.common.utils;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Server-pushed limits for Meetime messaging, filled by Gson from JSON and stored by
 * saveConfigToSp. Each KEY_ constant is both the JSON field name and the shared-preferences key.
 * Renaming one therefore changes the expected JSON and also the place where the stored value
 * lives.
 */
public class MeetimeMessageConfig {
    // max number of members invited automatically
    public static final String KEY_MAX_AUTO_INVITE_NUMBER = "maxAutoInviteNumber";
    // max messages delivered together in one batch
    public static final String KEY_MAX_BATCH_MSG_NUM = "maxBatchMsgNum";
    // max family group number allowed to be set up by a meetime user themselves
    public static final String KEY_MAX_CHILD_FAMILY_GROUP_NEMBER = "maxChildFamilyGroupNumber";
    /**
     * Used as the JSON field and the preference key for the value returned by
     * getMaxChildFamilyGroupMembersNumber.
     */
    public static final String KEY_MAX_CHILD_FAMILY_GROUP_MEMBERS_NUMBER
            = "maxChildFamilyGroupMembersNumber";
    // max group number allowed to be created by a meetime user themselves
    public static final String KEY_MAX_CHILD_GROUP_NUMBER = "maxChildGroupNumber";
    // max member number allowed to be invited to a meetime group
    public static final String KEY_MAX_CHILD_GROUP_MEMBERS_NUMBER = "maxChildGroupMembersNumber";
    /**
     * These three keys are for the circle member limit, the circle count and the file size limit.
     * Like the others, each serves as both JSON field name and preference key.
     */
    public static final String KEY_MAX_CIRCLE_MEMBERS_NUMBER = "maxCircleMembersNumber";
    public static final String KEY_MAX_CIRCLE_NUMBER = "maxCircleNumber";
    public static final String KEY_MAX_FILE_LENGTH = "maxFileLength";
    // max group member number allowed to be invited to a meetime group
    public static final String KEY_MAX_GROUP_MEMBERS_NUMBER = "maxGroupMembersNumber";
    // max group number allowed to be created by a meetime user themselves
    public static final String KEY_MAX_GROUP_NUMBER = "maxGroupNumber";
    // max text length allowed to send in a single message
    public static final String KEY_MAX_TEXT_LENGTH = "maxTextLength";
    // max file size allowed to send in a single message in segment mode
    public static final String KEY_SEGMENT_FILE_LENGTH = "segmentFileLength";

    /**
     * These ints have no initialisers, so a key missing from the parsed JSON leaves its field at
     * 0, and saveConfigToSp then stores 0. No value is range-checked in this class, so negatives
     * pass through unchanged.
     */
    @SerializedName(KEY_MAX_AUTO_INVITE_NUMBER)
    public int mMaxAutoInviteNumber;
    /**
     * Gson reads this field from "maxBatchMsgNum", as given by the annotation. It is exposed
     * through getMaxBatchMsgNum and setMaxBatchMsgNum.
     */
    @SerializedName(KEY_MAX_BATCH_MSG_NUM)
    public int mMaxBatchMsgNume;
    @SerializedName(KEY_MAX_CHILD_FAMILY_GROUP_MEMBERS_NUMBER)
    public int mMaxChildFamilyGroupMembersNumber;
    @SerializedName(KEY_MAX_CHILD_FAMILY_GROUP_NEMBER)
    public int mMaxChildFamilyGroupNumber;
    @SerializedName(KEY_MAX_CHILD_GROUP_MEMBERS_NUMBER)
    public int mMaxChildGroupMembersNumber;
    @SerializedName(KEY_MAX_CHILD_GROUP_NUMBER)
    public int mMaxChildGroupNumber;
    @SerializedName(KEY_MAX_CIRCLE_MEMBERS_NUMBER)
    public int mMaxCircleMembersNumber;
    @SerializedName(KEY_MAX_CIRCLE_NUMBER)
    public int mMaxCircleNumber;
    @SerializedName(KEY_MAX_FILE_LENGTH)
    public int mMaxFileLength;
    @SerializedName(KEY_MAX_GROUP_MEMBERS_NUMBER)
    public int mMaxGroupMembersNumber;
    @SerializedName(KEY_MAX_GROUP_NUMBER)
    public int mMaxGroupNumber;
    @SerializedName(KEY_MAX_TEXT_LENGTH)
    public int mMaxTextLength;
    @SerializedName(KEY_SEGMENT_FILE_LENGTH)
    public int mSegmentFileLength;

    /**
     * get max number of users invited automatically
     *
     * @return maximum value of user number
     */
    public int getMaxAutoInviteNumber() {
        // Getters return whatever Gson or the matching setter last stored, or 0 if neither has
        // run.
        return mMaxAutoInviteNumber;
    }

    /**
     * get max message number allowed to deliver together
     *
     * @return maximum value of message number
     */
    public int getMaxBatchMsgNum() {
        return mMaxBatchMsgNume;
    }

    /**
     * get max member number of a family group set up by a meetime user themselves
     *
     * @return maximum value of family group member number
     */
    public int getMaxChildFamilyGroupMembersNumber() {
        return mMaxChildFamilyGroupMembersNumber;
    }

    /**
     * get max family group number to create by a meetime user themselves
     *
     * @return maximum value of family group number
     */
    public int getMaxChildFamilyGroupNumber() {
        return mMaxChildFamilyGroupNumber;
    }

    /**
     * get max member number of a group created by a meetime user themselves
     *
     * @return maximum value of group member number
     */
    public int getMaxChildGroupMembersNumber() {
        return mMaxChildGroupMembersNumber;
    }

    /**
     * get max group number allowed to be created by a meetime user themselves
     *
     * @return maximum value of group number
     */
    public int getMaxChildGroupNumber() {
        return mMaxChildGroupNumber;
    }

    /**
     * get max circle member number allowed to invite to a meetime circle
     *
     * @return maximum value of circle member number
     */
    public int getMaxCircleMembersNumber() {
        return mMaxCircleMembersNumber;
    }

    /**
     * get max circle number allowed to be created
     *
     * @return maximum value of circle number
     */
    public int getMaxCircleNumber() {
        return mMaxCircleNumber;
    }

    /**
     * get the max file size that can be sent
     *
     * @return maximum value of file size
     */
    public int getMaxFileLength() {
        return mMaxFileLength;
    }

    /**
     * get max group member number allowed to invite to a meetime group
     *
     * @return maximum value of group member number
     */
    public int getMaxGroupMembersNumber() {
        return mMaxGroupMembersNumber;
    }

    /**
     * get max group number allowed to be created by a meetime user themselves
     *
     * @return maximum value of group number
     */
    public int getMaxGroupNumber() {
        return mMaxGroupNumber;
    }

    /**
     * get max text length allowed to send in a single message
     *
     * @return maximum value of text length
     */
    public int getMaxTextLength() {
        return mMaxTextLength;
    }

    /**
     * get max file size allowed to send in a single message in segment mode
     *
     * @return segmentFileLength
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
        // With a null context nothing is written and nothing is reported, so a caller cannot tell
        // the save was skipped.
        if (context == null) {
            return;
        }
        // One put per field, thirteen in all, each under its KEY_ name. The order carries no
        // meaning. A new field needs its own put here or it is never stored.
        SharedPreferencesUtils.put(context, KEY_MAX_GROUP_MEMBERS_NUMBER,
                getMaxGroupMembersNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_AUTO_INVITE_NUMBER,
                getMaxAutoInviteNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_CHILD_GROUP_NUMBER,
                getMaxChildGroupNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_CHILD_FAMILY_GROUP_MEMBERS_NUMBER,
                getMaxChildFamilyGroupMembersNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_GROUP_NUMBER,
                getMaxGroupNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_TEXT_LENGTH,
                getMaxTextLength());
        SharedPreferencesUtils.put(context, KEY_SEGMENT_FILE_LENGTH,
                getSegmentFileLength());
        SharedPreferencesUtils.put(context, KEY_MAX_CIRCLE_NUMBER,
                getMaxCircleNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_CIRCLE_MEMBERS_NUMBER,
                getMaxCircleMembersNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_BATCH_MSG_NUM,
                getMaxBatchMsgNum());
        SharedPreferencesUtils.put(context, KEY_MAX_CHILD_GROUP_MEMBERS_NUMBER,
                getMaxChildGroupMembersNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_FILE_LENGTH,
                getMaxFileLength());
        SharedPreferencesUtils.put(context, KEY_MAX_CHILD_FAMILY_GROUP_NEMBER,
                getMaxChildFamilyGroupNumber());
    }

    /**
     * set max autoInviteNumber
     *
     * @param maxAutoInviteNumber the maximum number of users invited automatically
     */
    public void setMaxAutoInviteNumber(int maxAutoInviteNumber) {
        // Setters store the value as given with no bounds check. They do not persist anything;
        // call saveConfigToSp afterwards for the change to reach shared preferences.
        mMaxAutoInviteNumber = maxAutoInviteNumber;
    }

    /**
     * set max message number allowed to deliver together
     *
     * @param maxBatchMsgNum the value is maximum message number allowed to deliver
     *                       together.
     */
    public void setMaxBatchMsgNum(int maxBatchMsgNum) {
        mMaxBatchMsgNume = maxBatchMsgNum;
    }

    /**
     * set max member number of a family group set up by a meetime user themselves
     *
     * @param maxChildFamilyGroupMembersNumber member number of a family group set up by a
     *                                         meetime user themselves
     */
    public void setMaxChildFamilyGroupMembersNumber(int maxChildFamilyGroupMembersNumber) {
        mMaxChildFamilyGroupMembersNumber = maxChildFamilyGroupMembersNumber;
    }

    /**
     * set max family group number allowed to be created by a meetime user themselves
     *
     * @param maxChildFamilyGroupNumber family group number allowed to be created by
     *                                  a meetime user themselves
     */
    public void setMaxChildFamilyGroupNumber(int maxChildFamilyGroupNumber) {
        mMaxChildFamilyGroupNumber = maxChildFamilyGroupNumber;
    }

    /**
     * set max member number allowed to be invited to a meetime group
     *
     * @param maxChildGroupMembersNumber member number allowed to be invited to
     *                                   a meetime group
     */
    public void setMaxChildGroupMembersNumber(int maxChildGroupMembersNumber) {
        mMaxChildGroupMembersNumber = maxChildGroupMembersNumber;
    }

    /**
     * set max group number allowed to be created by a meetime user themselves
     *
     * @param maxChildGroupNumber group number allowed to be created by
     *                            a meetime user themselves
     */
    public void setMaxChildGroupNumber(int maxChildGroupNumber) {
        mMaxChildGroupNumber = maxChildGroupNumber;
    }

    /**
     * set max circle member number allowed to invite to a meetime circle
     *
     * @param maxCircleMembersNumber circle member number allowed to invite to a meetime circle
     */
    public void setMaxCircleMembersNumber(int maxCircleMembersNumber) {
        mMaxCircleMembersNumber = maxCircleMembersNumber;
    }

    /**
     * set max circle number allowed to be created
     *
     * @param maxCircleNumber circle number allowed to be created
     */
    public void setMaxCircleNumber(int maxCircleNumber) {
        mMaxCircleNumber = maxCircleNumber;
    }

    /**
     * set the max file size allowed to be sent in a single message
     *
     * @param maxFileLength the max file size allowed to be sent
     */
    public void setMaxFileLength(int maxFileLength) {
        mMaxFileLength = maxFileLength;
    }

    /**
     * set max group member number allowed to invite to a meetime group
     *
     * @param maxGroupMembersNumber group member number allowed to invite to a meetime group
     */
    public void setMaxGroupMembersNumber(int maxGroupMembersNumber) {
        mMaxGroupMembersNumber = maxGroupMembersNumber;
    }

    /**
     * set max group number allowed to be created by a meetime user themselves
     *
     * @param maxGroupNumber group number allowed to be created by
     *                       a meetime user themselves
     */
    public void setMaxGroupNumber(int maxGroupNumber) {
        mMaxGroupNumber = maxGroupNumber;
    }

    /**
     * set maximum value of text length allowed to send in a single message
     *
     * @param maxTextLength text length allowed to send in a single message
     */
    public void setMaxTextLength(int maxTextLength) {
        mMaxTextLength = maxTextLength;
    }

    /**
     * set segmentFileLength
     *
     * @param segmentFileLength max file size allowed to send in a single message
     *                          in segment mode
     */
    public void setSegmentFileLength(int segmentFileLength) {
        mSegmentFileLength = segmentFileLength;
    }
}
