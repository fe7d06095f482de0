package com.huawei.belnevex.videocallshare.common;

import app.common.util.AppUtils;

import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.net.HttpURLConnection;
import java.util.Objects;

/**
 * HiCallResponseCallback
 *
 */
public abstract class HiCallResponseCallback implements IResponseCallback {
    public static final String TAG = HiCallResponseCallback.class.getSimpleName();

    public static final String DEFAULT_ERROR_RESPONSE_CODE = "20500";

    /**
     * Passed to parseResponse as uniqueId; stays 0 with the no-argument constructor.
     */
    public int mRequestId;

    public HiCallResponseCallback() {
    }

    public HiCallResponseCallback(int requestId) {
        this.mRequestId = requestId;
    }

    /**
     * parse HwContact or HwVoip response.
     *
     * @param uniqueId Each api has a unique id while invoking.
     * @param code     statusCode of http response.
     * @param response response body.
     * @return convenience data structure the caller could use directly.
     */
    public abstract ParsedResponse parseResponse(int uniqueId, int code, Object response);

    /**
     * request successed.
     *
     * @param result response result
     */
    public abstract void doRequestSuccess(Object result);

    /**
     * request failed.
     *
     * @param code http code
     * @param response ParsedResponse
     */
    public abstract void doRequestFailure(int code, ParsedResponse response);

    @Override
    public void onRequestFailure(int code, Object response) {
        // Failures are parsed too, so doRequestFailure sees the body's status when there is one.
        doRequestFailure(code, parseResponse(mRequestId, code, response));
    }

    /**
     * Success from the SDK is checked in three steps: the HTTP status must be 200, the body must
     * parse, and its numeric status must be 20000. Any miss goes to doRequestFailure, possibly
     * with a null response.
     */
    @Override
    public void onRequestSuccess(int code, Object response) {
        // Parsed before the HTTP check so that a non-200 failure still carries the body's code.
        ParsedResponse parsedResponse = parseResponse(mRequestId, code, response);

        if (code != HttpURLConnection.HTTP_OK) {
            LogUtil.e(TAG, "onRequestSuccess statusCode:" + code);

            doRequestFailure(code, parsedResponse);

            return;
        }

        if (parsedResponse == null) {
            LogUtil.e(TAG, "response is null");

            doRequestFailure(code, null);

            return;
        }

        if (20000 != parsedResponse.getNumbericStatusCode()) {
            LogUtil.e(TAG, new StringBuilder().append("failed response code:")
                    .append(parsedResponse.getStatusCode()).toString());

            doRequestFailure(code, parsedResponse);

            return;
        }

        // Subclasses get only the result payload, not the ParsedResponse wrapper.
        doRequestSuccess(parsedResponse.getResponseResult());
    }

    /**
     * Falls back to "20500" when there is no parsed response.
     */
    public String getErrorResponseCode(ParsedResponse parsedResponse) {
        return Objects.isNull(parsedResponse) ? DEFAULT_ERROR_RESPONSE_CODE
                : parsedResponse.getStatusCode();
    }

    /**
     * printout request failure msg.
     *
     * @param statusCode Http status code
     * @param parsedResponse parsed response
     * @return failure msg
     */
    public String outputFailureMsg(int statusCode, ParsedResponse parsedResponse) {
        // The message is masked in the middle before it is returned, e.g. "statusCode=401,
        // response=20401|" followed by the masked text.
        StringBuilder builder = new StringBuilder(0);
        builder.append("statusCode=").append(statusCode);
        if (parsedResponse != null) {
            builder.append(", response=").append(parsedResponse.getStatusCode());
            builder.append("|").append(AppUtils.maskMiddle(parsedResponse.getMessage()));
        }

        return builder.toString();
    }
}
