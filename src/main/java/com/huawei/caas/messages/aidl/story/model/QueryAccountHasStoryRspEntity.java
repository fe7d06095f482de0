/*
 * Carries the response to an account story query between processes through Android's Parcelable
 * mechanism. writeToParcel flattens the timestamp and then the list of AccountsToStoryEntity
 * items. The Parcel constructor, reached via CREATOR, reads them back in the same order.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QueryAccountHasStoryRspEntity implements Parcelable {

    public static final Creator<QueryAccountHasStoryRspEntity> CREATOR = new Creator<QueryAccountHasStoryRspEntity>() {
        @Override
        public QueryAccountHasStoryRspEntity createFromParcel(Parcel parcel) {
            return new QueryAccountHasStoryRspEntity(parcel);
        }

        @Override
        public QueryAccountHasStoryRspEntity[] newArray(int size) {
            return new QueryAccountHasStoryRspEntity[size];
        }
    };

    public long currentTime;

    public List<AccountsToStoryEntity> accountsToStory;

    public QueryAccountHasStoryRspEntity() {}

    /**
     * currentTime must be read before the list because writeToParcel writes them in that order;
     * swapping either side would misalign every later value. A null list written by writeTypedList
     * comes back as null from createTypedArrayList.
     */
    public QueryAccountHasStoryRspEntity(Parcel parcel) {
        this.currentTime = parcel.readLong();
        accountsToStory = parcel.createTypedArrayList(AccountsToStoryEntity.CREATOR);
    }

    /**
     * Returns 0 since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public List<AccountsToStoryEntity> getAccountsToStory() {
        return accountsToStory;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setAccountsToStory(List<AccountsToStoryEntity> accountsToStory) {
        this.accountsToStory = accountsToStory;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public String toString() {
        return "QueryAccountHasStoryRspEntity{" + "currentTime = " + currentTime
            + ", accountsToStory = " + accountsToStory + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(currentTime);
        parcel.writeTypedList(accountsToStory);
    }
}
