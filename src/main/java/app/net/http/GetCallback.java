/*
 * Carries a GET's params and RequestCallback into OkHttp's asynchronous callback. Transport
 * failures are logged with a masked URL and reported as code 0 with an empty-string body. Any
 * received response, whatever its status, goes to HttpClient.handleGetResponse, which reads it and
 * picks success or failure.
 */
package app.net.http;

import java.io.IOException;

import app.log2.Logger;
import app.network.callback.RequestCallback;
import app.util.file.LanguageUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback for GET requests.
 */
public final class GetCallback implements Callback {
    public final HttpClient.RequestParams request;
    public final RequestCallback callback;

    public GetCallback(HttpClient.RequestParams request, RequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        Logger.info(false, HttpClient.logTag, "onFailure url:", LanguageUtils.mask(request.url));
        callback.onRequestFailure(0, HttpClient.encode("UTF-8", ""));
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        HttpClient.handleGetResponse(request, callback, response);
    }
}
