/*
 * Holds a wave view's height and width as two plain mutable ints, with getters and setters that
 * store values unchecked.
 */
package com.huawei.belnevex.message.chat.model;

public class AudioWaveData {
    public int mWaveViewHeight;
    public int mWaveViewWidth;

    public int getWaveViewHeight() {
        return mWaveViewHeight;
    }

    public int getWaveViewWidth() {
        return mWaveViewWidth;
    }

    public void setWaveViewHeight(int value) {
        mWaveViewHeight = value;
    }

    public void setWaveViewWidth(int value) {
        mWaveViewWidth = value;
    }
}
