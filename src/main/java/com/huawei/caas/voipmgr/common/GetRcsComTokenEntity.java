/*
 * Token request for the RCS path. It extends BaseRcsEntity with a device certificate, its
 * attestation data, an app signature and a challenge value. The four added fields are plain
 * strings written by setters and printed by toString. isValid looks only at the inherited deviceId
 * and deviceType.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.RegexUtils;

public class GetRcsComTokenEntity extends BaseRcsEntity {
    /**
     * 设备证书
     */
    public String deviceCertificate;

    /**
     * 证书验证信息
     */
    public String attestationCertificate;

    /**
     * 应用签名
     */
    public String appSignature;

    /**
     * 随机数
     */
    public String challengeValue;

    /**
     * 获取设备证书
     *
     * @return 获取设备证书
     */
    public String getDeviceCertificate() {
        return deviceCertificate;
    }

    /**
     * 设置设备证书
     *
     * @param deviceCertificate 获取设备证书
     */
    public void setDeviceCertificate(String deviceCertificate) {
        this.deviceCertificate = deviceCertificate;
    }

    /**
     * 获取证书验证信息
     *
     * @return 证书验证信息
     */
    public String getAttestationCertificate() {
        return attestationCertificate;
    }

    /**
     * 设置证书验证信息
     *
     * @param attestationCertificate 证书验证信息
     */
    public void setAttestationCertificate(String attestationCertificate) {
        this.attestationCertificate = attestationCertificate;
    }

    /**
     * 获取应用签名
     *
     * @return 应用签名
     */
    public String getAppSignature() {
        return appSignature;
    }

    /**
     * 设置应用签名
     *
     * @param appSignature 应用签名
     */
    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    /**
     * 获取随机数
     *
     * @return 随机数
     */
    public String getChallengeValue() {
        return challengeValue;
    }

    /**
     * 设置随机数
     *
     * @param challengeValue 随机数
     */
    public void setChallengeValue(String challengeValue) {
        this.challengeValue = challengeValue;
    }

    @Override
    public boolean isValid() {
        // deviceId must pass isDeviceIdValid and deviceType must pass isDeviceType with the flag
        // true; both fields come from BaseRcsEntity, and the check stops at the first failure.
        return RegexUtils.isDeviceIdValid(deviceId)
                && RegexUtils.isDeviceType(deviceType, true);
    }

    @Override
    public String toString() {
        // Builds the text with one StringBuilder: the class label, the base toString, then each
        // added field with its label and no separators between entries.
        StringBuilder sb = new StringBuilder();
        sb.append("GetRcsComTokenEntity{");
        sb.append(super.toString());
        sb.append("deviceCertificate = ").append(deviceCertificate)
                .append("attestationCertificate = ")
                .append(attestationCertificate)
                .append("appSignature = ").append(appSignature)
                .append("challengeValue = ").append(challengeValue)
                .append('}');
        return sb.toString();
    }
}
