/*
 * Holds the view count of one story along with its topic ID, its owner's account ID and its
 * publish type. It is a plain mutable holder with no validation and no Parcelable support.
 * toString passes the account ID through StringUtil.getMaskedPhoneSdk and prints the other fields
 * as they are.
 */
package com.huawei.caas.messages.aidl.story.model;

import com.huawei.caas.messages.aidl.common.utils.StringUtil;

/**
 * ViewTimesEntity
 */
public class ViewTimesEntity {
    /**
     * 故事所对应的所属人的id
     */
    public String accountId;

    /**
     * 故事对应的id
     */
    public String topicId;

    /**
     * 故事被查看的次数
     */
    public int viewTimes;

    /**
     * 故事发布类型
     */
    public int publishType;

    public ViewTimesEntity() {
    }

    public String getAccountId() {
        return accountId;
    }

    public int getPublishType() {
        return publishType;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getViewTimes() {
        return viewTimes;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * No range check is made, so a negative count is stored as given.
     */
    public void setViewTimes(int viewTimes) {
        this.viewTimes = viewTimes;
    }

    @Override
    public String toString() {
        return "ViewTimesEntity {" +
                "accountId = " + StringUtil.getMaskedPhoneSdk(accountId) +
                ", topicId = " + topicId +
                ", viewTimes = " + viewTimes +
                ", publishType = " + publishType +
                '}';
    }
}
