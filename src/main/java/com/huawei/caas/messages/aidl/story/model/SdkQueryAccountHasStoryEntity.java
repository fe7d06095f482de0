/*
 * Packages an account id, device id and type, and a list of account ids to query, so they can pass
 * through a Binder call as a Parcelable. The Parcel constructor reads the four fields back in the
 * order writeToParcel writes them, and CREATOR calls that constructor during unmarshalling.
 * toString masks the ids before they reach a log line.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

import java.util.List;

public class SdkQueryAccountHasStoryEntity implements Parcelable {
    public static final Parcelable.Creator<SdkQueryAccountHasStoryEntity> CREATOR = new Parcelable.Creator<SdkQueryAccountHasStoryEntity>() {
        @Override
        public SdkQueryAccountHasStoryEntity createFromParcel(Parcel parcel) {
            return new SdkQueryAccountHasStoryEntity(parcel);
        }

        @Override
        public SdkQueryAccountHasStoryEntity[] newArray(int size) {
            return new SdkQueryAccountHasStoryEntity[size];
        }
    };
    public String accountId;
    public String deviceId;
    public int deviceType;
    /**
     * This list is held by reference, so changes the caller makes after setQueryAccounts show up
     * here.
     */
    public List<String> queryAccounts;

    public SdkQueryAccountHasStoryEntity() {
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

    public List<String> getQueryAccounts() {
        return this.queryAccounts;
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

    public void setQueryAccounts(List<String> queryAccounts) {
        this.queryAccounts = queryAccounts;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        // The log prefix is SdkQueryAccountHasStory, without the Entity suffix, so log searches
        // need that form.
        sb.append("SdkQueryAccountHasStory{");
        sb.append("accountId = ");
        sb.append(MoreStrings.maskPhoneNumber(this.accountId));
        sb.append(", deviceId = ");
        sb.append(MoreStrings.maskPhoneNumber(this.deviceId));
        sb.append(", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", queryAccounts = ");
        // The whole list, even when null, goes to maskListString, so how a null list is rendered
        // depends on that helper.
        sb.append(MoreStrings.maskListString(this.queryAccounts));
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is string, string, int, then a string list, and the Parcel constructor mirrors
        // it one to one.
        parcel.writeString(this.accountId);
        parcel.writeString(this.deviceId);
        parcel.writeInt(this.deviceType);
        parcel.writeStringList(this.queryAccounts);
    }

    /**
     * A null queryAccounts written by the sender comes back as null here, not as an empty list.
     */
    public SdkQueryAccountHasStoryEntity(Parcel parcel) {
        this.accountId = parcel.readString();
        this.deviceId = parcel.readString();
        this.deviceType = parcel.readInt();
        this.queryAccounts = parcel.createStringArrayList();
    }
}
