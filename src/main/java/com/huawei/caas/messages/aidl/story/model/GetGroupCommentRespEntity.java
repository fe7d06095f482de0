/*
 * Wraps the list of per-story comment results for a group comment query and carries it between
 * processes as a Parcelable. writeToParcel writes only the typed list. The Parcel constructor,
 * reached through CREATOR, rebuilds that list with StoryCommentsRespEntity.CREATOR, so both sides
 * must keep this single-field layout.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetGroupCommentRespEntity implements Parcelable {
    public List<StoryCommentsRespEntity> storyCommentsRspList;

    public GetGroupCommentRespEntity() {}

    public GetGroupCommentRespEntity(Parcel parcel) {
        // Comes back null when the sender wrote a null list, so readers must allow a null
        // storyCommentsRspList.
        this.storyCommentsRspList = parcel.createTypedArrayList(StoryCommentsRespEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special contents, such as file descriptors, are flagged.
        return 0;
    }

    public List<StoryCommentsRespEntity> getStoryCommentsRspList() {
        return this.storyCommentsRspList;
    }

    public void setStoryCommentsRspList(List<StoryCommentsRespEntity> storyCommentsRspList) {
        this.storyCommentsRspList = storyCommentsRspList;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GetGroupCommentRespEntity{").append(", storyCommentsRspList = ");
        builder.append(this.storyCommentsRspList);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeTypedList writes a marker for a null list, which the createTypedArrayList call in
        // the constructor turns back into null.
        parcel.writeTypedList(this.storyCommentsRspList);
    }

    public static final Creator<GetGroupCommentRespEntity> CREATOR = new Creator<GetGroupCommentRespEntity>() {
        @Override
        public GetGroupCommentRespEntity createFromParcel(Parcel source) {
            return new GetGroupCommentRespEntity(source);
        }

        @Override
        public GetGroupCommentRespEntity[] newArray(int size) {
            return new GetGroupCommentRespEntity[size];
        }
    };
}
