/*
 * Pairs one chart's details with the songs in it, decoded by Gson from the keys chartInfo and
 * songSimpleInfos. The song list is null, not empty, when its key is absent.
 */
package com.huawei.belnevex.launcher.data.entity.music.musicchart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.SongSimpleInfo;

import java.io.Serializable;
import java.util.List;

public class ChartInfoEx implements Serializable {
    @Expose
    @SerializedName("chartInfo")
    public ChartInfo mChartInfo;
    @Expose
    @SerializedName("songSimpleInfos")
    public List<SongSimpleInfo> mSongSimpleInfos = null;
    public static final long serialVersionUID = 5416405359581949762L;

    public ChartInfo getChartInfo() {
        return mChartInfo;
    }

    public void setChartInfo(ChartInfo chartInfo) {
        this.mChartInfo = chartInfo;
    }

    /**
     * Returns the stored song list itself, so changes through it change this object.
     */
    public List<SongSimpleInfo> getSongSimpleInfos() {
        return mSongSimpleInfos;
    }

    public void setSongSimpleInfos(List<SongSimpleInfo> songSimpleInfos) {
        this.mSongSimpleInfos = songSimpleInfos;
    }

    /**
     * Nests ChartInfo.toString and the list's own toString, which prints each SongSimpleInfo
     * through its toString, so the string grows with the song count.
     */
    @Override
    public String toString() {
        return "ChartInfoEx{" +
                "chartInfo=" + mChartInfo +
                ", songSimpleInfos=" + mSongSimpleInfos +
                '}';
    }
}
