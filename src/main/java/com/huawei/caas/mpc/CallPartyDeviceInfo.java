package com.huawei.caas.mpc;

import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.mpc.message.model.DeviceInfo;
import com.huawei.caas.mpc.message.model.MediaInfo;

import java.util.List;
import java.util.Objects;

/**
 * CallPartyDeviceInfo class.
 *
 */

public class CallPartyDeviceInfo {
    /**
     * deviceComId
     */
    public String mDeviceComId;

    /**
     * phoneNumberList
     */
    public List<String> mPhoneNumberList;

    /**
     * deviceType
     */
    public int mDeviceType;

    /**
     * PublicKeyVersion
     */
    public int mPublicKeyVersion;

    /**
     * encryptKey
     */
    public String mEncryptKey;

    /**
     * deviceInfo
     */
    public DeviceInfo mDeviceInfo;

    /**
     * media info
     */
    public MediaInfo mMediaInfo;

    /**
     * publicKey
     */
    public String mPublicKey;

    /**
     * Get deviceId.
     *
     * @return deviceComId
     */
    public String getDeviceComId() {
        return mDeviceComId;
    }

    /**
     * Get phone number.
     *
     * @return phone number
     */
    public List<String> getPhoneNumberList() {
        return mPhoneNumberList;
    }

    /**
     * Get device type.
     *
     * @return device type
     */
    public int getDeviceType() {
        return mDeviceType;
    }

    /**
     * Get Key.
     *
     * @return public key
     */
    public String getPublicKey() {
        return mPublicKey;
    }

    /**
     * Get PublicKeyVersion.
     *
     * @return public key version
     */
    public int getPublicKeyVersion() {
        return mPublicKeyVersion;
    }

    /**
     * Get Encrypt Key.
     *
     * @return encrypt key
     */
    public String getEncryptKey() {
        return mEncryptKey;
    }

    /**
     * To get deviceInfo.
     *
     * @return deviceinfo
     */
    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    /**
     * GetMediaInfo.
     *
     * @return media info
     */
    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    /**
     * Set Device ComId.
     *
     * @param deviceComId deviceComId
     */
    public void setDeviceComId(String deviceComId) {
        this.mDeviceComId = deviceComId;
    }

    /**
     * Set Key
     *
     * @param publicKey publicKey
     */
    public void setPublicKey(String publicKey) {
        this.mPublicKey = publicKey;
    }

    /**
     * Set Device Type.
     *
     * @param deviceType deviceType
     */
    public void setDeviceType(int deviceType) {
        this.mDeviceType = deviceType;
    }

    /**
     * Set PublicKeyVersion.
     *
     * @param publicKeyVersion publicKeyVersion
     */
    public void setPublicKeyVersion(int publicKeyVersion) {
        this.mPublicKeyVersion = publicKeyVersion;
    }

    /**
     * Set EncryptKey
     *
     * @param encryptKey encryptKey
     */
    public void setEncryptKey(String encryptKey) {
        this.mEncryptKey = encryptKey;
    }

    /**
     * Set device info
     *
     * @param deviceInfo device info
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.mDeviceInfo = deviceInfo;
    }

    /**
     * Set phoneNumber List.
     *
     * @param phoneNumberList Phone number list.
     */
    public void setPhoneNumberList(List<String> phoneNumberList) {
        // The caller's list is stored without copying, so later changes to it show up here.
        mPhoneNumberList = phoneNumberList;
    }

    /**
     * Set media info
     *
     * @param mediaInfo media info
     */
    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mMediaInfo = mediaInfo;
    }

    /**
     * Gets the hash code
     *
     * @return hash
     */
    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike. Phone numbers, keys,
        // device info and media info play no part in identity.
        return Objects.hash(this.mDeviceComId, this.mDeviceType);
    }

    /**
     * Overwrite the equals method
     *
     * @param obj The object to be compared
     * @return True if the same,otherwise false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallPartyDeviceInfo)) {
            return false;
        }
        CallPartyDeviceInfo callPartyDeviceInfo = (CallPartyDeviceInfo) obj;
        // Two entries with the same comId but different device types are distinct. So a list may
        // hold one comId more than once, and a lookup by comId alone returns only the first match.
        return this.mDeviceType == callPartyDeviceInfo.mDeviceType
            && Objects.equals(this.mDeviceComId, callPartyDeviceInfo.mDeviceComId);
    }

    /**
     * To string func
     *
     * @return CallPartyDeviceInfo string
     */
    @Override
    public String toString() {
        // Media info and the public key are left out of the string.
        StringBuilder sb = new StringBuilder("CallPartyDevInfo { ");
        sb.append("devComId=");
        sb.append(mDeviceComId);
        sb.append(", phoneNumberList=");
        // Phone numbers go through MoreStrings.maskListString before printing; the encrypt key is
        // hidden and the other fields are appended as they are.
        sb.append(MoreStrings.maskListString(mPhoneNumberList));
        sb.append(", devType=");
        sb.append(mDeviceType);
        sb.append(", publicKeyVersion=");
        sb.append(mPublicKeyVersion);
        sb.append(", encryptKey=");
        sb.append(mEncryptKey == null ? "null" : "***");
        sb.append(", devInfo=");
        sb.append(mDeviceInfo);
        sb.append(" }");
        return sb.toString();
    }
}
