/*
 * Returns the result of publishing a comment, the comment id and its creation time, as a
 * Parcelable. writeToParcel writes a string then a long, and the Parcel constructor that CREATOR
 * calls reads them back in the same order.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishCommentRespEntity implements Parcelable {
    /**
     * 发布评论id
     */
    public String commentsId;

    /**
     * 发布评论时间
     */
    public long createTime;

    public String getCommentsId() {
        return commentsId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCommentsId(String commentsId) {
        this.commentsId = commentsId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PublishCommentRespEntity{");
        sb.append("commentsId = ").append(commentsId);
        sb.append(", createTime = ").append(createTime);
        sb.append('}');
        return sb.toString();
    }

    public static final Creator<PublishCommentRespEntity> CREATOR = new Creator<PublishCommentRespEntity>() {
        @Override public PublishCommentRespEntity createFromParcel(Parcel in) {
            return new PublishCommentRespEntity(in);
        }

        @Override public PublishCommentRespEntity[] newArray(int size) {
            return new PublishCommentRespEntity[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The string must come before the long; reading them in another order would misread the bytes,
     * because the parcel stores values without names or types.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentsId);
        dest.writeLong(this.createTime);
    }

    /**
     * Reads commentsId then createTime, mirroring writeToParcel; a change to one of the two
     * methods must be repeated in the other.
     */
    public PublishCommentRespEntity(Parcel in) {
        this.commentsId = in.readString();
        this.createTime = in.readLong();
    }

    /**
     * The empty constructor lets callers fill the two fields through setters before parceling.
     */
    public PublishCommentRespEntity() {
    }
}
