/*
 * Carries a request for the comments on a set of story topics, along with the device type and the
 * publish type. isValid accepts it only when the device type passes and the topic id list is
 * non-empty; toString formats it for logs.
 */
package com.huawei.caas.messages.aidl.story.model;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

/**
 * get group comment Entity
 */
public class GetGroupCommentEntity {
    public static final String TAG = GetGroupCommentEntity.class.getSimpleName();

    public int deviceType;

    /**
     * Defaults to 0, and isValid does not look at it.
     */
    public int publishType;

    public List<String> topicIdList;

    public int getDeviceType() {
        return deviceType;
    }

    public int getPublishType() {
        return publishType;
    }

    public List<String> getTopicIdList() {
        return topicIdList;
    }

    /**
     * For example, a deviceType that passes the RegexUtils check still returns false when
     * topicIdList is empty. A null list is rejected before isEmpty is called, so no
     * NullPointerException can occur.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        }
        if (this.topicIdList == null || this.topicIdList.isEmpty()) {
            return false;
        }
        return true;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setTopicIdList(List<String> topicIdList) {
        this.topicIdList = topicIdList;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GetGroupCommentEntity{").append("deviceType = ");
        builder.append(this.deviceType);
        builder.append(", topicIdList = ");
        List<String> list = this.topicIdList;
        // The ternary hands a null String to append, which writes "null" for a missing list.
        builder.append(list == null ? null : list.toString());
        builder.append(", publishType = ");
        return builder.append(this.publishType).append('}').toString();
    }
}
