/*
 * Carries a request for comments on several story topics at once, identified by account, device, a
 * list of topic ids and a publish type, between processes as a Parcelable. Values are set through
 * setters, written by writeToParcel and restored by the Parcel constructor through CREATOR, and
 * the two must keep the same field order.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import java.util.List;

public class SdkGetGroupCommentEntity implements Parcelable {
    public static final Parcelable.Creator<SdkGetGroupCommentEntity> CREATOR = new Parcelable.Creator<SdkGetGroupCommentEntity>() {
        @Override // android.os.Parcelable.Creator
        public SdkGetGroupCommentEntity createFromParcel(Parcel in) {
            return new SdkGetGroupCommentEntity(in);
        }

        @Override // android.os.Parcelable.Creator
        public SdkGetGroupCommentEntity[] newArray(int size) {
            return new SdkGetGroupCommentEntity[size];
        }
    };
    public String accountId;
    public String deviceId;
    public int deviceType;
    public int publishType;
    public List<String> topicIdList;

    public SdkGetGroupCommentEntity() {
    }

    /**
     * Mirrors writeToParcel field for field; reading the int deviceType before the string
     * deviceId, for example, would shift every value that follows.
     */
    public SdkGetGroupCommentEntity(Parcel in) {
        this.accountId = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
        // createStringArrayList returns null when the writer passed a null list, so topicIdList
        // may be null after unparcelling.
        this.topicIdList = in.createStringArrayList();
        this.publishType = in.readInt();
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

    public List<String> getTopicIdList() {
        return this.topicIdList;
    }

    public int getPublishType() {
        return this.publishType;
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

    public void setTopicIdList(List<String> topicIdList) {
        this.topicIdList = topicIdList;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("SdkGetGroupCommentEntity{", "accountId = ");
        Helpers.appendValue(this.accountId, sb, ", deviceId = ");
        Helpers.appendValue(this.deviceId, sb, ", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", topicIdList = ");
        // Copied to a local so the null check and the toString call see the same reference; a null
        // list prints as "null".
        List<String> list = this.topicIdList;
        sb.append(list == null ? null : list.toString());
        sb.append(", publishType = ");
        return Helpers.finish(sb, this.publishType, '}');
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
        // writeStringList handles a null list itself, so no separate presence flag is written for
        // it.
        dest.writeStringList(this.topicIdList);
        dest.writeInt(this.publishType);
    }
}
