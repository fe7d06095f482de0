/*
 * Carries an invitation to join a group: the inviter's account, device and phone details, the
 * target group, the users being invited, a reason, and a list of invalid users. writeToParcel
 * writes its ten fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them in exactly that order, so adding or moving a field means changing both methods in
 * step. Both user lists are parcelled as typed lists of AccountInfoEntity and rebuilt with that
 * class's CREATOR.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

import java.util.List;

/**
 * the request entity of join group, also can use as common entity for more(if needed)
 */
public class InviteJoinGroupEntity implements Parcelable {

    public static final Creator<InviteJoinGroupEntity> CREATOR = new Creator<InviteJoinGroupEntity>() {
        @Override
        public InviteJoinGroupEntity createFromParcel(Parcel in) {
            return new InviteJoinGroupEntity(in);
        }

        @Override
        public InviteJoinGroupEntity[] newArray(int size) {
            return new InviteJoinGroupEntity[size];
        }
    };

    /**
     * accountId 帐号标识
     */
    public String accountId;

    /**
     * comId 群临时标识
     */
    public String comId;

    /**
     * 用户账户
     */
    public String phoneNumber;

    /**
     * 当前设备的唯一标识
     */
    public String deviceId;

    /**
     * 设备类型
     */
    public int deviceType;

    /**
     * 要邀请加入的群组标识
     */
    public String groupId;

    /**
     * 要邀请加入的群组类型
     */
    public int groupType;

    /**
     * 接收邀请的群成员列表
     */
    public List<AccountInfoEntity> groupUserInfoList;

    /**
     * 邀请理由
     */
    public String inviteReason;

    /**
     * 无效的用户列表
     */
    public List<AccountInfoEntity> groupInvalidUserList;

    public InviteJoinGroupEntity() {
    }

    /**
     * The read order is the account id, com id, phone number and device id strings, then device
     * type, group id, group type, invited users, reason and invalid users; any mismatch with
     * writeToParcel shifts every later read.
     */
    public InviteJoinGroupEntity(Parcel in) {
        accountId = in.readString();
        comId = in.readString();
        phoneNumber = in.readString();
        deviceId = in.readString();
        deviceType = in.readInt();
        groupId = in.readString();
        // groupType is a plain int here, unlike the nullable Integer in GroupRequestEntity, so it
        // has no presence byte and an unset value travels as 0.
        groupType = in.readInt();
        // A list that was null on the writing side comes back as null, not as an empty list, so
        // callers of these getters must handle null.
        groupUserInfoList = in.createTypedArrayList(AccountInfoEntity.CREATOR);
        inviteReason = in.readString();
        groupInvalidUserList = in.createTypedArrayList(AccountInfoEntity.CREATOR);
    }

    public String getAccountId() {
        return accountId;
    }

    public String getComId() {
        return comId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<AccountInfoEntity> getGroupInvalidUserList() {
        return groupInvalidUserList;
    }

    public int getGroupType() {
        return groupType;
    }

    public List<AccountInfoEntity> getGroupUserInfoList() {
        return groupUserInfoList;
    }

    public String getInviteReason() {
        return inviteReason;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupInvalidUserList(List<AccountInfoEntity> groupInvalidUserList) {
        this.groupInvalidUserList = groupInvalidUserList;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupUserInfoList(List<AccountInfoEntity> groupUserInfoList) {
        this.groupUserInfoList = groupUserInfoList;
    }

    public void setInviteReason(String inviteReason) {
        this.inviteReason = inviteReason;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from the parcel layout; the order here has no
        // effect on serialization.
        return "InviteJoinGroupEntity{" +
                "accountId = " + accountId +
                ", comId = " + comId +
                ", phoneNumber = " + phoneNumber +
                ", deviceId = " + deviceId +
                ", groupId = " + groupId +
                ", inviteReason = " + inviteReason +
                ", deviceType = " + deviceType +
                ", groupType = " + groupType +
                ", groupUserInfoList = " + groupUserInfoList +
                ", groupInvalidUserList = " + groupInvalidUserList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeString(comId);
        dest.writeString(phoneNumber);
        dest.writeString(deviceId);
        dest.writeInt(deviceType);
        dest.writeString(groupId);
        dest.writeInt(groupType);
        // Each typed list is written as a length followed by its elements; a null list writes -1
        // as its length.
        dest.writeTypedList(groupUserInfoList);
        dest.writeString(inviteReason);
        dest.writeTypedList(groupInvalidUserList);
    }
}
