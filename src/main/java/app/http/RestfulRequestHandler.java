/*
 * Sends REST requests to a local gateway whose address is cached in RestfulServiceConfig.sIp, and
 * returns parsed models to EntityCallback instances on the main thread. GETs leave through
 * sendGetRequest and HttpClient. Raw replies are parsed in handleGetResponse or
 * handlePostResponse, which post the model to requestHandler as message 500000 or 500001.
 * handleRequestMessage then checks the error code for expired CSRF or session states, and also
 * starts queued posts sent as 500002. Results reach callers through sendResultMessage and
 * handleMainMessage. The CSRF values in JsonParser are shared state: a missing token triggers a
 * device-info GET before a post, and a csrf error reply triggers one after it.
 */
package app.http;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.common.CommonUtils;
import app.common.ui.util.AppEnvironment;
import app.common.util.NetworkUtil2;
import app.common.util.ValueUtil;
import app.log2.Logger;
import app.net.http.HttpClient;
import app.network.callback.EntityCallback;
import app.res.HomeUtils;
import app.threadpool.ThreadPoolHelper;
import app.util.file.LanguageUtils;

import com.alibaba.fastjson.JSONException;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceListManager;
import com.huawei.smarthome.common.db.dbtable.DeviceListTable;
import com.huawei.smarthome.common.entity.entity.builder.BaseBuilder;
import com.huawei.smarthome.common.entity.entity.builder.json.homedevice.DeviceInfoBuilder;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;
import com.huawei.smarthome.common.entity.entity.model.home.DeviceInfoEntityModel;
import com.huawei.smarthome.common.entity.utils.DeviceTypeUtils;
import com.huawei.smarthome.common.entity.utils.HomeDeviceUtil;
import com.huawei.smarthome.common.entity.utils.MsgQueue;
import com.huawei.smarthome.common.entity.utils.RestfulServiceConfig;
import com.huawei.belderel.R;
import com.huawei.smarthome.common.lib.json.JsonParser;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * handle restful request
 *
 */
public class RestfulRequestHandler {
    /**
     * The https address
     */
    public static final String httpsHead = AppEnvironment.getString2(R.string.url_https_head);

    /**
     * The http address
     */
    public static final String httpHead = AppEnvironment.getString2(R.string.url_http_head);
    
    /**
     * tag
     */
    public static final String TAG = RestfulRequestHandler.class.getSimpleName();
    
    /**
     * MsgQueue
     */
    public static MsgQueue msgQueue = new MsgQueue(true);

    /**
     * requestHandler
     */
    public static Handler requestHandler = new RequestMessageHandler(null);
    
    /**
     * mainHandler
     */
    public static Handler mainHandler = new MessageHandler(Looper.getMainLooper());

    /**
     * Delivers a result message to its callback on the main thread.
     * @param msg msg
     */
    public static void handleMainMessage(Message msg) {
        // Only code 0 carrying an EntityCallback is handled; any other message is dropped without
        // calling anything.
        if ((msg.what == 0) && (msg.obj instanceof EntityCallback)) {
            EntityCallback callback = (EntityCallback)msg.obj;
            Bundle data = msg.getData();
            if (data != null) {
                BaseEntityModel model;
                Serializable basModel = null;
                try {
                    // The model is read under the key sendResultMessage writes. A
                    // BadParcelableException is logged and then treated like a missing model.
                    basModel = data.getSerializable("key_entity_model");
                } catch (BadParcelableException exception) {
                    Logger.error(true, TAG, "mainHandleMessage getSerializable got an exception");
                }

                // A missing or foreign value becomes an empty BaseEntityModel. This includes the
                // null that handleGetMsg may send, so onResult is never called with null from this
                // method.
                if (basModel != null && basModel instanceof BaseEntityModel) {
                    model = (BaseEntityModel)basModel;
                } else {
                    model = new BaseEntityModel();
                }
                callback.onResult(model);
            } else {
                callback.onResult(new BaseEntityModel());
            }
        }
    }

