/*
 * Holds a feed version record that fastjson fills from snake_case keys: two lists whose element
 * type is left open, two version thresholds kept as strings, and an int feed_version. Each getter
 * and setter repeats its field's key, so bean access and field access agree, and toString renders
 * every field on one line.
 */
package com.huawei.smarthome.common.entity.entity.model.feed;

import app.log.Helpers;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FeedVersion implements Serializable {
    public static final long serialVersionUID = 2612080140688846204L;
    /**
     * Declared List<?>, so elements arrive as whatever fastjson produced, and callers must check
     * element types before casting.
     */
    @JSONField(name = "app_black_list")
    public List<?> mAppBlackList;

    @JSONField(name = "app_debug_version_threshold")
    public String mAppDebugVersionThreshold;

    /**
     * The JSON key has no underscore between debug and black; the getter and setter use the same
     * spelling, so renaming it in only one place would split the property in two.
     */
    @JSONField(name = "app_debugblack_list")
    public List<?> mAppDebugBlackList;

    @JSONField(name = "app_version_threshold")
    public String mAppVersionThreshold;

    /**
     * A Java int, so it reads 0 when the key is missing from the JSON.
     */
    @JSONField(name = "feed_version")
    public int mFeedVersion;

    @JSONField(name = "app_black_list")
    public List<?> getAppBlackList() {
        return mAppBlackList;
    }

    @JSONField(name = "app_debugblack_list")
    public List<?> getAppDebugBlackList() {
        return mAppDebugBlackList;
    }

    @JSONField(name = "app_debug_version_threshold")
    public String getAppDebugVersionThreshold() {
        return mAppDebugVersionThreshold;
    }

    @JSONField(name = "app_version_threshold")
    public String getAppVersionThreshold() {
        return mAppVersionThreshold;
    }

    @JSONField(name = "feed_version")
    public int getFeedVersion() {
        return mFeedVersion;
    }

    @JSONField(name = "app_black_list")
    public void setAppBlackList(List<?> appBlackList) {
        mAppBlackList = appBlackList;
    }

    @JSONField(name = "app_debugblack_list")
    public void setAppDebugBlackList(List<?> appDebugBlackList) {
        mAppDebugBlackList = appDebugBlackList;
    }

    @JSONField(name = "app_debug_version_threshold")
    public void setAppDebugVersionThreshold(String appDebugVersionThreshold) {
        mAppDebugVersionThreshold = appDebugVersionThreshold;
    }

    @JSONField(name = "app_version_threshold")
    public void setAppVersionThreshold(String appVersionThreshold) {
        mAppVersionThreshold = appVersionThreshold;
    }

    @JSONField(name = "feed_version")
    public void setFeedVersion(int feedVersion) {
        mFeedVersion = feedVersion;
    }

    @Override
    public String toString() {
        // The surrounding literals wrap string values in single quotes but not the lists; a null
        // list or string prints as null.
        return Helpers.appendIntAndFinish(Helpers.startBuilder("FeedVersion{", "app_black_list=").append(mAppBlackList)
                .append(", app_debug_version_threshold='").append(mAppDebugVersionThreshold)
                .append("', app_debugblack_list=").append(mAppDebugBlackList).append(", app_version_threshold='")
                .append(mAppVersionThreshold).append("', feed_version="), mFeedVersion, '}');
    }
}
