/*
 * Holds a Gson-mapped "url" list and "size" string for a serializable picture entry, with getUrl
 * shielding callers from a missing url list.
 */
package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class VerticalPosterVolume implements Serializable {

    public static final long serialVersionUID = 1491365365904788791L;

    @SerializedName("url")
    @Expose
    public List<String> mUrls = null;

    @SerializedName("size")
    @Expose
    public String mSize;

    /**
     * get size
     * @return size
     */
    public String getSize() {
        return mSize;
    }

    /**
     * get url
     * @return urls
     */
    public List<String> getUrl() {
        // A null mUrls, as when the JSON lacks "url", yields an immutable empty list, so callers
        // can iterate without a null check but must not add to the result.
        return mUrls == null ? Collections.emptyList() : mUrls;
    }

    /**
     * set size
     * @param size size
     */
    public void setSize(String size) {
        this.mSize = size;
    }

    /**
     * set url
     * @param urls urls
     */
    public void setUrl(List<String> urls) {
        this.mUrls = urls;
    }
}
