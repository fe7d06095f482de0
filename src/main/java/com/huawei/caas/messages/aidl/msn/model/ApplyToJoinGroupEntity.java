/*
 * Describes a request to join a group as a Parcelable: phone number, device type, group id, apply
 * tag, QR and auth codes, coordinates and the applicant's nested AccountInfoEntity. writeToParcel
 * and the Parcel constructor share one fixed field sequence that ends with the nested entity,
 * which is flattened and rebuilt through its own Parcelable methods. isValid is a local check on
 * deviceType and applyTag only. toString logs the code fields as lengths and passes phone and
 * location fields through Helpers.appendMaskedPhoneSdk or MoreStrings.maskPhoneNumber.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

public class ApplyToJoinGroupEntity implements Parcelable {
    public static final Parcelable.Creator<ApplyToJoinGroupEntity> CREATOR = new Parcelable.Creator<ApplyToJoinGroupEntity>() {
        @Override // android.os.Parcelable.Creator
        public ApplyToJoinGroupEntity createFromParcel(Parcel source) {
            return new ApplyToJoinGroupEntity(source);
        }

        @Override // android.os.Parcelable.Creator
        public ApplyToJoinGroupEntity[] newArray(int size) {
            return new ApplyToJoinGroupEntity[size];
        }
    };
    /**
     * These constants bound the applyTag range that isValid accepts. isValid compares against the
     * literals 1 and 4, so changing these constants alone does not change validation.
     */
    public static final int MAX_APPLYTAG_TYPE = 4;
    public static final int MIN_APPLYTAG_TYPE = 1;
    public static final String TAG = "ApplyToJoinGroupEntity";
    public AccountInfoEntity accountInfo;
    public int applyTag;
    public String authCode;
    public int deviceType;
    public String groupId;
    public String latitude;
    public String longitude;
    public String phoneNumber;
    public String qrCode;

    /**
     * Reads in the same order as writeToParcel. The final readParcelable uses AccountInfoEntity's
     * class loader and returns null when a null accountInfo was written.
     */
    public ApplyToJoinGroupEntity(Parcel in) {
        this.phoneNumber = in.readString();
        this.deviceType = in.readInt();
        this.groupId = in.readString();
        this.applyTag = in.readInt();
        this.qrCode = in.readString();
        this.authCode = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.accountInfo = (AccountInfoEntity) in.readParcelable(AccountInfoEntity.class.getClassLoader());
    }

    public ApplyToJoinGroupEntity() {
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

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getApplyTag() {
        return this.applyTag;
    }

    public void setApplyTag(int applyTag) {
        this.applyTag = applyTag;
    }

    public String getQrCode() {
        return this.qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getAuthCode() {
        return this.authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public AccountInfoEntity getAccountInfo() {
        return this.accountInfo;
    }

    public void setAccountInfo(AccountInfoEntity accountInfo) {
        this.accountInfo = accountInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.deviceType);
        dest.writeString(this.groupId);
        dest.writeInt(this.applyTag);
        dest.writeString(this.qrCode);
        dest.writeString(this.authCode);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeParcelable(this.accountInfo, flags);
    }

    /**
     * Returns false as soon as RegexUtils.isDeviceType (called with true) rejects deviceType, then
     * requires applyTag to lie within 1..4 inclusive. For example, applyTag 0 or 5 fails, while 4
     * passes if the device type is accepted. No String field is checked, so a null groupId still
     * passes.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        }
        int tag = this.applyTag;
        if (tag < 1 || tag > 4) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("ApplyToJoinGroupEntity{", ", phoneNumber = ");
        Helpers.appendMaskedPhoneSdk(this.phoneNumber, builder, ", deviceType = ");
        builder.append(this.deviceType);
        builder.append(", groupId = ");
        builder.append(this.groupId);
        builder.append(", applyTag = ");
        builder.append(this.applyTag);
        builder.append(", qrCode length = ");
        // qrCode and authCode are logged only as lengths, with null counted as 0.
        String code = this.qrCode;
        builder.append(code != null ? code.length() : 0);
        builder.append(", authCode length = ");
        String auth = this.authCode;
        builder.append(auth != null ? auth.length() : 0);
        builder.append(", longitude = ");
        // longitude goes through the Helpers call and latitude through MoreStrings.maskPhoneNumber
        // before the closing brace. accountInfo is not included in the output.
        Helpers.appendMaskedPhoneSdk(this.longitude, builder, ", latitude = ");
        return builder.append(MoreStrings.maskPhoneNumber(this.latitude)).append('}').toString();
    }
}
