/*
 * Root of the launcher content read from JSON through Gson's @SerializedName keys: a Header, the
 * page list, a per-page timestamp map and the shaValue string. CatalogList.init walks getPages for
 * catalog titles and copies the header's launcher version into its content version.
 */
package com.huawei.belnevex.launcher.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Content Class
 *
 */
public class Content implements Serializable {
    public static final long serialVersionUID = 100L;

    @SerializedName(value = "header")
    public Header mHeader;

    @SerializedName(value = "pageTimeStamp")
    public Map<String, Long> mPageTimeStamps;

    @SerializedName(value = "pages")
    public List<Page> mPages;

    @SerializedName(value = "shaValue")
    public String mShaValue;

    public Header getHeader() {
        return mHeader;
    }

    public Map<String, Long> getPageTimeStamps() {
        return mPageTimeStamps;
    }

    public List<Page> getPages() {
        return mPages;
    }

    public String getShaValue() {
        return mShaValue;
    }

    public void setHeader(final Header header) {
        mHeader = header;
    }

    public void setPageTimeStamps(final Map<String, Long> pageTimeStamps) {
        mPageTimeStamps = pageTimeStamps;
    }

    public void setPages(final List<Page> pages) {
        mPages = pages;
    }

    public void setShaValue(final String shaValue) {
        mShaValue = shaValue;
    }

    /**
     * Prints only pages and header; since Header has no toString of its own, the header part shows
     * the default Object form.
     */
    @Override
    public String toString() {
        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append("Content{");
        contentBuilder.append("pages=").append(mPages).append(", header=").append(mHeader);
        contentBuilder.append('}');
        return contentBuilder.toString();
    }

    /**
     * Version block of the content: launcher_ver is the value CatalogList compares with its local
     * version string to decide whether content has arrived, stored alongside a ui type string and
     * a version code and name.
     */
    public static class Header implements Serializable {
        public static final long serialVersionUID = 101L;

        @SerializedName(value = "launcher_ver")
        public String mLauncherVer;

        @SerializedName(value = "ui_type")
        public String mUiType;

        @SerializedName(value = "ver_code")
        public int mVerCode;

        @SerializedName(value = "ver_name")
        public String mVerName;

        public String getLauncherVer() {
            return mLauncherVer;
        }

        public String getUiType() {
            return mUiType;
        }

        public int getVerCode() {
            return mVerCode;
        }

        public String getVerName() {
            return mVerName;
        }

        public void setLauncherVer(final String launcherVer) {
            mLauncherVer = launcherVer;
        }

        public void setUiType(final String uiType) {
            mUiType = uiType;
        }

        public void setVerCode(final int verCode) {
            mVerCode = verCode;
        }

        public void setVerName(final String verName) {
            mVerName = verName;
        }
    }
}
