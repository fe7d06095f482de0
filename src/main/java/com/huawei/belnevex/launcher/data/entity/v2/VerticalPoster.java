package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Image entry whose list starts null. Unlike VerticalPosterVolume, its getter does not substitute
 * an empty list.
 */
public class VerticalPoster implements Serializable {

    public static final long serialVersionUID = -8900934190225813898L;

    @SerializedName("url")
    @Expose
    public List<String> mUrl = null;

    @SerializedName("size")
    @Expose
    public String mSize;

    /**
     * get size
     * @return string size
     */
    public String getSize() {
        return mSize;
    }

    /**
     * get url
     * @return list
     */
    public List<String> getUrl() {
        // May return null when "url" was missing. A non-null result is the stored list, not a
        // copy.
        return mUrl;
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
        this.mUrl = urls;
    }
}
