/*
 * Carries the login request sent to the cloud: service token, user ID, push identifier, phone OS,
 * language, app ID and a nested device description. Each field and its getter and setter carry the
 * same fastjson JSONField name. Whether fastjson reads the public fields or the accessors, it uses
 * the same wire keys, such as "userID" and "deviceID". Both classes implement Serializable with
 * fixed serialVersionUID values, and both override toString to produce log text.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import app.common.util.AppUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 登录的云侧对象实体类
 */
public class LoginEntity implements Serializable {
    /**
     * A fixed value lets Java-serialized instances still be read after recompiling, provided the
     * field layout stays compatible.
     */
    public static final long serialVersionUID = -1668861492024369498L;

    @JSONField(name = "serviceToken")
    public String mServiceToken;

    @JSONField(name = "userID")
    public String mUserId;

    @JSONField(name = "pushtmid")
    public String mPushtmid;

    @JSONField(name = "phoneos")
    public String mPhoneos;

    @JSONField(name = "language")
    public String mLanguage;

    @JSONField(name = "appId")
    public String mAppId;

    /**
     * Nested object serialized under the "deviceInfo" key; while it is unset, LoginEntity.toString
     * appends the word null in its place.
     */
    @JSONField(name = "deviceInfo")
    public DeviceInfo mDeviceInfo;

    /**
     * Device description nested inside the login request; it is Serializable as well because
     * LoginEntity holds it in a non-transient field, and serializing LoginEntity writes it too.
     */
    public static class DeviceInfo implements Serializable {
        public static final long serialVersionUID = 8915795306879793677L;

        @JSONField(name = "deviceType")
        public String mDeviceType;

        @JSONField(name = "deviceID")
        public String mDeviceId;

        @JSONField(name = "terminalType")
        public String mTerminalType;

        @JSONField(name = "deviceAliasName")
        public String mDeviceAliasName;

        @JSONField(name = "deviceType")
        public String getDeviceType() {
            return mDeviceType;
        }

        /**
         * The getter name differs from the field name, but the annotation keeps the JSON key as
         * "deviceID", the same as the field annotation, so both routes give one key.
         */
        @JSONField(name = "deviceID")
        public String getHwDeviceId() {
            return mDeviceId;
        }

        @JSONField(name = "terminalType")
        public String getTerminalType() {
            return mTerminalType;
        }

        @JSONField(name = "deviceType")
        public void setDeviceType(String deviceType) {
            mDeviceType = deviceType;
        }

        @JSONField(name = "deviceID")
        public void setHwDeviceId(String deviceId) {
            mDeviceId = deviceId;
        }

        @JSONField(name = "terminalType")
        public void setTerminalType(String terminalType) {
            mTerminalType = terminalType;
        }

        @JSONField(name = "deviceAliasName")
        public String getDeviceAliasName() {
            return mDeviceAliasName;
        }

        @JSONField(name = "deviceAliasName")
        public void setDeviceAliasName(String deviceAliasName) {
            mDeviceAliasName = deviceAliasName;
        }

        @Override
        public String toString() {
            // mDeviceId is not appended, so the device identifier never appears in this text; the
            // other three fields print as they are, null included.
            final StringBuilder sb = new StringBuilder("DeviceInfo{");
            sb.append("mDeviceType='").append(mDeviceType).append('\'');
            sb.append(", mTerminalType='").append(mTerminalType).append('\'');
            sb.append(", mDeviceAliasName='").append(mDeviceAliasName).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    @JSONField(name = "serviceToken")
    public String getServiceToken() {
        return mServiceToken;
    }

    @JSONField(name = "userID")
    public String getUserId() {
        return mUserId;
    }

    @JSONField(name = "pushtmid")
    public String getPushtmid() {
        return mPushtmid;
    }

    @JSONField(name = "phoneos")
    public String getPhoneos() {
        return mPhoneos;
    }

    @JSONField(name = "language")
    public String getLanguage() {
        return mLanguage;
    }

    @JSONField(name = "serviceToken")
    public void setServiceToken(String serviceToken) {
        mServiceToken = serviceToken;
    }

    @JSONField(name = "userID")
    public void setUserId(String userId) {
        mUserId = userId;
    }

    @JSONField(name = "pushtmid")
    public void setPushtmid(String pushtmid) {
        mPushtmid = pushtmid;
    }

    @JSONField(name = "phoneos")
    public void setPhoneos(String phoneos) {
        mPhoneos = phoneos;
    }

    @JSONField(name = "language")
    public void setLanguage(String language) {
        mLanguage = language;
    }

    @JSONField(name = "appId")
    public String getAppId() {
        return mAppId;
    }

    @JSONField(name = "appId")
    public void setAppId(String appId) {
        mAppId = appId;
    }

    @JSONField(name = "deviceInfo")
    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    @JSONField(name = "deviceInfo")
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LoginEntity{");
        // The service token and user ID go through AppUtils.maskSensitive before being appended.
        // The remaining fields are appended unchanged.
        sb.append("mServiceToken='").append(AppUtils.maskSensitive(mServiceToken)).append('\'');
        sb.append(", mUserId='").append(AppUtils.maskSensitive(mUserId)).append('\'');
        sb.append(", mPushtmid='").append(mPushtmid).append('\'');
        sb.append(", mPhoneos='").append(mPhoneos).append('\'');
        sb.append(", mLanguage='").append(mLanguage).append('\'');
        // Appends DeviceInfo.toString, which leaves out the device ID, or the word null when no
        // device info is set.
        sb.append(", mDeviceInfo='").append(mDeviceInfo).append('\'');
        sb.append(", mAppId='").append(mAppId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
