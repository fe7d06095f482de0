package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Same shape as Title. mUrl starts null and stays null when the payload has no "url" key.
 */
public class TitlePicture implements Serializable {

    public static final long serialVersionUID = -8400944200118403940L;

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
     * @return urls
     */
    public List<String> getUrl() {
        // May return null, and returns the stored list itself, so changes to the result change
        // this object.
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
