/*
 * Carries a topic id, an account id and a view count for a story and moves them between processes
 * as an Android Parcelable. writeToParcel and the Parcel constructor handle the three fields in
 * the same order, and CREATOR feeds incoming parcels to that constructor.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryVariableInfo implements Parcelable {

    public String topicId;
    public String accountId;
    public int viewTimes;

    public final static Creator<StoryVariableInfo> CREATOR = new Creator<StoryVariableInfo>() {
        public StoryVariableInfo createFromParcel(Parcel parcel) {
            return new StoryVariableInfo(parcel);
        }

        public StoryVariableInfo[] newArray(int size) {
            return new StoryVariableInfo[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getViewTimes() {
        return viewTimes;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setViewTimes(int viewTimes) {
        this.viewTimes = viewTimes;
    }

    @Override
    public String toString() {
        return "StoryVariableInfo{" +
                "topicId = " + this.topicId +
                ", accountId = " + this.accountId +
                ", viewTimes = " + this.viewTimes + '}';
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)  {
        // The order is topicId, accountId, viewTimes. Both of the first two fields are strings, so
        // swapping them in only one of the two methods would raise no error and would silently
        // exchange the ids.
        parcel.writeString(topicId);
        parcel.writeString(accountId);
        parcel.writeInt(viewTimes);
    }

    public StoryVariableInfo(Parcel parcel) {
        topicId = parcel.readString();
        accountId = parcel.readString();
        viewTimes = parcel.readInt();
    }

    public StoryVariableInfo() {
    }
}
