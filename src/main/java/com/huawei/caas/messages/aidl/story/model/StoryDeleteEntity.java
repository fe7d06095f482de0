/*
 * Groups the values that describe a story deletion as a plain mutable object: an account, a topic,
 * a list of group ids, three integer settings and an event type string. It is not Parcelable;
 * fields are read and written directly or through getters and setters, and toString prints all of
 * them.
 */
package com.huawei.caas.messages.aidl.story.model;

import java.util.List;

public class StoryDeleteEntity {
    public String accountId;

    public String topicId;

    /**
     * Held by reference: setGroupId stores the caller's list and getGroupId returns that same
     * list, so a change made through either one is seen by both.
     */
    public List<String> groupId;

    /**
     * The three ints start at 0 when never set.
     */
    public int publishType;

    public int privatePolicy;

    public int deleteType;

    public String eventType;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public List<String> getGroupId() {
        return groupId;
    }

    public void setGroupId(List<String> groupId) {
        this.groupId = groupId;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public int getPrivatePolicy() {
        return privatePolicy;
    }

    public void setPrivatePolicy(int privatePolicy) {
        this.privatePolicy = privatePolicy;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        // The group id list is printed by the list's own toString, and a null list prints as
        // "null".
        return "StoryDeleteEntity {" + ", accountId = " + accountId + ", topicId = " + topicId + ", groupId = " +
                groupId +
                ", publishType = " + publishType +
                ", privatePolicy = " + privatePolicy +
                ", deleteType = " + deleteType +
                ", eventType = " + eventType + '}';
    }
}
