/*
 * Describes one group invitation, made up of a group id, the inviter's account and a free-text
 * reason, and moves it through a Parcel. writeToParcel and the Parcel constructor both use the
 * order inviter, groupId, inviteReason, which differs from the field declaration order. Reordering
 * one side without the other shifts every later read. InviteeContinueToJoinInfo carries lists of
 * these objects.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class InviteInfo implements Parcelable {
    public static final Creator<InviteInfo> CREATOR = new Creator<InviteInfo>() {

        @Override // android.os.Parcelable.Creator
        public InviteInfo createFromParcel(Parcel parcel) {
            return new InviteInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public InviteInfo[] newArray(int size) {
            return new InviteInfo[size];
        }
    };
    public String groupId;
    public String inviteReason;
    public AccountInfoEntity inviter;

    public String getGroupId() {
        return this.groupId;
    }

    public String getInviteReason() {
        return this.inviteReason;
    }

    public AccountInfoEntity getInviter() {
        return this.inviter;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setInviteReason(String inviteReason) {
        this.inviteReason = inviteReason;
    }

    public void setInviter(AccountInfoEntity inviter) {
        this.inviter = inviter;
    }

    @Override
    public String toString() {
        // toString reports only the reason's length, and 0 when it is null, never its text; for
        // example, the reason "hi" is logged as length 2.
        StringBuilder builder = Helpers.startBuilder("InviteInfo{", "groupId = ");
        builder.append(this.groupId);
        builder.append(", inviter = ");
        builder.append(this.inviter);
        builder.append(", inviteReason length = ");
        String reason = this.inviteReason;
        return Helpers.finish(builder, reason != null ? reason.length() : 0, '}');
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public InviteInfo() {
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable records the concrete class along with the data, so a null inviter is
        // allowed and reads back as null.
        parcel.writeParcelable(this.inviter, flags);
        parcel.writeString(this.groupId);
        parcel.writeString(this.inviteReason);
    }

    public InviteInfo(Parcel parcel) {
        // The AccountInfoEntity class loader is passed so that the class recorded by
        // writeParcelable can be resolved when reading.
        this.inviter = (AccountInfoEntity) parcel.readParcelable(AccountInfoEntity.class.getClassLoader());
        this.groupId = parcel.readString();
        this.inviteReason = parcel.readString();
    }
}
