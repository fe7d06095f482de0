/*
 * Pairs one music list's detail header with its song entries. MusicList holds one of these under
 * the "musicListInfoEx" key, and Gson fills both fields from the JSON.
 */
package com.huawei.belnevex.launcher.data.entity.music.musiclist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.SongSimpleInfo;

import java.io.Serializable;
import java.util.List;

public class MusicListInfoEx implements Serializable {

    public static final long serialVersionUID = 8732070009528995922L;
    @Expose
    @SerializedName("musicListDetail")
    public MusicListDetail mMusicListDetail;
    /**
     * Starts as null and stays null when the JSON lacks the key, so check for null before
     * iterating.
     */
    @Expose
    @SerializedName("songSimpleInfos")
    public List<SongSimpleInfo> mSongSimpleInfos = null;

    public MusicListDetail getMusicListDetail() {
        return mMusicListDetail;
    }

    public void setMusicListDetail(MusicListDetail musicListDetail) {
        this.mMusicListDetail = musicListDetail;
    }

    /**
     * Returns the list itself, so caller changes alter this object.
     */
    public List<SongSimpleInfo> getSongSimpleInfos() {
        return mSongSimpleInfos;
    }

    public void setSongSimpleInfos(List<SongSimpleInfo> songSimpleInfos) {
        this.mSongSimpleInfos = songSimpleInfos;
    }

    /**
     * Null parts print as null through String.format.
     */
    @Override
    public String toString() {
        return String.format("MusicListInfoEx{musicListDetail=%s, songSimpleInfos=%s}", this.mMusicListDetail,
                this.mSongSimpleInfos);
    }
}
