/*
 * Holds a group announcement as a Parcelable: author account id, phone number, note text and an
 * optional creation time. createTime is a nullable Long, so it is encoded after the three strings
 * as a presence byte, followed by the long only when a value is present. The Parcel constructor
 * reverses that encoding exactly. toString logs only the length of the notes.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class GroupAnnouncementEntity implements Parcelable {
    public static final Parcelable.Creator<GroupAnnouncementEntity> CREATOR = new Parcelable.Creator<GroupAnnouncementEntity>() {
        @Override // android.os.Parcelable.Creator
        public GroupAnnouncementEntity createFromParcel(Parcel parcel) {
            return new GroupAnnouncementEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public GroupAnnouncementEntity[] newArray(int size) {
            return new GroupAnnouncementEntity[size];
        }
    };
    public String accountId;
    /**
     * Boxed so that an unset time can be null; the presence-byte encoding in the parcel depends on
     * this.
     */
    public Long createTime;
    public String notes;
    public String phoneNumber;

    public GroupAnnouncementEntity() {
    }

    public GroupAnnouncementEntity(Parcel in) {
        this.accountId = in.readString();
        this.phoneNumber = in.readString();
        this.notes = in.readString();
        // Any non-zero byte counts as present. For example, a null createTime is written as the
        // single byte 0 and nothing more, while 1000 is written as byte 1 then the long 1000 and
        // reads back as Long 1000.
        if (in.readByte() == 0) {
            this.createTime = null;
        } else {
            this.createTime = Long.valueOf(in.readLong());
        }
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.notes);
        // The early return after byte 0 is needed because writing a long here would leave an extra
        // value that the reader never consumes.
        if (this.createTime == null) {
            dest.writeByte((byte) 0);
            return;
        }
        dest.writeByte((byte) 1);
        dest.writeLong(this.createTime.longValue());
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("GroupAnnouncementEntity{", "accountId = ");
        Helpers.appendMaskedPhoneSdk(this.accountId, builder, ", phoneNumber = ");
        Helpers.appendMaskedPhoneSdk(this.phoneNumber, builder, ", notes length = ");
        // The notes are counted, not printed, and null notes give 0.
        String noteText = this.notes;
        return Helpers.appendObjectChar(builder.append(noteText != null ? noteText.length() : 0).append(", createTime = "), (Object) this.createTime, '}');
    }
}
