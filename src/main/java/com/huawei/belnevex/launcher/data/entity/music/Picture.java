/*
 * Holds three image URL strings for big, middle and small sizes, bound by Gson to "bigImgURL",
 * "middleImgURL" and "smallImgURL". It is a different class from the column package's list-based
 * Picture, and code in this package that names Picture gets this one unless it imports the other.
 */
package com.huawei.belnevex.launcher.data.entity.music;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Picture implements Serializable {
    public static final long serialVersionUID = -8967156530483476790L;

    @SerializedName("bigImgURL")
    @Expose
    public String mBigImgURL;
    @SerializedName("middleImgURL")
    @Expose
    public String mMiddleImgURL;
    @SerializedName("smallImgURL")
    @Expose
    public String mSmallImgURL;

    public String getBigImgURL() {
        return mBigImgURL;
    }

    public void setBigImgURL(String bigImgURL) {
        mBigImgURL = bigImgURL;
    }

    public String getMiddleImgURL() {
        return mMiddleImgURL;
    }

    public void setMiddleImgURL(String middleImgURL) {
        mMiddleImgURL = middleImgURL;
    }

    public String getSmallImgURL() {
        return mSmallImgURL;
    }

    public void setSmallImgURL(String smallImgURL) {
        mSmallImgURL = smallImgURL;
    }
}
