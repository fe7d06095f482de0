package com.huawei.belnevex.launcher.data.entity.video.album;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.v2.Picture;
import com.huawei.belnevex.launcher.data.entity.v2.VodInfo;

import java.util.List;

public class Album {
    @Expose
    @SerializedName("albumId")
    public String mAlbumId;
    @Expose
    @SerializedName("albumName")
    public String mAlbumName;
    @Expose
    @SerializedName("albumType")
    public int mAlbumType;
    /**
     * The count is kept as received and nothing ties it to mVodList's size, so the two can differ,
     * for example a count of 20 with 5 entries in the list.
     */
    @Expose
    @SerializedName("count")
    public int mCount;
    @Expose
    @SerializedName("picture")
    public Picture mPicture;
    /**
     * The list stays null until the "vodList" key or setVodList supplies one, so callers must
     * handle null.
     */
    @Expose
    @SerializedName("vodList")
    public List<VodInfo> mVodList = null;

    public String getAlbumId() {
        return mAlbumId;
    }

    public String getAlbumName() {
        return mAlbumName;
    }

    public int getAlbumType() {
        return mAlbumType;
    }

    public int getCount() {
        return mCount;
    }

    public Picture getPicture() {
        return mPicture;
    }

    public List<VodInfo> getVodList() {
        return mVodList;
    }

    public void setAlbumId(String albumId) {
        mAlbumId = albumId;
    }

    public void setAlbumName(String albumName) {
        mAlbumName = albumName;
    }

    public void setAlbumType(int albumType) {
        mAlbumType = albumType;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setPicture(Picture picture) {
        mPicture = picture;
    }

    public void setVodList(List<VodInfo> vodList) {
        mVodList = vodList;
    }
}
