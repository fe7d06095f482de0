/*
 * Returns one group's id and its story count, packed into a Parcel for transfer between processes.
 * writeToParcel writes groupId and then storyCount, and the Parcel constructor reads them back in
 * that order. CREATOR builds instances through the constructor.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupStoryCountRespEntity implements Parcelable {
    public String groupId;

    public int storyCount;

    public GroupStoryCountRespEntity() {}

    public GroupStoryCountRespEntity(Parcel parcel) {
        // Reads must follow writeToParcel's order, string then int; reordering either side shifts
        // every later value.
        this.groupId = parcel.readString();
        this.storyCount = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public int getStoryCount() {
        return this.storyCount;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setStoryCount(int storyCount) {
        this.storyCount = storyCount;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GroupStoryCountRespEntity{").append("groupId = ");
        builder.append(this.groupId);
        builder.append(", storyCount = ");
        return builder.append(this.storyCount).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Paired with the constructor's reads; a null groupId is written and read back as null.
        parcel.writeString(this.groupId);
        parcel.writeInt(this.storyCount);
    }

    public static final Creator<GroupStoryCountRespEntity> CREATOR = new Creator<GroupStoryCountRespEntity>() {
        @Override
        public GroupStoryCountRespEntity createFromParcel(Parcel source) {
            return new GroupStoryCountRespEntity(source);
        }

        @Override
        public GroupStoryCountRespEntity[] newArray(int size) {
            return new GroupStoryCountRespEntity[size];
        }
    };
}
