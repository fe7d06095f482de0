/*
 * Gson maps audio and video to the strings "0" and "1". The class also offers lookups from a raw
 * int to the constant or to a lowercase label.
 */
package com.huawei.caas.mpc.message.model;

import com.google.gson.annotations.SerializedName;

public enum MediaType {

    @SerializedName("0")
    AUDIO(0), // 音频

    @SerializedName("1")
    VIDEO(1); // 视频

    public final int value;

    MediaType(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number other than 0 or 1.
     */
    public static MediaType getMediaTypeEnum(int mediaType) {
        for (MediaType item : MediaType.values()) {
            if (item.value == mediaType) {
                return item;
            }
        }
        return null;
    }

    /**
     * Works on the raw int without going through the enum. For example, 1 gives "video" and 2
     * gives "unknown media type".
     */
    public static String getString(int mediaType) {
        switch (mediaType) {
            case 0:
                return "audio";
            case 1:
                return "video";
            default:
                return "unknown media type";
        }
    }

    public int getValue() {
        return value;
    }
}
