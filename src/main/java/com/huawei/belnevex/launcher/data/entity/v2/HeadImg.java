package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Head Image's Data.
 */
public class HeadImg implements Serializable {
    public static final long serialVersionUID = -7713196960237362334L;

    /**
     * Size of the picture.
     */
    @Expose
    @SerializedName("size")
    public String mSize;

    /**
     * Url of the picture.
     */
    @Expose
    @SerializedName("url")
    public List<String> mUrl = null;

    /**
     * 获取size
     *
     * @return 返回size
     */
    public String getSize() {
        return this.mSize;
    }

    /**
     * 设置size
     *
     * @param size 要设置的size
     */
    public void setSize(String size) {
        this.mSize = size;
    }

    /**
     * 获取url
     *
     * @return 返回url
     */
    public List<String> getUrl() {
        // Unlike Background.getUrl, this returns the raw field. It is null when the JSON had no
        // url key, so callers must check.
        return this.mUrl;
    }

    /**
     * 设置url
     *
     * @param url 要设置的url
     */
    public void setUrl(List<String> url) {
        // The given list is stored without a copy, so later changes to it show through here.
        this.mUrl = url;
    }
}
