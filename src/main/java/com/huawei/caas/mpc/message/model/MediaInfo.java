/*
 * Groups the media details for one device: its com id, its local media description, its SDP
 * negotiation data and its display mode. equals and hashCode cover all four fields through
 * Objects.equals and Objects.hash, so a nested field is compared with that type's own equals.
 * toString includes each nested object's toString.
 */
package com.huawei.caas.mpc.message.model;

import java.util.Objects;

public class MediaInfo {
    /**
     * Compared through LocalMediaDescription.equals, which matches on width, height and fps.
     */
    public LocalMediaDescription callingLmd;

    public String deviceComId;

    /**
     * Compared through DevDisplayMode.equals, which matches on its DisplayType alone.
     */
    public DevDisplayMode displayMode;

    public SdpNego sdpNegotiation;

    public MediaInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaInfo)) {
            return false;
        }
        MediaInfo mediaInfo = (MediaInfo) obj;
        return Objects.equals(deviceComId, mediaInfo.deviceComId) && Objects.equals(callingLmd,
            mediaInfo.callingLmd) && Objects.equals(sdpNegotiation, mediaInfo.sdpNegotiation)
            && Objects.equals(displayMode, mediaInfo.displayMode);
    }

    public LocalMediaDescription getCallingLmd() {
        return callingLmd;
    }

    public String getDeviceComId() {
        return deviceComId;
    }

    public DevDisplayMode getDisplayMode() {
        return displayMode;
    }

    public SdpNego getSdpNegotiation() {
        return sdpNegotiation;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceComId, callingLmd, sdpNegotiation, displayMode);
    }

    public void setCallingLmd(LocalMediaDescription callingLmd) {
        this.callingLmd = callingLmd;
    }

    public void setDeviceComId(String deviceComId) {
        this.deviceComId = deviceComId;
    }

    public void setDisplayMode(DevDisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    public void setSdpNegotiation(SdpNego sdpNegotiation) {
        this.sdpNegotiation = sdpNegotiation;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MediaInfo { ");
        stringBuilder.append("deviceComId=");
        stringBuilder.append(deviceComId);
        stringBuilder.append(", callingLmd=");
        stringBuilder.append(callingLmd);
        stringBuilder.append(", sdpNegotiation=");
        stringBuilder.append(sdpNegotiation);
        stringBuilder.append(", displayMode=");
        stringBuilder.append(displayMode);
        stringBuilder.append(" }");
        return stringBuilder.toString();
    }
}
