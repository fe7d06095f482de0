/*
 * Carries a caller's phone number and device type together with a list of InviteInfo invitations,
 * and moves them through a Parcel. isValid requires a device type accepted by
 * RegexUtils.isDeviceType and at least one invitation; the phone number is not checked. Each
 * InviteInfo is written and read through its own writeToParcel and CREATOR, so its field order
 * sits nested inside this class's order.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

public class InviteeContinueToJoinInfo implements Parcelable {
    public static final Creator<InviteeContinueToJoinInfo> CREATOR = new Creator<InviteeContinueToJoinInfo>() {

        @Override // android.os.Parcelable.Creator
        public InviteeContinueToJoinInfo createFromParcel(Parcel parcel) {
            return new InviteeContinueToJoinInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public InviteeContinueToJoinInfo[] newArray(int size) {
            return new InviteeContinueToJoinInfo[size];
        }
    };
    public static final String TAG = "InviteeContinueToJoinInfo";
    public int deviceType;
    public List<InviteInfo> inviteInfos;
    public String phoneNumber;

    public int getDeviceType() {
        return this.deviceType;
    }

    public List<InviteInfo> getInviteInfos() {
        return this.inviteInfos;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * Checks the device type first, so an invalid device type fails even when invitations are
     * present; a null or empty list also fails. Example: a passing device type with one InviteInfo
     * returns true.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        }
        List<InviteInfo> infos = this.inviteInfos;
        return infos != null && !infos.isEmpty();
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setInviteInfos(List<InviteInfo> inviteInfos) {
        this.inviteInfos = inviteInfos;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.startBuilder("InviteeContinueToJoinInfo{", "phoneNumber = ");
        // The phone number goes through Helpers.appendMaskedPhoneSdk, which also appends the next
        // label, instead of being appended raw.
        Helpers.appendMaskedPhoneSdk(this.phoneNumber, builder, ", deviceType = ");
        builder.append(this.deviceType);
        builder.append(", inviteInfos = ");
        return Helpers.finish(builder, this.inviteInfos, '}');
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public InviteeContinueToJoinInfo() {
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.phoneNumber);
        parcel.writeInt(this.deviceType);
        // writeTypedList calls writeToParcel on each InviteInfo; a null list is written as a -1
        // count and reads back as null.
        parcel.writeTypedList(this.inviteInfos);
    }

    public InviteeContinueToJoinInfo(Parcel parcel) {
        // Reads in the same order writeToParcel writes; changing one side alone misaligns every
        // later value.
        this.phoneNumber = parcel.readString();
        this.deviceType = parcel.readInt();
        this.inviteInfos = parcel.createTypedArrayList(InviteInfo.CREATOR);
    }
}
