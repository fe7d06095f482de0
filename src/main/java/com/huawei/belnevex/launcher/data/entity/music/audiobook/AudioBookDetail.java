/*
 * Top-level audiobook detail response: Gson fills a result object and an extended audiobook block
 * from the keys "result" and "audiobookInfoEx". Callers reach the book data by calling
 * getAudioBookInfoEx and then its getAudioBookInfo.
 */
package com.huawei.belnevex.launcher.data.entity.music.audiobook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.Result;

import java.io.Serializable;

public class AudioBookDetail implements Serializable {
    public static final long serialVersionUID = -5974500198998312972L;

    @Expose
    @SerializedName("result")
    public Result mResult;

    /**
     * Stays null when the response has no "audiobookInfoEx" key, so callers must check it before
     * going deeper.
     */
    @Expose
    @SerializedName("audiobookInfoEx")
    public AudioBookInfoEx mAudioBookInfoEx;

    public AudioBookInfoEx getAudioBookInfoEx() {
        return mAudioBookInfoEx;
    }

    public Result getResult() {
        return mResult;
    }

    public void setAudioBookInfoEx(AudioBookInfoEx audioBookInfoEx) {
        mAudioBookInfoEx = audioBookInfoEx;
    }

    public void setResult(Result result) {
        mResult = result;
    }

    @Override
    public String toString() {
        return "AudioBookDetail{"
                + "result=" + mResult
                + ", audioBookInfoEx=" + mAudioBookInfoEx
                + '}';
    }
}
