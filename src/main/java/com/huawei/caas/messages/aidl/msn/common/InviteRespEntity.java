/*
 * Reports the outcome of an invitation by sorting users into seven lists: joined directly, not
 * joined, awaiting the group owner, awaiting the invitee, already in the group, invalid, and
 * rejected. Every list holds AccountInfoEntity items and crosses a Parcel as a typed list. The
 * only constructor takes a Parcel, so instances come from CREATOR, and its seven reads must stay
 * in the order writeToParcel writes them.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

import java.util.List;

public class InviteRespEntity implements Parcelable {

    public static final Creator<InviteRespEntity> CREATOR = new Creator<InviteRespEntity>() {
        @Override
        public InviteRespEntity createFromParcel(Parcel in) {
            return new InviteRespEntity(in);
        }

        @Override
        public InviteRespEntity[] newArray(int size) {
            return new InviteRespEntity[size];
        }
    };
    /**
     * 直接加入群组的用户列表
     */
    public List<AccountInfoEntity> joinUsers;
    /**
     * 未能加入群组的用户列表
     */
    public List<AccountInfoEntity> notJoinUsers;
    /**
     * 需要群主同意的用户列表
     */
    public List<AccountInfoEntity> needGroupOwnerAgreeUsers;
    /**
     * 被邀请人需要确认的列表
     */
    public List<AccountInfoEntity> needInviteeAgreeUsers;
    /**
     * 已在群组中的列表
     */
    public List<AccountInfoEntity> hasInGroupUsers;
    /**
     * 无效的用户列表
     */
    public List<AccountInfoEntity> invalidUsers;
    /**
     * 邀请拒绝的列表
     */
    public List<AccountInfoEntity> rejectUsers;

    /**
     * Reads the seven lists in declaration order. Each createTypedArrayList call consumes one
     * length prefix and its elements, so reading one list out of place would give every following
     * field another list's users.
     */
    public InviteRespEntity(Parcel in) {
        joinUsers = in.createTypedArrayList(AccountInfoEntity.CREATOR);
        notJoinUsers = in.createTypedArrayList(AccountInfoEntity.CREATOR);
        needGroupOwnerAgreeUsers = in.createTypedArrayList(AccountInfoEntity.CREATOR);
        needInviteeAgreeUsers = in.createTypedArrayList(AccountInfoEntity.CREATOR);
        // A list inserted in the middle changes the position of every later list in the stream, so
        // both this constructor and writeToParcel would need the same insertion at the same point.
        hasInGroupUsers = in.createTypedArrayList(AccountInfoEntity.CREATOR);
        invalidUsers = in.createTypedArrayList(AccountInfoEntity.CREATOR);
        rejectUsers = in.createTypedArrayList(AccountInfoEntity.CREATOR);
    }

    public List<AccountInfoEntity> getHasInGroupUsers() {
        return hasInGroupUsers;
    }

    public List<AccountInfoEntity> getInvalidUsers() {
        return invalidUsers;
    }

    public List<AccountInfoEntity> getJoinUsers() {
        return joinUsers;
    }

    public List<AccountInfoEntity> getNeedGroupOwnerAgreeUsers() {
        return needGroupOwnerAgreeUsers;
    }

    public List<AccountInfoEntity> getNeedInviteeAgreeUsers() {
        return needInviteeAgreeUsers;
    }

    public List<AccountInfoEntity> getNotJoinUsers() {
        return notJoinUsers;
    }

    public List<AccountInfoEntity> getRejectUsers() {
        return rejectUsers;
    }

    public void setHasInGroupUsers(List<AccountInfoEntity> hasInGroupUsers) {
        this.hasInGroupUsers = hasInGroupUsers;
    }

    public void setInvalidUsers(List<AccountInfoEntity> invalidUsers) {
        this.invalidUsers = invalidUsers;
    }

    public void setJoinUsers(List<AccountInfoEntity> joinUsers) {
        this.joinUsers = joinUsers;
    }

    public void setNeedGroupOwnerAgreeUsers(List<AccountInfoEntity> needGroupOwnerAgreeUsers) {
        this.needGroupOwnerAgreeUsers = needGroupOwnerAgreeUsers;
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
        // This is display text only; the field order here has no bearing on the parcel layout.
        return "GetUserGroupInfoRespEntity{" +
                "joinUsers = " + joinUsers +
                ", notJoinUsers = " + notJoinUsers +
                ", needGroupOwnerAgreeUsers = " + needGroupOwnerAgreeUsers +
                ", needInviteeAgreeUsers = " + needInviteeAgreeUsers +
                ", hasInGroupUsers = " + hasInGroupUsers +
                ", invalidUsers = " + invalidUsers +
                ", rejectUsers = " + rejectUsers +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any list may be null; writeTypedList then writes -1 and the matching read returns null,
        // so an empty category can arrive as null rather than as an empty list.
        dest.writeTypedList(joinUsers);
        dest.writeTypedList(notJoinUsers);
        dest.writeTypedList(needGroupOwnerAgreeUsers);
        dest.writeTypedList(needInviteeAgreeUsers);
        dest.writeTypedList(hasInGroupUsers);
        dest.writeTypedList(invalidUsers);
        dest.writeTypedList(rejectUsers);
    }
}
