/*
 * Holds an owner account id, an invited account id and a group id, and moves them across an
 * Android Parcel as three strings. writeToParcel writes them as owner, invitee, group, and the
 * Parcel constructor used by CREATOR reads them in that order. The Parcel string methods keep a
 * null string as null, and toString prints all three values as stored.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 邀请参数实体类
 *
 */
public class GroupInviteEntity implements Parcelable {
    public String ownerAccountId;

    public String inviteAccountId;

    public String groupId;

    /**
     * All three fields are strings, so swapping two reads would not fail but would silently
     * exchange the ids.
     */
    public GroupInviteEntity(Parcel in) {
        ownerAccountId = in.readString();
        inviteAccountId = in.readString();
        groupId = in.readString();
    }

    /**
     * Leaves all three ids null until set.
     */
    public GroupInviteEntity() {
    }

    /**
     * get方法
     *
     * @return groupId
     */
    public String getGroupId() {
        return groupId;
    }

    public String getInviteAccountId() {
        return inviteAccountId;
    }

    public String getOwnerAccountId() {
        return ownerAccountId;
    }

    /**
     * set方法
     *
     * @param groupId String
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setInviteAccountId(String inviteAccountId) {
        this.inviteAccountId = inviteAccountId;
    }

    public void setOwnerAccountId(String ownerAccountId) {
        this.ownerAccountId = ownerAccountId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupInviteEntity {");
        sb.append("ownerAccountId = ").append(ownerAccountId).append(", inviteAccountId = ").append(
            inviteAccountId).append(", groupId = ").append(groupId).append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ownerAccountId);
        dest.writeString(inviteAccountId);
        dest.writeString(groupId);
    }

    public static final Creator<GroupInviteEntity> CREATOR = new Creator<GroupInviteEntity>() {
        @Override
        public GroupInviteEntity createFromParcel(Parcel in) {
            return new GroupInviteEntity(in);
        }

        @Override
        public GroupInviteEntity[] newArray(int size) {
            return new GroupInviteEntity[size];
        }
    };
}
