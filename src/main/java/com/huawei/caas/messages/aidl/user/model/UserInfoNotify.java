/*
 * Carries a user info notification over a Parcel: identifiers, a device type, a privacy policy
 * value and the user info as a JSON string. Callers can work with the raw string through
 * getUserInfo and setUserInfo. They can also work with an SdkUserInfo object through
 * getUserInfoObj and setUserInfoObj, which convert through GsonUtils on each call instead of
 * keeping a parsed copy. writeToParcel and the Parcel constructor share one field order, with
 * presence bytes for the two Integer fields.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;

/**
* User info notification; userInfo holds a JSON serialized SdkUserInfo
*/
public class UserInfoNotify implements Parcelable {
    public String accountId;

    public String deviceId;

    public Integer deviceType;

    public String userInfo;

    public Integer privatePolicy;

    public static final Creator<UserInfoNotify> CREATOR = new Creator<UserInfoNotify>() {
        @Override
        public UserInfoNotify createFromParcel(Parcel source) {
            return new UserInfoNotify(source);
        }

        @Override
        public UserInfoNotify[] newArray(int size) {
            return new UserInfoNotify[size];
        }
    };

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

    /**
     * convert String to UserInfo
     *
     * @return UserInfo object, or null if userInfo is empty
     */
    public SdkUserInfo getUserInfoObj() {
        SdkUserInfo userInfo = null;
        // Null and empty strings both skip parsing, so the method returns null for them. Any other
        // text is parsed again on every call, and the result is not stored in the instance.
        if (!TextUtils.isEmpty(this.userInfo)) {
            userInfo = GsonUtils.parseObject(this.userInfo, SdkUserInfo.class);
        }
        return userInfo;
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

    /**
     * convert UserInfo to String
     *
     * @param userInfo UserInfo object
     */
    public void setUserInfoObj(SdkUserInfo userInfo) {
        // A null argument leaves the current userInfo string unchanged; only setUserInfo can set
        // it back to null.
        if (userInfo != null) {
            this.userInfo = GsonUtils.parseJsonString(userInfo);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("SdkUserInfoNotifyQuery{", ", accountId = ");
        Helpers.appendMaskedPhoneSdk(accountId, sb, ", deviceId = ");
        Helpers.appendMaskedPhoneSdk(deviceId, sb, ", deviceType = ");
        sb.append(deviceType);
        sb.append(", userInfo = ");
        sb.append(userInfo);
        sb.append(", privatePolicy = ");
        return Helpers.appendIntChar(sb, privatePolicy, '}');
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
        // userInfo travels as its JSON string, so the receiving side parses it only when
        // getUserInfoObj is called there.
        dest.writeString(userInfo);
        // privatePolicy uses the same marker scheme as deviceType: byte 0 alone for null, or byte
        // 1 followed by the int.
        if (privatePolicy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(privatePolicy);
        }
    }

    public UserInfoNotify() {
    }

    /**
     * Mirrors writeToParcel field by field. Each readByte consumes the marker before the optional
     * int, so skipping one would misalign every later field.
     */
    public UserInfoNotify(Parcel in) {
        this.accountId = in.readString();
        this.deviceId = in.readString();
        if (in.readByte() == 0) {
            this.deviceType = null;
        } else {
            this.deviceType = in.readInt();
        }
        this.userInfo = in.readString();
        if (in.readByte() == 0) {
            this.privatePolicy = null;
        } else {
            this.privatePolicy = in.readInt();
        }
    }
}
