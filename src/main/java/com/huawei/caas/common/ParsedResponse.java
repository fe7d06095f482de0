/*
 * Holds a REST response body parsed by Gson: the JSON keys "code", "desc" and "data" fill
 * statusCode, message and jsonData.
 */
package com.huawei.caas.common;

import com.google.gson.annotations.SerializedName;

public class ParsedResponse {
    @SerializedName("data")
    public Object jsonData;
    @SerializedName("desc")
    public String message;
    public int numbericStatusCode;
    public Object responseResult;
    /**
     * Kept as a string; callers compare it with "20000" and parse it to an int separately.
     */
    @SerializedName("code")
    public String statusCode;

    public Object getJsonData() {
        return this.jsonData;
    }

    public String getMessage() {
        return this.message;
    }

    public int getNumbericStatusCode() {
        return this.numbericStatusCode;
    }

    public Object getResponseResult() {
        return this.responseResult;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    public void setJsonData(Object jsonData) {
        this.jsonData = jsonData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNumbericStatusCode(int numbericStatusCode) {
        this.numbericStatusCode = numbericStatusCode;
    }

    public void setResponseResult(Object responseResult) {
        this.responseResult = responseResult;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
