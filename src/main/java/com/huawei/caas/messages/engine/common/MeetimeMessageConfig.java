/*
 * Holds limits for groups, child groups, family groups, circles, text length, file sizes and batch
 * forwarding as plain public int fields. The SerializedName annotations map each field to a JSON
 * key for Gson, the setters overwrite fields one at a time, and saveConfigToSp writes every field
 * out under the same key string it is mapped from. An int field that never receives a value stays
 * 0, and nothing here checks ranges.
 */
package com.huawei.caas.messages.engine.common;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Meetime消息业务配置项信息存放
 *
 */
public class MeetimeMessageConfig {
    /**
     * Each KEY_ constant serves twice, as the JSON field name in a SerializedName annotation and
     * as the preference key in saveConfigToSp, so renaming one changes both the parsed input and
     * the stored entry.
     */
    public static final String KEY_MAX_GROUP_NUMBER = "maxGroupNumber";

    public static final String KEY_MAX_GROUP_MEMBERS_NUMBER = "maxGroupMembersNumber";

    public static final String KEY_MAX_AUTO_INVITE_NUMBER = "maxAutoInviteNumber";

    public static final String KEY_MAX_FILE_LENGTH = "maxFileLength";

    public static final String KEY_MAX_TEXT_LENGTH = "maxTextLength";

    public static final String KEY_SEGMENT_FILE_LENGTH = "segmentFileLength";

    public static final String KEY_MAX_CHILD_GROUP_NUMBER = "maxChildGroupNumber";

    public static final String KEY_MAX_CHILD_GROUP_MEMBERS_NUMBER = "maxChildGroupMembersNumber";

    /**
     * Despite NEMBER in its name, the value is maxChildFamilyGroupNumber; it maps to
     * mMaxChildFamilyGroupNumber, the family group count, not the member count.
     */
    public static final String KEY_MAX_CHILD_FAMILY_GROUP_NEMBER = "maxChildFamilyGroupNumber";

    public static final String KEY_MAX_CHILD_FAMILY_GROUP_MEMBERS_NUMBER = "maxChildFamilyGroupMembersNumber";

    public static final String KEY_MAX_CIRCLE_NUMBER = "maxCircleNumber";

    public static final String KEY_MAX_CIRCLE_MEMBERS_NUMBER = "maxCircleMembersNumber";

    public static final String KEY_MAX_BATCH_MSG_NUM = "maxBatchMsgNum";
    /**
     * Java类与JSON字段的关系映射
     */
    @SerializedName(KEY_MAX_GROUP_MEMBERS_NUMBER)
    public int mMaxGroupMembersNumber;

    /**
     * Like every field here, it can be read directly or through its getter; a JSON document
     * without this key leaves it 0.
     */
    @SerializedName(KEY_MAX_AUTO_INVITE_NUMBER)
    public int mMaxAutoInviteNumber;

    // 子群最大成员数 JSON字段映射
    @SerializedName(KEY_MAX_CHILD_GROUP_MEMBERS_NUMBER)
    public int mMaxChildGroupMembersNumber;

    // 家庭群成员最大数 JSON字段映射
    @SerializedName(KEY_MAX_CHILD_FAMILY_GROUP_MEMBERS_NUMBER)
    public int mMaxChildFamilyGroupMembersNumber;

    @SerializedName(KEY_MAX_GROUP_NUMBER)
    public int mMaxGroupNumber;

    @SerializedName(KEY_MAX_TEXT_LENGTH)
    public int mMaxTextLength;

    // 群文件单片文件大小JSON字段映射
    @SerializedName(KEY_SEGMENT_FILE_LENGTH)
    public int mSegmentFileLength;

    // 圈子数目 JSON字段映射
    @SerializedName(KEY_MAX_CIRCLE_NUMBER)
    public int mMaxCircleNumber;

    // 圈子成员数目 JSON字段映射
    @SerializedName(KEY_MAX_CIRCLE_MEMBERS_NUMBER)
    public int mMaxCircleMembersNumber;

    //子群数目 JSON字段映射
    @SerializedName(KEY_MAX_CHILD_GROUP_NUMBER)
    public int mMaxChildGroupNumber;

    // 家庭群数目 JSON字段映射
    @SerializedName(KEY_MAX_CHILD_FAMILY_GROUP_NEMBER)
    public int mMaxChildFamilyGroupNumber;

    // 单个传输文件大小JSON字段映射
    @SerializedName(KEY_MAX_FILE_LENGTH)
    public int mMaxFileLength;

