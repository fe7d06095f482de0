/*
 * Holds the settings for one screen and video session: screen and video sizes, codec type, frame
 * rate, GOP, DPI, bitrate with its bounds, a codec configure flag, four typed maps of extra media
 * format entries, and a remote control flag. Callers fill it through the public constructor and
 * setters. writeToParcel writes every field except the constant defaults in a fixed order, and
 * CREATOR rebuilds the object through the private Parcel constructor, which reads them back in
 * that same order. The two sequences must therefore always change together.
 */
package com.huawei.castpluskit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class HiSightCapability implements Parcelable {
    /**
     * Android's Parcel code calls this hook to rebuild instances. createFromParcel hands off to
     * the private constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<HiSightCapability> CREATOR = new Parcelable.Creator<HiSightCapability>() {
        @Override
        public HiSightCapability createFromParcel(Parcel source) {
            return new HiSightCapability(source);
        }

        @Override
        public HiSightCapability[] newArray(int size) {
            return new HiSightCapability[size];
        }
    };

    /**
     * Used only as the starting capacity of the StringBuilder in toString. The builder grows past
     * it as the text is appended.
     */
    public static final int DEFAULT_LENGTH = 16;

    /**
     * 5 * 1024 * 1024 = 5,242,880. This is the starting value of mVideoBitrate until a setter or
     * parcel overrides it.
     */
    public static final int DEFAULT_VIDEO_BITRATE = 5 * 1024 * 1024;

    public static final int DEFAULT_VIDEO_FPS = 30;

    public int mScreenWidth;

    public int mScreenHeight;

    public int mVideoWidth;

    public int mVideoHeight;

    public int mVideoGop;

    /**
     * Keeps this starting value unless setVideoCodecType or the Parcel constructor replaces it.
     * The public constructor does not touch it.
     */
    public int mVideoCodecType = 1;

    public int mVideoFps = DEFAULT_VIDEO_FPS;

    public int mVideoBitrate = DEFAULT_VIDEO_BITRATE;

    /**
     * Both bounds start at 0. No code here checks that min <= max or that mVideoBitrate lies
     * between them.
     */
    public int mMinVideoBitrate = 0;

    public int mMaxVideoBitrate = 0;

    public int mDisplayDpi;

    public int mMediaCodecConfigureFlag = 0;

    /**
     * The four maps start empty. The typed setters skip null keys, and the getters hand out these
     * same map objects, so edits made through them are what writeToParcel later sends.
     */
    public HashMap<String, Integer> mMediaFormatIntegerMap = new HashMap<>();

    public HashMap<String, Long> mMediaFormatLongMap = new HashMap<>();

    public HashMap<String, Float> mMediaFormatFloatMap = new HashMap<>();

    public HashMap<String, String> mMediaFormatStringMap = new HashMap<>();

    /**
     * Travels through the parcel as an int, 1 for true and 0 for false.
     */
    public boolean mIsSupportRemoteCtrl = true;

    /**
     * Sets only the four sizes. mVideoGop and mDisplayDpi stay 0, and every other field keeps its
     * initializer.
     */
    public HiSightCapability(int width, int height, int videoWidth, int videoHeight) {
        mScreenWidth = width;
        mScreenHeight = height;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    /**
     * Every scalar is an int, so reading two of them in a different order from writeToParcel would
     * put values in the wrong fields without any error.
     */
    private HiSightCapability(Parcel in) {
        mScreenWidth = in.readInt();
        mScreenHeight = in.readInt();
        mVideoWidth = in.readInt();
        mVideoHeight = in.readInt();
        mVideoCodecType = in.readInt();
        mVideoFps = in.readInt();
        mVideoGop = in.readInt();
        mDisplayDpi = in.readInt();
        mVideoBitrate = in.readInt();
        mMinVideoBitrate = in.readInt();
        mMaxVideoBitrate = in.readInt();
        mMediaCodecConfigureFlag = in.readInt();
        // Maps are read in the same order writeToParcel writes them
        mMediaFormatIntegerMap = in.readHashMap(HashMap.class.getClassLoader());
        // readHashMap returns a raw HashMap, so the element types are not checked on assignment. A
        // mismatched entry would only fail later, when a value is taken out as the declared type.
        mMediaFormatLongMap = in.readHashMap(HashMap.class.getClassLoader());
        mMediaFormatFloatMap = in.readHashMap(HashMap.class.getClassLoader());
        mMediaFormatStringMap = in.readHashMap(HashMap.class.getClassLoader());
        // Only the exact value 1 reads as true, and writeToParcel writes only 1 or 0.
        mIsSupportRemoteCtrl = in.readInt() == 1;
    }

    /**
     * 0 reports that the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public int getDisplayDpi() {
        return mDisplayDpi;
    }

    public boolean getIsSupportRemoteCtrl() {
        return this.mIsSupportRemoteCtrl;
    }

    public int getMaxVideoBitrate() {
        return this.mMaxVideoBitrate;
    }

    public int getMediaCodecConfigureFlag() {
        return mMediaCodecConfigureFlag;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, Float> getMediaFormatFloatMap() {
        return mMediaFormatFloatMap;
    }

    public HashMap<String, Integer> getMediaFormatIntegerMap() {
        return mMediaFormatIntegerMap;
    }

    public HashMap<String, Long> getMediaFormatLongMap() {
        return mMediaFormatLongMap;
    }

    public HashMap<String, String> getMediaFormatStringMap() {
        return mMediaFormatStringMap;
    }

    public int getMinVideoBitrate() {
        return this.mMinVideoBitrate;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getVideoBitrate() {
        return this.mVideoBitrate;
    }

    public int getVideoCodecType() {
        return this.mVideoCodecType;
    }

    public int getVideoFps() {
        return mVideoFps;
    }

    public int getVideoGop() {
        return mVideoGop;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public void setDisplayDpi(int displayDpi) {
        mDisplayDpi = displayDpi;
    }

    public void setIsSupportRemoteCtrl(boolean isSupportRemoteCtrl) {
        this.mIsSupportRemoteCtrl = isSupportRemoteCtrl;
    }

    public void setMaxVideoBitrate(int maxVideoBitrate) {
        this.mMaxVideoBitrate = maxVideoBitrate;
    }

    public void setMediaCodecConfigureFlag(int flag) {
        mMediaCodecConfigureFlag = flag;
    }

    /**
     * A null key is ignored silently. A key that is already present has its value replaced.
     */
    public void setMediaFormatFloat(String key, float value) {
        if (key != null) {
            mMediaFormatFloatMap.put(key, Float.valueOf(value));
        }
    }

    public void setMediaFormatInteger(String key, int value) {
        if (key != null) {
            mMediaFormatIntegerMap.put(key, Integer.valueOf(value));
        }
    }

    public void setMediaFormatLong(String key, long value) {
        if (key != null) {
            mMediaFormatLongMap.put(key, Long.valueOf(value));
        }
    }

    /**
     * Both key and value must be non-null. A null value neither stores anything nor removes an
     * existing entry for the key.
     */
    public void setMediaFormatString(String key, String value) {
        if (key != null && value != null) {
            mMediaFormatStringMap.put(key, value);
        }
    }

    public void setMinVideoBitrate(int minVideoBitrate) {
        this.mMinVideoBitrate = minVideoBitrate;
    }

    public void setScreenHeight(int height) {
        mScreenHeight = height;
    }

    public void setScreenWidth(int width) {
        mScreenWidth = width;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.mVideoBitrate = videoBitrate;
    }

    public void setVideoCodecType(int videoCodecType) {
        this.mVideoCodecType = videoCodecType;
    }

    public void setVideoFps(int videoFps) {
        mVideoFps = videoFps;
    }

    public void setVideoGop(int videoGop) {
        mVideoGop = videoGop;
    }

    public void setVideoHeight(int height) {
        mVideoHeight = height;
    }

    public void setVideoWidth(int width) {
        mVideoWidth = width;
    }

    /**
     * Lists the sizes, codec settings, bitrates and remote control flag over three lines split by
     * System.lineSeparator. The maps and the configure flag are left out.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder(DEFAULT_LENGTH);
        sb.append("HiSightCapability: screenWidth = ").append(this.mScreenWidth);
        sb.append(",screenHeight = ").append(this.mScreenHeight);
        sb.append(System.lineSeparator());
        sb.append("videoWidth = ").append(this.mVideoWidth);
        sb.append(",videoHeight = ").append(this.mVideoHeight);
        sb.append(System.lineSeparator());
        sb.append("videoCodecType = ").append(this.mVideoCodecType);
        sb.append(",fps = ").append(this.mVideoFps);
        sb.append(",gop = ").append(this.mVideoGop);
        sb.append(",dpi = ").append(this.mDisplayDpi);
        sb.append(",bitrate = ").append(this.mVideoBitrate);
        sb.append(",minBitrate = ").append(this.mMinVideoBitrate);
        sb.append(",maxBitrate = ").append(this.mMaxVideoBitrate);
        sb.append(",mIsSupportRemoteCtrl = ").append(this.mIsSupportRemoteCtrl);
        return sb.toString();
    }

    /**
     * Writes twelve ints (screen and video sizes, codec type, fps, GOP, DPI, bitrate, min, max,
     * configure flag), then the integer, long, float and string maps, then the remote control flag
     * as an int. The flags argument is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mScreenWidth);
        dest.writeInt(mScreenHeight);
        dest.writeInt(mVideoWidth);
        dest.writeInt(mVideoHeight);
        dest.writeInt(mVideoCodecType);
        dest.writeInt(mVideoFps);
        dest.writeInt(mVideoGop);
        dest.writeInt(mDisplayDpi);
        dest.writeInt(mVideoBitrate);
        dest.writeInt(mMinVideoBitrate);
        dest.writeInt(mMaxVideoBitrate);
        dest.writeInt(mMediaCodecConfigureFlag);
        dest.writeMap(mMediaFormatIntegerMap);
        dest.writeMap(mMediaFormatLongMap);
        dest.writeMap(mMediaFormatFloatMap);
        dest.writeMap(mMediaFormatStringMap);
        dest.writeInt(this.mIsSupportRemoteCtrl ? 1 : 0);
    }
}
