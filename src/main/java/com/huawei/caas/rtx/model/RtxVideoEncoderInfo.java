/*
 * Collects video encoder settings: orientation mode, encoder type, a data channel flag, frame
 * size, bit rate and frame rate. All are public fields with plain getters and setters and no range
 * checks, so any reader of this object sees the values exactly as they were set.
 */
package com.huawei.caas.rtx.model;

public class RtxVideoEncoderInfo {

    /**
     * app视频方向模式信息
     */
    public int mOrientationMode;

    public int mEncoderType;

    public boolean mIsDataChannel;

    public int mHeight;

    public int mWidth;

    public int mBitrate;

    public int mFrameRate;

    public int getOrientationMode() {
        return mOrientationMode;
    }

    public void setOrientationMode(int orientationMode) {
        mOrientationMode = orientationMode;
    }

    public int getEncoderType() {
        return mEncoderType;
    }

    public void setEncoderType(int encoderType) {
        mEncoderType = encoderType;
    }

    public boolean isDataChannel() {
        return mIsDataChannel;
    }

    /**
     * Pairs with isDataChannel, following bean naming for a boolean property.
     */
    public void setDataChannel(boolean isDataChannel) {
        mIsDataChannel = isDataChannel;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public void setBitrate(int bitrate) {
        mBitrate = bitrate;
    }

    public int getFrameRate() {
        return mFrameRate;
    }

    public void setFrameRate(int frameRate) {
        mFrameRate = frameRate;
    }
}
