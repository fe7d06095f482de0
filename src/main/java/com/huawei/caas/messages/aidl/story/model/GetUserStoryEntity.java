/*
 * Holds a query for one account's stories. It carries the device type, the queried account, a
 * queryType, optional paging through fromTopicId and topicId, a page size, an operation type and
 * an array of story types. isValid checks the device type, the account and queryType. toString
 * lists every field except storyType.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

/**
 * get user story entity
 */
public class GetUserStoryEntity {
    public static final int MAX_NUM_DEFAULT = 10;

    public static final String TAG = GetUserStoryEntity.class.getSimpleName();

    public int deviceType;

    public int optType;

    /**
     * Defaults to 10, equal to MAX_NUM_DEFAULT but not tied to it.
     */
    public int maxNum = 10;

    public String queryAccountId;

    public String fromTopicId;

    /**
     * A C-style array declaration with the same type as int[]. isValid does not check it and
     * toString does not print it.
     */
    public int storyType[];

    public String topicId;

    /**
     * Boxed so that an unset value stays null, which isValid rejects; a primitive would default to
     * 0 and pass.
     */
    public Integer queryType;

    public int getDeviceType() {
        return deviceType;
    }

    public String getFromTopicId() {
        return fromTopicId;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getOptType() {
        return optType;
    }

    public String getQueryAccountId() {
        return queryAccountId;
    }

    public Integer getQueryType() {
        return queryType;
    }

    public int[] getStoryType() {
        return storyType;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * For example, a passing deviceType with queryAccountId "a" and queryType 1 returns true.
     * queryType 2, -1 or null returns false. An empty queryAccountId fails before queryType is
     * examined.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        }
        if (TextUtils.isEmpty(this.queryAccountId)) {
            return false;
        }
        Integer num = this.queryType;
        // The null test comes first, so intValue is never called on null; only 0 and 1 are
        // accepted.
        if (num == null || num.intValue() < 0 || this.queryType.intValue() > 1) {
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

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public void setQueryAccountId(String queryAccountId) {
        this.queryAccountId = queryAccountId;
    }

    public void setQueryType(Integer queryType) {
        this.queryType = queryType;
    }

    public void setStoryType(int[] storyType) {
        this.storyType = storyType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GetUserStoryEntity{").append("deviceType = ");
        builder.append(this.deviceType);
        builder.append(", queryAccountId = ");
        builder.append(this.queryAccountId).append(", fromTopicId = ");
        builder.append(this.fromTopicId);
        builder.append(", maxNum = ");
        builder.append(this.maxNum);
        builder.append(", queryType = ");
        builder.append(this.queryType);
        builder.append(", topicId = ");
        builder.append(this.topicId);
        builder.append(", optType = ");
        return builder.append(this.optType).append('}').toString();
    }
}
