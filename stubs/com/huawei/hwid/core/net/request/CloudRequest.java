// Stand-in for the HUAWEI ID SDK's cloud request base (com.huawei.hwid.core.net.request.CloudRequest,
// a vendor SDK with no served package): the request's URL, body and response parsing, and the
// result fields a subclass fills from the response.
package com.huawei.hwid.core.net.request;

import android.content.Context;
import android.os.Bundle;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ResultHandler;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public abstract class CloudRequest {
    public enum ResponseType {
        XMLType, FileType
    }

    public int resultCode = -1;

    public int retCode;

    public int errorCode;

    public String errorDesc;

    private ResponseType responseType = ResponseType.XMLType;

    private String url;

    private int resultType;

    private boolean needToken;

    public abstract String getRequestPath();

    public abstract String buildRequestBody() throws IllegalArgumentException, IllegalStateException, IOException;

    public abstract void parseResponse(String contentStr) throws XmlPullParserException, IOException;

    public abstract void sendRequest(Context context, CloudRequest request, String userID,
        CloudRequestHandler resultHandler);

    public void onPrepare(Context context, int scenesID) {
    }

    public String getServerUrl(Context context) {
        return "";
    }

    /**
     * The URL set on the request, else the server URL followed by the request path.
     */
    public String getUrl(Context context) {
        return url != null ? url : getServerUrl(context) + getRequestPath();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setResponseType(ResponseType responseType) {
        this.responseType = responseType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public boolean isNeedToken() {
        return needToken;
    }

    public void setNeedToken(boolean needToken) {
        this.needToken = needToken;
    }

    public ResultHandler buildCallback(Context context, CloudRequest request, ResultHandler handler) {
        return handler;
    }

    public Bundle createBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", resultCode);
        return bundle;
    }

    public Bundle toBundle() {
        return createBundle();
    }
}
