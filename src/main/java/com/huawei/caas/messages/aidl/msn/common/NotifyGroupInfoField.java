package com.huawei.caas.messages.aidl.msn.common;

import com.google.gson.annotations.SerializedName;

/**
 * group information field
 */
public class NotifyGroupInfoField {

    /**
     * groupInfo key: groupId
     */
    public static final String GROUPINFO_FIELD_GROUPID = "groupId";
    /**
     * groupInfo key: groupName
     */
    public static final String GROUPINFO_FIELD_GROUPNAME = "groupName";
    /**
     * group information conversation: group biography
     */
    public static final String GROUPINFO_FIELD_GROUPDESCRIPTION = "groupDescription";
    /**
     * group information conversation: group announcements
     */
    public static final String GROUPINFO_FIELD_GROUPANNOUNCEMENT = "groupAnnouncement";
    /**
     * group information conversation: group image version number
     */
    public static final String GROUPINFO_FIELD_GROUPIMGVERSION = "groupImgVersion";
    /**
     * group information conversation: group Type
     */
    public static final String GROUPINFO_FIELD_GROUPTYPE = "groupType";
    /**
     * group information conversation: group owner
     */
    public static final String GROUPINFO_FIELD_GROUPMANAGERINFO = "groupManagerInfo";
    /**
     * group information conversation: list of group members
     */
    public static final String GROUPINFO_FIELD_GROUPUSERINFOLIST = "groupUserInfoList";
    /**
     * group information conversation: group tags
     */
    public static final String GROUPINFO_FIELD_GROUPTAGS = "groupTags";
    /**
     * group information conversation: User Labels
     */
    public static final String GROUPINFO_FIELD_USERGROUPTAGS = "userGroupTags";
    /**
     * group information conversation: QR code
     */
    public static final String GROUPINFO_FIELD_QRCODE = "qrCode";
    /**
     * group information conversation: QR code expiration time
     */
    public static final String GROUPINFO_FIELD_QREXPIRETIME = "qrExpireTime";
    /**
     * group information conversation: custom group name
     */
    public static final String GROUPINFO_FIELD_GROUPNICKNAME = "groupNickName";
    /**
     * group information conversation: member nickname
     */
    public static final String GROUPINFO_FIELD_MBNICKNAME = "mbNickName";
    /**
     * group information conversation: stickTime
     */
    public static final String GROUPINFO_FIELD_STICKTIME = "stickTime";
    /**
     * group information conversation: group app list
     */
    public static final String GROUPINFO_FIELD_OPENAPPLIST = "openAppList";
    /**
     * Each instance carries one key/value pair. The GROUPINFO_FIELD_* constants above are key
     * names that mKey can be compared with. The value is always a String, so fields such as type,
     * version or member lists arrive as text that the reader has to parse.
     */
    @SerializedName("key")
    public String mKey;
    @SerializedName("value")
    public String mValue;

    /**
     * getKey
     *
     * @return mKey
     */
    public String getKey() {
        return mKey;
    }

    /**
     * getValue
     *
     * @return mValue
     */
    public String getValue() {
        return mValue;
    }

    /**
     * setKey
     *
     * @param mKey field key
     */
    public void setKey(String mKey) {
        // Any string is accepted; nothing checks it against the constants above.
        this.mKey = mKey;
    }

    /**
     * setValue
     *
     * @param mValue field value
     */
    public void setValue(String mValue) {
        this.mValue = mValue;
    }
}
