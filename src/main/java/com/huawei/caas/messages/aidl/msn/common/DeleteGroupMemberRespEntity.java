/*
 * Carries two account lists back across processes as a Parcelable: one field is named for deleted
 * users and the other for users that could not be deleted. The parcel holds the two typed lists in
 * sequence, deletedUsers first, and the reading constructor takes them back in that order.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

import java.util.List;

public class DeleteGroupMemberRespEntity implements Parcelable {
    public static final Parcelable.Creator<DeleteGroupMemberRespEntity> CREATOR = new Parcelable.Creator<DeleteGroupMemberRespEntity>() {
        @Override // android.os.Parcelable.Creator
        public DeleteGroupMemberRespEntity createFromParcel(Parcel source) {
            return new DeleteGroupMemberRespEntity(source);
        }

        @Override // android.os.Parcelable.Creator
        public DeleteGroupMemberRespEntity[] newArray(int size) {
            return new DeleteGroupMemberRespEntity[size];
        }
    };
    public List<AccountInfoEntity> canNotDeletedUsers;
    public List<AccountInfoEntity> deletedUsers;

    public int describeContents() {
        return 0;
    }

    /**
     * Both fields have the same element type, so swapping the read order would still parse without
     * error but would exchange the two lists. Keep this constructor in step with writeToParcel. A
     * null list survives the round trip as null.
     */
    public DeleteGroupMemberRespEntity(Parcel in) {
        this.deletedUsers = in.createTypedArrayList(AccountInfoEntity.CREATOR);
        this.canNotDeletedUsers = in.createTypedArrayList(AccountInfoEntity.CREATOR);
    }

    public List<AccountInfoEntity> getCanNotDeletedUsers() {
        return this.canNotDeletedUsers;
    }

    public List<AccountInfoEntity> getDeletedUsers() {
        return this.deletedUsers;
    }

    public void setCanNotDeletedUsers(List<AccountInfoEntity> canNotDeletedUsers) {
        this.canNotDeletedUsers = canNotDeletedUsers;
    }

    public void setDeletedUsers(List<AccountInfoEntity> deletedUsers) {
        this.deletedUsers = deletedUsers;
    }

    @Override // java.lang.Object
    public String toString() {
        return Helpers.finishWithObject(Helpers.newBuilder("GetUserGroupInfoRespEntity{", "deletedUsers = ")
                .append(this.deletedUsers).append(", canNotDeletedUsers = "), this.canNotDeletedUsers, '}');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.deletedUsers);
        dest.writeTypedList(this.canNotDeletedUsers);
    }
}
