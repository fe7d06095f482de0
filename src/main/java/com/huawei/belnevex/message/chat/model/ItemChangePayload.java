/*
 * Carries a change type and a progress value as two mutable ints, with getters and setters that
 * store any value unchanged.
 */
package com.huawei.belnevex.message.chat.model;

public class ItemChangePayload {
    public int mChangeType;
    public int mProgress;

    public int getChangeType() {
        return mChangeType;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setChangeType(int value) {
        mChangeType = value;
    }

    public void setProgress(int value) {
        mProgress = value;
    }
}
