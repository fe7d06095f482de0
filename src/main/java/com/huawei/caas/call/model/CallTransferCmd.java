/*
 * Carries a call transfer command together with the inherited key-exchange fields.
 * transferIndication holds the raw int of a CTIndication constant, which covers transfer steps as
 * well as mute and camera commands and their status reports, and getCTIndicationEnum converts that
 * int back. The other fields hold a bcId and bcType, a target device id, a transparent parameter,
 * roomRtxType and a media type, all set and read through plain accessors. toString follows the
 * same layout as AnswerCmd and ends with the ExchangeKeyCmd text.
 */
package com.huawei.caas.call.model;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;

public class CallTransferCmd extends ExchangeKeyCmd {
    /**
     * The codes run without gaps from 0 to 16, so each int in that range maps to exactly one
     * constant.
     */
    public enum CTIndication {
        TRANSFER_TO(0),
        TRANSFER_ACCEPT(1),
        RESUME_REQ(2),
        RESUME_CNF(3),
        MUTE_ON_CMD(4),
        MUTE_OFF_CMD(5),
        MUTE_ON_STATUS(6),
        MUTE_OFF_STATUS(7),
        CAMERA_ON_CMD(8),
        CAMERA_OFF_CMD(9),
        CAMERA_ON_STATUS(10),
        CAMERA_OFF_STATUS(11),
        TRANSFER_UPDATE(12),
        TRANSFER_RESUME(13),
        TRANSFER_TO_COMPLETELY(14),
        TRANSFER_TO_COMPLETELY_MIXED(15),
        TRANSFER_UPDATE_COMPLETELY_MIXED(16);

        public final int value;

        CTIndication(int value) {
            this.value = value;
        }

        /**
         * Returns null for an unknown code rather than a fallback constant: 12 gives
         * TRANSFER_UPDATE, while 17 or -1 gives null, so callers must check the result before
         * using it.
         */
        public static CTIndication getCTIndicationEnum(int value) {
            for (CTIndication type : CTIndication.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }

    public String bcId;

    public int bcType;

    public int mediaType;

    public int roomRtxType;

    public String targetDeviceComId;

    /**
     * Kept as an int rather than a CTIndication, so a value outside 0 to 16 can be stored and only
     * shows up as null when converted.
     */
    public int transferIndication;

    public String transparentParam;

    public String getBcId() {
        return bcId;
    }

    public int getBcType() {
        return bcType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getRoomRtxType() {
        return roomRtxType;
    }

    public String getTargetDeviceComId() {
        return targetDeviceComId;
    }

    public int getTransferIndication() {
        return transferIndication;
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

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setRoomRtxType(int roomRtxType) {
        this.roomRtxType = roomRtxType;
    }

    public void setTargetDeviceComId(String targetDeviceComId) {
        this.targetDeviceComId = targetDeviceComId;
    }

    public void setTransferIndication(int transferIndication) {
        this.transferIndication = transferIndication;
    }

    public void setTransparentParam(String transparentParam) {
        this.transparentParam = transparentParam;
    }

    @Override
    public String toString() {
        StringBuilder b = Helpers.newBuilderOf("CallTransferCmd{ remoteComId=");
        b.append(MoreStrings.maskPhoneNumber(getRemoteDeviceComId()));
        b.append(", transferIndication=");
        b.append(transferIndication);
        b.append(", bcType=");
        b.append(bcType);
        b.append(", bcId=");
        b.append(bcId);
        b.append(", targetComId=");
        // The next label is passed to the helper, so the following append writes only the
        // transparentParam value.
        Helpers.appendMaskedPhone(targetDeviceComId, b, ", transparentParam=");
        b.append(transparentParam);
        b.append(", supportCallService=");
        b.append(getSupportCallService());
        b.append(", roomRtxType=");
        b.append(roomRtxType);
        b.append(", mediaType=");
        b.append(mediaType);
        b.append(" }");
        // The parent text follows the closing brace.
        b.append(super.toString());
        return b.toString();
    }
}
