/*
 * Parcelable record of a posted comment with ten fields: author and topic ids, text, relay
 * account, creation time, comment id and type, group id list, content type and publish id.
 * writeToParcel and the Parcel constructor serialize these fields in one fixed order, and CREATOR
 * uses that constructor so instances survive Binder calls or Bundles. toString builds a log line
 * via Helpers. It hands accountId, contents and relayAccountId to helper calls and publishId to
 * MoreStrings.maskPhoneNumber, while topicId, commentsId and groupIdList are appended as they are.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

import java.util.List;

public class CommentsEntity implements Parcelable {
    public static final Parcelable.Creator<CommentsEntity> CREATOR = new Parcelable.Creator<CommentsEntity>() {
        @Override // android.os.Parcelable.Creator
        public CommentsEntity createFromParcel(Parcel source) {
            return new CommentsEntity(source);
        }

        @Override // android.os.Parcelable.Creator
        public CommentsEntity[] newArray(int size) {
            return new CommentsEntity[size];
        }
    };
    public String accountId;
    public String commentsId;
    public int commentsType;
    public String contents;
    public int contentsType;
    /**
     * createTime travels with writeLong and readLong; writing it as an int would shift every later
     * field in the parcel.
     */
    public long createTime;
    /**
     * Held by reference, because setGroupIdList stores the caller's list without copying it.
     */
    public List<String> groupIdList;
    public String publishId;
    public String relayAccountId;
    public String topicId;

    public CommentsEntity() {}

    public String getAccountId() {
        return this.accountId;
    }

    public String getCommentsId() {
        return this.commentsId;
    }

    public int getCommentsType() {
        return this.commentsType;
    }

    public String getContents() {
        return this.contents;
    }

    public int getContentsType() {
        return this.contentsType;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public List<String> getGroupIdList() {
        return this.groupIdList;
    }

    public String getPublishId() {
        return this.publishId;
    }

    public String getRelayAccountId() {
        return this.relayAccountId;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCommentsId(String commentsId) {
        this.commentsId = commentsId;
    }

    public void setCommentsType(int commentsType) {
        this.commentsType = commentsType;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setContentsType(int contentsType) {
        this.contentsType = contentsType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setRelayAccountId(String relayAccountId) {
        this.relayAccountId = relayAccountId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = Helpers.startBuilder("CommentsEntity{", "accountId = ");
        Helpers.appendId(this.accountId, sb, ", topicId = ");
        sb.append(this.topicId);
        sb.append(", contents = ");
        // No separate append is made for the next field's label here; the label is passed into the
        // Helpers call instead, and the same holds for the call that follows.
        Helpers.appendContent(this.contents, sb, ", relayAccountId = ");
        Helpers.appendId(this.relayAccountId, sb, ", createTime = ");
        sb.append(this.createTime);
        sb.append(", commentsId = ");
        sb.append(this.commentsId);
        sb.append(", commentsType = ");
        sb.append(this.commentsType);
        sb.append(", groupIdList = ");
        sb.append(this.groupIdList);
        sb.append(", contentsType = ");
        sb.append(this.contentsType);
        sb.append(", publishId = ");
        sb.append(MoreStrings.maskPhoneNumber(this.publishId));
        sb.append('}');
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeString(this.topicId);
        dest.writeString(this.contents);
        dest.writeString(this.relayAccountId);
        dest.writeLong(this.createTime);
        dest.writeString(this.commentsId);
        dest.writeInt(this.commentsType);
        // writeStringList accepts a null list, and createStringArrayList then returns null. A
        // missing group list therefore survives the round trip as null rather than as an empty
        // list.
        dest.writeStringList(this.groupIdList);
        dest.writeInt(this.contentsType);
        dest.writeString(this.publishId);
    }

    public CommentsEntity(Parcel source) {
        this.accountId = source.readString();
        this.topicId = source.readString();
        this.contents = source.readString();
        this.relayAccountId = source.readString();
        this.createTime = source.readLong();
        this.commentsId = source.readString();
        this.commentsType = source.readInt();
        // createStringArrayList builds a new ArrayList rather than returning the list that was
        // written.
        this.groupIdList = source.createStringArrayList();
        this.contentsType = source.readInt();
        this.publishId = source.readString();
    }
}
