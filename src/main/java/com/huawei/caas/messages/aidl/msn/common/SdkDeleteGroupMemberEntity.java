/*
 * Describes a delete-group-member request as a Parcelable for AIDL: caller account id, com id,
 * phone number, device id and type, group id and type, and a list of AccountInfoEntity members.
 * writeToParcel and the Parcel constructor move the eight fields in one shared order, ending with
 * the typed member list. toString prints the fields in the same order, passing the four
 * identifiers through Helpers.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

import java.util.List;

public class SdkDeleteGroupMemberEntity implements Parcelable {
    public static final Creator<SdkDeleteGroupMemberEntity> CREATOR = new Creator<SdkDeleteGroupMemberEntity>() {
        @Override
        public SdkDeleteGroupMemberEntity createFromParcel(Parcel in) {
            return new SdkDeleteGroupMemberEntity(in);
        }

        @Override
        public SdkDeleteGroupMemberEntity[] newArray(int size) {
            return new SdkDeleteGroupMemberEntity[size];
        }
    };
    public String accountId;
    public String comId;
    public String deviceId;
    public int deviceType;
    public String groupId;
    /**
     * An unchecked int that is 0 by default, like deviceType.
     */
    public int groupType;
    public List<AccountInfoEntity> groupUserInfoList;
    public String phoneNumber;

    /**
     * Reads the four strings, then deviceType, groupId, groupType, and finally the member list
     * built with AccountInfoEntity.CREATOR. This must match writeToParcel step for step, and a
     * list written as null stays null.
     */
    public SdkDeleteGroupMemberEntity(Parcel in) {
        this.accountId = in.readString();
        this.comId = in.readString();
        this.phoneNumber = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
        this.groupId = in.readString();
        this.groupType = in.readInt();
        this.groupUserInfoList = in.createTypedArrayList(AccountInfoEntity.CREATOR);
    }

    public SdkDeleteGroupMemberEntity() {
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getComId() {
        return this.comId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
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

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public void setGroupUserInfoList(List<AccountInfoEntity> groupUserInfoList) {
        this.groupUserInfoList = groupUserInfoList;
    }

    public List<AccountInfoEntity> getGroupUserInfoList() {
        return this.groupUserInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeString(this.comId);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.deviceId);
        dest.writeInt(this.deviceType);
        dest.writeString(this.groupId);
        dest.writeInt(this.groupType);
        // The list is written last, so any field added after it needs the same placement in the
        // constructor.
        dest.writeTypedList(this.groupUserInfoList);
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilderTwo("SdkDeleteGroupMemberEntity{", "accountId = ");
        // Each identifier passes through appendMaskedPhoneSdk with the next label attached. The
        // chain runs accountId, comId, phoneNumber, deviceId and ends at the deviceType label.
        Helpers.appendMaskedPhoneSdk(this.accountId, sb, ", comId = ");
        Helpers.appendMaskedPhoneSdk(this.comId, sb, ", phoneNumber = ");
        Helpers.appendMaskedPhoneSdk(this.phoneNumber, sb, ", deviceId = ");
        Helpers.appendMaskedPhoneSdk(this.deviceId, sb, ", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", groupId = ");
        // groupId is appended directly here, unlike the identifiers above.
        sb.append(this.groupId);
        sb.append(", groupType = ");
        sb.append(this.groupType);
        sb.append(", groupUserInfoList = ");
        // Helpers.appendObjectChar adds the member list and the closing brace, and produces the
        // returned text.
        return Helpers.appendObjectChar(sb, this.groupUserInfoList, '}');
    }
}
