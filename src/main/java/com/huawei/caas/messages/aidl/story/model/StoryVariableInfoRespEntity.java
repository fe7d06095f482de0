/*
 * Carries a list of StoryVariableInfo results as a Parcelable, and that list is its only state.
 * writeToParcel writes it with writeTypedList, the Parcel constructor reads it back through
 * StoryVariableInfo.CREATOR, and CREATOR lets Android rebuild instances from a Parcel.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * StoryVariableInfoRespEntity
 */
public class StoryVariableInfoRespEntity implements Parcelable {
    public List<StoryVariableInfo> storyVariableInfoList;

    public StoryVariableInfoRespEntity() {
    }

    public List<StoryVariableInfo> getStoryInfoList() {
        return storyVariableInfoList;
    }

    public void setStoryInfoList(List<StoryVariableInfo> storyVariableInfoList) {
        this.storyVariableInfoList = storyVariableInfoList;
    }

    @Override
    public String toString() {
        return "StoryVariableInfoRespEntity{" + "storyVariableInfoList = " + storyVariableInfoList + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1, which createTypedArrayList reads back as null,
        // so a null list stays null after the round trip.
        dest.writeTypedList(storyVariableInfoList);
    }

    public StoryVariableInfoRespEntity(Parcel in) {
        storyVariableInfoList = in.createTypedArrayList(StoryVariableInfo.CREATOR);
    }

    public static final Creator<StoryVariableInfoRespEntity> CREATOR
            = new Creator<StoryVariableInfoRespEntity>() {
        @Override
        public StoryVariableInfoRespEntity createFromParcel(Parcel in) {
            return new StoryVariableInfoRespEntity(in);
        }

        @Override
        public StoryVariableInfoRespEntity[] newArray(int size) {
            return new StoryVariableInfoRespEntity[size];
        }
    };
}
