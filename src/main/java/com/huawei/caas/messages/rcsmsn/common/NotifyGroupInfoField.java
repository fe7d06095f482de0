package com.huawei.caas.messages.rcsmsn.common;

import com.google.gson.annotations.SerializedName;

/**
 * Notify group info field.
 */
public class NotifyGroupInfoField {
    /*
     * 群信息字段
     */
    public static final String GROUPINFO_FIELD_GROUPID = "groupId";
    /**
     * Possible values of key. String comparison is case-sensitive, so "groupname" would not equal
     * GROUPINFO_FIELD_GROUPNAME.
     */
    public static final String GROUPINFO_FIELD_GROUPIMGVERSION = "groupImgVersion";
    public static final String GROUPINFO_FIELD_GROUPNAME = "groupName";
    public static final String GROUPINFO_FIELD_GROUPTYPE = "groupType";
    public static final String GROUPINFO_FIELD_GROUPANNOUNCEMENT = "groupAnnouncement";
    public static final String GROUPINFO_FIELD_GROUPDESCRIPTION = "groupDescription";
    public static final String GROUPINFO_FIELD_GROUPTAGS = "groupTags";
    public static final String GROUPINFO_FIELD_USERGROUPTAGS = "userGroupTags";
    public static final String GROUPINFO_FIELD_GROUPMANAGERINFO = "groupManagerInfo";
    public static final String GROUPINFO_FIELD_GROUPUSERINFOLIST = "groupUserInfoList";
    public static final String GROUPINFO_FIELD_MBNICKNAME = "mbNickName";
    public static final String GROUPINFO_FIELD_GROUPNICKNAME = "groupNickName";
    public static final String GROUPINFO_FIELD_STICKTIME = "stickTime";

    /**
     * Both key and value are Strings. For keys such as groupUserInfoList or groupManagerInfo, the
     * value must arrive as a JSON string; a nested object or array cannot be parsed into a String
     * field.
     */
    @SerializedName("key")
    public String mKey;

    @SerializedName("value")
    public String mValue;

    /**
     * Get group info field key.
     *
     * @return Group info field key.
     */
    public String getKey() {
        return mKey;
    }

    /**
     * Set group info field key.
     *
     * @param key Group info field key.
     */
    public void setKey(String key) {
        // Accepts any key; nothing limits it to the constants above.
        mKey = key;
    }

    /**
     * Get group info field value.
     *
     * @return Group info field value.
     */
    public String getValue() {
        return mValue;
    }

    /**
     * Set group info field value.
     *
     * @param value Group info field value.
     */
    public void setValue(String value) {
        mValue = value;
    }
}
