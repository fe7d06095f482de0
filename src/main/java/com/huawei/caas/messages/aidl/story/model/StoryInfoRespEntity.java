/*
 * Holds a story as received in a response. It has the same account, device, privacy, text, timing,
 * group, contact and comment fields as StoryInfoEntity, but describes its media with a list of
 * StoryFileRespEntity, holds shared content as a ShareRespEntity and adds a currentTime. It has no
 * aesKey or outputFileInfoList and does not implement Parcelable. Every field is public with a
 * plain getter and setter.
 */
package com.huawei.caas.messages.aidl.story.model;

import java.util.List;

public class StoryInfoRespEntity {
    public String topicId;
    public String accountId;
    public int deviceType;
    public List<String> groupIdList;
    public int storyType;
    public int privatePolicy;
    public String contents;
    public String location;
    public String deviceName;
    public int remindTag;
    public long createTime;
    public int viewTimes;
    public int publishType;
    /**
     * Each element may carry its own thumbnail entity, so this list can hold two levels of file
     * data; the setter stores the caller's list without copying.
     */
    public List<StoryFileRespEntity> storyFileList;
    public long currentTime;
    public List<CommentsEntity> commentsList;
    /**
     * Typed as ShareRespEntity rather than the SdkShareEntity used in StoryInfoEntity, so copying
     * a story between the two classes needs a conversion for this field.
     */
    public ShareRespEntity shareContent;
    public String extrasContents;
    public int displayDuration;
    public List<String> contactsList;
    public String deviceId;

    /**
     * Getters return the stored references directly; a returned list is the same object this
     * entity holds, so changing it changes the entity.
     */
    public String getAccountId() {
        return accountId;
    }

    public List<CommentsEntity> getCommentsList() {
        return commentsList;
    }

    public List<String> getContactsList() {
        return contactsList;
    }

    public String getContents() {
        return contents;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getDisplayDuration() {
        return displayDuration;
    }

    public String getExtrasContents() {
        return extrasContents;
    }

    public List<String> getGroupIdList() {
        return groupIdList;
    }

    public String getLocation() {
        return location;
    }

    public int getPrivatePolicy() {
        return privatePolicy;
    }

    public int getPublishType() {
        return publishType;
    }

    public int getRemindTag() {
        return remindTag;
    }

    public ShareRespEntity getShareContent() {
        return shareContent;
    }

    public List<StoryFileRespEntity> getStoryFileList() {
        return storyFileList;
    }

    public int getStoryType() {
        return storyType;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getViewTimes() {
        return viewTimes;
    }

    /**
     * Setters assign without validation, so null or empty values are stored as given and returned
     * unchanged by the matching getter.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCommentsList(List<CommentsEntity> commentsList) {
        this.commentsList = commentsList;
    }

    public void setContactsList(List<String> contactsList) {
        this.contactsList = contactsList;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisplayDuration(int displayDuration) {
        this.displayDuration = displayDuration;
    }

    public void setExtrasContents(String extrasContents) {
        this.extrasContents = extrasContents;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPrivatePolicy(int privatePolicy) {
        this.privatePolicy = privatePolicy;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setRemindTag(int remindTag) {
        this.remindTag = remindTag;
    }

    public void setShareContent(ShareRespEntity shareContent) {
        this.shareContent = shareContent;
    }

    public void setStoryFileList(List<StoryFileRespEntity> storyFileList) {
        this.storyFileList = storyFileList;
    }

    public void setStoryType(int storyType) {
        this.storyType = storyType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setViewTimes(int viewTimes) {
        this.viewTimes = viewTimes;
    }

    /**
     * Lists every field except shareContent and contactsList. storyFileList prints through
     * List.toString, which calls each StoryFileRespEntity.toString and so also prints nested
     * thumbnails; null lists appear as null.
     */
    @Override
    public String toString() {
        return "StoryInfoRespEntity{" +
                "topicId = " + this.topicId +
                ", accountId = " + this.accountId +
                ", deviceId = " + this.deviceId +
                ", deviceType = " + this.deviceType +
                ", groupIdList = " + (this.groupIdList == null ? null : this.groupIdList.toString()) +
                ", storyType = " + this.storyType +
                ", privatePolicy = " + this.privatePolicy +
                ", contents = " + this.contents +
                ", location = " + this.location +
                ", deviceName = " + this.deviceName +
                ", remindTag = " + this.remindTag +
                ", createTime = " + this.createTime +
                ", viewTimes = " + this.viewTimes +
                ", publishType = " + this.publishType +
                ", storyFileList = " + this.storyFileList +
                ", currentTime = " + this.currentTime +
                ", commentsList = " +
                (this.commentsList == null ? null : this.commentsList.toString()) +
                ", extrasContents = " + this.extrasContents +
                ", displayDuration = " + this.displayDuration + '}';
    }
}
