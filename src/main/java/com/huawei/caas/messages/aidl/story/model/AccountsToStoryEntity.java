/*
 * Holds one account's story summary as a Parcelable so it can cross Binder calls: the account id,
 * a hasStory int, the latest topic id and a story count. CREATOR rebuilds instances through the
 * Parcel constructor, which reads fields in the same order writeToParcel writes them. toString
 * builds a log line through Helpers and passes accountId to Helpers.appendId rather than appending
 * it directly.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class AccountsToStoryEntity implements Parcelable {
    /**
     * Parcel and Bundle readers use this to recreate instances; newArray only allocates an array
     * whose elements are all null.
     */
    public static final Parcelable.Creator<AccountsToStoryEntity> CREATOR = new Parcelable.Creator<AccountsToStoryEntity>() {
        @Override // android.os.Parcelable.Creator
        public AccountsToStoryEntity createFromParcel(Parcel source) {
            return new AccountsToStoryEntity(source);
        }

        @Override // android.os.Parcelable.Creator
        public AccountsToStoryEntity[] newArray(int size) {
            return new AccountsToStoryEntity[size];
        }
    };
    public String accountId;
    public int hasStory;
    public String latestTopicId;
    public int storyCount;

    public AccountsToStoryEntity() {}

    public String getAccountId() {
        return this.accountId;
    }

    public int getHasStory() {
        return this.hasStory;
    }

    public String getLatestTopicId() {
        return this.latestTopicId;
    }

    public int getStoryCount() {
        return this.storyCount;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setHasStory(int hasStory) {
        this.hasStory = hasStory;
    }

    public void setLatestTopicId(String latestTopicId) {
        this.latestTopicId = latestTopicId;
    }

    public void setStoryCount(int storyCount) {
        this.storyCount = storyCount;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = Helpers.startBuilder("AccountsToStoryEntity{", "accountId = ");
        Helpers.appendId(this.accountId, sb, ", hasStory = ");
        sb.append(this.hasStory);
        sb.append(", latestTopicId = ");
        sb.append(this.latestTopicId);
        sb.append(", storyCount = ");
        return Helpers.finishWithInt(sb, this.storyCount, '}');
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeInt(this.hasStory);
        dest.writeString(this.latestTopicId);
        dest.writeInt(this.storyCount);
    }

    /**
     * Reads the four fields back in the order writeToParcel wrote them; a new field has to be
     * added at the same position in both methods.
     */
    public AccountsToStoryEntity(Parcel source) {
        this.accountId = source.readString();
        this.hasStory = source.readInt();
        this.latestTopicId = source.readString();
        this.storyCount = source.readInt();
    }
}
