/*
 * Pairs a Result with a list of AlbumSimpleInfo entries, decoded by Gson from the keys result and
 * albumSimpleInfos. No song list is declared here; only album entries and the Result are held.
 */
package com.huawei.belnevex.launcher.data.entity.music.musicartist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.Result;

import java.io.Serializable;
import java.util.List;

public class MusicArtistSong implements Serializable {
    /**
     * Null, not empty, when albumSimpleInfos is absent from the JSON.
     */
    @Expose
    @SerializedName("albumSimpleInfos")
    public List<AlbumSimpleInfo> mAlbumSimpleInfos = null;
    @Expose
    @SerializedName("result")
    public Result mResult;
    public static final long serialVersionUID = -7615343461618581806L;

    public List<AlbumSimpleInfo> getAlbumSimpleInfos() {
        return mAlbumSimpleInfos;
    }

    public void setAlbumSimpleInfos(List<AlbumSimpleInfo> albumSimpleInfos) {
        this.mAlbumSimpleInfos = albumSimpleInfos;
    }

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }

    /**
     * Prints the list through List.toString, which calls AlbumSimpleInfo.toString for each entry,
     * so a long list makes a long string.
     */
    @Override
    public String toString() {
        return "MusicArtistSong{" +
                "result=" + mResult +
                ", albumSimpleInfos=" + mAlbumSimpleInfos +
                '}';
    }
}
