/*
 * Extends the BaseRcsEntity device fields with a nickname, a previous device id, a device model,
 * an SMS code, and two nested configs for message service and carrier code. isValid first runs the
 * parent's check, then checks deviceModel and smsCode through RegexUtils. It leaves nickName,
 * oldDeviceId and the nested configs unchecked. toString prints the parent's text and then each
 * field, turning the nested configs into text before passing them to MoreStrings.toSafeString.
 */
package com.huawei.caas.voipmgr.common;

import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.RegexUtils;

/**
 * SDK注册请求共享体
 */
public class RcsRegistrationRequestEntity extends BaseRcsEntity {

    public String nickName;

    public String oldDeviceId;

    public String deviceModel;

    /**
     * Both nested configs are printed in toString, and profileStr and rcsCarrierConfig may be
     * unset when the object is turned into text.
     */
    public RcsProfileConfigEntity profileStr;

    public RcsCarrierConfigEntity rcsCarrierConfig;

    public String smsCode;

    public String getNickName() {
        return nickName;
    }

    public String getOldDeviceId() {
        return oldDeviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * This accessor pair is named profile but reads and writes the field profileStr, which holds
     * an RcsProfileConfigEntity object rather than a string.
     */
    public RcsProfileConfigEntity getProfile() {
        return profileStr;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public RcsCarrierConfigEntity getRcsCarrierConfig() {
        return rcsCarrierConfig;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOldDeviceId(String oldDeviceId) {
        this.oldDeviceId = oldDeviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setProfile(RcsProfileConfigEntity profile) {
        this.profileStr = profile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setRcsCarrierConfig(RcsCarrierConfigEntity rcsCarrierConfig) {
        this.rcsCarrierConfig = rcsCarrierConfig;
    }

    @Override
    public boolean isValid() {
        // Short-circuits left to right, so a failing parent check skips the model and SMS code
        // checks.
        return super.isValid() && RegexUtils.isDeviceModel(deviceModel, true)
                && RegexUtils.isSmsCode(smsCode, false);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RcsRegistrationRequestEntity{");
        sb.append(super.toString());
        sb.append(", nickName = ");
        sb.append(nickName);
        sb.append(", oldDeviceId = ");
        sb.append(oldDeviceId);
        sb.append(", deviceModel = ");
        sb.append(deviceModel);
        sb.append(", profile = ");
        // String.valueOf turns an unset config into the text null instead of throwing, and
        // otherwise uses the config's own toString.
        sb.append(MoreStrings.toSafeString(String.valueOf(profileStr)));
        sb.append(", smsCode = ");
        sb.append(smsCode);
        sb.append(", rcsCarrierConfigList = ");
        sb.append(MoreStrings.toSafeString(String.valueOf(rcsCarrierConfig)));
        sb.append('}');
        return sb.toString();
    }
}
