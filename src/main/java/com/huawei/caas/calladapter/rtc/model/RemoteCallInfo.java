/*
 * Describes the remote party of a call: the identifiers used to reach it (account id, phone
 * number, deviceComId), an integer type matching CallType, and per-call state such as answer
 * flags, keys, profile and trace id. Validation has two entry points, isAccountCallValid and
 * isPhoneNumberCallValid. Each checks its own identifier and then the shared rule in
 * isSpecifiedDeviceValid. equals and hashCode use only type, deviceComId, phoneNumber, accountId
 * and deviceType, so flags, keys and other state never affect identity.
 */
package com.huawei.caas.calladapter.rtc.model;

import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.utils.HwLogUtil;

import java.util.Objects;

/**
 * 拨号请求
 *
 */
public class RemoteCallInfo {
    public static final String TAG = "RemoteCallInfo";

    public String deviceComId;
    public int type;
    public String phoneNumber;
    public String accountId;
    /**
     * Every constructor starts this at HANDSET; the setter can make it null, which equals and
     * hashCode both tolerate.
     */
    public DeviceTypeEnum deviceType;
    public int mRemoteDisplayType;
    public String mSdkVersion;
    public byte[] mEncryptKey;
    public String mPubKey;
    public int mPubKeyVersion;
    public int mAnsweredMediaType;
    public boolean mIsAnswered = false;
    public boolean mIsUserJoined = false;
    public boolean mIsSafeMode = false;
    public boolean mIsPrivate = false;
    public boolean mIsSameVibration = false;
    public long mTraceId;
    public String mProfileStr;
    public boolean mIsOriginTwoParty = false;
    public int mWorkState;

    /**
     * Defaults to a HICALL_DEVICE call with every identifier null, so neither validity check
     * passes until an account id or phone number is set.
     */
    public RemoteCallInfo() {
        this(null, null, CallType.HICALL_DEVICE.getValue(), null);
    }

    public RemoteCallInfo(String phoneNumber, int type, String deviceComId) {
        this(null, phoneNumber, type, deviceComId);
    }

    public RemoteCallInfo(String mAccountId, String phoneNumber, int type,
        String deviceComId) {
        this.accountId = mAccountId;
        this.deviceComId = deviceComId;
        this.type = type;
        this.phoneNumber = phoneNumber;
        this.deviceType = DeviceTypeEnum.HANDSET;
    }

    /**
     * Fails only when type is SPECIFIED_DEVICE (2) or SMART (3) and deviceComId is null or empty:
     * type 2 with "" gives false, while type 1 with null gives true.
     */
    private boolean isSpecifiedDeviceValid() {
        if ((type == CallType.SPECIFIED_DEVICE.getValue() || type == CallType.SMART.getValue()) &&
            TextUtils.isEmpty(deviceComId)) {
            HwLogUtil.e(TAG, "specified device com id is empty", true);
            return false;
        }

        return true;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            // Comparing exact classes rather than using instanceof means a subclass instance never
            // equals a RemoteCallInfo, which keeps equals symmetric.
            if (RemoteCallInfo.class != other.getClass()) {
                return false;
            }
            RemoteCallInfo otherInfo = (RemoteCallInfo) other;
            if (this.type != otherInfo.type) {
                return false;
            }
            if (!Objects.equals(this.deviceComId, otherInfo.deviceComId)) {
                return false;
            }
            if (!Objects.equals(this.phoneNumber, otherInfo.phoneNumber)) {
                return false;
            }
            if (!Objects.equals(this.accountId, otherInfo.accountId)) {
                return false;
            }
            else {
                // Enum constants are compared by reference, which is exact for enums; null on both
                // sides counts as equal.
                return this.deviceType != otherInfo.deviceType ? false : true;
            }
        }
        return false;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getAnsweredMediaType() {
        return mAnsweredMediaType;
    }

    public String getDeviceComId() {
        return deviceComId;
    }

