/*
 * Models a music album response: a Result status object plus a list of SongSimpleInfo entries,
 * bound by Gson to "result" and "songSimpleInfos".
 */
package com.huawei.belnevex.launcher.data.entity.music;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MusicAlbum implements Serializable {
    public static final long serialVersionUID = 5251062197974233031L;

    @SerializedName("result")
    @Expose
    public Result mResult;
    @SerializedName("songSimpleInfos")
    @Expose
    public List<SongSimpleInfo> mSongSimpleInfos = null;

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        mResult = result;
    }

    public List<SongSimpleInfo> getSongSimpleInfos() {
        return mSongSimpleInfos;
    }

    public void setSongSimpleInfos(List<SongSimpleInfo> songSimpleInfos) {
        mSongSimpleInfos = songSimpleInfos;
    }

    @Override
    public String toString() {
        // Delegates to Result.toString and the list's own toString, which calls
        // SongSimpleInfo.toString for each element; a null field prints as null.
        return "MusicAlbum" + "{" + "result=" + mResult + ", " + "songSimpleInfos=" + mSongSimpleInfos + '}';
    }
}