    // 批量转发消息最大条数JSON字段映射
    @SerializedName(KEY_MAX_BATCH_MSG_NUM)
    public int mMaxBatchMsgNume;

    /**
     * 查询群数目
     *
     * @return int 群数目
     */
    public int getMaxGroupNumber() {
        // Returns 0 if neither the JSON mapping nor setMaxGroupNumber has supplied a value.
        return mMaxGroupNumber;
    }

    /**
     * 查询子群数目
     *
     * @return int 子群数目
     */
    public int getMaxChildGroupNumber() {
        return mMaxChildGroupNumber;
    }

    /**
     * 查询家庭群数目
     *
     * @return int 家庭群数目
     */
    public int getMaxChildFamilyGroupNumber() {
        return mMaxChildFamilyGroupNumber;
    }

    /**
     * 查询群内最大成员数目
     *
     * @return int 群成员数目
     */
    public int getMaxGroupMembersNumber() {
        // Reads the field mapped to maxGroupMembersNumber, which setMaxGroupMembersNumber also
        // writes.
        return mMaxGroupMembersNumber;
    }

    /**
     * 查询子群最大成员数目
     *
     * @return int 子群成员数目
     */
    public int getMaxChildGroupMembersNumber() {
        return mMaxChildGroupMembersNumber;
    }

    /**
     * 查询家庭群最大成员数目
     *
     * @return int 家庭群成员数目
     */
    public int getMaxChildFamilyGroupMembersNumber() {
        return mMaxChildFamilyGroupMembersNumber;
    }

    /**
     * 查询群拉人类型消息时最大人数
     *
     * @return int 拉人类型消息，最大人数
     */
    public int getMaxAutoInviteNumber() {
        return mMaxAutoInviteNumber;
    }

    /**
     * 查询单个文字最大长度
     *
     * @return int 文字最大长度
     */
    public int getMaxTextLength() {
        // Returns the stored value as is; any caller comparing text against it must itself handle
        // a 0 limit.
        return mMaxTextLength;
    }

    /**
     * 查询群文件单片大小长度
     *
     * @return int 群文件单片大小长度
     */
    public int getSegmentFileLength() {
        return mSegmentFileLength;
    }

    /**
     * 查询圈子的数目
     *
     * @return int 圈子数目
     */
    public int getMaxCircleNumber() {
        return mMaxCircleNumber;
    }

    /**
     * 查询圈子内最大成员数目
     *
     * @return int 圈子成员数目
     */
    public int getMaxCircleMembersNumber() {
        return mMaxCircleMembersNumber;
    }

    /**
     * 查询单个传输文件最大长度
     *
     * @return int 单个传输文件长度
     */
    public int getMaxFileLength() {
        // The limit is an int, so any value it holds stays within Integer.MAX_VALUE, whatever the
        // source JSON contained.
        return mMaxFileLength;
    }

    /**
     * 查询批量消息最大转发条数
     *
     * @return int 批量消息最大转发条数
     */
    public int getMaxBatchMsgNum() {
        // Backed by the field mMaxBatchMsgNume and stored under maxBatchMsgNum, the same key it is
        // parsed from.
        return mMaxBatchMsgNume;
    }

    /**
     * 存储配置
     *
     * @param context Application Context
     */
    public void saveConfigToSp(Context context) {
        // A null context makes the save write nothing at all.
        if (context == null) {
            return;
        }
        // All thirteen keys are written in one pass from the current field values, including zeros
        // for fields never set, so a limit missing from the JSON is still passed on as 0.
        SharedPreferencesUtils.put(context, KEY_MAX_GROUP_MEMBERS_NUMBER, getMaxGroupMembersNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_AUTO_INVITE_NUMBER, getMaxAutoInviteNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_CHILD_GROUP_NUMBER, getMaxChildGroupNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_CHILD_FAMILY_GROUP_MEMBERS_NUMBER, getMaxChildFamilyGroupMembersNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_GROUP_NUMBER, getMaxGroupNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_TEXT_LENGTH, getMaxTextLength());
        SharedPreferencesUtils.put(context, KEY_SEGMENT_FILE_LENGTH, getSegmentFileLength());
        SharedPreferencesUtils.put(context, KEY_MAX_CIRCLE_NUMBER, getMaxCircleNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_CIRCLE_MEMBERS_NUMBER, getMaxCircleMembersNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_BATCH_MSG_NUM, getMaxBatchMsgNum());
        SharedPreferencesUtils.put(context, KEY_MAX_CHILD_GROUP_MEMBERS_NUMBER, getMaxChildGroupMembersNumber());
        SharedPreferencesUtils.put(context, KEY_MAX_FILE_LENGTH, getMaxFileLength());
        SharedPreferencesUtils.put(context, KEY_MAX_CHILD_FAMILY_GROUP_NEMBER, getMaxChildFamilyGroupNumber());
    }

