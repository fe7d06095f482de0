/*
 * Base for the search responses: it carries a numeric status code and a description, set together
 * by the only constructor and readable or replaceable through accessors. ResultInfo and
 * AssWordsResultInfo extend it, and CloudSearchException serializes one to JSON to build its
 * message.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 共通结果的基类
 */
public class BaseResultInfo implements Serializable {

    public static final long serialVersionUID = 414725712936480124L;
    /**
     * 结果码
     */
    @Expose
    @SerializedName("rtnCode")
    public int mRtnCode;

    /**
     * 结果描述
     */
    @Expose
    @SerializedName("rtnDesc")
    public String mRtnDesc;

    public BaseResultInfo(int rtnCode, String rtnDesc) {
        this.mRtnCode = rtnCode;
        this.mRtnDesc = rtnDesc;
    }

    /**
     * The fastjson names here match the Gson names on the fields, so both libraries use the
     * rtnCode and rtnDesc keys.
     */
    @JSONField(name = "rtnCode")
    public int getRtnCode() {
        return mRtnCode;
    }

    @JSONField(name = "rtnCode")
    public void setRtnCode(int rtnCode) {
        this.mRtnCode = rtnCode;
    }

    @JSONField(name = "rtnDesc")
    public String getRtnDesc() {
        return mRtnDesc;
    }

    @JSONField(name = "rtnDesc")
    public void setRtnDesc(String rtnDesc) {
        this.mRtnDesc = rtnDesc;
    }
}
