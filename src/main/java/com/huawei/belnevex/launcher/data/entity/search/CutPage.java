/*
 * Describes one window of search results as an offset and a length.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CutPage implements Serializable {

    /**
     * A new instance asks for offset 0 and length 50; because the class has a no-argument
     * constructor, Gson keeps these defaults for any key missing from the JSON.
     */
    public static final int DEFAULT_LENGTH = 50;
    public static final long serialVersionUID = 7743817473860670230L;
    @Expose
    @SerializedName("offset")
    public int mOffset = 0;
    @Expose
    @SerializedName("length")
    public int mLength = DEFAULT_LENGTH;

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        this.mOffset = offset;
    }

    public int getLength() {
        return mLength;
    }

    public void setLength(int length) {
        this.mLength = length;
    }
}
