/*
 * Packs a query for the stories of one account into an Android Parcelable so it can cross a Binder
 * boundary. Callers set its nine fields, writeToParcel flattens them, and CREATOR rebuilds the
 * object through the Parcel constructor, which must read the values in exactly the order they were
 * written. toString prints every field for logging.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SdkViewStoryByAccountIdEntity implements Parcelable {
    public String accountId;
    public String deviceId;
    public int deviceType;
    /**
     * Kept separate from accountId; both are parceled, accountId first and queryAccountId fourth.
     */
    public String queryAccountId;
    public String fromTopicId;
    /**
     * With the no-argument constructor these ints start at 0, so an unset maxNum, storyOrder,
     * scenario or responseType is sent as 0.
     */
    public int maxNum;
    public int storyOrder;
    public int scenario;
    public int responseType;

    public SdkViewStoryByAccountIdEntity() {}

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getQueryAccountId() {
        return queryAccountId;
    }

    public void setQueryAccountId(String queryAccountId) {
        this.queryAccountId = queryAccountId;
    }

    public String getFromTopicId() {
        return fromTopicId;
    }

    public void setFromTopicId(String fromTopicId) {
        this.fromTopicId = fromTopicId;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getStoryOrder() {
        return storyOrder;
    }

    public void setStoryOrder(int storyOrder) {
        this.storyOrder = storyOrder;
    }

    public int getScenario() {
        return scenario;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    public int getResponseType() {
        return responseType;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    @Override
    public String toString() {
        return "SdkViewStoryByAccountIdEntity{" +
                "accountId = " + accountId +
                ", deviceId = " + deviceId +
                ", deviceType = " + deviceType +
                ", queryAccountId = " + queryAccountId +
                ", fromTopicId = " + fromTopicId +
                ", maxNum = " + maxNum +
                ", storyOrder = " + storyOrder +
                ", scenario = " + scenario +
                ", responseType = " + responseType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(this.accountId);
        dest.writeString(this.deviceId);
        dest.writeInt(this.deviceType);
        dest.writeString(this.queryAccountId);
        dest.writeString(this.fromTopicId);
        // The four trailing ints are read back by position alone, so keeping them in this order is
        // what keeps maxNum from arriving as storyOrder.
        dest.writeInt(this.maxNum);
        dest.writeInt(this.storyOrder);
        dest.writeInt(this.scenario);
        dest.writeInt(this.responseType);
    }

    /**
     * Required by the Parcelable contract under this exact name; createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<SdkViewStoryByAccountIdEntity> CREATOR =
            new Creator<SdkViewStoryByAccountIdEntity>() {
                @Override
                public SdkViewStoryByAccountIdEntity createFromParcel(Parcel in) {
                    return new SdkViewStoryByAccountIdEntity(in);
                }

                @Override
                public SdkViewStoryByAccountIdEntity[] newArray(int size) {
                    return new SdkViewStoryByAccountIdEntity[size];
                }
            };

    /**
     * Reads in writeToParcel's order; a null written by writeString comes back as null.
     */
    public SdkViewStoryByAccountIdEntity(Parcel in) {
        this.accountId = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
        this.queryAccountId = in.readString();
        this.fromTopicId = in.readString();
        this.maxNum = in.readInt();
        this.storyOrder = in.readInt();
        this.scenario = in.readInt();
        this.responseType = in.readInt();
    }
}
