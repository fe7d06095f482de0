/*
 * Carries a query for a user's stories across processes. It holds the caller's account and device,
 * the account being queried, paging by starting topic and maximum count, an optional query type, a
 * set of story type codes, a topic id and an operation type. It is filled through setters, written
 * by writeToParcel and rebuilt by the Parcel constructor through CREATOR. The only nullable
 * number, queryType, travels behind a presence byte, and the two methods must agree on that byte
 * as well as on the field order.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class SdkGetUserStoryEntity implements Parcelable {
    public static final Parcelable.Creator<SdkGetUserStoryEntity> CREATOR = new Parcelable.Creator<SdkGetUserStoryEntity>() {
        @Override // android.os.Parcelable.Creator
        public SdkGetUserStoryEntity createFromParcel(Parcel in) {
            return new SdkGetUserStoryEntity(in);
        }

        @Override // android.os.Parcelable.Creator
        public SdkGetUserStoryEntity[] newArray(int size) {
            return new SdkGetUserStoryEntity[size];
        }
    };
    public String accountId;
    public String deviceId;
    public int deviceType;
    public String fromTopicId;
    public int maxNum;
    public int optType;
    public String queryAccountId;
    /**
     * Boxed so that "not set" can be told apart from every int value, including zero.
     */
    public Integer queryType;
    /**
     * A null array survives the trip, because writeIntArray marks it and createIntArray returns
     * null for it.
     */
    public int[] storyType;
    public String topicId;

    public SdkGetUserStoryEntity() {
    }

    public SdkGetUserStoryEntity(Parcel in) {
        this.accountId = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
        this.queryAccountId = in.readString();
        this.fromTopicId = in.readString();
        this.maxNum = in.readInt();
        // Presence flag written by writeToParcel: 0 means queryType was null, any other byte means
        // an int follows. For example, null gives the single byte 0, while 5 gives byte 1 followed
        // by the int 5, which is read back as Integer 5.
        if (in.readByte() == 0) {
            this.queryType = null;
        } else {
            this.queryType = Integer.valueOf(in.readInt());
        }
        this.storyType = in.createIntArray();
        this.topicId = in.readString();
        this.optType = in.readInt();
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

    public String getQueryAccountId() {
        return this.queryAccountId;
    }

    public String getFromTopicId() {
        return this.fromTopicId;
    }

    public int getMaxNum() {
        return this.maxNum;
    }

    public Integer getQueryType() {
        return this.queryType;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this entity.
     */
    public int[] getStoryType() {
        return this.storyType;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public int getOptType() {
        return this.optType;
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

    public void setQueryAccountId(String queryAccountId) {
        this.queryAccountId = queryAccountId;
    }

    public void setFromTopicId(String fromTopicId) {
        this.fromTopicId = fromTopicId;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setQueryType(Integer queryType) {
        this.queryType = queryType;
    }

    public void setStoryType(int[] storyType) {
        this.storyType = storyType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    @Override
    public String toString() {
        // Only accountId, deviceId and queryAccountId go through Helpers.appendValue; queryType
        // prints as "null" when unset.
        StringBuilder sb = Helpers.newBuilder("SdkGetUserStoryEntity{", "accountId = ");
        Helpers.appendValue(this.accountId, sb, ", deviceId = ");
        Helpers.appendValue(this.deviceId, sb, ", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", queryAccountId = ");
        Helpers.appendValue(this.queryAccountId, sb, ", fromTopicId = ");
        sb.append(this.fromTopicId);
        sb.append(", maxNum = ");
        sb.append(this.maxNum);
        sb.append(", queryType = ");
        sb.append(this.queryType);
        sb.append(", topicId = ");
        sb.append(this.topicId);
        sb.append(", optType = ");
        return Helpers.finish(sb, this.optType, '}');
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
        dest.writeString(this.queryAccountId);
        dest.writeString(this.fromTopicId);
        dest.writeInt(this.maxNum);
        // The flag goes out before the value, since the reader decides from it whether to read an
        // int at all; dropping it would shift storyType and every later field.
        if (this.queryType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.queryType.intValue());
        }
        dest.writeIntArray(this.storyType);
        dest.writeString(this.topicId);
        dest.writeInt(this.optType);
    }
}
