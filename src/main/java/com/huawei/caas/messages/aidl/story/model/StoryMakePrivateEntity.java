/*
 * Groups an account id, a topic id and a publishType integer as public fields with plain getters
 * and setters, with no Parcelable support and no validation.
 */
package com.huawei.caas.messages.aidl.story.model;

public class StoryMakePrivateEntity {

    public String accountId;
    public String topicId;
    public int publishType;

    public String getAccountId() {
        return accountId;
    }

    public int getPublishType() {
        return publishType;
    }

    public String getTopicId() {
        return topicId;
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

    @Override
    public String toString() {
        // Reports all three fields on one line; null strings print as null.
        return "StoryMakePrivateEntity {" +
                ", accountId = " + this.accountId +
                ", topicId = " + this.topicId +
                ", publishType = " + this.publishType + '}';
    }
}
