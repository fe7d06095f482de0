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

/**
 * Flow: requestEncryptAt stores params and callback in static fields, looks up URLs via GRS,
 * fetches the server public key, then RSA-encrypts the params. Because this state is static, a
 * later call replaces the params and callback seen by an earlier request still in progress.
 */
public class EncryptAtUtil {
    public static ResultCallBack<EncryptResult> resultCallback;
    public static JSONObject reqParams;
    public static String publicKey;

    public static void executeGetResourceRequest(Context context, String str, String str2) {
        LogUtils.info("EncryptAtUtil", "executeGetResourceRequest==", true);
        // str is the CAS domain URL; its siteID query value selects the site URL.
        String resolve = SiteUrlResolver.getInstance().resolve(context, parseSiteId(str));
        if (resolve.equals("https://")) {
            resolve = str2;
        }
        LogUtils.info("EncryptAtUtil", "getResourceUrl=" + resolve, false);
        ResourceApi resourceApi = new RestClient.Builder(context).baseUrl(resolve).build().create(ResourceApi.class);
        final CasLoginRequest casLoginRequest = new CasLoginRequest(context, "casLogin");
        try {
            // An IOException while building or encoding the body is reported to the callback with
            // code -1.
            resourceApi.getResource("/AccountServer/IUserInfoMng/getResource?", RequestBody.create(" text/html; charset=utf-8", casLoginRequest.build().getBytes("UTF-8"))).enqueue(new ResultCallback<ResponseBody>() {
                @Override
                public void onFailure(Throwable th) {
                    LogUtils.info("EncryptAtUtil", "onFailure", true);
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

    public static void requestResource(Context context, String str, String str2) {
        executeGetResourceRequest(context, str, str2);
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
                casLoginRequest.setResponse(new String(response.getBody().bytes(), "UTF-8"));
                String response2 = casLoginRequest.getResponse();
                if (!TextUtils.isEmpty(response2)) {
                    if (response2 != null) {
                        // The key goes into the static publicKey, where encryptAt reads it; a
                        // missing "public-key" field throws JSONException, reported as -1.
                        publicKey = new JSONObject(response2).getString("public-key");
                        encryptAt(reqParams.toString());
                    }
                } else {
                    deliverResult(-1, "response empty", "");
                }
            } catch (IOException e) {
                LogUtils.info("EncryptAtUtil", Helpers.newBuilderOf("IOException").append(e.getClass().getSimpleName()).toString(), false);
                deliverResult(-1, "IOException", "");
            } catch (XmlPullParserException e2) {
                LogUtils.info("EncryptAtUtil", Helpers.newBuilderOf("XmlPullParserException").append(e2.getClass().getSimpleName()).toString(), false);
                deliverResult(-1, "XmlPullParserException", "");
            } catch (JSONException e3) {
                LogUtils.info("EncryptAtUtil", Helpers.newBuilderOf("JSONException").append(e3.getClass().getSimpleName()).toString(), false);
                deliverResult(-1, "JSONException", "");
            }
        } else {
            deliverResult(-1, "code:" + code, "");
        }
    }

    /**
     * With no stored public key this returns without calling the callback.
     */
    public static void encryptAt(String str) {
        String str2 = publicKey;
        if (!TextUtils.isEmpty(str2) && str2 != null) {
            try {
                // The RSA output is Base64-decoded (flag 0, DEFAULT) and re-encoded with flag 2
                // (NO_WRAP), giving single-line Base64 with no line breaks.
                deliverResult(0, "encrypt at success", Base64.encodeToString(Base64.decode(app.common.CommonUtils2.rsaEncryptWithBase64Key(str, str2), 0), 2));
            } catch (ArrayIndexOutOfBoundsException unused) {
                deliverResult(-1, "encrypt at failed", "");
            }
        }
    }

    public static void notifyResult(int i, String str, String str2) {
        deliverResult(i, str, str2);
    }

    /**
     * Code 0 means success and -1 failure throughout this class. resultCallback must already be
     * set by requestEncryptAt.
     */
    public static void deliverResult(int i, String str, String str2) {
        EncryptResult encryptResult = new EncryptResult(new Status(i, str));
        if (!TextUtils.isEmpty(str2)) {
            encryptResult.setEnCode(str2);
        }
        resultCallback.onResult(encryptResult);
    }

    /**
     * Example: "a=1&ticket=x&siteID=7" gives 7. A siteID of 0 or below, a non-numeric value, or no
     * "ticket" or "siteID" text gives 0.
     */
    public static int parseSiteId(String str) {
        if (str.contains("ticket") && str.contains("siteID")) {
            String[] split = str.split("&");
            try {
                for (String split2 : split) {
                    String[] split3 = split2.split("=");
                    // Keys match case-insensitively, and the first siteID pair decides the result.
                    if (split3[0].equalsIgnoreCase("siteID")) {
                        int parseInt = Integer.parseInt(split3[1]);
                        if (parseInt > 0) {
                            return parseInt;
                        }
                        return 0;
                    }
                }
            } catch (NumberFormatException e) {
                Helpers.logClassSimpleName((Object) e, Helpers.newBuilderOf("NumberFormatException："), "EncryptAtUtil", true);
            }
        }
        return 0;
    }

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
                        String str = synGetGrsUrls.get("CASGetResourceUrl");
                        String str2 = synGetGrsUrls.get("CASDomainUrl");
                        // Both URLs are required: CASDomainUrl supplies the siteID, and
                        // CASGetResourceUrl is the fallback base URL.
                        if (TextUtils.isEmpty(str2) || TextUtils.isEmpty(str)) {
                            LogUtils.error("EncryptAtUtil", "url is empty exit", true);
                            EncryptAtUtil.deliverResult(-1, "url is empty exit", "");
                            return;
                        }
                        LogUtils.info("EncryptAtUtil", "get domain url from grs success", true);
                        EncryptAtUtil.executeGetResourceRequest(context, str2, str);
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
