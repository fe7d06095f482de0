/*
 * Packs the data for agreeing to join a group into a Parcelable for AIDL calls: the joining
 * account, the inviter, a list of group users, device id and type, group id and an approval type.
 * The Parcel constructor and writeToParcel must keep the same seven-step order. toString builds a
 * log line that routes the device id through a Helpers call instead of appending it directly.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

import java.util.List;

public class SdkAgreeToJoinGroupEntity implements Parcelable {
    public static final Creator<SdkAgreeToJoinGroupEntity> CREATOR = new Creator<SdkAgreeToJoinGroupEntity>() {
        @Override
        public SdkAgreeToJoinGroupEntity createFromParcel(Parcel in) {
            return new SdkAgreeToJoinGroupEntity(in);
        }

        @Override
        public SdkAgreeToJoinGroupEntity[] newArray(int size) {
            return new SdkAgreeToJoinGroupEntity[size];
        }
    };
    public AccountInfoEntity accountInfo;
    /**
     * A plain int with no range check; the no-arg constructor leaves it at 0, as it does
     * deviceType.
     */
    public int approvalType;
    public String deviceId;
    public int deviceType;
    public List<AccountInfoEntity> groupUserInfoList;
    public String groupId;
    public AccountInfoEntity inviterAccountInfo;

    /**
     * The order is account, inviter, user list, deviceId, deviceType, groupId, approvalType, and
     * it mirrors writeToParcel one to one. createTypedArrayList returns null when the writer sent
     * a null list, so groupUserInfoList may be null after unparcelling.
     */
    public SdkAgreeToJoinGroupEntity(Parcel in) {
        this.accountInfo = (AccountInfoEntity) in.readParcelable(AccountInfoEntity.class.getClassLoader());
        this.inviterAccountInfo = (AccountInfoEntity) in.readParcelable(AccountInfoEntity.class.getClassLoader());
        this.groupUserInfoList = in.createTypedArrayList(AccountInfoEntity.CREATOR);
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
        this.groupId = in.readString();
        this.approvalType = in.readInt();
    }

    public SdkAgreeToJoinGroupEntity() {
    }

    public void setAccountInfo(AccountInfoEntity accountInfo) {
        this.accountInfo = accountInfo;
    }

    public AccountInfoEntity getAccountInfo() {
        return this.accountInfo;
    }

    public void setInviterAccountInfo(AccountInfoEntity inviterAccountInfo) {
        this.inviterAccountInfo = inviterAccountInfo;
    }

    public AccountInfoEntity getInviterAccountInfo() {
        return this.inviterAccountInfo;
    }

    public void setGroupUserInfoList(List<AccountInfoEntity> groupUserInfoList) {
        this.groupUserInfoList = groupUserInfoList;
    }

    public List<AccountInfoEntity> getGroupUserInfoList() {
        return this.groupUserInfoList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setApprovalType(int approvalType) {
        this.approvalType = approvalType;
    }

    public int getApprovalType() {
        return this.approvalType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.accountInfo, flags);
        dest.writeParcelable(this.inviterAccountInfo, flags);
        // writeTypedList writes each element through its own writeToParcel, which matches the
        // createTypedArrayList(AccountInfoEntity.CREATOR) read in the constructor.
        dest.writeTypedList(this.groupUserInfoList);
        dest.writeString(this.deviceId);
        dest.writeInt(this.deviceType);
        dest.writeString(this.groupId);
        dest.writeInt(this.approvalType);
    }

    @Override
    public String toString() {
        // Starts the builder with the class tag and the first label. The null checks on the two
        // account fields make a missing account or inviter print as "null" instead of throwing.
        StringBuilder sb = Helpers.newBuilderTwo("SdkAgreeToJoinGroupEntity{", "accountInfo = ");
        AccountInfoEntity accountInfoEntity = this.accountInfo;
        String inviterText = null;
        sb.append(accountInfoEntity == null ? null : accountInfoEntity.toString());
        sb.append(", inviterAccountInfo = ");
        AccountInfoEntity inviterAccountInfoEntity = this.inviterAccountInfo;
        if (inviterAccountInfoEntity != null) {
            inviterText = inviterAccountInfoEntity.toString();
        }
        sb.append(inviterText);
        sb.append(", groupUserInfoList = ");
        // A null list prints as "null"; otherwise each element's toString is used.
        sb.append(this.groupUserInfoList);
        sb.append(", deviceId = ");
        // The deviceId value and the label for deviceType are both handed to this Helpers call
        // rather than appended here, so only the deviceType value follows.
        Helpers.appendMaskedPhoneSdk(this.deviceId, sb, ", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", groupId = ");
        sb.append(this.groupId);
        sb.append(", approvalType = ");
        // Helpers.appendIntChar adds the approval type and the closing brace, and its result is
        // the returned string.
        return Helpers.appendIntChar(sb, this.approvalType, '}');
    }
}
