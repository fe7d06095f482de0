/*
 * One encoder setting (size, frame rate, bitrate, encoder type) that RtcRoom keeps in its lists
 * and that videoCodec2Bytes serializes field by field.
 */
package com.huawei.rtc;

public class VideoCodec {
    public int width;
    public int height;
    public int frameRate;
    public int bitrate;
    public int encoderType;

    public VideoCodec(int width, int height, int frameRate, int bitrate, int encoderType) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        // The constructor scales bitrate by 1000, so 1500 becomes 1500000, while setBitrate stores
        // its argument as given; callers of the setter pass an already scaled value, as
        // setVideoCodec does.
        this.bitrate = bitrate * 1000;
        this.encoderType = encoderType;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getEncoderType() {
        return encoderType;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setEncoderType(int encoderType) {
        this.encoderType = encoderType;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
