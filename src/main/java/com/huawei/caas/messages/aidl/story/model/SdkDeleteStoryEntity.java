/*
 * Carries the parameters for deleting a story topic and sends them between processes as a
 * Parcelable. It holds the account, device, topic, optional group list and publish type, plus
 * makePrivate as a nullable Integer. writeToParcel encodes makePrivate as a presence byte,
 * followed by the value only when it is present. The Parcel constructor, via CREATOR, reads the
 * fields in the same order and uses that byte to decide whether an int follows.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SdkDeleteStoryEntity implements Parcelable {

    public static final Creator<SdkDeleteStoryEntity> CREATOR = new Creator<SdkDeleteStoryEntity>() {
        @Override
        public SdkDeleteStoryEntity createFromParcel(Parcel parcel) {
            return new SdkDeleteStoryEntity(parcel);
        }

        @Override
        public SdkDeleteStoryEntity[] newArray(int size) {
            return new SdkDeleteStoryEntity[size];
        }
    };

    public String accountId;

    public String deviceId;

    public int deviceType;

    public String topicId;

    public List<String> groupIdList;

    /**
     * Boxed so it can be null; the parcel format keeps null distinct from 0.
     */
    public Integer makePrivate;

    public int publishType;

    public SdkDeleteStoryEntity() {}

    public SdkDeleteStoryEntity(Parcel parcel) {
        this.accountId = parcel.readString();
        this.deviceId = parcel.readString();
        this.deviceType = parcel.readInt();
        this.topicId = parcel.readString();
        this.groupIdList = parcel.createStringArrayList();
        this.publishType = parcel.readInt();
        // Any nonzero byte counts as present and only 0 yields null. In the null case no int is
        // read, matching the writer, which skips the value for null.
        byte hasMakePrivate = parcel.readByte();
        if (hasMakePrivate == 0) {
            this.makePrivate = null;
        } else {
            this.makePrivate = parcel.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccountId() {
        return accountId;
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

    public Integer getMakePrivate() {
        return makePrivate;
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

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setMakePrivate(Integer makePrivate) {
        this.makePrivate = makePrivate;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public String toString() {
        return "SdkDeleteStoryEntity{" + "accountId = " + accountId + ", deviceId = " + deviceId
            + ", deviceType = " + deviceType + ", topicId = " + topicId + ", groupIdList = "
            + (groupIdList == null ? null : groupIdList.toString()) + ", publishType = "
            + publishType + ", makePrivate = " + makePrivate + '}';
    }

    /**
     * publishType is written before the makePrivate marker, and the constructor reads in the same
     * order. For example, makePrivate 1 writes byte 1 then int 1, while null writes only byte 0,
     * so that parcel is one int shorter.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.accountId);
        parcel.writeString(this.deviceId);
        parcel.writeInt(this.deviceType);
        parcel.writeString(this.topicId);
        parcel.writeStringList(this.groupIdList);
        parcel.writeInt(this.publishType);
        if (this.makePrivate == null) {
            parcel.writeByte((byte)0);
        } else {
            // The null branch above keeps the auto-unboxing in writeInt from ever receiving null.
            parcel.writeByte((byte)1);
            parcel.writeInt(this.makePrivate);
        }
    }
}
