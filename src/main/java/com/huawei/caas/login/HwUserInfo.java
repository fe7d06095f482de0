/*
 * A serializable holder of a client's login identity, credentials and device and app details,
 * exposed as public fields with matching getters and setters. Two comparisons, equalsInfo and
 * equalsInfoEx, test whether another instance carries the same identity and tokens; they differ
 * only in whether traceId and loginType count. toString builds a one-line log description from a
 * subset of the fields.
 */
package com.huawei.caas.login;

import android.text.TextUtils;

import app.log.Helpers;

import java.io.Serializable;

public class HwUserInfo implements Serializable {
    /**
     * The default value of loginConfig, marking that no login config has been set.
     */
    public static final int INVALID_LOGIN_CONFIG = -1;

    public static final String TAG = "HwUserInfo";

    /**
     * Kept fixed so serialized instances still deserialize after compatible field changes.
     * Changing it makes previously serialized forms unreadable.
     */
    public static final long serialVersionUID = 1740665346381444700L;

    public String accessToken;

    public String accountId;

    public String appName;

    public String appVersion;

    public String authCode;

    public String clientVersion;

    public String comId;

    public String countryCode;

    public String deviceId;

    public String deviceModel;

    /**
     * Compared in both equalsInfo and equalsInfoEx.
     */
    public int deviceType;

    public String emuiVersion;

    public String extInfo;

    public boolean isForceLogin;

    /**
     * Compared by equalsInfo but not by equalsInfoEx.
     */
    public int loginType;

    public int loginVersion;

    public String protocolVersion;

    public String pushToken;

    public int regionId;

    public String romVersion;

    /**
     * Like loginType, this counts only in equalsInfo, so equalsInfoEx treats requests with
     * different trace IDs as the same login.
     */
    public String traceId;

    /**
     * httpType and loginModule start at 0, while loginConfig starts at -1 (INVALID_LOGIN_CONFIG).
     * A fresh instance can therefore be told apart from one whose config was set to 0.
     */
    public int httpType = 0;

    public int loginModule = 0;

    public String loginMode;

    public int loginConfig = -1;

    public String mccMnc;

    /**
     * Matches the identity, device, app and token strings plus deviceType and loginType. It reads
     * the other object through getters and this one through fields. TextUtils.equals treats two
     * nulls as equal, so two fresh instances match. regionId, countryCode, loginMode, loginConfig,
     * mccMnc, isForceLogin and the version fields other than appVersion are not compared, so
     * instances differing only there still match. Null input returns false.
     */
    public boolean equalsInfo(HwUserInfo hwUserInfo) {
        if (hwUserInfo == null) {
            return false;
        }
        return TextUtils.equals(hwUserInfo.getComId(), this.comId) && TextUtils.equals(hwUserInfo.getAccountId(), this.accountId) && TextUtils.equals(hwUserInfo.getDeviceId(), this.deviceId) && TextUtils.equals(hwUserInfo.getAppName(), this.appName) && TextUtils.equals(hwUserInfo.getAppVersion(), this.appVersion) && TextUtils.equals(hwUserInfo.getDeviceModel(), this.deviceModel) && TextUtils.equals(hwUserInfo.getAuthCode(), this.authCode) && TextUtils.equals(hwUserInfo.getAccessToken(), this.accessToken) && TextUtils.equals(hwUserInfo.getPushToken(), this.pushToken) && TextUtils.equals(hwUserInfo.getTraceId(), this.traceId) && hwUserInfo.getDeviceType() == this.deviceType && hwUserInfo.getLoginType() == this.loginType;
    }

