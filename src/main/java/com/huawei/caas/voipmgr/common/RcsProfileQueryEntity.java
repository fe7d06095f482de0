/*
 * Adds nickName, deviceModel, deviceComId, sdkVersion, an auto-accept setting and carrierId to the
 * fields of BaseRcsEntity, all through plain accessors with no checks. It does not override
 * isValid, so validation is whatever BaseRcsEntity provides, and none of these six fields takes
 * part in it. toString prints the parent's text first, then each added field in declaration order.
 */
package com.huawei.caas.voipmgr.common;

/**
 * RCS终端信息查询
 */
public class RcsProfileQueryEntity extends BaseRcsEntity {

    public String nickName;

    public String deviceModel;

    public String deviceComId;

    public String sdkVersion;

    /**
     * Plain int, so an unset value reads as 0, and this class puts no range on it.
     */
    public int autoAcceptInvitation;

    public String carrierId;

    public String getNickName() {
        return nickName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceComId() {
        return deviceComId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public int getAutoAcceptInvitation() {
        return autoAcceptInvitation;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAutoAcceptInvitation(int autoAcceptInvitation) {
        this.autoAcceptInvitation = autoAcceptInvitation;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RcsProfileQueryEntity{");
        sb.append(super.toString());
        sb.append(", nickName = ");
        sb.append(nickName);
        sb.append(", deviceModel = ");
        sb.append(deviceModel);
        sb.append(", deviceComId = ");
        sb.append(deviceComId);
        sb.append(", sdkVersion = ");
        sb.append(sdkVersion);
        sb.append(", autoAcceptInvitation = ");
        sb.append(autoAcceptInvitation);
        sb.append(", carrierId = ");
        sb.append(carrierId);
        sb.append('}');
        return sb.toString();
    }
}
