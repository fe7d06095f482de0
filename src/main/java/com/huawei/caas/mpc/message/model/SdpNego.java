/*
 * Holds a room type and an SDP string as a plain value object. Equality and hashing both use
 * exactly these two fields, so two instances holding the same pair behave as the same map key.
 */
package com.huawei.caas.mpc.message.model;

import java.util.Objects;

public class SdpNego {

    public RoomType roomType;

    public String sdp;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SdpNego)) {
            return false;
        }
        SdpNego sdpNego = (SdpNego) obj;
        // Room type is compared by reference, while sdp uses null-aware Objects.equals, so two
        // instances whose sdp is null still count as equal.
        return roomType == sdpNego.roomType && Objects.equals(sdp, sdpNego.sdp);
    }

    /**
     * getRoomType
     *
     * @return RoomType
     */
    public RoomType getRoomType() {
        return roomType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(roomType, sdp);
    }

    /**
     * setRoomType
     *
     * @param roomType roomType
     * @return void
     */
    public void setRoomType(RoomType roomType) {
        this.roomType = roomType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SDPNego { ").append("roomType=").append(roomType).append(", sdp=");
        return builder.append(sdp).append(" }").toString();
    }
}
