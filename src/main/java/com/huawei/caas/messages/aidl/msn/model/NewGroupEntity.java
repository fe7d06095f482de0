/*
 * Bundles the outcome of creating a group: the resulting group infos, plus four account lists for
 * users who did not join, were invalid, need the invitee's agreement, or rejected. It has no logic
 * beyond accessors, so its work is marshalling the five lists through a Parcel with writeTypedList
 * and createTypedArrayList. The write and read sides use the same list order, which is not the
 * field declaration order, and toString follows that order too.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import java.util.List;

public class NewGroupEntity implements Parcelable {
    public static final Creator<NewGroupEntity> CREATOR = new Creator<NewGroupEntity>() {

        @Override // android.os.Parcelable.Creator
        public NewGroupEntity createFromParcel(Parcel parcel) {
            return new NewGroupEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public NewGroupEntity[] newArray(int size) {
            return new NewGroupEntity[size];
        }
    };
    /**
     * Elements are parceled by their own writeToParcel and rebuilt through
     * GroupInfoEntity.CREATOR.
     */
    public List<GroupInfoEntity> groupInfoList;
    public List<AccountInfoEntity> invalidUsers;
    public List<AccountInfoEntity> needInviteeAgreeUsers;
    public List<AccountInfoEntity> notJoinUsers;
    public List<AccountInfoEntity> rejectUsers;

    public List<GroupInfoEntity> getGroupInfoList() {
        return this.groupInfoList;
    }

    public List<AccountInfoEntity> getInvalidUsers() {
        return this.invalidUsers;
    }

    public List<AccountInfoEntity> getNeedInviteeAgreeUsers() {
        return this.needInviteeAgreeUsers;
    }

    public List<AccountInfoEntity> getNotJoinUsers() {
        return this.notJoinUsers;
    }

    public List<AccountInfoEntity> getRejectUsers() {
        return this.rejectUsers;
    }

    public void setGroupInfoList(List<GroupInfoEntity> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

    public void setInvalidUsers(List<AccountInfoEntity> invalidUsers) {
        this.invalidUsers = invalidUsers;
    }

    public void setNeedInviteeAgreeUsers(List<AccountInfoEntity> needInviteeAgreeUsers) {
        this.needInviteeAgreeUsers = needInviteeAgreeUsers;
    }

    public void setNotJoinUsers(List<AccountInfoEntity> notJoinUsers) {
        this.notJoinUsers = notJoinUsers;
    }

    public void setRejectUsers(List<AccountInfoEntity> rejectUsers) {
        this.rejectUsers = rejectUsers;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.startBuilder("NewGroupEntity{", "groupInfoList = ");
        builder.append(this.groupInfoList);
        builder.append(", notJoinUsers = ");
        builder.append(this.notJoinUsers);
        builder.append(", invalidUsers = ");
        builder.append(this.invalidUsers);
        builder.append(", needInviteeAgreeUsers = ");
        builder.append(this.needInviteeAgreeUsers);
        builder.append(", rejectUsers = ");
        // The last list is handed to Helpers.finish together with the closing brace instead of
        // being appended here.
        return Helpers.finish(builder, this.rejectUsers, '}');
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public NewGroupEntity() {
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The order groupInfoList, notJoinUsers, invalidUsers, needInviteeAgreeUsers, rejectUsers
        // must match the Parcel constructor. The four account lists share one element type, so
        // swapping two on one side would not throw; the accounts would silently land in the wrong
        // list.
        parcel.writeTypedList(this.groupInfoList);
        parcel.writeTypedList(this.notJoinUsers);
        parcel.writeTypedList(this.invalidUsers);
        parcel.writeTypedList(this.needInviteeAgreeUsers);
        parcel.writeTypedList(this.rejectUsers);
    }

    public NewGroupEntity(Parcel parcel) {
        // Each list written as null reads back as null, so callers of the getters must handle null
        // as well as empty lists.
        this.groupInfoList = parcel.createTypedArrayList(GroupInfoEntity.CREATOR);
        this.notJoinUsers = parcel.createTypedArrayList(AccountInfoEntity.CREATOR);
        this.invalidUsers = parcel.createTypedArrayList(AccountInfoEntity.CREATOR);
        this.needInviteeAgreeUsers = parcel.createTypedArrayList(AccountInfoEntity.CREATOR);
        this.rejectUsers = parcel.createTypedArrayList(AccountInfoEntity.CREATOR);
    }
}
