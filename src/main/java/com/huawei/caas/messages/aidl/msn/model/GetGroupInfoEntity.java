/*
 * Carries a query for one or more groups as a Parcelable: the requester's phone number and device
 * type plus a list of GroupIdEntity. The list is written after the phone and device fields and is
 * rebuilt with the typed-list Parcel calls and GroupIdEntity.CREATOR. isValid requires a non-empty
 * list and an accepted device type.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.msn.common.GroupIdEntity;

import java.util.List;

public class GetGroupInfoEntity implements Parcelable {
    public static final Parcelable.Creator<GetGroupInfoEntity> CREATOR = new Parcelable.Creator<GetGroupInfoEntity>() {
        @Override // android.os.Parcelable.Creator
        public GetGroupInfoEntity createFromParcel(Parcel source) {
            return new GetGroupInfoEntity(source);
        }

        @Override // android.os.Parcelable.Creator
        public GetGroupInfoEntity[] newArray(int size) {
            return new GetGroupInfoEntity[size];
        }
    };
    public static final String TAG = "GetGroupInfoEntity";
    public int deviceType;
    public List<GroupIdEntity> groupInfoList;
    public String phoneNumber;

    /**
     * Reads phoneNumber, deviceType and then the list, matching writeToParcel. A null list that
     * was written comes back as null.
     */
    public GetGroupInfoEntity(Parcel in) {
        this.phoneNumber = in.readString();
        this.deviceType = in.readInt();
        this.groupInfoList = in.createTypedArrayList(GroupIdEntity.CREATOR);
    }

    public GetGroupInfoEntity() {
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public List<GroupIdEntity> getGroupInfoList() {
        return this.groupInfoList;
    }

    public void setGroupInfoList(List<GroupIdEntity> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.deviceType);
        dest.writeTypedList(this.groupInfoList);
    }

    /**
     * The list checks run before RegexUtils.isDeviceType, so a null or empty groupInfoList returns
     * false without consulting it. phoneNumber is not checked.
     */
    public boolean isValid() {
        List<GroupIdEntity> infoList = this.groupInfoList;
        if (infoList == null || infoList.size() <= 0 || !RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("GetGroupInfoEntity{", "phoneNumber = ");
        Helpers.appendMaskedPhoneSdk(this.phoneNumber, builder, ", deviceType = ");
        // The list is printed through each GroupIdEntity's toString.
        return Helpers.appendObjectChar(builder.append(this.deviceType).append(", groupInfoList = "), (Object) this.groupInfoList, '}');
    }
}