    public DeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public byte[] getEncryptKey() {
        return mEncryptKey;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProfile() {
        return mProfileStr;
    }

    public String getPubKey() {
        return mPubKey;
    }

    public int getPubKeyVersion() {
        return mPubKeyVersion;
    }

    public int getRemoteDisplayType() {
        return mRemoteDisplayType;
    }

    public String getSdkVersion() {
        return mSdkVersion;
    }

    public long getTraceId() {
        return mTraceId;
    }

    public int getType() {
        return type;
    }

    public int getWorkState() {
        return mWorkState;
    }

    @Override
    public int hashCode() {
        // Folds in the same five fields as equals with multiplier 31, and null fields add 0.
        // Because all five can change through setters or public fields, changing one while the
        // object is a key in a hash-based collection leaves it filed under its old hash.
        int result = deviceComId != null ? deviceComId.hashCode() : 0;
        result = 31 * result + (accountId != null ? accountId.hashCode() : 0);
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        // The int is hashed through its decimal string, so equal types always give equal
        // contributions, as equals requires.
        result = 31 * result + String.valueOf(type).hashCode();
        result = 31 * result + (deviceType != null ? deviceType.hashCode() : 0);
        return result;
    }

    /**
     * An account call needs a non-empty account id before the deviceComId rule is even checked.
     */
    public boolean isAccountCallValid() {
        if (TextUtils.isEmpty(accountId)) {
            HwLogUtil.e(TAG, "accountId is empty", true);
            return false;
        }
        return isSpecifiedDeviceValid();
    }

    public boolean isAnswered() {
        return mIsAnswered;
    }

    public boolean isOriginTwoParty() {
        return mIsOriginTwoParty;
    }

    /**
     * A phone-number call needs a non-empty number first, then must pass the same deviceComId rule
     * as an account call.
     */
    public boolean isPhoneNumberCallValid() {
        if (TextUtils.isEmpty(phoneNumber)) {
            HwLogUtil.e(TAG, "phoneNumber is empty", true);
            return false;
        }
        return isSpecifiedDeviceValid();
    }

    public boolean isPrivate() {
        return mIsPrivate;
    }

    public boolean isSafeMode() {
        return mIsSafeMode;
    }

    public boolean isSameVibration() {
        return mIsSameVibration;
    }

    public boolean isUserJoined() {
        return mIsUserJoined;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAnsweredMediaType(int mediaType) {
        this.mAnsweredMediaType = mediaType;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public void setDeviceType(DeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The array is stored by reference, and getEncryptKey returns the same array, so later changes
     * by the caller show through.
     */
    public void setEncryptKey(byte[] encryptKey) {
        this.mEncryptKey = encryptKey;
    }

    public void setIsAnswered(boolean isAnswered) {
        this.mIsAnswered = isAnswered;
    }

    public void setIsOriginTwoParty(boolean isOriginTwoParty) {
        this.mIsOriginTwoParty = isOriginTwoParty;
    }

    public void setIsPriavte(boolean isPriavte) {
        this.mIsPrivate = isPriavte;
    }

    public void setIsSafeMode(boolean isSafeMode) {
        this.mIsSafeMode = isSafeMode;
    }

    public void setIsSameVibration(boolean isSameVibration) {
        this.mIsSameVibration = isSameVibration;
    }

    public void setIsUserJoined(boolean isUserJoined) {
        this.mIsUserJoined = isUserJoined;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProfile(String profileStr) {
        this.mProfileStr = profileStr;
    }

    public void setPubKey(String pubKey) {
        this.mPubKey = pubKey;
    }

    public void setPubKeyVersion(int pubKeyVersion) {
        this.mPubKeyVersion = pubKeyVersion;
    }

    public void setRemoteDisplayType(int remoteDisplayType) {
        this.mRemoteDisplayType = remoteDisplayType;
    }

    public void setSdkVersion(String sdkVersion) {
        this.mSdkVersion = sdkVersion;
    }

    public void setTraceId(long traceId) {
        this.mTraceId = traceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWorkState(int workState) {
        this.mWorkState = workState;
    }

    @Override
    public String toString() {
        // Fields are written in a fixed order: accountId and mPubKey go through appendField, while
        // the encryption key and profile are left out of the string.
        StringBuilder builder = Helpers.newBuilder("RemoteCallInfo { devComId=");
        Helpers.appendField(deviceComId, builder, ", type=");
        builder.append(type);
        builder.append(", devType=");
        builder.append(deviceType);
        builder.append(", phoneNumber=");
        Helpers.appendField(phoneNumber, builder, ", displayType=");
        builder.append(mRemoteDisplayType);
        builder.append(", mAnsweredMediaType=");
        builder.append(mAnsweredMediaType);
        builder.append(", sdkVersion=");
        builder.append(mSdkVersion);
        builder.append(", mIsAnswered=");
        builder.append(mIsAnswered);
        builder.append(", mIsUserJoined=");
        builder.append(mIsUserJoined);
        builder.append(", safeMode=");
        builder.append(mIsSafeMode);
        builder.append(", accountId=");
        Helpers.appendField(accountId, builder, ", traceId=");
        builder.append(mTraceId);
        builder.append(", mPubKey=");
        Helpers.appendField(mPubKey, builder, ", mWorkState=");
        return Helpers.appendIntAndBuild(builder, mWorkState, " }");
    }

    /**
     * 通话类型
     */
    public enum CallType {
        /**
         * These values 0 to 3 are what the type field holds and what isSpecifiedDeviceValid
         * compares against.
         */
        PSTN_DEVICE(0), HICALL_DEVICE(1), SPECIFIED_DEVICE(2), SMART(3);

        public final int value;

        /**
         * 构造函数
         */
        CallType(int type) {
            this.value = type;
        }

        /**
         * 获取通话类型
         */
        public static CallType getCallTypeEnum(int value) {
            // A linear scan over values(); a value with no constant, such as 7, falls through to
            // null, so callers must handle a null result.
            for (CallType callType : values()) {
                if (callType.getValue() == value) {
                    return callType;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }
}
