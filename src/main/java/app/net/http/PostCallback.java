/*
 * Carries a POST's params and RequestCallback into OkHttp's asynchronous callback. Any received
 * response, including a non-2xx one, goes to HttpClient.handlePostResponse.
 */
package app.net.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import app.log2.Logger;
import app.network.callback.RequestCallback;
import app.util.file.LanguageUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Routes OkHttp results for POST calls. Cookie and token updates happen in
 * HttpClient.handlePostResponse.
 */
public final class PostCallback implements Callback {
    public final HttpClient.RequestParams request;
    public final RequestCallback callback;

    public PostCallback(HttpClient.RequestParams request, RequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        Logger.info(true, HttpClient.logTag, "onFailure url: ", LanguageUtils.mask(request.url));
        try {
            callback.onRequestFailure(0, "".getBytes("UTF-8"));
        } catch (final UnsupportedEncodingException e1) {
            Logger.info(true, HttpClient.logTag, "meet UnsupportedEncodingException");
        }
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        HttpClient.handlePostResponse(request, callback, response);
    }
}