    /**
     * handleRequestMessage
     * @param msg msg
     */
    public static void handleRequestMessage(Message msg) {

        // Every branch needs the builder stored under "builder". A missing, unreadable or
        // non-BaseBuilder value, or an obj that is not an EntityCallback, ends the message quietly
        // and the callback is not called.
        Serializable objBuilder = null;
        try {
            objBuilder = msg.getData().getSerializable("builder");
        } catch (BadParcelableException exception) {
            Logger.error(true, TAG, "requestHandleMessage getSerializable got an exception");
        }

        if (null == objBuilder) {
            return;
        }

        if (objBuilder instanceof BaseBuilder) {
            BaseBuilder builder = (BaseBuilder) objBuilder;
            if (null == msg.obj || !(msg.obj instanceof EntityCallback)) {
                return;
            }

            EntityCallback callback = (EntityCallback) msg.obj;

            // 500000 carries a parsed GET result from handleGetResponse and 500001 a parsed POST
            // result from handlePostResponse. 500002 is a post waiting to be sent, such as the
            // login retry that handlePostParseMsg puts on msgQueue.
            switch (msg.what) {
                case 500000:
                    handleGetMsg(builder, msg, callback);
                    break;
                case 500001:
                    handlePostParseMsg(builder, msg, callback);
                    break;
                case 500002:
                    handlePostRequestMsg(builder, msg, callback);
                    break;
                default:
                    break;
            }
        }
    }

    public static boolean ensureHostIp(EntityCallback callback) {
        if (TextUtils.isEmpty(RestfulServiceConfig.sIp)
                || TextUtils.equals(RestfulServiceConfig.sIp, "0.0.0.0")) {
            String sIp = NetworkUtil2.getIpAddress(AppEnvironment.appContext);
            if (TextUtils.isEmpty(sIp) || TextUtils.equals(sIp, "0.0.0.0")) {
                sendErrorResult(callback);
                Logger.info(true, TAG, new Object[]{"no ip address !!!"});
                return false;
            } else {
                RestfulServiceConfig.sIp = sIp;
            }
        }
        return true;
    }


    /**
     * Returns "" when the builder or its uri is null. The builder's parseResponseData runs only on
     * device-info replies, or on any reply on a home device; otherwise the raw text is returned
     * unchanged.
     */
    public static String parseResponseString(String result, BaseBuilder obj) {
        if (null == obj || null == obj.getUri()) {
            Logger.info(true, TAG, new Object[]{"obj == null"});
            return "";
        }

        if (!obj.getUri().contains("/api/system/deviceinfo") && !DeviceTypeUtils.isHomeDevice()) {
            return result;
        }

        return obj.parseResponseData(result);
    }

    /**
     * handleGetResponse calls this with the JSON of every device-info reply, which is the only
     * route by which this class feeds HomeDeviceUtil.updateCsrf.
     */
    public static void updateCsrfFromResult(String result) {
        Logger.info(true, TAG, new Object[]{" updateCsrf result = ", result});
        new HomeDeviceUtil().updateCsrf(result);
    }

    /**
     * Runs a get task on the thread pool.
     * @param uri uri
     * @param requestParam request parameter
     * @param builder builder
     * @param callback EntityCallback
     */
    public static void executeGetTask(String uri, Object requestParam, BaseBuilder builder, EntityCallback callback) {
        // ByteResponseTask is handed to the shared thread pool, so this method returns at once and
        // the request runs off the calling thread.
        ThreadPoolHelper.getInstance().execute(new ByteResponseTask(requestParam, uri, builder, callback));
    }

    /**
     * Send a get request
     * @param builder builder
     * @param callback EntityCallback
     */
    public static void sendGetRequest(final BaseBuilder builder, final EntityCallback callback) {
        // A null callback is only logged because there is nobody to report to. Every later failure
        // in this method reports -1 through sendErrorResult.
        if (null == callback) {
            Logger.info(true, TAG, new Object[]{"callback == null"});
            return;
        }

        if (null == builder || null == builder.getUri()) {
            sendErrorResult(callback);
            return;
        }

        if (!ensureHostIp(callback)) {
            return;
        }

        String uri;

        if (builder.getUri().contains("api/system/deviceinfo")
            || builder.getUri().contains("api/device/api-version")) {
            uri = httpHead + RestfulServiceConfig.sIp + builder.getUri();
        } else {
            uri = httpsHead + RestfulServiceConfig.sIp + builder.getUri();
        }

        Logger.info(true, TAG, new Object[]{"get from hiLink uri is :", uri});

        // A URL rejected by HomeUtils.isValidUrl gets the -1 error instead of reaching HttpClient.
        if (!HomeUtils.isValidUrl(uri)) {
            sendErrorResult(callback);
            return;
        }

        // GETs always use the shared BaseBuilder.sDefaultHttpTimeout. UriRequestCallback keeps the
        // uri, builder and callback together so the reply can be tied back to them.
        HttpClient.sendGet(uri, BaseBuilder.sDefaultHttpTimeout, new UriRequestCallback(uri, builder, callback));
    }

