/*
 * Carries a voice message's file path, duration and sound wave string on top of the recipient and
 * thread data of SendMsgParam. It can be written to a Parcel and rebuilt from one, with the audio
 * fields following the base fields.
 */
package com.huawei.belnevex.videocallshare.messageboard.sender;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.belnevex.videocallshare.data.ThreadInfo;

public class SendAudioParam extends SendMsgParam {
    public static final Parcelable.Creator<SendAudioParam> CREATOR =
            new Parcelable.Creator<SendAudioParam>() {
                @Override
                public SendAudioParam createFromParcel(Parcel src) {
                    return new SendAudioParam(src);
                }

                @Override
                public SendAudioParam[] newArray(int num) {
                    return new SendAudioParam[num];
                }
            };

    public String mFilePath;

    public int mDuration;

    public String mSoundWave;

    public SendAudioParam(ThreadInfo threadInfo) {
        super(threadInfo);
    }

    /**
     * The base fields are read first, then the audio fields, in the same order writeToParcel
     * writes them.
     */
    public SendAudioParam(Parcel parcel) {
        super(parcel);
        initAudioParam(parcel);
    }

    /**
     * A null parcel leaves the audio fields at their Java defaults: null path and wave, zero
     * duration.
     */
    private void initAudioParam(Parcel parcel) {
        if (parcel == null) {
            return;
        }
        mFilePath = (String) Helpers.readStringOrDefault(parcel, "");
        mDuration = parcel.readInt();
        mSoundWave = (String) Helpers.readStringOrDefault(parcel, "");
    }

    public int getDuration() {
        return mDuration;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getSoundWave() {
        return mSoundWave;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    /**
     * Null or empty input is stored as an empty string, so getSoundWave does not return null after
     * this setter has run.
     */
    public void setSoundWave(String soundWave) {
        if (TextUtils.isEmpty(soundWave)) {
            mSoundWave = "";
        } else {
            mSoundWave = soundWave;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Appends path, duration and sound wave after the base fields; initAudioParam reads them in
     * this order, so any change here must be mirrored there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (dest == null) {
            return;
        }
        dest.writeString(mFilePath);
        dest.writeInt(mDuration);
        dest.writeString(mSoundWave);
    }
}
