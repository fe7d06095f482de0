/*
 * Gson-mapped container for one episode detail response that groups a VodNew, a VideoBrief, a list
 * of EpisodeRecommSingle recommendations, a list of live details and an integer type. Each value
 * is reached through its own plain getter and setter.
 */
package com.huawei.belnevex.launcher.data;

import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.LiveDetail;
import com.huawei.belnevex.launcher.data.entity.v2.VodNew;

import java.io.Serializable;
import java.util.List;

public class EpisodeDetailContent implements Serializable {
    /**
     * Fixed so Java serialization does not compute the ID from the class shape; changing it makes
     * instances serialized earlier unreadable.
     */
    public static final long serialVersionUID = -2531912199282822700L;

    @SerializedName("vodNew")
    public VodNew mVodNew;

    @SerializedName("videoBrief")
    public VideoBrief mVideoBrief;

    @SerializedName("episodeRecommSingle")
    public List<EpisodeRecommSingle> mEpisodeRecommSingle;

    /**
     * Has no SerializedName, so Gson matches it against the JSON key mLiveDetails; its accessors
     * are named getLiveChannel and setLiveChannel rather than after the field.
     */
    public List<LiveDetail> mLiveDetails;

    @SerializedName("type")
    public int mType;

    public List<EpisodeRecommSingle> getEpisodeRecommSingle() {
        return mEpisodeRecommSingle;
    }

    public List<LiveDetail> getLiveChannel() {
        return mLiveDetails;
    }

    public int getType() {
        return mType;
    }

    public VideoBrief getVideoBrief() {
        return mVideoBrief;
    }

    public VodNew getVodNew() {
        return mVodNew;
    }

    public void setEpisodeRecommSingle(List<EpisodeRecommSingle> episodeRecommSingle) {
        mEpisodeRecommSingle = episodeRecommSingle;
    }

    public void setLiveChannel(List<LiveDetail> liveDetails) {
        mLiveDetails = liveDetails;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setVideoBrief(VideoBrief videoBrief) {
        mVideoBrief = videoBrief;
    }

    public void setVodNew(VodNew vodNew) {
        mVodNew = vodNew;
    }

    @Override
    public String toString() {
        // Only type and videoBrief are printed; the brief is rendered through its own toString, or
        // as null when unset.
        StringBuilder buf = new StringBuilder("EpisodeDetailContent{");
        buf.append("type=").append(mType);
        buf.append(", ");
        buf.append("videoBrief=").append(mVideoBrief);
        buf.append('}');
        return buf.toString();
    }
}
