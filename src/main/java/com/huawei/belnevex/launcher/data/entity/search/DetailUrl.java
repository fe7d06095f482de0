/*
 * Pairs a URL with an integer version code; MusicInfo keeps a list of these. Gson fills both
 * fields by their annotated keys.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DetailUrl implements Serializable {

    public static final long serialVersionUID = -7344243242095656884L;

    @Expose
    @SerializedName("url")
    public String mUrl;

    /**
     * An absent key leaves this at 0 and the URL at null.
     */
    @Expose
    @SerializedName("versionCode")
    public int mVersionCode;

    public String getUrl() {
        return this.mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public int getVersionCode() {
        return this.mVersionCode;
    }

    public void setVersionCode(int versionCode) {
        this.mVersionCode = versionCode;
    }
}
