/*
 * Carries the status part of a music response as two strings, a result code and a message, read
 * from JSON by Gson with no parsing or validation.
 */
package com.huawei.belnevex.launcher.data.entity.music;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Result implements Serializable {
    public static final long serialVersionUID = 1793653843336349815L;

    @SerializedName("resultCode")
    @Expose
    public String mResultCode;
    @SerializedName("resultMessage")
    @Expose
    public String mResultMessage;

    public String getResultCode() {
        return mResultCode;
    }

    public void setResultCode(String resultCode) {
        mResultCode = resultCode;
    }

    public String getResultMessage() {
        return mResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        mResultMessage = resultMessage;
    }

    @Override
    public String toString() {
        // Wraps both values in single quotes even when null: code "0" with no message prints
        // Result{resultCode='0', resultMessage='null'}.
        return "Result" + "{" + "resultCode=" + '\'' + mResultCode + '\'' + ", resultMessage=" + '\''
                + mResultMessage + '\'' + '}';
    }
}
