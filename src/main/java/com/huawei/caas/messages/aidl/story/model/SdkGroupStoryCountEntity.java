/*
 * Carries a request for the story count of one group, identified by account, device, device type
 * and group id, between processes as a Parcelable. Setters fill it, and writeToParcel flattens the
 * four fields. The Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class SdkGroupStoryCountEntity implements Parcelable {
    public static final Parcelable.Creator<SdkGroupStoryCountEntity> CREATOR = new Parcelable.Creator<SdkGroupStoryCountEntity>() {
        @Override // android.os.Parcelable.Creator
        public SdkGroupStoryCountEntity createFromParcel(Parcel in) {
            return new SdkGroupStoryCountEntity(in);
        }

        @Override // android.os.Parcelable.Creator
        public SdkGroupStoryCountEntity[] newArray(int size) {
            return new SdkGroupStoryCountEntity[size];
        }
    };
    public static final String TAG = SdkGroupStoryCountEntity.class.getSimpleName();
    public String accountId;
    public String deviceId;
    public int deviceType;
    public String groupId;

    public SdkGroupStoryCountEntity() {
    }

    /**
     * Order here is string, string, int, string, matching writeToParcel; null strings are read
     * back as null.
     */
    public SdkGroupStoryCountEntity(Parcel in) {
        this.accountId = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
        this.groupId = in.readString();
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

    @Override
    public String toString() {
        // Only accountId and deviceId pass through Helpers.appendValue; deviceType is appended
        // directly, and groupId goes to Helpers.finish with the closing brace.
        StringBuilder sb = Helpers.newBuilder("SdkGroupStroyCountEntity{", "accountId = ");
        Helpers.appendValue(this.accountId, sb, ", deviceId = ");
        Helpers.appendValue(this.deviceId, sb, ", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", groupId = ");
        return Helpers.finish(sb, this.groupId, '}');
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeString(this.deviceId);
        dest.writeInt(this.deviceType);
        // groupId is the last field; a new field must be appended here and read after groupId in
        // the Parcel constructor.
        dest.writeString(this.groupId);
    }
}
