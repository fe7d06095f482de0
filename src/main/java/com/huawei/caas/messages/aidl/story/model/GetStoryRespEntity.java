/*
 * Returns a batch of StoryInfoEntity stories together with a currentTime value, packed into a
 * Parcel for transfer. The Parcel constructor reads currentTime and then the list, the same order
 * in which writeToParcel writes them. CREATOR builds instances through that constructor.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetStoryRespEntity implements Parcelable {
    public long currentTime;

    public List<StoryInfoEntity> storyInfoList;

    public GetStoryRespEntity() {}

    public GetStoryRespEntity(Parcel parcel) {
        // Must stay first because Parcel reads are positional: swapping it with the list read
        // would misread both fields.
        this.currentTime = parcel.readLong();
        // Yields null if the sender wrote a null list.
        this.storyInfoList = parcel.createTypedArrayList(StoryInfoEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getCurrentTime() {
        return this.currentTime;
    }

    public List<StoryInfoEntity> getStoryInfoList() {
        return this.storyInfoList;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setStoryInfoList(List<StoryInfoEntity> storyInfoList) {
        this.storyInfoList = storyInfoList;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GetStoryRespEntity{").append("currentTime = ");
        builder.append(this.currentTime);
        builder.append(", storyInfoList = ");
        builder.append(this.storyInfoList);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the contract the Parcel constructor reads back. Any new field must
        // go at the same position on both sides.
        parcel.writeLong(this.currentTime);
        parcel.writeTypedList(this.storyInfoList);
    }

    public static final Creator<GetStoryRespEntity> CREATOR = new Creator<GetStoryRespEntity>() {
        @Override
        public GetStoryRespEntity createFromParcel(Parcel source) {
            return new GetStoryRespEntity(source);
        }

        @Override
        public GetStoryRespEntity[] newArray(int size) {
            return new GetStoryRespEntity[size];
        }
    };
}
