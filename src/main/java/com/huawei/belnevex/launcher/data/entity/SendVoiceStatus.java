package com.huawei.belnevex.launcher.data.entity;

/**
 * Status for detecting send voice data.
 *
 */
public enum SendVoiceStatus {
    /**
     * Send voice data closed.
     */
    STATUS_OFF(0),

    /**
     * Send voice data opened.
     */
    STATUS_ON(1),

    /**
     * Send voice data disabled.
     */
    STATUS_DISABLE(2);

    /**
     * The codes 0 to 2 are written out explicitly, so reordering the constants leaves each code
     * unchanged.
     */
    public int mStatus;

    SendVoiceStatus(int status) {
        this.mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
