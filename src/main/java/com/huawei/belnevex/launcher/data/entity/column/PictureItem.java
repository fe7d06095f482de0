/*
 * Describes one image entry as an int theme type, a list of URL strings and a size kept as a raw
 * string, bound by Gson to "themeType", "url" and "size".
 */
package com.huawei.belnevex.launcher.data.entity.column;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PictureItem implements Serializable {
    public static final long serialVersionUID = 353349160158623014L;
    /**
     * A missing "themeType" key leaves this at 0, so 0 cannot be told apart from absent.
     */
    @Expose
    @SerializedName("themeType")
    public int mThemeType;
    @Expose
    @SerializedName("url")
    public List<String> mUrl = null;
    @Expose
    @SerializedName("size")
    public String mSize;

    public int getThemeType() {
        return mThemeType;
    }

    public void setThemeType(int themeType) {
        mThemeType = themeType;
    }

    public List<String> getUrl() {
        return mUrl;
    }

    public void setUrl(List<String> url) {
        mUrl = url;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        mSize = size;
    }
}