    /**
     * The same test as equalsInfo without traceId and loginType. Two instances for the same
     * account, device and tokens match even when their trace IDs or login types differ.
     */
    public boolean equalsInfoEx(HwUserInfo hwUserInfo) {
        if (hwUserInfo == null) {
            return false;
        }
        return TextUtils.equals(hwUserInfo.getComId(), this.comId) && TextUtils.equals(hwUserInfo.getAccountId(), this.accountId) && TextUtils.equals(hwUserInfo.getDeviceId(), this.deviceId) && TextUtils.equals(hwUserInfo.getAppName(), this.appName) && TextUtils.equals(hwUserInfo.getAppVersion(), this.appVersion) && TextUtils.equals(hwUserInfo.getDeviceModel(), this.deviceModel) && TextUtils.equals(hwUserInfo.getAuthCode(), this.authCode) && TextUtils.equals(hwUserInfo.getAccessToken(), this.accessToken) && TextUtils.equals(hwUserInfo.getPushToken(), this.pushToken) && hwUserInfo.getDeviceType() == this.deviceType;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getAuthCode() {
        return this.authCode;
    }

    public String getClientVersion() {
        return this.clientVersion;
    }

    public String getComId() {
        return this.comId;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getEmuiVersion() {
        return this.emuiVersion;
    }

    public String getExtInfo() {
        return this.extInfo;
    }

    public boolean getForceLogin() {
        return this.isForceLogin;
    }

    public int getHttpType() {
        return this.httpType;
    }

    public int getLoginConfig() {
        return this.loginConfig;
    }

    public String getLoginMode() {
        return this.loginMode;
    }

    public int getLoginModule() {
        return this.loginModule;
    }

    public int getLoginType() {
        return this.loginType;
    }

    public int getLoginVersion() {
        return this.loginVersion;
    }

    public String getMccMnc() {
        return this.mccMnc;
    }

    public String getProtocolVersion() {
        return this.protocolVersion;
    }

    public String getPushToken() {
        return this.pushToken;
    }

    public int getRegionID() {
        return this.regionId;
    }

    public String getRomVersion() {
        return this.romVersion;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmuiVersion(String emuiVersion) {
        this.emuiVersion = emuiVersion;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setForceLogin(boolean isForceLogin) {
        this.isForceLogin = isForceLogin;
    }

    public void setHttpType(int httpType) {
        this.httpType = httpType;
    }

    public void setLoginConfig(int loginConfig) {
        this.loginConfig = loginConfig;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public void setLoginModule(int loginModule) {
        this.loginModule = loginModule;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setLoginVersion(int loginVersion) {
        this.loginVersion = loginVersion;
    }

    public void setMccMnc(String mccMnc) {
        this.mccMnc = mccMnc;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setRegionID(int regionId) {
        this.regionId = regionId;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Writes loginType, the IDs, device fields, tokens, app fields, loginMode, loginVersion,
     * loginConfig and isForceLogin in a fixed order. traceId, mccMnc, regionId, countryCode,
     * extInfo, httpType, loginModule, clientVersion, emuiVersion, romVersion and protocolVersion
     * are left out. comId, accountId, deviceId, accessToken, pushToken and authCode go through
     * Helpers.appendWithSuffix, which receives the next field's label as its suffix instead of a
     * separate append. Reordering fields therefore means moving labels between those calls.
     */
    @Override
    public String toString() {
        StringBuilder newBuilderOf = Helpers.newBuilderOf("HwUserInfo: { LoginType= [");
        newBuilderOf.append(this.loginType);
        newBuilderOf.append("], CommunicationId= [");
        Helpers.appendWithSuffix(this.comId, newBuilderOf, "], AccountId= [");
        Helpers.appendWithSuffix(this.accountId, newBuilderOf, "], DeviceId= [");
        Helpers.appendWithSuffix(this.deviceId, newBuilderOf, "], DeviceType= [");
        newBuilderOf.append(this.deviceType);
        newBuilderOf.append("], DeviceModel= [");
        newBuilderOf.append(this.deviceModel);
        // The access token is logged under the label AT.
        newBuilderOf.append("], AT= [");
        Helpers.appendWithSuffix(this.accessToken, newBuilderOf, "], pushToken= [");
        Helpers.appendWithSuffix(this.pushToken, newBuilderOf, "], AuthCode= [");
        Helpers.appendWithSuffix(this.authCode, newBuilderOf, "], AppName= [");
        newBuilderOf.append(this.appName);
        newBuilderOf.append("], AppVersion= [");
        newBuilderOf.append(this.appVersion);
        newBuilderOf.append("], loginMode= [");
        newBuilderOf.append(this.loginMode);
        newBuilderOf.append("], loginVersion= [");
        newBuilderOf.append(this.loginVersion);
        newBuilderOf.append("], loginConfig= [");
        newBuilderOf.append(this.loginConfig);
        newBuilderOf.append("], isForceLogin= [");
        newBuilderOf.append(this.isForceLogin);
        newBuilderOf.append("] }");
        return newBuilderOf.toString();
    }
}
