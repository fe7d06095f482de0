/*
 * Groups topic, account and device ids, target group ids, publish and privacy settings, creation
 * time, display duration, a publish id and a status code. Every field is public, and each getter
 * and setter neither copies nor validates. The class does not implement Parcelable. It shares
 * topicId, publishId and createTime with StoryIdEntity, but nothing here converts between the two.
 */
package com.huawei.caas.messages.aidl.story.model;

import java.util.List;

public class StoryPublishEntity {

    public String topicId;
    public String accountId;
    /**
     * Holds a list of group ids rather than a single id; the setter keeps the caller's list
     * object, so later changes to that list show here.
     */
    public List<String> groupId;
    public int deviceType;
    public int publishType;
    public int privatePolicy;
    public long createTime;
    public int displayDuration;
    public String publishId;
    public String deviceId;
    /**
     * Stays 0 until setStatusCode assigns it, so an unset code cannot be told apart from a code of
     * 0.
     */
    public int statusCode;

    public String getAccountId() {
        return accountId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getDisplayDuration() {
        return displayDuration;
    }

    public List<String> getGroupId() {
        return groupId;
    }

    public int getPrivatePolicy() {
        return privatePolicy;
    }

    public String getPublishId() {
        return publishId;
    }

    public int getPublishType() {
        return publishType;
    }

    public int getStatusCode() { return statusCode; }

    public String getTopicId() {
        return topicId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisplayDuration(int displayDuration) {
        this.displayDuration = displayDuration;
    }

    public void setGroupId(List<String> groupId) {
        this.groupId = groupId;
    }

    public void setPrivatePolicy(int privatePolicy) {
        this.privatePolicy = privatePolicy;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public String toString() {
        // Prints every field; groupId goes through List.toString, and null values print as null.
        return "StoryPublishEntity {" +
                ", accountId = " + this.accountId +
                ", topicId = " + this.topicId +
                ", groupId = " + this.groupId +
                ", deviceId = " + this.deviceId +
                ", deviceType = " + this.deviceType +
                ", publishType = " + this.publishType +
                ", privatePolicy = " + this.privatePolicy +
                ", createTime = " + this.createTime +
                ", displayDuration = " + this.displayDuration +
                ", publishId = " + this.publishId +
                ", statusCode = " + this.statusCode;
    }
}
