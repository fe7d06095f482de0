package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VerticalAnimation implements Serializable {

    public static final long serialVersionUID = 5121764096307459109L;

    /**
     * The initial values hold only when "url" is absent. An explicit null in the JSON replaces
     * this list with null.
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
     * @return url list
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
