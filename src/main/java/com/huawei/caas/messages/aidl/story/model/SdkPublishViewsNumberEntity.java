/*
 * Packs an account id, device id and type, a publisher account id and a list of topic ids into a
 * Parcelable for a Binder call. writeToParcel and the Parcel constructor walk these five fields in
 * the same order, and CREATOR links that constructor to the framework. toString passes the id
 * strings through MoreStrings.maskPhoneNumber and prints the topic list unmasked.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

import java.util.List;

public class SdkPublishViewsNumberEntity implements Parcelable {
    public static final Parcelable.Creator<SdkPublishViewsNumberEntity> CREATOR = new Parcelable.Creator<SdkPublishViewsNumberEntity>() {
        @Override
        public SdkPublishViewsNumberEntity createFromParcel(Parcel parcel) {
            return new SdkPublishViewsNumberEntity(parcel);
        }

        @Override
        public SdkPublishViewsNumberEntity[] newArray(int size) {
            return new SdkPublishViewsNumberEntity[size];
        }
    };
    public String accountId;
    public String deviceId;
    public int deviceType;
    public String publisherAccountId;
    /**
     * This list is stored by reference. A null list survives the parcel round trip as null, and an
     * empty one as an empty list.
     */
    public List<String> topicIdList;

    public SdkPublishViewsNumberEntity() {
    }

    @Override
    public int describeContents() {
        // Zero means that no file descriptors are flattened into the parcel.
        return 0;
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

    public String getPublisherAccountId() {
        return this.publisherAccountId;
    }

    public List<String> getTopicIdList() {
        return this.topicIdList;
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

    public void setPublisherAccountId(String publisherAccountId) {
        this.publisherAccountId = publisherAccountId;
    }

    public void setTopicIdList(List<String> topicIdList) {
        this.topicIdList = topicIdList;
    }

    @Override
    public String toString() {
        // 128 is only an initial capacity hint.
        StringBuilder sb = new StringBuilder(128);
        sb.append("SdkPublishViewsNumberEntity{");
        sb.append("accountId = ");
        sb.append(MoreStrings.maskPhoneNumber(this.accountId));
        sb.append(", deviceId = ");
        sb.append(MoreStrings.maskPhoneNumber(this.deviceId));
        sb.append("publisherAccountId = ");
        sb.append(MoreStrings.maskPhoneNumber(this.publisherAccountId));
        sb.append(", topicIdList = ");
        List<String> topicIdList = this.topicIdList;
        // The list is printed through List.toString, for example [t1, t2], with no masking; a null
        // list appends the text null.
        sb.append(topicIdList == null ? null : topicIdList.toString());
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The layout is string, string, int, string, then a string list; the constructor must read
        // back exactly this sequence.
        parcel.writeString(this.accountId);
        parcel.writeString(this.deviceId);
        parcel.writeInt(this.deviceType);
        parcel.writeString(this.publisherAccountId);
        parcel.writeStringList(this.topicIdList);
    }

    /**
     * Reading out of order would pull an int where a string was written and shift every later
     * field.
     */
    public SdkPublishViewsNumberEntity(Parcel parcel) {
        this.accountId = parcel.readString();
        this.deviceId = parcel.readString();
        this.deviceType = parcel.readInt();
        this.publisherAccountId = parcel.readString();
        this.topicIdList = parcel.createStringArrayList();
    }
}
