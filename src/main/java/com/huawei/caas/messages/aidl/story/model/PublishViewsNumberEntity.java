/*
 * Carries a request for view counts of a publisher's topics. isValid accepts it only when the
 * device type passes RegexUtils.isDeviceType with the true flag, the publisher account id is
 * non-null and non-empty, and topicIdList has at least one entry.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

public class PublishViewsNumberEntity {
    public static final String TAG = "PublishViewsNumberEntity";

    public String publisherAccountId;

    public int deviceType;

    public List<String> topicIdList;

    public int getDeviceType() {
        return deviceType;
    }

    public String getPublisherAccountId() {
        return publisherAccountId;
    }

    public List<String> getTopicIdList() {
        return topicIdList;
    }

    public boolean isValid() {
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }

        if (TextUtils.isEmpty(publisherAccountId)) {
            return false;
        }

        // Entries are not inspected, so a list holding only empty strings still passes.
        if (topicIdList == null || topicIdList.isEmpty()) {
            return false;
        }

        return true;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setPublisherAccountId(String publisherAccountId) {
        this.publisherAccountId = publisherAccountId;
    }

    public void setTopicIdList(List<String> topicIdList) {
        this.topicIdList = topicIdList;
    }

    /**
     * deviceType is left out of this text, and a null topicIdList prints as null.
     */
    @Override
    public String toString() {
        return "PublishViewsNumberEntity{" + "publisherAccountId = " + publisherAccountId
            + ", topicIdList = " + (topicIdList == null ? null : topicIdList.toString()) + '}';
    }
}
