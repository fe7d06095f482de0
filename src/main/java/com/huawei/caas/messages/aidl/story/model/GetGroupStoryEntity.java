/*
 * Describes a paged query for a group's stories. It holds the group, optional starting and current
 * topic ids, and a page size in maxNum. isValid checks only the device type, and toString lists
 * all five request fields.
 */
package com.huawei.caas.messages.aidl.story.model;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

/**
 * get group story entity
 */
public class GetGroupStoryEntity {
    public static final int MAX_NUM_DEFAULT = 10;

    public static final String TAG = GetGroupStoryEntity.class.getSimpleName();

    public int deviceType;

    /**
     * Defaults to 10, the same value as MAX_NUM_DEFAULT but written as a literal. Changing the
     * constant alone does not change this default.
     */
    public int maxNum = 10;

    public String groupId;

    public String fromTopicId;

    public String topicId;

    public int getDeviceType() {
        return deviceType;
    }

    public String getFromTopicId() {
        return fromTopicId;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * Returns the answer of RegexUtils.isDeviceType for deviceType with true. groupId, the topic
     * ids and maxNum are not checked, so a null groupId still counts as valid.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        }
        return true;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFromTopicId(String fromTopicId) {
        this.fromTopicId = fromTopicId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Has no range check, so zero or negative values are stored as given.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GetGroupStoryEntity{").append("deviceType = ");
        builder.append(this.deviceType);
        builder.append(", groupId = ");
        builder.append(this.groupId);
        builder.append(", topicId = ");
        builder.append(this.topicId);
        builder.append(", fromTopicId = ");
        builder.append(this.fromTopicId);
        builder.append(", maxNum = ");
        return builder.append(this.maxNum).append('}').toString();
    }
}
