/*
 * Holds the parsed reply to a survey submission, a result code and a reason string, and can be
 * Java-serialized as a whole.
 */
package com.huawei.belderel.launchersdkaddon.common.bean.nps;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Commit an entity class of response body
 */
@Keep
public class SubmitRepBean implements Serializable {
    public static final int DEFAULT_VALUE = -1;

    public static final long serialVersionUID = -7673528217815107502L;

    /**
     * Reason
     */
    public String mReason;

    /**
     * Return code, -1 by default
     */
    public int mResCode;

    {
        // Runs before any setter, so a reply without resCode leaves -1 instead of the int default
        // 0, which lets callers tell a missing code from a returned 0.
        mResCode = DEFAULT_VALUE;
    }

    @JSONField(name = "reason")
    public String getReason() {
        return mReason;
    }

    @JSONField(name = "resCode")
    public int getResCode() {
        return mResCode;
    }

    @JSONField(name = "reason")
    public void setReason(String reason) {
        this.mReason = reason;
    }

    @JSONField(name = "resCode")
    public void setResCode(int resCode) {
        this.mResCode = resCode;
    }
}
