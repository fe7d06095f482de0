/*
 * Parcelable description of one comment's content: its text, a content type code, a publish id and
 * a relay account id. CREATOR and the Parcel constructor rebuild it by reading fields in the order
 * writeToParcel writes them. toString formats a log line through Helpers and sends relayAccountId,
 * contents and publishId through helper calls instead of appending them raw.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class CommentInfoEntity implements Parcelable {
    public static final Parcelable.Creator<CommentInfoEntity> CREATOR = new Parcelable.Creator<CommentInfoEntity>() {
        @Override // android.os.Parcelable.Creator
        public CommentInfoEntity createFromParcel(Parcel source) {
            return new CommentInfoEntity(source);
        }

        @Override // android.os.Parcelable.Creator
        public CommentInfoEntity[] newArray(int size) {
            return new CommentInfoEntity[size];
        }
    };
    public String contents;
    public int contentsType;
    public String publishId;
    public String relayAccountId;

    public CommentInfoEntity() {}

    public String getContents() {
        return this.contents;
    }

    public int getContentsType() {
        return this.contentsType;
    }

    public String getPublishId() {
        return this.publishId;
    }

    public String getRelayAccountId() {
        return this.relayAccountId;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setContentsType(int contentsType) {
        this.contentsType = contentsType;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setRelayAccountId(String relayAccountId) {
        this.relayAccountId = relayAccountId;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = Helpers.startBuilder("CommentInfoEntity{", "relayAccountId = ");
        Helpers.appendId(this.relayAccountId, sb, ", contents = ");
        Helpers.appendContent(this.contents, sb, ", contentsType = ");
        sb.append(this.contentsType);
        sb.append(", publishId = ");
        // publishId goes through MoreStrings.maskPhoneNumber before it reaches the log string.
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
        dest.writeString(this.contents);
        dest.writeString(this.relayAccountId);
        dest.writeInt(this.contentsType);
        dest.writeString(this.publishId);
    }

    /**
     * Counterpart of writeToParcel. Reading relayAccountId before contents would swap the two
     * values silently, because both are plain strings.
     */
    public CommentInfoEntity(Parcel source) {
        this.contents = source.readString();
        this.relayAccountId = source.readString();
        this.contentsType = source.readInt();
        this.publishId = source.readString();
    }
}
