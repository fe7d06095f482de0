/*
 * Notification that carries a user's profile as a JSON string, together with the account id,
 * device id, device type and a privacy policy code. getUserInfoObj and setUserInfoObj convert
 * between that string and SdkUserInfo through GsonUtils, so the Parcel only ever moves text.
 * writeToParcel and the Parcel constructor share one order: account id, device id, flagged device
 * type, flagged privacy policy, then the JSON string.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class SdkUserInfoNotify implements Parcelable {

    public String accountId;

    public String deviceId;

    public Integer deviceType;

    /**
     * The profile is stored as JSON rather than as an SdkUserInfo, so the typed view is rebuilt on
     * each getUserInfoObj call.
     */
    public String userInfo;

    public Integer privatePolicy;

    public String getAccountId() {
        return accountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public Integer getPrivatePolicy() {
        return privatePolicy;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public SdkUserInfo getUserInfoObj() {
        // Null or empty text returns null without calling GsonUtils. Otherwise each call parses a
        // new SdkUserInfo, and edits to the returned object reach userInfo only if it is passed
        // back to setUserInfoObj.
        return !TextUtils.isEmpty(userInfo) ? GsonUtils.parseObject(userInfo, SdkUserInfo.class) : null;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setPrivatePolicy(Integer privatePolicy) {
        this.privatePolicy = privatePolicy;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserInfoObj(SdkUserInfo userInfoObj) {
        // A null argument is ignored and leaves any earlier JSON in place. Only setUserInfo(null)
        // clears the field.
        if (userInfoObj != null) {
            this.userInfo = GsonUtils.parseJsonString(userInfoObj);
        }
    }

    @Override
    public String toString() {
        // The label reads SdkUserInfoNotifyQuery, and deviceId is passed through
        // MoreStrings.maskPhoneNumber. userInfo is printed as the raw JSON string.
        return "SdkUserInfoNotifyQuery{" + ", accountId = " + accountId
                + ", deviceId = " + MoreStrings.maskPhoneNumber(deviceId) + ", deviceType = " + deviceType
                + ", userInfo = " + userInfo + ", privatePolicy = " + privatePolicy + '}';
    }

    public static final Creator<SdkUserInfoNotify> CREATOR = new Creator<SdkUserInfoNotify>() {
        @Override
        public SdkUserInfoNotify createFromParcel(Parcel in) {
            return new SdkUserInfoNotify(in);
        }

        @Override
        public SdkUserInfoNotify[] newArray(int size) {
            return new SdkUserInfoNotify[size];
        }
    };

    public SdkUserInfoNotify() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeString(deviceId);
        if (deviceType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(deviceType);
        }
        // privatePolicy is written before userInfo, even though it is declared after it, and the
        // constructor follows this write order rather than the declaration order.
        if (privatePolicy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(privatePolicy);
        }
        dest.writeString(userInfo);
    }

    public SdkUserInfoNotify(Parcel in) {
        accountId = in.readString();
        deviceId = in.readString();
        if (in.readByte() == 0) {
            deviceType = null;
        } else {
            deviceType = in.readInt();
        }
        // This second flag byte belongs to privatePolicy, so it must be read before the JSON
        // string.
        if (in.readByte() == 0) {
            privatePolicy = null;
        } else {
            privatePolicy = in.readInt();
        }
        userInfo = in.readString();
    }
}
