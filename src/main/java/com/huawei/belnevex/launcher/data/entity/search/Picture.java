/*
 * Holds one image entry as an integer type and a URL, filled by Gson from the "type" and "url"
 * keys; MusicInfo keeps a list of these.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Picture implements Serializable {

    public static final long serialVersionUID = 8909775506013314649L;
    /**
     * A missing type key leaves 0.
     */
    @Expose
    @SerializedName("type")
    public int mType;
    @Expose
    @SerializedName("url")
    public String mUrl;

    public int getType() {
        return this.mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
