/*
 * Carries the answer to a call along with the inherited key-exchange fields: the capability
 * profiles, a bcId and bcType, a target device id, a transparent parameter, a display type,
 * roomRtxType and network option flags. Every int field starts at 0 and every string at null, and
 * only plain getters and setters touch them. toString lists these fields plus the inherited
 * supportCallService, then appends the ExchangeKeyCmd text.
 */
package com.huawei.caas.call.model;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;

public class AnswerCmd extends ExchangeKeyCmd {
    public String bcId;

    /**
     * The explicit 0 defaults match what Java would assign anyway, so an answer built without
     * setters reports zero for every int field.
     */
    public int bcType = 0;

    public int displayType = 0;

    public int localCapabilityProfile = 0;

    public int netOptFlags = 0;

    public int requireCapabilityProfile = 0;

    public int roomRtxType = 0;

    public String targetDeviceComId;

    public String transparentParam;

    public String getBcId() {
        return bcId;
    }

    public int getBcType() {
        return bcType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public int getLocalCapabilityProfile() {
        return localCapabilityProfile;
    }

    public int getNetOptFlags() {
        return netOptFlags;
    }

    public int getRequireCapabilityProfile() {
        return requireCapabilityProfile;
    }

    public int getRoomRtxType() {
        return roomRtxType;
    }

    public String getTargetDeviceComId() {
        return targetDeviceComId;
    }

    public String getTransparentParam() {
        return transparentParam;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setBcType(int bcType) {
        this.bcType = bcType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setLocalCapabilityProfile(int localCapabilityProfile) {
        this.localCapabilityProfile = localCapabilityProfile;
    }

    public void setNetOptFlags(int netOptFlags) {
        this.netOptFlags = netOptFlags;
    }

    public void setRequireCapabilityProfile(int requireCapabilityProfile) {
        this.requireCapabilityProfile = requireCapabilityProfile;
    }

    public void setRoomRtxType(int roomRtxType) {
        this.roomRtxType = roomRtxType;
    }

    public void setTargetDeviceComId(String targetDeviceComId) {
        this.targetDeviceComId = targetDeviceComId;
    }

    public void setTransparentParam(String transparentParam) {
        this.transparentParam = transparentParam;
    }

    @Override
    public String toString() {
        StringBuilder b = Helpers.newBuilderOf("AnswerCmd { remoteComId=");
        // The remote id is passed through MoreStrings.maskPhoneNumber before it is appended, the
        // same way every sibling command does it.
        b.append(MoreStrings.maskPhoneNumber(getRemoteDeviceComId()));
        b.append(", localCapaProfile=");
        b.append(localCapabilityProfile);
        b.append(", requireCapability=");
        b.append(requireCapabilityProfile);
        b.append(", bcId=");
        b.append(bcId);
        b.append(", targetDeviceComId=");
        // The helper is handed the next label, so the text ", transparentParam=" comes from this
        // call and the following line appends only the value.
        Helpers.appendMaskedPhone(targetDeviceComId, b, ", transparentParam=");
        b.append(transparentParam);
        b.append(", displayType=");
        b.append(displayType);
        b.append(", supportCallService=");
        // supportCallService is declared in BaseCmd and is read through its getter.
        b.append(getSupportCallService());
        b.append(", roomRtxType=");
        b.append(roomRtxType);
        b.append(", netOptFlags=");
        b.append(netOptFlags);
        b.append(" }");
        // The parent text is appended after the closing brace, so the output is this command's
        // fields followed by the ExchangeKeyCmd text and, within it, the BaseCmd text.
        b.append(super.toString());
        return b.toString();
    }
}
