/*
 * Holds a device type, a phone number and a remote account id. isValid checks them before use, and
 * toString formats them for logs with the number and the account id masked.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

/**
 * 判断是否保存了某个号码请求
 *
 */
public class GetExistPhoneNumberReq {
    public static final String TAG = "GetExistPhoneNumberReq";
    public int deviceType;
    public String phoneNumber;
    public String remoteAccountId;

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getRemoteAccountId() {
        return this.remoteAccountId;
    }

    /**
     * Valid when RegexUtils.isDeviceType accepts deviceType and remoteAccountId is neither null
     * nor empty. phoneNumber is not checked, so a request with a null number still passes.
     */
    public boolean isValid() {
        if (!RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        }
        return !TextUtils.isEmpty(this.remoteAccountId);
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRemoteAccountId(String remoteAccountId) {
        this.remoteAccountId = remoteAccountId;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("GetExistPhoneNumberReq {", "phoneNumber = ");
        Helpers.appendMaskedPhoneSdk(this.phoneNumber, builder, ", deviceType = ");
        builder.append(this.deviceType);
        builder.append(", remoteAccountId = ");
        builder.append(MoreStrings.maskPhoneNumber(this.remoteAccountId));
        builder.append('}');
        return builder.toString();
    }
}
