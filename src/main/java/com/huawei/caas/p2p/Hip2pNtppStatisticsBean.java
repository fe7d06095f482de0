/*
 * Holds the statistics that the callback receives as JSON at tag 768. Gson fills the public fields
 * by matching JSON keys to field names, so renaming a field changes which key it reads. The
 * callback uses the getters to copy values into a bundle, and the setters only write the fields
 * back.
 */
package com.huawei.caas.p2p;

import com.google.gson.Gson;
import com.huawei.caas.common.utils.HwLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Hip2pNtppStatisticsBean {
    public static final String LOG_TAG = "Hip2pNtppStatisticsBean";
    /**
     * Int fields absent from the JSON stay at 0 after Gson creates the object.
     */
    public int assistSurvey;
    public int errCode;
    public int getParamResult;
    public int getParamRetry;
    public int mappingExist;
    public int networkConsistent;
    public int packageLoss;
    public int packageNum;
    public int paramCalculate;
    public int percentage;
    /**
     * Kept as strings because the JSON supplies them that way. The callback converts them with
     * Long.parseLong and drops the whole record if either conversion fails.
     */
    public String traceId;
    public String transferDate;

    /**
     * Returns null for null input, as Gson does. Malformed JSON is not caught here, so Gson's
     * parse exception reaches the caller.
     */
    public static Hip2pNtppStatisticsBean objectFromData(String json) {
        return new Gson().fromJson(json, Hip2pNtppStatisticsBean.class);
    }

    /**
     * Pulls the value under key out of an outer object first; JSONObject.getString coerces a
     * nested object to its JSON text, which Gson then parses. A missing key throws JSONException,
     * which is logged and returned as null, so callers must null-check both overloads.
     */
    public static Hip2pNtppStatisticsBean objectFromData(String json, String key) {
        try {
            return new Gson().fromJson(new JSONObject(json).getString(key), Hip2pNtppStatisticsBean.class);
        } catch (JSONException e) {
            HwLogUtil.e(LOG_TAG, "objectFromData exception.", true);
            return null;
        }
    }

    public int getAssistSurvey() {
        return this.assistSurvey;
    }

    public int getErrCode() {
        return this.errCode;
    }

    public int getGetParamResult() {
        return this.getParamResult;
    }

    public int getGetParamRetry() {
        return this.getParamRetry;
    }

    public int getMappingExist() {
        return this.mappingExist;
    }

    public int getNetworkConsistent() {
        return this.networkConsistent;
    }

    public int getPackageLoss() {
        return this.packageLoss;
    }

    public int getPackageNum() {
        return this.packageNum;
    }

    public int getParamCalculate() {
        return this.paramCalculate;
    }

    public int getPercentage() {
        return this.percentage;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public String getTransferDate() {
        return this.transferDate;
    }

    public void setAssistSurvey(int assistSurvey) {
        this.assistSurvey = assistSurvey;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setGetParamResult(int getParamResult) {
        this.getParamResult = getParamResult;
    }

    public void setGetParamRetry(int getParamRetry) {
        this.getParamRetry = getParamRetry;
    }

    public void setMappingExist(int mappingExist) {
        this.mappingExist = mappingExist;
    }

    public void setNetworkConsistent(int networkConsistent) {
        this.networkConsistent = networkConsistent;
    }

    public void setPackageLoss(int packageLoss) {
        this.packageLoss = packageLoss;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    public void setParamCalculate(int paramCalculate) {
        this.paramCalculate = paramCalculate;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setTransferDate(String transferDate) {
        this.transferDate = transferDate;
    }
}
