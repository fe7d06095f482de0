/*
 * Holds a complete story for passing between processes: account and device ids, type and privacy
 * settings, text, location, timing, target groups and contacts, attached output files, comments
 * and shared content. All twenty-one fields are public with plain getters and setters. The class
 * implements Parcelable: writeToParcel and the Parcel constructor walk the fields in one fixed
 * sequence, and CREATOR hands incoming parcels to that constructor. The nested lists and the share
 * object rely on the Parcelable support of OutputFileInfoEntity, CommentsEntity and
 * SdkShareEntity.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;

import java.util.List;

public class StoryInfoEntity implements Parcelable {

    public String topicId;
    public String accountId;
    public int storyType;
    public int privatePolicy;
    public String aesKey;
    public String contents;
    public String location;
    public String deviceName;
    public int remindTag;
    public long createTime;
    /**
     * Setters store the caller's list object and getters return it, with no copy in either
     * direction, so a change made through any reference shows up in this entity.
     */
    public List<String> groupIdList;
    public List<OutputFileInfoEntity> outputFileInfoList;
    public int viewTimes;
    public int publishType;
    public List<CommentsEntity> commentsList;
    public SdkShareEntity shareContent;
    public String extrasContents;
    public int displayDuration;
    public List<String> contactsList;
    public String deviceId;
    public int deviceType;

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array whose
     * slots are all null.
     */
    public final static Creator<StoryInfoEntity> CREATOR = new Creator<StoryInfoEntity>() {
        @Override
        public StoryInfoEntity createFromParcel(Parcel parcel) {
            return new StoryInfoEntity(parcel);
        }

        @Override
        public StoryInfoEntity[] newArray(int size) {
            return new StoryInfoEntity[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public String getAesKey() {
        return aesKey;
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

    public List<OutputFileInfoEntity> getOutputFileInfoList() {
        return outputFileInfoList;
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

    public SdkShareEntity getShareContent() {
        return shareContent;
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

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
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

    public void setOutputFileInfoList(List<OutputFileInfoEntity> outputFileInfoList) {
        this.outputFileInfoList = outputFileInfoList;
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

    public void setShareContent(SdkShareEntity shareContent) {
        this.shareContent = shareContent;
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
     * Joins most fields into one line but leaves out shareContent and contactsList. The labels
     * aeskey and extraContents differ in spelling from the fields they show, and null lists print
     * as null.
     */
    @Override
    public String toString() {
        return "StoryInfoEntity{" +
                "topicId = " + this.topicId +
                ", accountId = " + this.accountId +
                ", deviceId = " + this.deviceId +
                ", deviceType = " + this.deviceType +
                ", storyType = " + this.storyType +
                ", privatePolicy = " + this.privatePolicy +
                ", aeskey = " + this.aesKey +
                ", contents = " + this.contents +
                ", location = " + this.location +
                ", deviceName = " + this.deviceName +
                ", remindTag = " + this.remindTag +
                ", createTime = " + this.createTime +
                ", groupIdList = " + (this.groupIdList == null ? null : this.groupIdList.toString()) +
                ", outputFileInfoList = " + this.outputFileInfoList +
                ", viewTimes = " + this.viewTimes +
                ", publishType = " + this.publishType +
                ", commentsList = " +
                (this.commentsList == null ? null : this.commentsList.toString()) +
                ", extraContents = " + this.extrasContents +
                ", displayDuration = " + this.displayDuration + '}';
    }

    /**
     * Returning 0 reports that the flattened form holds no file descriptors; the nested objects'
     * own describeContents is not consulted.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here is a contract with the Parcel constructor: 21 writes match 21 reads one
        // for one. A Parcel stores no field names, so adding, removing or moving a write without
        // the same change below shifts every later read, for example reading a string where an int
        // was written.
        parcel.writeString(topicId);
        parcel.writeString(accountId);
        parcel.writeInt(storyType);
        parcel.writeInt(privatePolicy);
        parcel.writeString(aesKey);
        parcel.writeString(contents);
        parcel.writeString(location);
        parcel.writeString(deviceName);
        parcel.writeInt(remindTag);
        parcel.writeLong(createTime);
        // A null string list is written as a length of -1, which createStringArrayList turns back
        // into null, so null and empty lists stay distinct.
        parcel.writeStringList(groupIdList);
        // writeTypedList flattens each element through its own writeToParcel without storing a
        // class name, so the reader must supply the matching CREATOR. A null list goes out as -1
        // and comes back as null.
        parcel.writeTypedList(outputFileInfoList);
        parcel.writeInt(viewTimes);
        parcel.writeInt(publishType);
        parcel.writeTypedList(commentsList);
        // writeParcelable stores the class name ahead of the object's data, which lets the reader
        // find its CREATOR; a null shareContent reads back as null.
        parcel.writeParcelable(shareContent, flags);
        parcel.writeString(extrasContents);
        parcel.writeInt(displayDuration);
        parcel.writeStringList(contactsList);
        parcel.writeString(deviceId);
        parcel.writeInt(deviceType);
    }

    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel wrote. Each read advances
     * the parcel position, so a missing or extra read misaligns every field after it.
     */
    public StoryInfoEntity(Parcel parcel) {
        topicId = parcel.readString();
        accountId = parcel.readString();
        storyType = parcel.readInt();
        privatePolicy = parcel.readInt();
        aesKey = parcel.readString();
        contents = parcel.readString();
        location = parcel.readString();
        deviceName = parcel.readString();
        remindTag = parcel.readInt();
        createTime = parcel.readLong();
        groupIdList = parcel.createStringArrayList();
        // The element CREATOR is needed here because writeTypedList recorded no type information.
        outputFileInfoList = parcel.createTypedArrayList(OutputFileInfoEntity.CREATOR);
        viewTimes = parcel.readInt();
        publishType = parcel.readInt();
        commentsList = parcel.createTypedArrayList(CommentsEntity.CREATOR);
        // The class loader of SdkShareEntity resolves the class name that writeParcelable stored.
        shareContent = parcel.readParcelable(SdkShareEntity.class.getClassLoader());
        extrasContents = parcel.readString();
        displayDuration = parcel.readInt();
        contactsList = parcel.createStringArrayList();
        deviceId = parcel.readString();
        deviceType = parcel.readInt();
    }

    /**
     * Leaves every field at its Java default (null or 0) for callers that fill the entity through
     * setters.
     */
    public StoryInfoEntity() {
    }
}
