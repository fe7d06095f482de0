/*
 * Carries the keys of one published story (a topic id, a publish id and a creation time) and moves
 * them between processes as an Android Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR calls that constructor when the system rebuilds
 * an instance.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryIdEntity implements Parcelable {

    public String topicId;
    public long createTime;
    public String publishId;

    /**
     * Android finds this static field by name to recreate instances; newArray only sizes the array
     * and leaves every slot null.
     */
    public final static Creator<StoryIdEntity> CREATOR = new Creator<StoryIdEntity>() {
        @Override
        public StoryIdEntity createFromParcel(Parcel parcel) {
            return new StoryIdEntity(parcel);
        }

        @Override
        public StoryIdEntity[] newArray(int size) {
            return new StoryIdEntity[size];
        }
    };

    public long getCreateTime() {
        return createTime;
    }

    public String getPublishId() {
        return publishId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public String toString() {
        return "StoryIdEntity{" +
                " topicId = " + this.topicId +
                ", publishId = " + this.publishId +
                ", createTime = " + this.createTime + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is topicId, createTime, publishId; changing it without the same change
        // in the constructor would read a long out of string data.
        parcel.writeString(topicId);
        parcel.writeLong(createTime);
        parcel.writeString(publishId);
    }

    public StoryIdEntity(Parcel parcel) {
        topicId = parcel.readString();
        createTime = parcel.readLong();
        publishId = parcel.readString();
    }

    public StoryIdEntity() {
    }
}
