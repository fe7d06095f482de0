/*
 * Holds one associated word together with its VideoInfo object; AssWordsResultInfo keeps a list of
 * these. Gson uses the field annotations and fastjson the accessor annotations, both under the
 * keys "associationalWord" and "videoInfo".
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 联想词信息
 */
public class AssocWordObj implements Serializable {
    public static final long serialVersionUID = 5583517148145709487L;

    /**
     * 联想词
     */
    @Expose
    @SerializedName("associationalWord")
    public String mAssociationalWord;

    /**
     * 联想词对应的视频信息
     */
    @Expose
    @SerializedName("videoInfo")
    public VideoInfo mVideoInfo;

    /**
     * Keep the names in these annotations equal to the Gson names on the fields, or the two
     * libraries will read and write different keys.
     */
    @JSONField(name = "associationalWord")
    public String getAssociationalWord() {
        return mAssociationalWord;
    }

    @JSONField(name = "videoInfo")
    public VideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    @JSONField(name = "associationalWord")
    public void setAssociationalWord(String associationalWord) {
        this.mAssociationalWord = associationalWord;
    }

    @JSONField(name = "videoInfo")
    public void setVideoInfo(VideoInfo videoInfo) {
        this.mVideoInfo = videoInfo;
    }
}
