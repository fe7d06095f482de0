package com.huawei.belnevex.launcher.data.entity.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.v2.VodInfo;

import java.util.List;

/**
 * Holds one page of VOD entries parsed from JSON. mHasNextPage is an int flag kept exactly as
 * received, and mVodInfos stays null until the "vodList" key or setVodInfo supplies a list.
 * toString prints the whole list through each VodInfo's own toString.
 */
public class VodList {
    @Expose
    @SerializedName("hasNextPage")
    public int mHasNextPage;
    @Expose
    @SerializedName("vodList")
    public List<VodInfo> mVodInfos = null;

    public int getHasNextPage() {
        return mHasNextPage;
    }

    public List<VodInfo> getVodInfo() {
        return mVodInfos;
    }

    public void setHasNextPage(int hasNextPage) {
        mHasNextPage = hasNextPage;
    }

    public void setVodInfo(List<VodInfo> vodList) {
        mVodInfos = vodList;
    }

    @Override
    public String toString() {
        return "VodList{" + "mHasNextPage=" + mHasNextPage + ", mVodInfo=" + mVodInfos + '}';
    }
}
