/*
 * Request parameters whose fields start with fixed defaults, so a newly built instance serializes
 * with those values unless a setter replaces them.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoVertical implements Serializable {
    public static final int QUERY_ORIGIN_VALUE = 2; // Query origin, value is 2
    public static final long serialVersionUID = 2115580750593898633L;

    /**
     * Gson builds this class through its no-arg constructor, which runs these initializers, so
     * keys absent from incoming JSON keep the defaults instead of becoming null or zero.
     */
    @Expose
    @SerializedName("appType")
    public String mAppType = "T_STB";

    @Expose
    @SerializedName("queryOrigin")
    public int mQueryOrigin = QUERY_ORIGIN_VALUE;

    @Expose
    @SerializedName("beId")
    public String mBeId = "10010001";

    public String getAppType() {
        return mAppType;
    }

    public String getBeId() {
        return mBeId;
    }

    public int getQueryOrigin() {
        return mQueryOrigin;
    }

    public void setAppType(String appType) {
        this.mAppType = appType;
    }

    public void setBeId(String beId) {
        this.mBeId = beId;
    }

    public void setQueryOrigin(int queryOrigin) {
        this.mQueryOrigin = queryOrigin;
    }

}
