/*
 * Describes one background image entry: a size string and a list of URLs under the Gson keys size
 * and url.
 */
package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Background implements Serializable {
    public static final long serialVersionUID = 723815169826933432L;

    @Expose
    @SerializedName("size")
    public String mSize;

    @Expose
    @SerializedName("url")
    public List<String> mUrl = null;

    public String getSize() {
        return this.mSize;
    }

    public void setSize(String mSize) {
        this.mSize = mSize;
    }

    /**
     * Returns an immutable empty list when url was absent or set to null, so callers can iterate
     * without a null check but must not add to the result.
     */
    public List<String> getUrl() {
        return this.mUrl == null ? Collections.emptyList() : this.mUrl;
    }

    public void setUrl(List<String> url) {
        this.mUrl = url;
    }
}
