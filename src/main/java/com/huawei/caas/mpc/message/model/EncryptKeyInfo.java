/*
 * Pairs a device com id with an encryption key and its version. Equality and hashing use only
 * deviceComId and encryptKey, so records that differ only in encryptKeyVersion are equal. toString
 * passes the key through MoreStrings.maskPhoneNumber before printing it.
 */
package com.huawei.caas.mpc.message.model;

import com.huawei.caas.common.utils.MoreStrings;

import java.util.Objects;

public class EncryptKeyInfo {
    public String deviceComId;

    public String encryptKey;

    /**
     * Left out of equals and hashCode.
     */
    public String encryptKeyVersion;

    public EncryptKeyInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EncryptKeyInfo)) {
            return false;
        }
        EncryptKeyInfo encryptKeyInfo = (EncryptKeyInfo) obj;
        return Objects.equals(deviceComId, encryptKeyInfo.deviceComId) && Objects.equals(encryptKey,
            encryptKeyInfo.encryptKey);
    }

    public String getDeviceComId() {
        return deviceComId;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getEncryptKeyVersion() {
        return encryptKeyVersion;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceComId, encryptKey);
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setEncryptKeyVersion(String encryptKeyVersion) {
        this.encryptKeyVersion = encryptKeyVersion;
    }

    /**
     * Prints deviceComId as is and masks encryptKey, and omits encryptKeyVersion.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("EncryptKeyInfo{");
        stringBuilder.append("deviceComId=");
        stringBuilder.append(deviceComId);
        stringBuilder.append(", encryptKey=");
        stringBuilder.append(MoreStrings.maskPhoneNumber(encryptKey));
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
