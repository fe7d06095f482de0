/*
 * Carries a story comment being published across processes. It holds account and device, the topic
 * commented on, comment type, commenting user, a nested CommentInfoEntity, the target groups, a
 * comment id, a publish type and a publish id. Callers fill it through setters; writeToParcel
 * flattens it, nesting the comment info as its own Parcelable. The Parcel constructor, reached
 * through CREATOR, restores it in the same order. toString builds a log line and passes publishId
 * through MoreStrings.maskPhoneNumber instead of appending it as is.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

import java.util.List;

public class SdkPublishCommentEntity implements Parcelable {
    public static final Parcelable.Creator<SdkPublishCommentEntity> CREATOR = new Parcelable.Creator<SdkPublishCommentEntity>() {
        @Override // android.os.Parcelable.Creator
        public SdkPublishCommentEntity createFromParcel(Parcel in) {
            return new SdkPublishCommentEntity(in);
        }

        @Override // android.os.Parcelable.Creator
        public SdkPublishCommentEntity[] newArray(int size) {
            return new SdkPublishCommentEntity[size];
        }
    };
    public String accountId;
    public String commentsId;
    /**
     * Nested Parcelable written with its class name so readParcelable can rebuild it; it may be
     * null on both sides.
     */
    public CommentInfoEntity commentsInfo;
    public int commentsType;
    public String commentsUser;
    public String deviceId;
    public int deviceType;
    /**
     * Sent with writeStringList, so a null list arrives as null rather than empty.
     */
    public List<String> groupIdList;
    public String publishId;
    public int publishType;
    public String topicId;

    /**
     * Sets publishType to 0 explicitly; an int field already defaults to 0, so a new entity starts
     * with publish type 0 either way.
     */
    public SdkPublishCommentEntity() {
        this.publishType = 0;
    }

    public SdkPublishCommentEntity(Parcel in) {
        // This 0 is only a starting value; readInt below overwrites it with whatever writeToParcel
        // wrote.
        this.publishType = 0;
        this.accountId = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
        this.topicId = in.readString();
        this.commentsType = in.readInt();
        this.commentsUser = in.readString();
        // The CommentInfoEntity class loader lets readParcelable resolve the class name stored
        // with the nested object; if null was written, null comes back.
        this.commentsInfo = (CommentInfoEntity) in.readParcelable(CommentInfoEntity.class.getClassLoader());
        this.groupIdList = in.createStringArrayList();
        this.commentsId = in.readString();
        this.publishType = in.readInt();
        this.publishId = in.readString();
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getCommentsId() {
        return this.commentsId;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public int getCommentsType() {
        return this.commentsType;
    }

    public String getCommentsUser() {
        return this.commentsUser;
    }

    public CommentInfoEntity getCommentsInfo() {
        return this.commentsInfo;
    }

    public List<String> getGroupIdList() {
        return this.groupIdList;
    }

    public int getPublishType() {
        return this.publishType;
    }

    public String getPublishId() {
        return this.publishId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setCommentsId(String commentsId) {
        this.commentsId = commentsId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setCommentsType(int commentsType) {
        this.commentsType = commentsType;
    }

    public void setCommentsUser(String commentsUser) {
        this.commentsUser = commentsUser;
    }

    /**
     * Stores the reference, so the same CommentInfoEntity object is shared with the caller.
     */
    public void setCommentsInfo(CommentInfoEntity commentsInfo) {
        this.commentsInfo = commentsInfo;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("SdkPublishCommentEntity{", "accountId = ");
        Helpers.appendValue(this.accountId, sb, ", deviceId = ");
        Helpers.appendValue(this.deviceId, sb, ", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", topicId = ");
        sb.append(this.topicId);
        sb.append(", commentsType = ");
        sb.append(this.commentsType);
        sb.append(", commentsUser = ");
        Helpers.appendValue(this.commentsUser, sb, ", commentsInfo = ");
        // Local copy so the null check and the toString call use one reference; a null comment
        // info prints as "null".
        CommentInfoEntity commentInfoEntity = this.commentsInfo;
        sb.append(commentInfoEntity == null ? null : commentInfoEntity.toString());
        sb.append(", groupIdList = ");
        sb.append(this.groupIdList);
        sb.append(", commentsId = ");
        sb.append(this.commentsId);
        sb.append(", publishType = ");
        sb.append(this.publishType);
        sb.append(", publishId = ");
        // Only publishId is passed to MoreStrings.maskPhoneNumber; accountId, deviceId and
        // commentsUser go through Helpers.appendValue, and the rest are appended as they are.
        sb.append(MoreStrings.maskPhoneNumber(this.publishId));
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeString(this.deviceId);
        dest.writeInt(this.deviceType);
        dest.writeString(this.topicId);
        dest.writeInt(this.commentsType);
        dest.writeString(this.commentsUser);
        // flags are passed on to the nested writeToParcel, and the class name written with it is
        // what readParcelable in the constructor uses to pick the type.
        dest.writeParcelable(this.commentsInfo, flags);
        dest.writeStringList(this.groupIdList);
        dest.writeString(this.commentsId);
        dest.writeInt(this.publishType);
        dest.writeString(this.publishId);
    }
}
