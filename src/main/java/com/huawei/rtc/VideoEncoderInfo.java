package com.huawei.rtc;

/**
 * Encoder settings for RtcEngine.setVideoEncoder: size, frame rate, bit rate, encoder type,
 * orientation mode and data channel.
 */
public class VideoEncoderInfo {
    public int width;

    public int height;

    public int frameRate;

    public int bitrate;

    public int encoderType;

    public int orientationMode;

    public boolean dataChannel;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getEncoderType() {
        return encoderType;
    }

    public int getOrientationMode() {
        return orientationMode;
    }

    public boolean getDataChannel() {
        return dataChannel;
    }
}
