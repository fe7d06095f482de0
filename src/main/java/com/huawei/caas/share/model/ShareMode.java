package com.huawei.caas.share.model;

/**
 * The shared mode.
 */
public enum ShareMode {
    /**
     * Shares the source content only.
     */
    SOURCE_ONLY(0),

    /**
     * Shares the source content and the content of a camera.
     */
    SOURCE_AND_CAMERA(1),

    /**
     * Shares the source content and the content of both cameras.
     */
    SOURCE_AND_BOTH_CAMERA(2);

    /**
     * Wire value looked up by getShareModeEnum. Keep each one unique.
     */
    public final int value;

    ShareMode(int value) {
        this.value = value;
    }

    /**
     * Maps a wire value to its mode. Any unknown value yields SOURCE_ONLY, so bad input is never
     * rejected.
     */
    public static ShareMode getShareModeEnum(int value) {
        for (ShareMode shareMode : ShareMode.values()) {
            if (shareMode.getValue() == value) {
                return shareMode;
            }
        }
        return SOURCE_ONLY;
    }

    public int getValue() {
        return value;
    }
}
