/*
 * Holds one code-and-name pair that Gson reads from the JSON keys "code" and "name"; an audiobook
 * keeps a list of these for its artists, and toString prints the pair.
 */
package com.huawei.belnevex.launcher.data.entity.music.audiobook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArtistNamePair implements Serializable {
    public static final long serialVersionUID = -2797105142103434253L;

    @Expose
    @SerializedName("code")
    public String mCode;

    @Expose
    @SerializedName("name")
    public String mName;

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, for example code='null'.
        return "ArtistNamePair{" + "code='" + mCode + '\'' + ", name='" + mName + '\'' + '}';
    }
}
