/*
 * Carries the parameters for deleting a comment on a story topic and transports them as a
 * Parcelable. These are the account id, device id and type, topic id, comment id, createUserId, an
 * optional group id list and a publish type. writeToParcel emits eight values in a fixed order,
 * and the Parcel constructor, reached via CREATOR, reads them back in that same order. No
 * validation is performed in this class.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SdkDeleteCommentEntity implements Parcelable {

    public static final Creator<SdkDeleteCommentEntity> CREATOR = new Creator<SdkDeleteCommentEntity>() {
        @Override
        public SdkDeleteCommentEntity createFromParcel(Parcel parcel) {
            return new SdkDeleteCommentEntity(parcel);
        }

        @Override
        public SdkDeleteCommentEntity[] newArray(int size) {
            return new SdkDeleteCommentEntity[size];
        }
    };

    public String accountId;

    public String deviceId;

    public int deviceType;

    public String topicId;

    public String commentsId;

    public String createUserId;

    public List<String> groupIdList;

    /**
     * Starts at 0 for instances made with the no-argument constructor; the Parcel constructor
     * overwrites it with whatever was written.
     */
    public int publishType = 0;

    public SdkDeleteCommentEntity() {}

    /**
     * Mirrors writeToParcel field by field: three strings after deviceType, then the group list,
     * then publishType last. createStringArrayList returns null when writeStringList was given
     * null, so a missing groupIdList survives the round trip as null rather than as an empty list.
     */
    public SdkDeleteCommentEntity(Parcel parcel) {
        this.accountId = parcel.readString();
        this.deviceId = parcel.readString();
        this.deviceType = parcel.readInt();
        this.topicId = parcel.readString();
        this.commentsId = parcel.readString();
        this.createUserId = parcel.readString();
        this.groupIdList = parcel.createStringArrayList();
        this.publishType = parcel.readInt();
    }

    /**
     * Returns 0 because only strings and ints are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCommentsId() {
        return commentsId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public List<String> getGroupIdList() {
        return groupIdList;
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

    public void setCommentsId(String commentsId) {
        this.commentsId = commentsId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public String toString() {
        return "SdkDeleteCommentEntity{" + "accountId = " + accountId + ", deviceId = " + deviceId
            + ", deviceType = " + deviceType + ", topicId = " + topicId + ", commentsId = "
            + commentsId + ", createUserId = " + createUserId + ", groupIdList = " + groupIdList
            + ", publishType = " + publishType + '}';
    }

    /**
     * Any change to this sequence has to be made identically in the Parcel constructor, otherwise
     * publishType would be read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.accountId);
        parcel.writeString(this.deviceId);
        parcel.writeInt(this.deviceType);
        parcel.writeString(this.topicId);
        parcel.writeString(this.commentsId);
        parcel.writeString(this.createUserId);
        parcel.writeStringList(this.groupIdList);
        parcel.writeInt(this.publishType);
    }
}
