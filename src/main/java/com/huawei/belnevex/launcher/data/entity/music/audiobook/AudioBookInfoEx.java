/*
 * Pairs one audiobook's metadata with its list of track entries. Gson fills both from the keys
 * "audiobookInfo" and "simpleInfoList", and the pair is reached from the detail response's
 * extended block.
 */
package com.huawei.belnevex.launcher.data.entity.music.audiobook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.SongSimpleInfo;

import java.io.Serializable;
import java.util.List;

public class AudioBookInfoEx implements Serializable {
    public static final long serialVersionUID = -8712463256282471910L;

    @Expose
    @SerializedName("audiobookInfo")
    public AudioBookInfo mAudioBookInfo;

    /**
     * The JSON key here is "simpleInfoList", unlike the album wrapper's "songSimpleInfos", so the
     * field name does not show which key is read; the list is null when the key is absent.
     */
    @Expose
    @SerializedName("simpleInfoList")
    public List<SongSimpleInfo> mSongSimpleInfos = null;

    public AudioBookInfo getAudioBookInfo() {
        return mAudioBookInfo;
    }

    public List<SongSimpleInfo> getSimpleInfoList() {
        return mSongSimpleInfos;
    }

    public void setAudioBookInfo(AudioBookInfo audioBookInfo) {
        mAudioBookInfo = audioBookInfo;
    }

    public void setSimpleInfoList(List<SongSimpleInfo> simpleInfoList) {
        mSongSimpleInfos = simpleInfoList;
    }

    @Override
    public String toString() {
        return "AudioBookInfoEx{"
                + "audioBookInfo=" + mAudioBookInfo
                + ", songSimpleInfos=" + mSongSimpleInfos
                + '}';
    }
}
