/*
 * Groups a titled, subject-keyed list of Content entries for Gson. The list starts empty, so a
 * response without "contentList" still yields a list that can be iterated.
 */
package com.huawei.belnevex.launcher.data.remotesearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecomVod {
    @Expose
    @SerializedName("title")
    public String mTitle;

    /**
     * Non-null by default; setContentList stores whatever list it is given, including null.
     */
    @Expose
    @SerializedName("contentList")
    public List<Content> mContentList = new ArrayList<>();

    @Expose
    @SerializedName("subjectId")
    public String mSubjectId;

    public List<Content> getContentList() {
        return mContentList;
    }

    public String getSubjectId() {
        return mSubjectId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setContentList(List<Content> contentList) {
        mContentList = contentList;
    }

    public void setSubjectId(String subjectId) {
        mSubjectId = subjectId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
