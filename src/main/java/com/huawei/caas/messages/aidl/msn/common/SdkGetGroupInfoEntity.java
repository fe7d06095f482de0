/*
 * Carries a get-group-info request as a Parcelable for AIDL: caller account id, com id, phone
 * number, device id and type. It also names groups in two ways, a list of GroupIdEntity objects
 * and a plain list of group id strings. The seven fields are written and read in one fixed order,
 * and toString prints them in another order with the identifiers passed through Helpers.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import java.util.List;

public class SdkGetGroupInfoEntity implements Parcelable {
    public static final Creator<SdkGetGroupInfoEntity> CREATOR = new Creator<SdkGetGroupInfoEntity>() {
        @Override
        public SdkGetGroupInfoEntity createFromParcel(Parcel source) {
            return new SdkGetGroupInfoEntity(source);
        }

        @Override
        public SdkGetGroupInfoEntity[] newArray(int size) {
            return new SdkGetGroupInfoEntity[size];
        }
    };
    public String accountId;
    public String comId;
    public String deviceId;
    public int deviceType;
    /**
     * The two lists are set independently; nothing here requires one, the other or both.
     */
    public List<String> groupIdList;
    public List<GroupIdEntity> groupInfoList;
    public String phoneNumber;

    public SdkGetGroupInfoEntity(Parcel in) {
        this.accountId = in.readString();
        this.comId = in.readString();
        this.phoneNumber = in.readString();
        this.deviceId = in.readString();
        this.deviceType = in.readInt();
        // GroupIdEntity.CREATOR rebuilds the typed list first. The string list follows, read with
        // createStringArrayList to match writeStringList. Either list comes back null if it was
        // written as null.
        this.groupInfoList = in.createTypedArrayList(GroupIdEntity.CREATOR);
        this.groupIdList = in.createStringArrayList();
    }

    public SdkGetGroupInfoEntity() {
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

    public void setGroupInfoList(List<GroupIdEntity> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

    public List<GroupIdEntity> getGroupInfoList() {
        return this.groupInfoList;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public List<String> getGroupIdList() {
        return this.groupIdList;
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
        dest.writeTypedList(this.groupInfoList);
        // The string list is written after the typed list, matching the constructor's read order.
        dest.writeStringList(this.groupIdList);
    }

    @Override
    public String toString() {
        // The log line starts with deviceId, while in the Parcel deviceId is the fourth field.
        StringBuilder sb = Helpers.newBuilderTwo("SdkGetGroupInfoEntity{", "deviceId = ");
        // Each helper call takes a value and the label of the field after it. The chain runs
        // deviceId, accountId, comId, phoneNumber and ends at the groupInfoList label.
        Helpers.appendMaskedPhoneSdk(this.deviceId, sb, ", accountId = ");
        Helpers.appendMaskedPhoneSdk(this.accountId, sb, ", comId = ");
        Helpers.appendMaskedPhoneSdk(this.comId, sb, ", phoneNumber = ");
        Helpers.appendMaskedPhoneSdk(this.phoneNumber, sb, ", groupInfoList = ");
        sb.append(this.groupInfoList);
        sb.append(", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", groupIdList = ");
        List<String> list = this.groupIdList;
        // The string list is converted with toString only when it is non-null. A null list is
        // passed on as null, so no exception is raised.
        return Helpers.appendStringChar(sb, list == null ? null : list.toString(), '}');
    }
}
