/*
 * Mutable holder for a remote device's deviceComId together with its encryption key bytes, public
 * key and public key version. The no-argument constructor leaves deviceComId null. The key array
 * is stored and returned by reference without copying. toString reports only deviceComId and the
 * version, leaving both keys out of the string.
 */
package com.huawei.caas.calladapter.rtc.model;

import app.log.Helpers;

/**
 * 对端加密信息
 */
public class RemoteEncryptInfo {
    public String mDeviceComId;
    public byte[] mEncryptKey;
    public String mPubKey;
    public int mPubKeyVersion;

    public RemoteEncryptInfo() {
        this.mDeviceComId = null;
    }

    public RemoteEncryptInfo(String deviceComId) {
        this.mDeviceComId = deviceComId;
    }

    public String getDeviceComId() {
        return mDeviceComId;
    }

    public byte[] getEncryptKey() {
        return mEncryptKey;
    }

    public String getPubKey() {
        return mPubKey;
    }

    public int getPubKeyVersion() {
        return mPubKeyVersion;
    }

    public void setDeviceComId(String deviceComId) {
        this.mDeviceComId = deviceComId;
    }

    public void setEncryptKey(byte[] encryptKey) {
        this.mEncryptKey = encryptKey;
    }

    public void setPubKey(String pubKey) {
        this.mPubKey = pubKey;
    }

    public void setPubKeyVersion(int pubKeyVersion) {
        this.mPubKeyVersion = pubKeyVersion;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("RemoteEncryptInfo { deviceComId=");
        // Each call appends a value and then the next label; the last call adds the version and "
        // }" and returns the text.
        Helpers.appendField(mDeviceComId, builder, ", PubKeyVersion=");
        return Helpers.appendIntAndBuild(builder, mPubKeyVersion, " }");
    }
}