    /**
     * The generic failure result: an empty model with error code -1, delivered on the main thread
     * like any other result.
     */
    public static void sendErrorResult(EntityCallback callback) {
        BaseEntityModel entity = new BaseEntityModel();
        entity.setErrorCode(-1);
        sendResultMessage(callback, entity);
    }

    /**
     * Runs a post task on the thread pool.
     * @param requestStream request body
     * @param builder builder
     * @param uri uri
     * @param requestParams request parameters
     * @param callback EntityCallback
     */
    public static void executePostTask(Object requestStream, BaseBuilder builder, String uri,
            RequestParams requestParams, EntityCallback callback) {
        // The post counterpart of executeGetTask. PostResponseTask gets the body, builder, target
        // and RequestParams and runs on the thread pool.
        ThreadPoolHelper.getInstance().execute(
                new PostResponseTask(requestStream, builder, uri, requestParams, callback));
    }

    /**
     * Handles request-side messages. Its implicit super() binds it to the looper of the thread
     * that first loads RestfulRequestHandler.
     */
    private static class RequestMessageHandler extends Handler
    {
        public RequestMessageHandler(MessageHandler handler) {
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                Logger.warn(true, TAG, "handleMessage msg is null");
                return;
            }
            // The base handleMessage runs first; the actual work is the static dispatch in
            // handleRequestMessage.
            super.handleMessage(msg);
            RestfulRequestHandler.handleRequestMessage(msg);
        }
    }

    /**
     * Holds a post's target URL, timeout and remaining login retries. handlePostResponse copies
     * them into the 500001 message so that a login retry can rebuild the post.
     */
    static class RequestParams {
        public String url;

        public int timeOut;

        public int retryCount;

        public RequestParams(String uri, int timeOut, int retryCount, MessageHandler handler)
        {
            this.url = uri;
            this.timeOut = timeOut;
            this.retryCount = retryCount;
        }

        public static String getUrl(RequestParams requestParams)
        {
            return requestParams.url;
        }

        public static int getTimeOut(RequestParams requestParams) {
            return requestParams.timeOut;
        }
    }

    /**
     * Handles 500000. A missing or unreadable entity sends a null model, which handleMainMessage
     * turns into an empty one.
     */
    private static void handleGetMsg(BaseBuilder builder, Message msg, EntityCallback callback) {
        Serializable objEntity = null;
        try {
            objEntity = msg.getData().getSerializable("entity");
        } catch (BadParcelableException badParcelableException) {
            Logger.error(false, TAG, "handleGetMsg getSerializable got an exception");
        }

        if (null == objEntity || !(objEntity instanceof BaseEntityModel)) {
            sendResultMessage(callback, null);
            return;
        }

        BaseEntityModel result = (BaseEntityModel) objEntity;
        // 100003 is the code handleCsrfExpired itself reports. On MBB devices the login state is
        // rechecked first, and the session is cleared only if the app still thinks it is logged
        // in; otherwise the result is passed on unchanged. Other device types always clear the
        // session.
        if (result.getErrorCode() == 100003) {
            if (DeviceTypeUtils.isMbbDevice()) {
                LanguageUtils.checkLoginState();
                if (DataBaseApiBase.getHiLinkLoginState()) {
                    handleCsrfExpired(callback);
                } else {
                    sendResultMessage(callback, result);
                }
            } else {
                handleCsrfExpired(callback);
            }
        } else if (result.getErrorCode() == 125002
                || result.getErrorCode() == 125003) {
            // Codes 125002 and 125003 are only logged, and the callback receives nothing for them.
            Logger.error(false, TAG, "get need get Session");
        } else {
            sendResultMessage(callback, result);
        }
    }

    /**
     * Handles 500001. Missing keys read as defaults: the url is null, the flag is false and the
     * retry count is 0, so a post without retry data is never resent. An unreadable bundle or a
     * missing entity ends the message without a callback.
     */
    private static void handlePostParseMsg(BaseBuilder builder, Message msg, EntityCallback callback) {
        Serializable objEntity;
        String url;
        boolean isNeedUpdateCsrf = false;
        int retryCount;
        try {
            objEntity = msg.getData().getSerializable("entity");
            url = msg.getData().getString("url");
            isNeedUpdateCsrf = msg.getData().getBoolean("is_need_update_csrf");
            retryCount = msg.getData().getInt("retry_count");
        } catch (BadParcelableException exception) {
            Logger.error(true, TAG, "handlePostParseMsg getSerializable got exception");
            return;
        }

        if (null == objEntity || !(objEntity instanceof BaseEntityModel)) {
            return;
        }

        BaseEntityModel result = (BaseEntityModel) objEntity;
        if (result.getErrorCode() == 100003) {
            if (DeviceTypeUtils.isMbbDevice()) {
                LanguageUtils.checkLoginState();
                if (DataBaseApiBase.getHiLinkLoginState()) {
                    handleCsrfExpired(callback);
                } else {
                    sendResultMessage(callback, result);
                }
            } else {
                Logger.info(true, TAG, new Object[]{"post need login HiLink"});
                handleCsrfExpired(callback);

            }
        } else if (result.getErrorCode() == 125001) {
            // Code 125001, like 125002 and 125003 below, is only logged, and no result reaches the
            // callback.
            Logger.warn(false, TAG, "post need getToken");
        } else if (result.getErrorCode() == 125002
                || result.getErrorCode() == 125003) {
            Logger.warn(false, TAG, "post, need get Session");
        } else if (null != url && url.contains("/api/user/logout")) {
            // Logout replies are delivered whatever their error code, ahead of the login retry
            // branch.
            sendResultMessage(callback, result);
        } else if (null != url && result.getErrorCode() == 1 &&
                url.contains("/api/system/user_login") && retryCount > 0) {
            // Error 1 from a login post with retries left puts the same builder back on msgQueue
            // as a 500002 message, with one fewer retry and no result yet. The URL is rebuilt from
            // the current sIp. If each reply returns through handlePostResponse, a count of 2
            // allows two resends, and the third error 1 is delivered. If ensureHostIp fails, the
            // caller gets -1 instead.
            Logger.info(false, TAG, new Object[]{"restfulService post ", builder.toString()});
            if (ensureHostIp(callback)) {
                Message message = requestHandler.obtainMessage();
                message.what = 500002;
                message.obj = callback;

                Bundle data = new Bundle();
                data.putSerializable("builder", builder);
                data.putString("url", httpsHead + RestfulServiceConfig.sIp + builder.getUri());
                data.putInt("time_out", -1);
                data.putInt("retry_count", retryCount - 1);
                message.setData(data);

                msgQueue.put(message);
            }
        } else {
            Logger.info(true, TAG, new Object[]{ "post, normally", result.getErrorCode()});
            sendResultMessage(callback, result);
        }
        // This runs after whichever branch was taken. An error 1 reply flagged by
        // handlePostResponse as a CSRF error starts a separate device-info GET, which refreshes
        // CSRF for later posts.
        if (result.getErrorCode() == 1 && isNeedUpdateCsrf) {
            fetchAndUpdateCsrf();
        }
    }

    private static void handlePostRequestMsg(BaseBuilder builder, Message msg, EntityCallback callback) {
        // Marks msgQueue as not running on entry. The empty-body branch below sets it running
        // again and calls notifyNextMsg before reporting failure.
        msgQueue.setRunning(false);

        String url;
        int timeOut;
        int retryCount;
        try {
            url = msg.getData().getString("url");
            timeOut = msg.getData().getInt("time_out");
            retryCount = msg.getData().getInt("retry_count");
        } catch (BadParcelableException exception) {
            Logger.error(true, TAG, "handlePostRequestMsg got exception");
            return;
        }

        // Posts other than device info need both the CSRF param and the CSRF token from
        // JsonParser. On a home device, if either is empty, refreshCsrfThenPost fetches device
        // info before posting. On other device types the post goes out regardless.
        boolean nullCsrfString = (null != url && !url.contains("/api/system/deviceinfo"))
                && (TextUtils.isEmpty(JsonParser.getCsrfParam()) || TextUtils.isEmpty(JsonParser.getCsrfToken()));
        if (nullCsrfString && DeviceTypeUtils.isHomeDevice()) {
            refreshCsrfThenPost(url, timeOut, retryCount, callback, builder);
        } else {
            // The builder makes the request body; an empty body fails with -1.
            String requestStream = builder.makeRequestStream();
            if (TextUtils.isEmpty(requestStream)) {
                Logger.warn(true, TAG, "requestStream is null");
                msgQueue.setRunning(true);
                msgQueue.notifyNextMsg();
                sendErrorResult(callback);
                return;
            }
            sendPostRequest(new RequestParams(url, timeOut, retryCount, null), requestStream, callback, builder);
        }
    }

    /**
     * Clears both login flags and JsonParser's CSRF values and reports 100003 to the caller. It
     * then sends a local broadcast with the HILINK_CSRF_EXPIRE action for other listeners in the
     * app.
     */
    public static void handleCsrfExpired(EntityCallback callback) {
        Logger.info(true, TAG, new Object[]{" requestNoPermissionResult HILINK_CSRF_EXPIRE"});

        DataBaseApiBase.setHiLinkLoginState(false);
        DataBaseApiBase.setWebsocketLoginState(false);
        JsonParser.clearCsrf();

        BaseEntityModel result = new BaseEntityModel();
        result.setErrorCode(100003);
        sendResultMessage(callback, result);

        Intent intent = new Intent();
        intent.setAction("com.huawei.smarthome.HILINK_CSRF_EXPIRE");

        CommonUtils.sendLocalBroadcast(AppEnvironment.appContext, intent);
    }

    /**
     * The point where results are handed to callers: message 0 on mainHandler with the model under
     * "key_entity_model", which handleMainMessage reads. A null result is accepted here and
     * replaced by an empty model on the main side.
     */
    public static void sendResultMessage(EntityCallback callback, BaseEntityModel result) {
        Message message = mainHandler.obtainMessage(0);
        message.obj = callback;

        Bundle data = new Bundle();
        data.putSerializable("key_entity_model", result);
        message.setData(data);
        message.sendToTarget();
    }

    /**
     * Starts a refresh without reporting to anyone: the device-info GET's result goes to
     * CsrfUpdateCallback, not to any caller.
     */
    public static void fetchAndUpdateCsrf() {
        Logger.info(false, TAG, new Object[]{"getAndUpdateCsrf"});
        CsrfUpdateCallback callback = new CsrfUpdateCallback();
        sendGetRequest(new DeviceInfoBuilder(), callback);
    }

    /**
     * Puts the post off until a device-info GET finishes. CsrfRetryCallback holds the retry count,
     * url, timeout, the caller's callback and the builder.
     */
    public static void refreshCsrfThenPost(String url, int timeOut, int retryCount, EntityCallback callback, BaseBuilder builder) {
        Logger.info(false, TAG, new Object[]{"updateCsrfAndSendPost retryCount = ", retryCount});
        CsrfRetryCallback csrfRetryCallback = new CsrfRetryCallback(retryCount, url, timeOut, callback, builder);
        sendGetRequest(new DeviceInfoBuilder(), csrfRetryCallback);
    }

    public static void handleGetResponse(byte[] response, String uri, BaseBuilder builder, EntityCallback callback) {
        BaseEntityModel entity = new BaseEntityModel();
        try {
            // Crash-diagnosis downloads skip string conversion, and the builder creates the entity
            // through the no-argument makeResponseEntity. A body that ValueUtil reports as over
            // its limit leaves the empty model.
            if (null != uri && uri.contains("/api/system/diagnose_crash_resultdownload") && null != response) {
                if (!ValueUtil.isBytesOverLimit(response)) {
                    entity = builder.makeResponseEntity();
                } else {
                    Logger.warn(true, TAG, "the length of rounter > 6M");
                }
            } else {
                // Null bytes become "", and bytesToString also returns "" for arrays it treats as
                // too large.
                String jsonStr = null == response ? "" : bytesToString(response);
                jsonStr = parseResponseString(jsonStr, builder);

                Logger.info(true, TAG, new Object[]{"Restful get return --- :", " URI is: ", uri
                        , " ,jsonStr is :", jsonStr});
                entity = builder.makeResponseEntity(jsonStr);
                // Every device-info reply is stored raw under "cur_hilink_info2" and used to
                // update CSRF. It is also copied to "cur_hilink_info" only when the parsed device
                // has a name and its product id matches a row in the device list table.
                if (!TextUtils.isEmpty(uri) && uri.contains("/api/system/deviceinfo")) {
                    DataBaseApiBase.setInternalStorage("cur_hilink_info2", jsonStr);
                    Logger.info(true, TAG, new Object[]{" deviceinfo updateCsrf"});
                    updateCsrfFromResult(jsonStr);
                    if (null != entity && entity instanceof DeviceInfoEntityModel
                            && null != ((DeviceInfoEntityModel) entity).getSmartDeviceInfo()) {
                        DeviceInfoEntityModel deviceInfoEntityModel = (DeviceInfoEntityModel) entity;
                        String deviceId = deviceInfoEntityModel.getSmartDeviceInfo().getProductId();
                        DeviceListTable deviceListTable = DeviceListManager.getDeviceListTableByDeviceId(deviceId);
                        if (!TextUtils.isEmpty(deviceInfoEntityModel.getDeviceName()) && null != deviceListTable) {
                            AppEnvironment.isAvailable();
                            DataBaseApiBase.setInternalStorage("cur_hilink_info", jsonStr);
                        } else {
                            AppEnvironment.isAvailable();
                        }
                    }
                }
            }
        } catch (JSONException exception) {
            // A JSONException from parsing skips the 500000 message and sends -1 straight to the
            // main thread.
            sendErrorResult(callback);
            Logger.error(true, TAG, "resultEntity Exception");
            return;
        }
        Logger.info(true, TAG, new Object[]{"Restful get model ---:", " URI is :", uri, " ,model is :", entity});
        Message message = requestHandler.obtainMessage();
        message.what = 500000;
        message.obj = callback;

        Bundle data = new Bundle();
        data.putSerializable("entity", entity);
        data.putSerializable("builder", builder);
        message.setData(data);
        data.putInt("retry_count", 2);
        message.sendToTarget();
    }

    public static void handlePostResponse(RequestParams requestParams, EntityCallback callback, BaseBuilder builder, String jsonStr) {
        String url = RequestParams.getUrl(requestParams);
        // Parses the post reply with the builder. A null entity sends an empty model straight to
        // the caller, skipping the error-code checks.
        BaseEntityModel entity = builder.makeResponseEntity(jsonStr);
        if (null != entity) {
            Logger.info(true, TAG, new Object[]{"post return --- uri is :", url, " ,model is :", entity});
            Message msgResult = requestHandler.obtainMessage();
            msgResult.what = 500001;
            msgResult.obj = callback;
            Bundle data = new Bundle();
            data.putSerializable("entity", entity);
            data.putSerializable("builder", builder);
            data.putString("url", url);
            data.putInt("time_out", RequestParams.getTimeOut(requestParams));
            data.putInt("retry_count", requestParams.retryCount);
            // Sets the CSRF-refresh flag only for error 1 on a non-null URL that is not the login
            // URL, and only when the JSON contains both "csrf" and "Menu.csrf_err".
            // handlePostParseMsg acts on the flag after handling the result.
            if (entity.getErrorCode() == 1
                    && !(null == url || url.contains("/api/system/user_login"))
                    && jsonStr != null && jsonStr.contains("csrf")
                    && jsonStr.contains("Menu.csrf_err")) {
                data.putBoolean("is_need_update_csrf", true);
            }
            msgResult.setData(data);
            msgResult.sendToTarget();
        } else {
            sendResultMessage(callback, new BaseEntityModel());
        }
    }

    public static String bytesToString(byte[] response) {
        String result = "";
        // Returns "" for arrays ValueUtil reports as too large; otherwise it decodes the bytes as
        // UTF-8.
        if (ValueUtil.isTooLargeBytes(response)) {
            Logger.error(true, TAG, "the length of return data > 2M");
        } else {
            result = new String(response, StandardCharsets.UTF_8);
        }
        return result;
    }

    public static void sendPostRequest(RequestParams requestParams, String requestStream, EntityCallback callback, BaseBuilder builder) {
        String url = requestParams.url;
        Logger.info(true, TAG, new Object[]{"post to hiLink --- uri is \uff1a", url});

        // An invalid URL gets -1. Otherwise HttpClient posts with the builder's encryption type
        // and the timeout from RequestParams, and PostRequestCallback keeps the builder, url,
        // params and callback for the reply.
        if (!HomeUtils.isValidUrl(url)) {
            sendErrorResult(callback);
            return;
        }

        HttpClient.sendPost(url, requestStream, builder.getPostEncryptType(), RequestParams.getTimeOut(requestParams),
                new PostRequestCallback(builder, url, requestParams, callback));
    }
}
