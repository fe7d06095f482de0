/*
 * Carries a phone number, a device type, a group id and an account across processes as a
 * Parcelable, with isValid as a local check and a toString that leaves the account out.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;

public class ApplyQrCodeEntity implements Parcelable {
    public static final Parcelable.Creator<ApplyQrCodeEntity> CREATOR = new Parcelable.Creator<ApplyQrCodeEntity>() {
        @Override // android.os.Parcelable.Creator
        public ApplyQrCodeEntity createFromParcel(Parcel in) {
            return new ApplyQrCodeEntity(in);
        }

        @Override // android.os.Parcelable.Creator
        public ApplyQrCodeEntity[] newArray(int size) {
            return new ApplyQrCodeEntity[size];
        }
    };
    public static final String TAG = "ApplyQrCodeEntity";
    public AccountInfoEntity accountInfo;
    public int deviceType;
    public String groupId;
    public String phoneNumber;

    public int describeContents() {
        return 0;
    }

    /**
     * Unlike AgreeToJoinGroupEntity and ApplyJoinGroupEntity, this class reads the account last.
     * The read order must match writeToParcel exactly: phone number, device type, group id,
     * account.
     */
    public ApplyQrCodeEntity(Parcel in) {
        this.phoneNumber = in.readString();
        this.deviceType = in.readInt();
        this.groupId = in.readString();
        this.accountInfo = (AccountInfoEntity) in.readParcelable(AccountInfoEntity.class.getClassLoader());
    }

    public ApplyQrCodeEntity() {
    }

    public AccountInfoEntity getAccountInfo() {
        return this.accountInfo;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * The group id is checked first, so a null or empty id returns false without looking at the
     * device type. Otherwise the result is what RegexUtils.isDeviceType returns with its second
     * argument true. The phone number and account are not checked, so an entity with only a group
     * id and an accepted device type passes.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(this.groupId)) {
            return false;
        } else if (RegexUtils.isDeviceType(this.deviceType, true)) {
            return true;
        } else {
            return false;
        }
    }

    public void setAccountInfo(AccountInfoEntity accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override // java.lang.Object
    public String toString() {
        // accountInfo is not part of the log line, and the phone number goes through
        // Helpers.appendNumberField rather than being appended raw.
        StringBuilder builder = Helpers.newBuilder("ApplyQrCodeEntity{", "phoneNumber = ");
        Helpers.appendNumberField(this.phoneNumber, builder, ", deviceType = ");
        return Helpers.finishWithString(builder.append(this.deviceType).append(", groupId = "), this.groupId, '}');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.deviceType);
        dest.writeString(this.groupId);
        dest.writeParcelable(this.accountInfo, flags);
    }
}
