/*
 * Holds the share source, mode and supported actions as plain ints rather than enums.
 * ShareSource.getShareSourceEnum and ShareMode.getShareModeEnum turn an int into an enum. For
 * numbers they don't define, such as 7, they fall back to SCREEN and SOURCE_ONLY.
 */
package com.huawei.caas.share.model;

/**
 * The share parameters class.
 */
public class ShareParams {
    public static final String TAG = "ShareParams";

    public int source;

    public int mode;

    public int supportActions;

    public int getMode() {
        return this.mode;
    }

    public int getSource() {
        return this.source;
    }

    public int getSupportActions() {
        return this.supportActions;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSupportActions(int supportActions) {
        this.supportActions = supportActions;
    }

    @Override
    public String toString() {
        return "ShareParams { source=" + source + " mode=" + mode + " supportActions=" + supportActions + " }";
    }
}
