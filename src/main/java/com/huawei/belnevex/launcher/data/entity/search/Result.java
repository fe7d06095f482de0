/*
 * Holds a search response as a numeric status code, the keyword searched and a list of
 * SearchResult entries, read by Gson from the annotated keys. Unlike ResultInfo, it has no
 * description or correction string, does not extend BaseResultInfo and has no fastjson
 * annotations.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Result implements Serializable {

    public static final long serialVersionUID = -7496644049316438889L;
    @Expose
    @SerializedName("rtnCode")
    public int mRtnCode;
    /**
     * Stays null when the key is absent.
     */
    @Expose
    @SerializedName("searchResult")
    public List<SearchResult> mSearchResult = null;
    @Expose
    @SerializedName("keyWord")
    public String mKeyWord;

    public int getRtnCode() {
        return mRtnCode;
    }

    public void setRtnCode(int rtnCode) {
        this.mRtnCode = rtnCode;
    }

    public List<SearchResult> getSearchResult() {
        return mSearchResult;
    }

    public void setSearchResult(List<SearchResult> searchResult) {
        this.mSearchResult = searchResult;
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }
}
