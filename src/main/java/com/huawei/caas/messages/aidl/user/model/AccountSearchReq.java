/*
 * Carries the parameters of an account search across Binder: a starting sequence, a maximum count,
 * device info and locale, on top of the account and device fields inherited from SdkBaseEntity.
 * The Parcel constructor and writeToParcel mirror each other with the superclass fields first, and
 * isValid checks the values before the request is used.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

public class AccountSearchReq extends SdkBaseEntity implements Parcelable {
    public static final Parcelable.Creator<AccountSearchReq> CREATOR = new Parcelable.Creator<AccountSearchReq>() {

        @Override
        public AccountSearchReq createFromParcel(Parcel parcel) {
            return new AccountSearchReq(parcel);
        }

        @Override
        public AccountSearchReq[] newArray(int size) {
            return new AccountSearchReq[size];
        }
    };
  public static final String TAG = AccountSearchReq.class.getSimpleName();
    public int fromSeq;
    public int maxNum;

    public String deviceInfo;

    public String locale;

    public AccountSearchReq() {
    }

    /**
     * Reads must follow writeToParcel exactly: superclass fields, then fromSeq, maxNum,
     * deviceInfo, locale. Reordering either side shifts every later field.
     */
    public AccountSearchReq(Parcel parcel) {
        super(parcel);
        this.fromSeq = parcel.readInt();
        this.maxNum = parcel.readInt();
        this.deviceInfo = parcel.readString();
        this.locale = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getAccountId() {
        return this.accountId;
    }

    @Override
    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceInfo() {
        return this.deviceInfo;
    }

    @Override
    public Integer getDeviceType() {
        return this.deviceType;
    }

    public int getFromSeq() {
        return this.fromSeq;
    }

    public String getLocale() {
        return this.locale;
    }

    public int getMaxNum() {
        return this.maxNum;
    }

    /**
     * Valid only when deviceType passes RegexUtils.isDeviceType with the flag true, fromSeq is at
     * least 0 and maxNum is at least 1. For example, fromSeq 0 with maxNum 20 passes the two range
     * checks, while maxNum 0 fails. deviceInfo and locale are not checked.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        }
        if (this.fromSeq < 0) {
            return false;
        }
        if (this.maxNum >= 1) {
            return true;
        }
        return false;
    }

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Boxes the primitive, so the inherited Integer field ends up set the same way as through the
     * Integer overload.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = Integer.valueOf(deviceType);
    }

    @Override
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setFromSeq(int fromSeq) {
        this.fromSeq = fromSeq;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    @Override
    public String toString() {
        // Only deviceType, fromSeq and maxNum go into the text; accountId, deviceId, deviceInfo
        // and locale are left out.
        return Helpers.appendIntAndClose(Helpers.newBuilder("AccountSearchReq\uff1a{", "deviceType = ")
                .append(this.deviceType).append(", fromSeq = ").append(this.fromSeq).append(", maxNum = "),
                this.maxNum, '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.fromSeq);
        parcel.writeInt(this.maxNum);
        parcel.writeString(this.deviceInfo);
        parcel.writeString(this.locale);
    }
}
