package com.huawei.caas.messages.aidl.user.model;

import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

/**
 * Phone number base request params
 *
 */
public class PhoneNumberReq {
    public static final String TAG = "PhoneNumberReq";

    /**
     * Mobile phone number of the target user
     */
    public String phoneNumber;

    /**
     * Device type
     */
    public int deviceType;

    /**
     * Communication ID
     */
    public String comId;

    /**
     * Account ID of the remote Caas service platform
     */
    public String remoteAccountId;

    /**
     * Access to mobile phone number official account access configuration information
     */
    public String applyConfigInfo;

    /**
     * Description of the phones that access mobile phone number
     */
    public String applyMsg;

    /**
     * ID of the access request for mobile phone number
     */
    public String applyId;

    public PhoneNumberReq() {
    }

    /**
     * Get apply config info
     *
     * @return Apply config info
     */
    public String getApplyConfigInfo() {
        return applyConfigInfo;
    }

    /**
     * Get application access ID
     *
     * @return return application access ID
     */
    public String getApplyId() {
        return applyId;
    }

    /**
     * Get apply message
     *
     * @return return apply message
     */
    public String getApplyMsg() {
        return applyMsg;
    }

    /**
     * Get comId
     *
     * @return return comId
     */
    public String getComId() {
        return comId;
    }

    /**
     * Get device type
     *
     * @return retrun device type
     */
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Get phone number
     *
     * @return return phone number
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Get remote account ID
     *
     * @return return remote account ID
     */
    public String getRemoteAccountId() {
        return remoteAccountId;
    }

    /**
     * Query the validity of request information
     *
     * @return return is valid
     */
    public boolean isValid() {
        // phoneNumber, comId, remoteAccountId and applyId must each be non-null and non-empty.
        // deviceType must also pass RegexUtils.isDeviceType with true. applyConfigInfo and
        // applyMsg are optional. An unset deviceType stays at 0, and that value must also pass the
        // device type check.
        if (TextUtils.isEmpty(phoneNumber)
                || TextUtils.isEmpty(comId)
                || !RegexUtils.isDeviceType(deviceType, true)
                || TextUtils.isEmpty(remoteAccountId)
                || TextUtils.isEmpty(applyId)) {
            return false;
        }
        return true;
    }

    /**
     * Set apply config info
     *
     * @param applyConfigInfo mobile apply config info
     */
    public void setApplyConfigInfo(String applyConfigInfo) {
        this.applyConfigInfo = applyConfigInfo;
    }

    /**
     * Set apply id
     *
     * @param applyId mobile apply id
     */
    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    /**
     * Set apply message
     *
     * @param applyMsg mobile apply message
     */
    public void setApplyMsg(String applyMsg) {
        this.applyMsg = applyMsg;
    }

    /**
     * Set communication ID
     *
     * @param comId communication ID
     */
    public void setComId(String comId) {
        this.comId = comId;
    }

    /**
     * Set device type
     *
     * @param deviceType device type
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Set phone number
     *
     * @param phoneNumber phone number
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Set remote account ID
     *
     * @param remoteAccountId remote account ID
     */
    public void setRemoteAccountId(String remoteAccountId) {
        this.remoteAccountId = remoteAccountId;
    }

    @Override
    public String toString() {
        // Each field goes through a Helpers or MoreStrings call and is never appended raw, except
        // deviceType. Route any new field the same way.
        StringBuilder sb = Helpers.newBuilder("phoneNumber = ");
        Helpers.appendField(phoneNumber, sb, ", deviceType = ");
        sb.append(deviceType);
        sb.append(", comId = ");
        Helpers.appendField(comId, sb, ", remoteAccountId = ");
        Helpers.appendField(remoteAccountId, sb, ", applyConfigInfo = ");
        Helpers.appendDetail(applyConfigInfo, sb, ", applyMsg = ");
        Helpers.appendDetail(applyMsg, sb, ", applyId = ");
        return sb.append(MoreStrings.maskPhoneNumber(applyId)).toString();
    }
}
