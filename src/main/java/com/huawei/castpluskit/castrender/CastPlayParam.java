/*
 * Holds playback options for casting (repeat mode, start and end index, brightness, play speed and
 * custom data) and parcels all of them except the end index. writeToParcel and CREATOR share one
 * order: repeat mode name, start index, brightness, play speed, custom data.
 */
package com.huawei.castpluskit.castrender;

import android.os.Parcel;
import android.os.Parcelable;

public class CastPlayParam implements Parcelable {
    public static final Parcelable.Creator<CastPlayParam> CREATOR = new Parcelable.Creator<CastPlayParam>() {
        @Override // android.os.Parcelable.Creator
        public CastPlayParam[] newArray(int size) {
            return new CastPlayParam[size];
        }

        @Override // android.os.Parcelable.Creator
        public CastPlayParam createFromParcel(Parcel in) {
            // Starts from the no-argument defaults. The end index is not in the parcel, so a
            // rebuilt copy always has -1 there.
            CastPlayParam mediaInfo = new CastPlayParam();
            // valueOf throws if the name is not a CastRepeatMode constant.
            mediaInfo.setRepeatMode(CastRepeatMode.valueOf(in.readString()));
            mediaInfo.setStartIndex(in.readInt());
            mediaInfo.setBrightness(in.readInt());
            mediaInfo.setPlaySpeed(in.readFloat());
            mediaInfo.setCustomData(in.readString());
            return mediaInfo;
        }
    };
    public static final String TAG = "Cast-R-CastPlayParam";
    public int mBrightness;
    public String mCustomData;
    public int mEndIndex;
    public float mPlaySpeed;
    public CastRepeatMode mRepeatMode;
    public int mStartIndex;

    /**
     * Defaults: play in order from index 0, end index and brightness -1, speed 1.0, no custom
     * data.
     */
    public CastPlayParam() {
        this.mRepeatMode = CastRepeatMode.PLAY_IN_ORDER;
        this.mStartIndex = 0;
        this.mEndIndex = -1;
        this.mBrightness = -1;
        this.mPlaySpeed = 1.0f;
        this.mCustomData = null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // mRepeatMode must be non-null, since setRepeatMode accepts any value and name() is called
        // on it here and in toString.
        out.writeString(this.mRepeatMode.name());
        out.writeInt(this.mStartIndex);
        out.writeInt(this.mBrightness);
        out.writeFloat(this.mPlaySpeed);
        out.writeString(this.mCustomData);
    }

    public CastRepeatMode getRepeatMode() {
        return this.mRepeatMode;
    }

    public void setRepeatMode(CastRepeatMode repeatType) {
        this.mRepeatMode = repeatType;
    }

    public int getStartIndex() {
        return this.mStartIndex;
    }

    public void setStartIndex(int startIndex) {
        this.mStartIndex = startIndex;
    }

    public int getBrightness() {
        return this.mBrightness;
    }

    public void setBrightness(int brightness) {
        this.mBrightness = brightness;
    }

    public float getPlaySpeed() {
        return this.mPlaySpeed;
    }

    public void setPlaySpeed(float playSpeed) {
        this.mPlaySpeed = playSpeed;
    }

    public int getEndIndex() {
        return this.mEndIndex;
    }

    public void setEndIndex(int endIndex) {
        this.mEndIndex = endIndex;
    }

    public String getCustomData() {
        return this.mCustomData;
    }

    public void setCustomData(String customData) {
        this.mCustomData = customData;
    }

    public String toString() {
        // Leaves out the end index and prints the custom data as ***.
        return System.lineSeparator() + "CastPlayInfo is {" + System.lineSeparator() + "    RepeatMode is " + this.mRepeatMode.name() + System.lineSeparator() + "    StartIndex is " + this.mStartIndex + System.lineSeparator() + "    Brightness is " + this.mBrightness + System.lineSeparator() + "    PlaySpeed is " + this.mPlaySpeed + System.lineSeparator() + "    CustomData is ***" + System.lineSeparator() + "}." + System.lineSeparator();
    }
}
