/*
 * Wraps an artist's head image list under the JSON key headImg. The list starts empty; 16 is only
 * its initial capacity. setHeadImg replaces it with the caller's list reference, null included.
 */
package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Artist Picture Info.
 */
public class ArtistPicture implements Serializable {
    public static final long serialVersionUID = 3690873703535028647L;

    /**
     * Artist Head Info.
     */
    @SerializedName("headImg")
    public List<HeadImg> mHeadImg = new ArrayList<HeadImg>(16);

    public List<HeadImg> getHeadImg() {
        return mHeadImg;
    }

    public void setHeadImg(List<HeadImg> headImg) {
        mHeadImg = headImg;
    }

    @Override
    public String toString() {
        return "ArtistPicture{" + "headImg=" + mHeadImg + '}';
    }
}
