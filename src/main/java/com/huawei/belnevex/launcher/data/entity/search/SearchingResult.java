/*
 * Gson-mapped status record with an error code, a finished flag and a result string. Its getters
 * and setters read and write those fields directly, with no checks.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchingResult implements Serializable {
    public static final long serialVersionUID = -6100091488023812896L;

    @Expose
    @SerializedName("errorCode")
    public int mErrorCode;

    @Expose
    @SerializedName("isFinish")
    public boolean mIsFinish;

    /**
     * Kept as a raw string, so any further parsing of its content happens outside this class.
     */
    @Expose
    @SerializedName("result")
    public String mResult;

    public int getErrorCode() {
        return this.mErrorCode;
    }

    public boolean getIsFinish() {
        return this.mIsFinish;
    }

    public String getResult() {
        return this.mResult;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public void setIsFinish(boolean isFinish) {
        this.mIsFinish = isFinish;
    }

    public void setResult(String result) {
        this.mResult = result;
    }
}
