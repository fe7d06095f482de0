/*
 * Pairs one album's metadata with its track entries. Gson fills both from the keys "albumInfo" and
 * "songSimpleInfos", and the pair is reached through a MusicAlbumDetail response.
 */
package com.huawei.belnevex.launcher.data.entity.music.musicalbum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.SongSimpleInfo;

import java.io.Serializable;
import java.util.List;

public class AlbumInfoEx implements Serializable {
    public static final long serialVersionUID = -3298090779231038764L;

    @Expose
    @SerializedName("albumInfo")
    public AlbumInfo mAlbumInfo;

    /**
     * Null rather than empty when the key is missing; the getter and setter pass the list by
     * reference without copying it.
     */
    @Expose
    @SerializedName("songSimpleInfos")
    public List<SongSimpleInfo> mSongSimpleInfos = null;

    public AlbumInfo getAlbumInfo() {
        return mAlbumInfo;
    }

    public List<SongSimpleInfo> getSongSimpleInfos() {
        return mSongSimpleInfos;
    }

    public void setAlbumInfo(AlbumInfo albumInfo) {
        mAlbumInfo = albumInfo;
    }

    public void setSongSimpleInfos(List<SongSimpleInfo> songSimpleInfos) {
        mSongSimpleInfos = songSimpleInfos;
    }
}
