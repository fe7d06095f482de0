/*
 * Top-level album detail response: Gson fills a result object and an extended album block from the
 * keys "result" and "albumInfoEx". Callers reach the album metadata through getAlbumInfoEx and
 * then getAlbumInfo.
 */
package com.huawei.belnevex.launcher.data.entity.music.musicalbum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.Result;

import java.io.Serializable;

public class MusicAlbumDetail implements Serializable {
    /**
     * Serializing this object also serializes the nested result and album block, so each must be
     * serializable whenever it is non-null.
     */
    public static final long serialVersionUID = -1117163576366102055L;

    @Expose
    @SerializedName("result")
    public Result mResult;

    @Expose
    @SerializedName("albumInfoEx")
    public AlbumInfoEx mAlbumInfoEx;

    public AlbumInfoEx getAlbumInfoEx() {
        return mAlbumInfoEx;
    }

    public Result getResult() {
        return mResult;
    }

    public void setAlbumInfoEx(AlbumInfoEx albumInfoEx) {
        mAlbumInfoEx = albumInfoEx;
    }

    public void setResult(Result result) {
        mResult = result;
    }
}
