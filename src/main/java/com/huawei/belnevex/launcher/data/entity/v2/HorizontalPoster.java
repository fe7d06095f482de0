/*
 * Holds a poster image size and its URL list under the Gson keys size and url.
 */
package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal poster.
 */
public class HorizontalPoster implements Serializable {
    public static final long serialVersionUID = 4890557326433509210L;

    /**
     * The picture size.
     */
    @SerializedName("size")
    public String mSize = "";

    /**
     * The picture url address.
     */
    @SerializedName("url")
    public List<String> mUrl = new ArrayList<>(16);

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        mSize = size;
    }

    /**
     * Returns the stored list, not a copy. It is empty until Gson or setUrl provides URLs; the 16
     * passed at construction is capacity, not length.
     */
    public List<String> getUrl() {
        return mUrl;
    }

    public void setUrl(List<String> url) {
        mUrl = url;
    }
}
