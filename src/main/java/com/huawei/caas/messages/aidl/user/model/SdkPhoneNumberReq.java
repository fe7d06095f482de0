/*
 * Holds the shared fields of a phone-number request: account, device and remote account ids, the
 * phone number, device type, a local note, a com id, and the apply message, id and config info.
 * SdkPhoneNumberAnswer and SdkPhoneNumberApply extend it. Both embed this class's toString output
 * inside their own, and both replace its parcel code with their own field sequence.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class SdkPhoneNumberReq implements Parcelable {
    public String accountId;
    public String applyConfigInfo;
    public String applyId;
    public String applyMsg;
    public String comId;
    public String deviceId;
    /**
     * deviceType is a primitive int, so it defaults to 0 and is written directly, without a
     * presence byte.
     */
    public int deviceType;
    public String localNote;
    public String phoneNumber;
    public String remoteAccountId;

    public SdkPhoneNumberReq() {
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getApplyConfigInfo() {
        return this.applyConfigInfo;
    }

    public String getApplyId() {
        return this.applyId;
    }

    public String getApplyMsg() {
        return this.applyMsg;
    }

    public String getComId() {
        return this.comId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getLocalNote() {
        return this.localNote;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getRemoteAccountId() {
        return this.remoteAccountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setApplyConfigInfo(String applyConfigInfo) {
        this.applyConfigInfo = applyConfigInfo;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setApplyMsg(String applyMsg) {
        this.applyMsg = applyMsg;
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

    public void setLocalNote(String localNote) {
        this.localNote = localNote;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRemoteAccountId(String remoteAccountId) {
        this.remoteAccountId = remoteAccountId;
    }

    public String toString() {
        // Starts without a class prefix because the subclasses put this text inside their own
        // braces. The third argument of each Helpers call is the label for the value appended
        // next.
        StringBuilder builder = Helpers.newBuilderOf("accountId = ");
        Helpers.appendMaskedPhoneSdk(this.accountId, builder, ", phoneNumber = ");
        Helpers.appendMaskedPhoneSdk(this.phoneNumber, builder, ", deviceId = ");
        Helpers.appendMaskedPhoneSdk(this.deviceId, builder, ", deviceType = ");
        builder.append(this.deviceType);
        builder.append(", localNote");
        Helpers.appendSafeSdk(this.localNote, builder, ", comId = ");
        Helpers.appendMaskedPhoneSdk(this.comId, builder, ", applyConfigInfo = ");
        Helpers.appendSafeSdk(this.applyConfigInfo, builder, ", remoteAccountId = ");
        Helpers.appendMaskedPhoneSdk(this.remoteAccountId, builder, ", applyMsg = ");
        Helpers.appendSafeSdk(this.applyMsg, builder, ", applyId = ");
        // The text ends with applyId and no closing brace, and the subclasses add their own field
        // and brace after it.
        builder.append(MoreStrings.maskPhoneNumber(this.applyId));
        return builder.toString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes seven values in this order: account id, phone number, device id, device type,
        // local note, remote account id and apply config info. The Parcel constructor reads the
        // same seven in the same order.
        parcel.writeString(this.accountId);
        parcel.writeString(this.phoneNumber);
        parcel.writeString(this.deviceId);
        parcel.writeInt(this.deviceType);
        parcel.writeString(this.localNote);
        parcel.writeString(this.remoteAccountId);
        parcel.writeString(this.applyConfigInfo);
    }

    /**
     * The subclass Parcel constructors do not call this one, because their parcels use a different
     * sequence.
     */
    public SdkPhoneNumberReq(Parcel parcel) {
        this.accountId = parcel.readString();
        this.phoneNumber = parcel.readString();
        this.deviceId = parcel.readString();
        this.deviceType = parcel.readInt();
        this.localNote = parcel.readString();
        this.remoteAccountId = parcel.readString();
        this.applyConfigInfo = parcel.readString();
    }

    /**
     * Rebuilds only this base type; each subclass declares its own CREATOR so that a parcel is
     * read with the matching layout.
     */
    public static final Parcelable.Creator<SdkPhoneNumberReq> CREATOR = new Parcelable.Creator<SdkPhoneNumberReq>() {

        @Override // android.os.Parcelable.Creator
        public SdkPhoneNumberReq createFromParcel(Parcel parcel) {
            return new SdkPhoneNumberReq(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SdkPhoneNumberReq[] newArray(int size) {
            return new SdkPhoneNumberReq[size];
        }
    };
}
