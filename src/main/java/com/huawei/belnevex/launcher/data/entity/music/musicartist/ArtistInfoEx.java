/*
 * Groups an artist's profile with that artist's album and song lists, decoded by Gson from one
 * JSON object whose three keys map to the fields below. Each list is null, not empty, when its key
 * is absent, and the profile is null when artistInfo is missing.
 */
package com.huawei.belnevex.launcher.data.entity.music.musicartist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.SongSimpleInfo;

import java.io.Serializable;
import java.util.List;

public class ArtistInfoEx implements Serializable {
    @Expose
    @SerializedName("albumSimpleInfos")
    public List<AlbumSimpleInfo> mAlbumSimpleInfos = null;
    @Expose
    @SerializedName("artistInfo")
    public ArtistInfo mArtistInfo;
    @Expose
    @SerializedName("songSimpleInfos")
    public List<SongSimpleInfo> mSongSimpleInfos = null;
    public static final long serialVersionUID = -1810494189899055649L;

    /**
     * Returns the stored list directly; callers share it rather than getting a copy.
     */
    public List<AlbumSimpleInfo> getAlbumSimpleInfos() {
        return mAlbumSimpleInfos;
    }

    /**
     * Keeps the passed list reference without copying it.
     */
    public void setAlbumSimpleInfos(List<AlbumSimpleInfo> albumSimpleInfos) {
        this.mAlbumSimpleInfos = albumSimpleInfos;
    }

    public ArtistInfo getArtistInfo() {
        return mArtistInfo;
    }

    public void setArtistInfo(ArtistInfo artistInfo) {
        this.mArtistInfo = artistInfo;
    }

    public List<SongSimpleInfo> getSongSimpleInfos() {
        return mSongSimpleInfos;
    }

    public void setSongSimpleInfos(List<SongSimpleInfo> songSimpleInfos) {
        this.mSongSimpleInfos = songSimpleInfos;
    }
}
