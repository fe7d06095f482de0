/*
 * Holds device parameter values that Gson reads from JSON, each field bound to its JSON key
 * through SerializedName, with getters that return the field as it stands. Every value is kept as
 * a String, so settings such as brightness or contrast arrive as text and callers parse them as
 * needed. A key missing from the JSON leaves its field null, and every getter then returns null.
 * The Keep annotation stops code shrinking from removing the class and its members, which Gson
 * fills through reflection.
 */
package com.huawei.belderel.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class DeviceParameterEntity {
    @SerializedName("soundmode")
    public String mSoundMode;

    @SerializedName("brightness")
    public String mBrightness;

    @SerializedName("contrast")
    public String mContrast;

    @SerializedName("kidmode")
    public String mKidsMode;

    @SerializedName("watchtime")
    public String mWatchTime;

    @SerializedName("channelmode")
    public String mChannelMode;

    @SerializedName("picturemode")
    public String mPictureMode;

    @SerializedName("backlight")
    public String mBackLight;

    @SerializedName("saturation")
    public String mSaturation;

    @SerializedName("colortemp")
    public String mColorTemp;

    /**
     * Key names mix styles: most are all lowercase, while inputSource, inputSourceMiddleware,
     * availSourceList and histenVoip are camelCase, and each must match the JSON exactly.
     */
    @SerializedName("inputSource")
    public String mInputSource;

    @SerializedName("screenratio")
    public String mScreenRatio;

    @SerializedName("inputSourceMiddleware")
    public String mInputSourceMiddleware;

    /**
     * Held as one String; any list structure inside it is left to the caller to parse.
     */
    @SerializedName("availSourceList")
    public String mAvailSourceList;

    @SerializedName("hue")
    public String mHue;

    @SerializedName("sharpness")
    public String mSharpness;

    @SerializedName("soundchannel")
    public String mSoundChannel;

    @SerializedName("histenVoip")
    public String mHistenVoip;

    @SerializedName("spdif")
    public String mSpdif;

    @SerializedName("arc")
    public String mArc;

    public String getSoundMode() {
        return mSoundMode;
    }

    public String getBrightness() {
        return mBrightness;
    }

    public String getContrast() {
        return mContrast;
    }

    public String getKidsMode() {
        return mKidsMode;
    }

    public String getWatchTime() {
        return mWatchTime;
    }

    public String getChannelMode() {
        return mChannelMode;
    }

    public String getPictureMode() {
        return mPictureMode;
    }

    public String getBackLight() {
        return mBackLight;
    }

    public String getSaturation() {
        return mSaturation;
    }

    public String getColorTemp() {
        return mColorTemp;
    }

    public String getInputSource() {
        return mInputSource;
    }

    public String getScreenRatio() {
        return mScreenRatio;
    }

    public String getInputSourceMiddleware() {
        return mInputSourceMiddleware;
    }

    public String getAvailSourceList() {
        return mAvailSourceList;
    }

    public String getHue() {
        return mHue;
    }

    public String getSharpness() {
        return mSharpness;
    }

    public String getSoundChannel() {
        return mSoundChannel;
    }

    public String getHistenVoip() {
        return mHistenVoip;
    }

    public String getSpdif() {
        return mSpdif;
    }

    public String getArc() {
        return mArc;
    }
}
