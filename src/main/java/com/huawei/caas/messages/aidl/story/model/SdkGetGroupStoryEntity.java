/*
 * Carries a paged query for the stories of a group: account and device, the group id, a topic id,
 * a starting topic id and a maximum count. It is built with setters, flattened by writeToParcel
 * and rebuilt by the Parcel constructor via CREATOR; the field order in those two methods is the
 * wire format and must stay identical.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class SdkGetGroupStoryEntity implements Parcelable {
    /**
     * The framework finds this static field by name when unparcelling; newArray lets it allocate
     * arrays such as those built by createTypedArray.
     */
    public static final Parcelable.Creator<SdkGetGroupStoryEntity> CREATOR = new Parcelable.Creator<SdkGetGroupStoryEntity>() {
        @Override // android.os.Parcelable.Creator
        public SdkGetGroupStoryEntity createFromParcel(Parcel in) {
            return new SdkGetGroupStoryEntity(in);
        }

        @Override // android.os.Parcelable.Creator
        public SdkGetGroupStoryEntity[] newArray(int size) {
            return new SdkGetGroupStoryEntity[size];
        }
    };
    public String accountId;
    public String deviceId;
    public int deviceType;
    public String fromTopicId;
    public String groupId;
    /**
     * Stored and sent as a plain int with no range check here, so zero or negative values reach
     * the receiver unchanged.
     */
    public int maxNum;
    public String topicId;

    public SdkGetGroupStoryEntity() {
    }

    /**
     * Reads two strings, an int, three strings and an int, matching writeToParcel; strings written
     * as null are read back as null.
     */
    public SdkGetGroupStoryEntity(Parcel in) {
        this.accountId = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
        this.groupId = in.readString();
        this.topicId = in.readString();
        this.fromTopicId = in.readString();
        this.maxNum = in.readInt();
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

    public String getGroupId() {
        return this.groupId;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public String getFromTopicId() {
        return this.fromTopicId;
    }

    public int getMaxNum() {
        return this.maxNum;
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

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setFromTopicId(String fromTopicId) {
        this.fromTopicId = fromTopicId;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    @Override
    public String toString() {
        // Only accountId and deviceId pass through Helpers.appendValue; groupId, topicId and
        // fromTopicId are appended directly, so a null one prints as "null".
        StringBuilder sb = Helpers.newBuilder("SdkGetGroupStoryEntity{", "accountId = ");
        Helpers.appendValue(this.accountId, sb, ", deviceId = ");
        Helpers.appendValue(this.deviceId, sb, ", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", groupId = ");
        sb.append(this.groupId);
        sb.append(", topicId = ");
        sb.append(this.topicId);
        sb.append(", fromTopicId = ");
        sb.append(this.fromTopicId);
        sb.append(", maxNum = ");
        return Helpers.finish(sb, this.maxNum, '}');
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
        dest.writeString(this.groupId);
        dest.writeString(this.topicId);
        dest.writeString(this.fromTopicId);
        // maxNum is written last and read last; adding a field between it and fromTopicId needs
        // the same change in the Parcel constructor.
        dest.writeInt(this.maxNum);
    }
}
