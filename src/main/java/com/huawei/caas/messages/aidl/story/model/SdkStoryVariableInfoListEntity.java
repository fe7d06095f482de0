/*
 * Bundles an account id, device id and type, a queried account id, an int query type and a list of
 * topic ids into a Parcelable for a Binder call. writeToParcel and the Parcel constructor walk
 * these six fields in the same sequence, with queryType placed after the list. CREATOR connects
 * that constructor to the framework. toString masks the account and device ids, prints the topic
 * list as is and reports queryType as a plain number.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

import java.util.List;

public class SdkStoryVariableInfoListEntity implements Parcelable {
    public static final Parcelable.Creator<SdkStoryVariableInfoListEntity> CREATOR = new Parcelable.Creator<SdkStoryVariableInfoListEntity>() {
        @Override
        public SdkStoryVariableInfoListEntity createFromParcel(Parcel parcel) {
            return new SdkStoryVariableInfoListEntity(parcel);
        }

        @Override
        public SdkStoryVariableInfoListEntity[] newArray(int size) {
            return new SdkStoryVariableInfoListEntity[size];
        }
    };
    public static final String TAG = "SdkStoryVariableInfoListEntity";
    public String accountId;
    public String deviceId;
    public int deviceType;
    public String queryAccountId;
    /**
     * Its values are not interpreted in this class; an unset queryType is the int default 0 and is
     * sent as 0.
     */
    public int queryType;
    /**
     * This list is stored by reference and may be null; a null list is sent as null and read back
     * as null.
     */
    public List<String> topicIdList;

    public SdkStoryVariableInfoListEntity() {
    }

    @Override
    public int describeContents() {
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

    public String getQueryAccountId() {
        return this.queryAccountId;
    }

    public int getQueryType() {
        return this.queryType;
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

    public void setQueryAccountId(String queryAccountId) {
        this.queryAccountId = queryAccountId;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setTopicIdList(List<String> topicIdList) {
        this.topicIdList = topicIdList;
    }

    @Override
    public String toString() {
        // 128 is the initial capacity, not a limit.
        StringBuilder sb = new StringBuilder(128);
        sb.append("SdkStoryVariableInfoListEntity{");
        sb.append("accountId = ");
        sb.append(MoreStrings.maskPhoneNumber(this.accountId));
        sb.append(", deviceId = ");
        sb.append(MoreStrings.maskPhoneNumber(this.deviceId));
        sb.append(", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", queryAccountId = ");
        sb.append(MoreStrings.maskPhoneNumber(this.queryAccountId));
        sb.append(", topicIdList = ");
        List<String> topicIdList = this.topicIdList;
        // The ternary is typed String, so a null list appends the text null; a list such as [a, b]
        // is printed as is, without masking.
        sb.append(topicIdList == null ? null : topicIdList.toString());
        sb.append(", queryType = ");
        sb.append(this.queryType);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is string, string, int, string, string list, int, and the Parcel constructor
        // repeats it exactly.
        parcel.writeString(this.accountId);
        parcel.writeString(this.deviceId);
        parcel.writeInt(this.deviceType);
        parcel.writeString(this.queryAccountId);
        parcel.writeStringList(this.topicIdList);
        // queryType comes after the variable-length list. Parcel handles the list length itself,
        // so this int reads back correctly only if the constructor also reads it after
        // createStringArrayList.
        parcel.writeInt(this.queryType);
    }

    /**
     * Each read consumes the next item that writeToParcel produced, so reordering any line here
     * without changing writeToParcel misplaces every later field.
     */
    public SdkStoryVariableInfoListEntity(Parcel parcel) {
        this.accountId = parcel.readString();
        this.deviceId = parcel.readString();
        this.deviceType = parcel.readInt();
        this.queryAccountId = parcel.readString();
        this.topicIdList = parcel.createStringArrayList();
        this.queryType = parcel.readInt();
    }
}
