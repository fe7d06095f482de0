/*
 * Holds a size string and a URL list under the Gson keys size and url. Missing keys leave the
 * empty defaults, but after setUrl(null), getUrl returns null, unlike Background.getUrl.
 */
package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HorizontalAnimation implements Serializable {
    public static final long serialVersionUID = 7236467731971191879L;

    @SerializedName("size")
    public String mSize = "";

    @SerializedName("url")
    public List<String> mUrl = new ArrayList<String>(16);

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        mSize = size;
    }

    public List<String> getUrl() {
        return mUrl;
    }

    public void setUrl(List<String> url) {
        mUrl = url;
    }
}
