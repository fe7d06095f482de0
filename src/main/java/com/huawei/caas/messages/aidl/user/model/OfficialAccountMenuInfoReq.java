/*
 * Requests an official account's menu and carries the inherited account and device fields plus the
 * official account id, update time, language and device info across a Parcel. isValid reports
 * whether the request has a non-empty official account id and a device type accepted by
 * RegexUtils.isDeviceType. writeToParcel lets SdkBaseEntity write first, and the Parcel
 * constructor mirrors that with super(parcel); then both handle the four own fields in the same
 * order. toString leaves out accountId, deviceId and deviceInfo.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

public class OfficialAccountMenuInfoReq extends SdkBaseEntity implements Parcelable {
    public static final Parcelable.Creator<OfficialAccountMenuInfoReq> CREATOR = new Parcelable.Creator<OfficialAccountMenuInfoReq>() {

        @Override // android.os.Parcelable.Creator
        public OfficialAccountMenuInfoReq[] newArray(int size) {
            return new OfficialAccountMenuInfoReq[size];
        }

        @Override // android.os.Parcelable.Creator
        public OfficialAccountMenuInfoReq createFromParcel(Parcel parcel) {
            return new OfficialAccountMenuInfoReq(parcel);
        }
    };
    public final String TAG = OfficialAccountMenuInfoReq.class.getSimpleName();
    public String deviceInfo;
    public String language;
    public String officialAccountId;
    /**
     * This is a primitive long, so it is 0 when unset; it is written right after the id, not last.
     */
    public long updateTime;

    @Override // android.os.Parcelable, com.huawei.caas.messages.aidl.user.model.SdkBaseEntity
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

    @Override // com.huawei.caas.messages.aidl.user.model.SdkBaseEntity
    public Integer getDeviceType() {
        return this.deviceType;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getOfficialAccountId() {
        return this.officialAccountId;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    /**
     * The id is checked first, so an empty or null id returns false without consulting the device
     * type, because TextUtils.isEmpty treats both null and "" as empty. For example, id "" with
     * any device type gives false, while id "123" passes only if RegexUtils.isDeviceType accepts
     * deviceType with its flag set to true.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(this.officialAccountId)) {
            String tag = this.TAG;
            return false;
        } else if (RegexUtils.isDeviceType(this.deviceType, true)) {
            return true;
        } else {
            String tag = this.TAG;
            return false;
        }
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

    @Override
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOfficialAccountId(String officialAccountId) {
        this.officialAccountId = officialAccountId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.joinBuilder("OfficialAccountMenuInfoReq{", " deviceType = ");
        builder.append(this.deviceType);
        builder.append(", officialAccountId = ");
        builder.append(this.officialAccountId);
        builder.append(", updateTime = ");
        builder.append(this.updateTime);
        builder.append(", language = ");
        builder.append(this.language);
        builder.append('}');
        return builder.toString();
    }

    @Override // com.huawei.caas.messages.aidl.user.model.SdkBaseEntity, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The inherited fields go first, and the constructor's super(parcel) consumes them first.
        // After that, both sides handle id, update time, language and device info in that order.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.officialAccountId);
        parcel.writeLong(this.updateTime);
        parcel.writeString(this.language);
        parcel.writeString(this.deviceInfo);
    }

    public OfficialAccountMenuInfoReq() {
    }

    public OfficialAccountMenuInfoReq(Parcel parcel) {
        super(parcel);
        this.officialAccountId = parcel.readString();
        this.updateTime = parcel.readLong();
        this.language = parcel.readString();
        this.deviceInfo = parcel.readString();
    }
}
