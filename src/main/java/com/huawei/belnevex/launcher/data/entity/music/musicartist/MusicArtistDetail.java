/*
 * Pairs a Result with the artist data in ArtistInfoEx, decoded by Gson from the keys result and
 * artistInfoEx. Either field is null when its key is absent from the JSON, so check both before
 * reading nested values.
 */
package com.huawei.belnevex.launcher.data.entity.music.musicartist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.Result;

import java.io.Serializable;

public class MusicArtistDetail implements Serializable {
    @Expose
    @SerializedName("artistInfoEx")
    public ArtistInfoEx mArtistInfoEx;
    @Expose
    @SerializedName("result")
    public Result mResult;
    public static final long serialVersionUID = -7296887510310970334L;

    public ArtistInfoEx getArtistInfoEx() {
        return mArtistInfoEx;
    }

    public void setArtistInfoEx(ArtistInfoEx artistInfoEx) {
        this.mArtistInfoEx = artistInfoEx;
    }

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }
}
