/*
 * Adds the searched keyword, an error-correction string and the list of SearchResult entries to
 * the shared status code and description. Gson reads the fields by their annotations and fastjson
 * uses the accessors; both map to the keys keyWord, errorCorrect and searchResult.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 搜索结果
 */
public class ResultInfo extends BaseResultInfo {

    public static final long serialVersionUID = -5188199771057639278L;
    /**
     * 查询关键字
     */
    @Expose
    @SerializedName("keyWord")
    public String mKeyWord;

    /**
     * 纠错结果
     */
    @Expose
    @SerializedName("errorCorrect")
    public String mErrorCorrect;

    /**
     * 搜索结果
     */
    @Expose
    @SerializedName("searchResult")
    public List<SearchResult> mSearchResults;

    /**
     * This is the only constructor, so the status code and description must be supplied up front;
     * the other fields start null.
     */
    public ResultInfo(int rtnCode, String rtnDesc) {
        super(rtnCode, rtnDesc);
    }

    @JSONField(name = "errorCorrect")
    public String getErrorCorrect() {
        return mErrorCorrect;
    }

    @JSONField(name = "keyWord")
    public String getKeyWord() {
        return mKeyWord;
    }

    /**
     * The field is named mSearchResults, but both its annotation and these accessors use the
     * singular key searchResult.
     */
    @JSONField(name = "searchResult")
    public List<SearchResult> getSearchResult() {
        return mSearchResults;
    }

    @JSONField(name = "errorCorrect")
    public void setErrorCorrect(String errorCorrect) {
        this.mErrorCorrect = errorCorrect;
    }

    @JSONField(name = "keyWord")
    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

    @JSONField(name = "searchResult")
    public void setSearchResult(List<SearchResult> searchResults) {
        this.mSearchResults = searchResults;
    }
}
