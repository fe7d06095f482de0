package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Image entry holding a url list and a size string. mUrl starts null, so a missing "url" key
 * leaves it null.
 */
public class Title implements Serializable {

    public static final long serialVersionUID = -3430168544886529673L;

    @SerializedName("url")
    @Expose
    public List<String> mUrl = null;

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
     * @return url
     */
    public List<String> getUrl() {
        // Returns the field as is, which may be null. Callers must check before iterating.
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
