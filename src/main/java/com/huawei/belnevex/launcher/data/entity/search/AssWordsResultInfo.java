/*
 * Carries the response to an associated-word lookup: the inherited status code and description
 * plus the matches in two forms, as AssocWordObj entries and as plain strings. Gson reads the
 * fields through their annotations, while fastjson goes through the annotated getters and setters,
 * which name the same JSON keys, so both libraries agree.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 联想词结果
 */
public class AssWordsResultInfo extends BaseResultInfo {

    public static final long serialVersionUID = 2415966425162164834L;

    /**
     * 联想词列表
     */
    @Expose
    @SerializedName("assocWordObjs")
    public List<AssocWordObj> mAssocWordObjs;
    @Expose
    @SerializedName("associationalWords")
    public List<String> mAssociationalWords;

    /**
     * There is no no-argument constructor; the status pair must be supplied when building one.
     */
    public AssWordsResultInfo(int rtnCode, String rtnDesc) {
        super(rtnCode, rtnDesc);
    }

    @JSONField(name = "assocWordObjs")
    public List<AssocWordObj> getAssocWordObjs() {
        return mAssocWordObjs;
    }

    @JSONField(name = "associationalWords")
    public List<String> getAssociationalWords() {
        return mAssociationalWords;
    }

    @JSONField(name = "assocWordObjs")
    public void setAssocWordObjs(List<AssocWordObj> assocWordObjs) {
        this.mAssocWordObjs = assocWordObjs;
    }

    @JSONField(name = "associationalWords")
    public void setAssociationalWords(List<String> associationalWords) {
        this.mAssociationalWords = associationalWords;
    }
}
