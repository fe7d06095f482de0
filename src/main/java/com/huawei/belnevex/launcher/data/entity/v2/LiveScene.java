/*
 * Holds one scene record parsed by Gson: channel and scene ids, a name, a summary, start and end
 * times kept as raw strings, and an int main flag. Accessors only return or assign fields, so no
 * parsing is done and no check is made that the start comes before the end.
 */
package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 活动场景数据
 */
public class LiveScene implements Serializable {
    public static final long serialVersionUID = -8333293834655419975L;

    /**
     * 频道Id
     */
    @Expose
    @SerializedName("channelId")
    public String mChannelId;

    /**
     * 场景的结束时间
     */
    @Expose
    @SerializedName("endTime")
    public String mEndTime;

    /**
     * 是否是主要场景
     */
    @Expose
    @SerializedName("isMain")
    public int mIsMain;

    /**
     * 场景Id
     */
    @Expose
    @SerializedName("sceneId")
    public String mSceneId;

    /**
     * 场景名称
     */
    @Expose
    @SerializedName("sceneName")
    public String mSceneName;

    /**
     * 场景开始时间
     */
    @Expose
    @SerializedName("startTime")
    public String mStartTime;

    /**
     * 场景描述
     */
    @Expose
    @SerializedName("summary")
    public String mSummary;

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    /**
     * Times are neither parsed nor compared here, so an end time earlier than the start time is
     * stored as given.
     */
    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    /**
     * Despite the is prefix, this returns the raw int read from isMain, 0 when the key is absent,
     * so callers compare it to a number themselves.
     */
    public int isMain() {
        return mIsMain;
    }

    public void setIsMain(int isMain) {
        mIsMain = isMain;
    }

    public String getSceneId() {
        return mSceneId;
    }

    public void setSceneId(String sceneId) {
        mSceneId = sceneId;
    }

    public String getSceneName() {
        return mSceneName;
    }

    public void setSceneName(String sceneName) {
        mSceneName = sceneName;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }
}
