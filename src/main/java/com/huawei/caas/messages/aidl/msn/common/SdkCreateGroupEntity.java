/*
 * Bundles a create-group request into a Parcelable for AIDL: caller account id, com id, phone
 * number, device id and type, group name, type and description, a member list, an app list, a list
 * of invalid users and a scenario code. writeToParcel sends the twelve fields and the Parcel
 * constructor reads them back in the same order. Three of them are typed lists rebuilt through
 * their own CREATORs. toString prints the fields in a different order, routing the identifiers
 * through one Helpers call and the group name and description through another.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;
import com.huawei.caas.messages.aidl.msn.model.OpenAppEntity;

import java.util.List;

public class SdkCreateGroupEntity implements Parcelable {
    public static final Creator<SdkCreateGroupEntity> CREATOR = new Creator<SdkCreateGroupEntity>() {
        @Override
        public SdkCreateGroupEntity createFromParcel(Parcel source) {
            return new SdkCreateGroupEntity(source);
        }

        @Override
        public SdkCreateGroupEntity[] newArray(int size) {
            return new SdkCreateGroupEntity[size];
        }
    };
    public String accountId;
    public String comId;
    public String deviceId;
    public int deviceType;
    public String groupDescription;
    /**
     * Held apart from groupUserInfoList both in the Parcel and in toString, although both lists
     * are read with AccountInfoEntity.CREATOR.
     */
    public List<AccountInfoEntity> groupInvalidUserList;
    public String groupName;
    /**
     * groupType, deviceType and scenario are raw ints with no range check here; the no-arg
     * constructor leaves them at 0.
     */
    public int groupType;
    public List<AccountInfoEntity> groupUserInfoList;
    public List<OpenAppEntity> openAppList;
    public String phoneNumber;
    public int scenario;

    /**
     * The order is four strings (accountId, comId, phoneNumber, deviceId), then deviceType,
     * groupName, groupType, groupDescription, then the three typed lists, with scenario last.
     * writeToParcel must use the same sequence. Any list written as null reads back as null, not
     * as an empty list.
     */
    public SdkCreateGroupEntity(Parcel in) {
        this.accountId = in.readString();
        this.comId = in.readString();
        this.phoneNumber = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
        this.groupName = in.readString();
        this.groupType = in.readInt();
        this.groupDescription = in.readString();
        this.groupUserInfoList = in.createTypedArrayList(AccountInfoEntity.CREATOR);
        // This list is read with OpenAppEntity.CREATOR because its element type differs from the
        // lists on either side. Swapping it with a neighbouring read would parse app entries as
        // accounts.
        this.openAppList = in.createTypedArrayList(OpenAppEntity.CREATOR);
        this.groupInvalidUserList = in.createTypedArrayList(AccountInfoEntity.CREATOR);
        this.scenario = in.readInt();
    }

    public SdkCreateGroupEntity() {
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

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public String getGroupDescription() {
        return this.groupDescription;
    }

    public void setGroupInvalidUserList(List<AccountInfoEntity> groupInvalidUserList) {
        this.groupInvalidUserList = groupInvalidUserList;
    }

    public List<AccountInfoEntity> getGroupInvalidUserList() {
        return this.groupInvalidUserList;
    }

    public void setOpenAppList(List<OpenAppEntity> openAppList) {
        this.openAppList = openAppList;
    }

    public List<OpenAppEntity> getOpenAppList() {
        return this.openAppList;
    }

    public void setGroupUserInfoList(List<AccountInfoEntity> groupUserInfoList) {
        this.groupUserInfoList = groupUserInfoList;
    }

    public List<AccountInfoEntity> getGroupUserInfoList() {
        return this.groupUserInfoList;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    public int getScenario() {
        return this.scenario;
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
        dest.writeString(this.groupName);
        dest.writeInt(this.groupType);
        dest.writeString(this.groupDescription);
        // The three typed lists go out in the same order the constructor reads them: members,
        // apps, invalid users.
        dest.writeTypedList(this.groupUserInfoList);
        dest.writeTypedList(this.openAppList);
        dest.writeTypedList(this.groupInvalidUserList);
        dest.writeInt(this.scenario);
    }

    @Override
    public String toString() {
        // The log line uses its own field order, with deviceType before the member list and
        // deviceId near the end. That order is independent of the Parcel, so reordering it does
        // not affect unparcelling.
        StringBuilder sb = Helpers.newBuilderTwo("SdkCreateGroupEntity{", "accountId = ");
        // Each appendMaskedPhoneSdk call receives a field value and the label of the field after
        // it. The labels for comId, phoneNumber and deviceType therefore never appear as separate
        // appends.
        Helpers.appendMaskedPhoneSdk(this.accountId, sb, ", comId = ");
        Helpers.appendMaskedPhoneSdk(this.comId, sb, ", phoneNumber = ");
        Helpers.appendMaskedPhoneSdk(this.phoneNumber, sb, ", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", groupUserInfoList = ");
        sb.append(this.groupUserInfoList);
        sb.append(", groupName = ");
        // groupName and groupDescription go through appendSafeSdk, a different helper from the one
        // used for the identifiers; each call again carries the label that follows.
        Helpers.appendSafeSdk(this.groupName, sb, ", groupType = ");
        sb.append(this.groupType);
        sb.append(", groupDescription = ");
        Helpers.appendSafeSdk(this.groupDescription, sb, ", deviceId = ");
        // deviceId is printed after the description here, although it is the fourth field in the
        // Parcel.
        Helpers.appendMaskedPhoneSdk(this.deviceId, sb, ", openAppList = ");
        sb.append(this.openAppList);
        sb.append(", groupInvalidUserList = ");
        sb.append(this.groupInvalidUserList);
        sb.append(", scenario = ");
        // Helpers.appendIntChar adds the scenario and the closing brace, and its result is
        // returned.
        return Helpers.appendIntChar(sb, this.scenario, '}');
    }
}
