package com.huawei.caas.share.model;

/**
 * The share source.
 */
public enum ShareSource {
    /**
     * The screen content.
     */
    SCREEN(0),

    /**
     * The content of an external camera.
     */
    EXTERNAL_CAMERA(1),

    /**
     * The content of the rear camera.
     */
    REAR_CAMERA(2);

    /**
     * Wire value looked up by getShareSourceEnum. Keep each one unique.
     */
    public final int value;

    ShareSource(int value) {
        this.value = value;
    }

    /**
     * Maps a wire value to its source. Any value other than 0, 1 or 2 yields SCREEN.
     */
    public static ShareSource getShareSourceEnum(int value) {
        for (ShareSource shareSource : ShareSource.values()) {
            if (shareSource.getValue() == value) {
                return shareSource;
            }
        }
        return SCREEN;
    }

    public int getValue() {
        return value;
    }
}
