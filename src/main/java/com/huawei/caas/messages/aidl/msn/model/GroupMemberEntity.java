/*
 * Pairs a client account id with a group id and carries them across an Android Parcel.
 * writeToParcel writes clientAccountId then groupId, and the Parcel constructor reached through
 * CREATOR reads them back in that order. toString prints both values as stored.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群成员实体类
 *
 */
public class GroupMemberEntity implements Parcelable {
    public String clientAccountId;

    public String groupId;

    /**
     * Both fields are strings, so a reversed read order would not fail but would swap the account
     * id and the group id.
     */
    public GroupMemberEntity(Parcel in) {
        clientAccountId = in.readString();
        groupId = in.readString();
    }

    public GroupMemberEntity() {
    }

    /**
     * get方法
     *
     * @return clientAccountId
     */
    public String getClientAccountId() {
        return clientAccountId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * set方法
     *
     * @param clientAccountId String
     */
    public void setClientAccountId(String clientAccountId) {
        this.clientAccountId = clientAccountId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupMemberEntity {");
        sb.append("clientAccountId = ").append(clientAccountId).append(", groupId = ").append(groupId).append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientAccountId);
        dest.writeString(groupId);
    }

    public static final Creator<GroupMemberEntity> CREATOR = new Creator<GroupMemberEntity>() {
        @Override
        public GroupMemberEntity createFromParcel(Parcel in) {
            return new GroupMemberEntity(in);
        }

        @Override
        public GroupMemberEntity[] newArray(int size) {
            return new GroupMemberEntity[size];
        }
    };
}
