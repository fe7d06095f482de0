package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VerticalAd implements Serializable {
    public static final long serialVersionUID = -1545848223616946087L;

    /**
     * The initial values hold only when the key is missing. An explicit JSON null, or
     * setUrl(null), still stores null.
     */
    @SerializedName("url")
    public List<String> mUrl = new ArrayList<>(16);

    @SerializedName("size")
    public String mSize = "";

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
