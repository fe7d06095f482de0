/*
 * Fetches a public key from the server and returns caller-supplied JSON, encrypted with that key,
 * through an asynchronous callback. requestEncryptAt saves the JSON and callback in static fields,
 * looks up the CAS URLs with GRS on a new thread, and calls executeGetResourceRequest, which picks
 * a base URL and posts a CasLoginRequest body. handleRequestNet reads the key from the reply,
 * encryptAt encrypts the saved JSON, and deliverResult wraps code, message and ciphertext in an
 * EncryptResult. Because all state is static, a new request replaces the parameters and callback
 * of one still in flight.
 */
package com.huawei.hwidauth.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.log.Helpers;
import app.log.util.LogUtils;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.restclient.Response;
import com.huawei.hms.framework.network.restclient.RestClient;
import com.huawei.hms.framework.network.restclient.ResultCallback;
import com.huawei.hms.framework.network.restclient.hwhttp.RequestBody;
import com.huawei.hms.framework.network.restclient.hwhttp.ResponseBody;
import com.huawei.hwidauth.api.EncryptResult;
import com.huawei.hwidauth.api.ResultCallBack;
import com.huawei.hwidauth.api.Status;
import com.huawei.hwidauth.request.CasLoginRequest;
import com.huawei.hwidauth.site.SiteUrlResolver;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class EncryptAtUtil {
    /**
     * Receives every result, whether success or failure, through deliverResult.
     */
    public static ResultCallBack<EncryptResult> resultCallback;
    /**
     * JSON whose string form becomes the plaintext once the key arrives.
     */
    public static JSONObject reqParams;
    /**
     * Stays set after a response, so a later encryptAt call uses the most recently received key.
     */
    public static String publicKey;

    public static void executeGetResourceRequest(Context context, String casDomainUrl, String resourceUrl) {
        LogUtils.info("EncryptAtUtil", "executeGetResourceRequest==", true);
        // casDomainUrl is the CAS domain URL; its siteID query value selects the site URL.
        String resolve = SiteUrlResolver.getInstance().resolve(context, parseSiteId(casDomainUrl));
        if (resolve.equals("https://")) {
            resolve = resourceUrl;
        }
        LogUtils.info("EncryptAtUtil", "getResourceUrl=" + resolve, false);
        ResourceApi resourceApi = new RestClient.Builder(context).baseUrl(resolve).build().create(ResourceApi.class);
        // This object builds the request body and later holds the response text, so the callback
        // passes the same instance to handleRequestNet.
        final CasLoginRequest casLoginRequest = new CasLoginRequest(context, "casLogin");
        try {
            // The body is the UTF-8 encoding of casLoginRequest.build(). An IOException thrown
            // while preparing or enqueueing is reported as -1 with the message "IOException".
            resourceApi.getResource("/AccountServer/IUserInfoMng/getResource?", RequestBody.create(" text/html; charset=utf-8", casLoginRequest.build().getBytes("UTF-8"))).enqueue(new ResultCallback<ResponseBody>() {
                @Override
                public void onFailure(Throwable th) {
                    LogUtils.info("EncryptAtUtil", "onFailure", true);
                    // Failures pass an empty enCode, so deliverResult leaves the encrypted value
                    // unset.
                    EncryptAtUtil.deliverResult(-1, "onFailure", "");
                }

                @Override
                public void onResponse(Response<ResponseBody> response) {
                    EncryptAtUtil.handleRequestNet(casLoginRequest, response);
                }
            });
        } catch (IOException unused) {
            LogUtils.info("EncryptAtUtil", "IOException", true);
            deliverResult(-1, "IOException", "");
        }
    }

    public static void requestResource(Context context, String casDomainUrl, String resourceUrl) {
        executeGetResourceRequest(context, casDomainUrl, resourceUrl);
    }

    public static void handleResponse(CasLoginRequest casLoginRequest, Response response) {
        handleRequestNet(casLoginRequest, response);
    }

    /**
     * Only HTTP 200 is processed; any other code, or an empty body, delivers a failure result (-1)
     * to the callback.
     */
    public static void handleRequestNet(CasLoginRequest casLoginRequest, Response<ResponseBody> response) {
        LogUtils.info("EncryptAtUtil", "handleRequestNet ==", true);
        int code = response.getCode();
        StringBuilder sb = new StringBuilder();
        sb.append("code:");
        sb.append(code);
        LogUtils.info("EncryptAtUtil", sb.toString(), true);
        if (code == 200) {
            try {
                // The body is decoded as UTF-8 and stored on the request. The text checked next is
                // whatever getResponse returns for it.
                casLoginRequest.setResponse(new String(response.getBody().bytes(), "UTF-8"));
                String responseText = casLoginRequest.getResponse();
                if (!TextUtils.isEmpty(responseText)) {
                    if (responseText != null) {
                        // The key goes into the static publicKey, where encryptAt reads it; a
                        // missing "public-key" field throws JSONException, reported as -1.
                        publicKey = new JSONObject(responseText).getString("public-key");
                        // reqParams was stored by requestEncryptAt; encryption runs on this
                        // callback thread as soon as the key is known.
                        encryptAt(reqParams.toString());
                    }
                } else {
                    deliverResult(-1, "response empty", "");
                }
            } catch (IOException e) {
                LogUtils.info("EncryptAtUtil", Helpers.newBuilderOf("IOException").append(e.getClass().getSimpleName()).toString(), false);
                deliverResult(-1, "IOException", "");
            } catch (XmlPullParserException e) {
                LogUtils.info("EncryptAtUtil", Helpers.newBuilderOf("XmlPullParserException").append(e.getClass().getSimpleName()).toString(), false);
                deliverResult(-1, "XmlPullParserException", "");
            } catch (JSONException e) {
                LogUtils.info("EncryptAtUtil", Helpers.newBuilderOf("JSONException").append(e.getClass().getSimpleName()).toString(), false);
                deliverResult(-1, "JSONException", "");
            }
        } else {
            deliverResult(-1, "code:" + code, "");
        }
    }

    /**
     * Uses the key saved from the last successful response. When that key is null or empty, no
     * result is delivered and the callback is not called.
     */
    public static void encryptAt(String plainText) {
        String key = publicKey;
        if (!TextUtils.isEmpty(key) && key != null) {
            try {
                // The helper's Base64 output is decoded and re-encoded with flag 2
                // (Base64.NO_WRAP), so the delivered string has no line breaks, whatever wrapping
                // the helper used.
                deliverResult(0, "encrypt at success", Base64.encodeToString(Base64.decode(app.common.CommonUtils.rsaEncryptWithBase64Key(plainText, key), 0), 2));
            } catch (ArrayIndexOutOfBoundsException unused) {
                deliverResult(-1, "encrypt at failed", "");
            }
        }
    }

    /**
     * Thin public entry to deliverResult, with the same need for a callback already registered.
     */
    public static void notifyResult(int code, String message, String enCode) {
        deliverResult(code, message, enCode);
    }

    /**
     * Status holds the code and message, and enCode is attached only when it is non-empty.
     * resultCallback is called without a null check, so requestEncryptAt must have set it first.
     */
    public static void deliverResult(int code, String message, String enCode) {
        EncryptResult encryptResult = new EncryptResult(new Status(code, message));
        if (!TextUtils.isEmpty(enCode)) {
            encryptResult.setEnCode(enCode);
        }
        resultCallback.onResult(encryptResult);
    }

    public static int parseSiteId(String url) {
        if (url.contains("ticket") && url.contains("siteID")) {
            String[] split = url.split("&");
            try {
                for (String pair : split) {
                    String[] keyValue = pair.split("=");
                    // The key match ignores case, but the earlier contains check needs the exact
                    // text "siteID". Only the first matching pair is read, so a later duplicate is
                    // ignored.
                    if (keyValue[0].equalsIgnoreCase("siteID")) {
                        int parseInt = Integer.parseInt(keyValue[1]);
                        if (parseInt > 0) {
                            return parseInt;
                        }
                        return 0;
                    }
                }
            } catch (NumberFormatException e) {
                Helpers.logClassSimpleName(e, Helpers.newBuilderOf("NumberFormatException："), "EncryptAtUtil", true);
            }
        }
        return 0;
    }

    /**
     * Both static fields are assigned before the thread starts, so every later step and every
     * result reads the values from the most recent call.
     */
    public static void requestEncryptAt(final Context context, JSONObject jSONObject, ResultCallBack<EncryptResult> resultCallBack) {
        reqParams = jSONObject;
        resultCallback = resultCallBack;
        // Looks up the CAS URLs via GRS off the main thread, then requests the public key.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> synGetGrsUrls = GrsApi.synGetGrsUrls("com.huawei.cloud.hwid");
                    if (synGetGrsUrls != null) {
                        String resourceUrl = synGetGrsUrls.get("CASGetResourceUrl");
                        String domainUrl = synGetGrsUrls.get("CASDomainUrl");
                        // Both URLs are required: the domain URL carries the siteID, and the
                        // resource URL is the fallback base.
                        if (TextUtils.isEmpty(domainUrl) || TextUtils.isEmpty(resourceUrl)) {
                            LogUtils.error("EncryptAtUtil", "url is empty exit", true);
                            EncryptAtUtil.deliverResult(-1, "url is empty exit", "");
                            return;
                        }
                        LogUtils.info("EncryptAtUtil", "get domain url from grs success", true);
                        EncryptAtUtil.executeGetResourceRequest(context, domainUrl, resourceUrl);
                        return;
                    }
                    LogUtils.error("EncryptAtUtil", "urlMap null", true);
                    EncryptAtUtil.deliverResult(-1, "urlMap null", "");
                } catch (NoClassDefFoundError unused) {
                    LogUtils.error("EncryptAtUtil", "NoClassDefFoundError", true);
                    EncryptAtUtil.deliverResult(-1, "NoClassDefFoundError", "");
                }
            }
        }).start();
    }
}
