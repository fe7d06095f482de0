/*
 * Wraps a list of CommentsEntity so it can be sent across a Binder boundary as a Parcelable. The
 * list is the only value parceled: writeToParcel writes it as a typed list, and the Parcel
 * constructor rebuilds it with CommentsEntity.CREATOR.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StoryCommentsRespEntity implements Parcelable {
    public List<CommentsEntity> commentsList;

    public List<CommentsEntity> getCommentsList() {
        return commentsList;
    }

    public void setCommentsList(List<CommentsEntity> commentsList) {
        this.commentsList = commentsList;
    }

    @Override
    public String toString() {
        return "StoryCommentsRespEntity{" +
                "commentsList = " +
                commentsList + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // writeTypedList writes a count of -1 for a null list, and createTypedArrayList turns that
        // back into null, so the receiving side must still check for null.
        dest.writeTypedList(this.commentsList);
    }

    public static final Creator<StoryCommentsRespEntity> CREATOR =
            new Creator<StoryCommentsRespEntity>() {
                @Override
                public StoryCommentsRespEntity createFromParcel(Parcel in) {
                    return new StoryCommentsRespEntity(in);
                }

                @Override
                public StoryCommentsRespEntity[] newArray(int size) {
                    return new StoryCommentsRespEntity[size];
                }
            };

    public StoryCommentsRespEntity(Parcel in) {
        // Each element is rebuilt by CommentsEntity.CREATOR, so the element layout is decided by
        // CommentsEntity, not here.
        this.commentsList = in.createTypedArrayList(CommentsEntity.CREATOR);
    }

    /**
     * Leaves commentsList null until setCommentsList is called.
     */
    public StoryCommentsRespEntity() {
    }
}