    /**
     * 设置群拉人类型消息分为多个消息时，最大拉人数
     *
     * @param value 设置群拉人类型消息分为多个消息时，最大拉人数
     */
    public void setMaxAutoInviteNumber(int value) {
        // Accepts any int, including zero or negative, without a check; the new value reaches
        // storage only on the next saveConfigToSp call.
        this.mMaxAutoInviteNumber = value;
    }

    /**
     * 设置子群最大成员数
     *
     * @param maxGroupMembersNumber 子群最大成员数
     */
    public void setMaxChildGroupMembersNumber(int maxGroupMembersNumber) {
        // The parameter is named maxGroupMembersNumber, but it sets the child-group member limit,
        // not mMaxGroupMembersNumber.
        this.mMaxChildGroupMembersNumber = maxGroupMembersNumber;
    }

    /**
     * 设置家庭子群最大成员数
     *
     *  @param maxChildFamilyGroupMembersNumber 家庭群最大成员数
     */
    public void setMaxChildFamilyGroupMembersNumber(int maxChildFamilyGroupMembersNumber) {
        this.mMaxChildFamilyGroupMembersNumber = maxChildFamilyGroupMembersNumber;
    }

    /**
     * 设置群内最大成员数目
     *
     * @param groupNumber 群内成员数目
     */
    public void setMaxGroupMembersNumber(int groupNumber) {
        // The parameter is named groupNumber, but it sets the member count per group;
        // setMaxGroupNumber sets the group count.
        this.mMaxGroupMembersNumber = groupNumber;
    }


    /**
     * 设置群最大数目
     *
     * @param groupNumber 最大数目
     */
    public void setMaxGroupNumber(int groupNumber) {
        this.mMaxGroupNumber = groupNumber;
    }

    /**
     * 设置子群最大数目
     *
     * @param childGroupNumber 子群最大数目
     */
    public void setMaxChildGroupNumber(int childGroupNumber) {
        this.mMaxChildGroupNumber = childGroupNumber;
    }

    /**
     * 设置家庭群最大数目
     *
     * @param childFamilyGroupNumber 家庭群最大数目
     */
    public void setMaxChildFamilyGroupNumber(int childFamilyGroupNumber) {
        this.mMaxChildFamilyGroupNumber = childFamilyGroupNumber;
    }

    /**
     * 设置单个文字最大长度
     *
     * @param textLength 文字最大长度
     */
    public void setMaxTextLength(int textLength) {
        this.mMaxTextLength = textLength;
    }

    /**
     * 设置群文件单片大小长度
     *
     * @param segmentFileLength 群文件单片大小长度
     */
    public void setSegmentFileLength(int segmentFileLength) {
        // No relation to mMaxFileLength is enforced, so a segment size larger than the whole-file
        // limit is stored as given.
        this.mSegmentFileLength = segmentFileLength;
    }

    /**
     * 设置圈子数目
     *
     * @param circleNumber 圈子数目
     */
    public void setMaxCircleNumber(int circleNumber) {
        this.mMaxCircleNumber = circleNumber;
    }

    /**
     * 设置圈子内最大成员数目
     *
     * @param circleMembersNumber    圈子最大成员数目
     */
    public void setMaxCircleMembersNumber(int circleMembersNumber) {
        this.mMaxCircleMembersNumber = circleMembersNumber;
    }

    /**
     * 设置单个传输文件最大长度
     *
     * @param fileLength 单个传输文件长度
     */
    public void setMaxFileLength(int fileLength) {
        this.mMaxFileLength = fileLength;
    }

    /**
     * 设置批量消息最大转发条数
     *
     * @param maxBatchMsgNum 批量消息最大转发条数
     */
    public void setMaxBatchMsgNum(int maxBatchMsgNum) {
        // Writes mMaxBatchMsgNume, the field that getMaxBatchMsgNum reads and saveConfigToSp
        // stores under maxBatchMsgNum.
        this.mMaxBatchMsgNume = maxBatchMsgNum;
    }
}
