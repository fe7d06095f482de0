/*
 * Wraps one music-list response: a Result object from the music package plus a MusicListInfoEx
 * that holds the list's detail header and its songs. Gson fills both fields from the "result" and
 * "musicListInfoEx" keys, and the accessors only read or replace those references.
 */
package com.huawei.belnevex.launcher.data.entity.music.musiclist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.Result;

import java.io.Serializable;

public class MusicList implements Serializable {

    public static final long serialVersionUID = -3382163530448721996L;
    @Expose
    @SerializedName("result")
    public Result mResult;
    @Expose
    @SerializedName("musicListInfoEx")
    public MusicListInfoEx mMusicListInfoEx;

    public MusicListInfoEx getMusicListInfoEx() {
        return mMusicListInfoEx;
    }

    public void setMusicListInfoEx(MusicListInfoEx musicListInfoEx) {
        this.mMusicListInfoEx = musicListInfoEx;
    }

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }

    /**
     * String.format writes a null field as the text null, so logging a half-filled response does
     * not throw.
     */
    @Override
    public String toString() {
        return String.format("MusicList{result=%s, musicListInfoEx=%s}", this.mResult, this.mMusicListInfoEx);
    }

}
