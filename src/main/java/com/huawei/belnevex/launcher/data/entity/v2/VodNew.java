package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level response for a VOD query, holding a return code, a message and the list of VodInfo
 * items.
 */
public class VodNew implements Serializable {

    public static final long serialVersionUID = 2905795999979089627L;

    /**
     * If the key is missing, this and mRetCode stay 0, so a 0 here does not prove the key was
     * present.
     */
    @SerializedName("expires")
    @Expose
    public int mExpires;

    @SerializedName("lastModify")
    @Expose
    public String mLastModify;

    @SerializedName("retCode")
    @Expose
    public int mRetCode;

    @SerializedName("retMsg")
    @Expose
    public String mRetMsg;

    /**
     * This stays null when the payload has no "vodInfo" key. getVodInfo returns it without a
     * fallback.
     */
    @SerializedName("vodInfo")
    @Expose
    public List<VodInfo> mVodInfo = null;

    /**
     * get expires
     * @return expires
     */
    public int getExpires() {
        return mExpires;
    }

    /**
     * get last modify
     * @return last modify
     */
    public String getLastModify() {
        return mLastModify;
    }

    /**
     * get ret code
     * @return ret code
     */
    public int getRetCode() {
        return mRetCode;
    }

    /**
     * get ret msg
     * @return ret msg
     */
    public String getRetMsg() {
        return mRetMsg;
    }

    /**
     * get vod info
     * @return vod info
     */
    public List<VodInfo> getVodInfo() {
        // May return null. Callers must check before iterating.
        return mVodInfo;
    }

    /**
     * set expires
     * @param expires expires
     */
    public void setExpires(int expires) {
        this.mExpires = expires;
    }

    /**
     * set last modify
     * @param lastModify last modify
     */
    public void setLastModify(String lastModify) {
        this.mLastModify = lastModify;
    }

    /**
     * set ret code
     * @param retCode ret code
     */
    public void setRetCode(int retCode) {
        this.mRetCode = retCode;
    }

    /**
     * set ret msg
     * @param retMsg ret msg
     */
    public void setRetMsg(String retMsg) {
        this.mRetMsg = retMsg;
    }

    /**
     * set vod info
     * @param vodInfo vod info
     */
    public void setVodInfo(List<VodInfo> vodInfo) {
        this.mVodInfo = vodInfo;
    }
}
