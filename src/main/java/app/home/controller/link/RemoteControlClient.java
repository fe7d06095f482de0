/*
 * Manages one shared long-connection client for remote control. initHttpClient sets up the
 * ConnectionManager singleton in one of two ways: a base config, or a full InitRequest that
 * carries the phone id, server URL and user token. The send methods then push commands through
 * that client. Each send posts a 3-second timeout on the main-thread handler and turns a non-200
 * send result into a string error code for the caller's StringCallback. queryDevice fetches a
 * device, logs the access details of its remotecontrol service and stores the device as current,
 * and DeviceInfoProvider then reads that device as the connection identity.
 */
package app.home.controller.link;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.device.callback2.DeviceManager;
import app.flavor.DeviceIdProvider;
import app.flavor.BelneVexServer;
import app.connection.ConnectionManager;
import app.connection.StringCallback;
import app.connection.utils.HomeIdentity;
import app.connection.utils.LogMasker;
import app.locale.CountryUtils;
import app.log.Helpers;
import app.common.CommonUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.belnevex.http2utils.connection.local.websocket.utils.AccessBean;
import com.huawei.belnevex.http2utils.model.EnumDeviceType;
import com.huawei.belnevex.http2utils.model.InitRequest;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.homeservice.control.DeviceTvEntity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;

/**
 * remote control
 *
 */

public class RemoteControlClient {
    private final static String TAG = RemoteControlClient.class.getSimpleName();

    /**
     * Result codes handed to callbacks as strings: rejected is "-2", failed is "-1" and timeout is
     * "-3".
     */
    final static String CODE_REJECTED = String.valueOf(-2L);

    final static String CODE_FAILED = String.valueOf(-1L);

    /**
     * Sent by TimeoutTask when its 3000 ms delay passes and the task has not been removed from the
     * handler.
     */
    final static String CODE_TIMEOUT = String.valueOf(-3L);

    /**
     * Created eagerly; the field is public and not final, so callers can reassign it.
     */
    public static RemoteControlClient INSTANCE = new RemoteControlClient();

    /**
     * Sent as the user token unless initHttpClient finds a non-empty stored access token, which
     * then replaces this value for later calls as well.
     */
    private String userToken = "123";

    /**
     * Assigned by initHttpClient once a context and phone id are present; while it is null,
     * refreshUserToken and destroyHttpClient do nothing.
     */
    private ConnectionManager client;

    /**
     * Bound to the main looper, so timeout tasks posted here run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static accessor for the main-thread handler of the given client.
     */
    public static Handler getMainHandler(RemoteControlClient remoteControlClient) {
        return remoteControlClient.mainHandler;
    }

    /**
     * init remote control http client
     *
     * @param context context
     */
    public void initHttpClient(Context context) {
        // Without a context no installation id can be read, so nothing is configured and client
        // keeps its previous value.
        if (context == null) {
            Logger.error(false, TAG, "initHttpClient fail, context is null");
            return;
        }
        String phoneId = DeviceIdProvider.getInstallationId(context);
        if (TextUtils.isEmpty(phoneId)) {
            Logger.error(false, TAG, "initHttpClient fail, phoneId is null");
            return;
        }

        String requestUrl = BelneVexServer.getServerUrl();
        client = ConnectionManager.getInstance();
        // Set before the branch below, so the base-config path and the full init path both route
        // library traces through LogCallback.
        client.setTraceHandler(new LogCallback());
        // With no server URL or a non-China region, only the base config and byte handler are set
        // up; no InitRequest, identity, listener or network callback is registered.
        if (TextUtils.isEmpty(requestUrl) || CountryUtils.isNotChina()) {
            ConnectionManager.getInstance().initBaseConfig(phoneId, EnumDeviceType.MOBILE.name(), CommandHandler.instance, context);
            ConnectionManager.getInstance().registerByteHandler(ByteProtocolHandler.instance);
            return;
        }

        InitRequest initRequest = new InitRequest();
        initRequest.setDevId(phoneId);
        Logger.info(true, TAG, "initHttpClient");
        initRequest.setPkiToken("123");
        // A stored access token replaces userToken; otherwise the previous value is sent.
        if (!TextUtils.isEmpty(DataBaseApiBase.getAccessToken())) {
            userToken = DataBaseApiBase.getAccessToken();
        }
        initRequest.setUserToken(userToken);
        // A malformed server URL stops setup here, before identity, listener or callbacks are
        // attached.
        try {
            initRequest.setUri(requestUrl);
            initRequest.setDeviceType(EnumDeviceType.MOBILE.name());
            initRequest.setContext(AppEnvironment.appContext);
        } catch (URISyntaxException e) {
            Logger.error(false, TAG, "long connection set uri exception.");
            return;
        }
        client.setIdentity(new DeviceInfoProvider());
        client.registerListener(CommandHandler.instance);
        // Closes any existing connection before the new network callback is attached and init
        // runs, so a repeated call starts from a closed connection.
        client.close();
        client.setNetworkCallback(new ConnectionWrapper(this));
        client.registerByteHandler(ByteProtocolHandler.instance);
        client.init(initRequest);
    }

    public void refreshUserToken() {
        Logger.info(true, TAG, "refresh user token");
        // Local copy, so the null check and the call use the same reference.
        ConnectionManager tmpClient = client;
        if (tmpClient != null) {
            String curUserToken = DataBaseApiBase.getAccessToken();
            // MessageHandler's token refresh is its disconnect(String) member.
            tmpClient.session.disconnect(curUserToken);
        }
    }

    /**
     * destroy http client
     *
     */
    public void destroyHttpClient() {
        Logger.info(true, TAG, "destory http client");
        // Only closes the connection; client keeps its reference, so later calls still reach the
        // same manager.
        if (client != null) {
            client.close();
        }
    }

    /**
     * Routes the connection library's trace logging into Logger. Its errors are logged at warn
     * level.
     */
    private static class LogCallback implements app.connection.utils.TraceLogger {

        @Override
        public void info(boolean p, String tag, String msg) {
            Logger.info(p, tag, msg);
        }

        @Override
        public void error(boolean p, String tag, String msg) {
            Logger.warn(p, tag, msg);
        }
    }

    /**
     * Supplies the connection identity from whichever device is current in BelneVexUtils; it reads
     * it fresh on each call, so a device stored later by queryDevice is picked up.
     */
    private static class DeviceInfoProvider implements HomeIdentity {

        @Override
        public String identity() {
            HilinkDeviceEntity deviceEntity = BelneVexUtils.getCurrentBelneVex();
            // With no current device, both methods return an empty string rather than null.
            if (deviceEntity == null) {
                Logger.error(true, TAG, "getDeviceId: hiLinkDeviceEntity is null");
                return "";
            }
            return deviceEntity.getDeviceId();
        }

        @Override
        public String identifier() {
            HilinkDeviceEntity deviceEntity = BelneVexUtils.getCurrentBelneVex();
            if (deviceEntity == null) {
                Logger.error(true, TAG, "getDeviceName:hiLinkDeviceEntity is null");
                return "";
            }
            // Returns the entity's from value.
            return deviceEntity.getFrom();
        }
    }

    /**
     * query device info
     *
     * @param remoteControlClient client that runs the query
     * @param from      deviceid
     * @param accesCode access code
     */
    public static void queryDevice(RemoteControlClient remoteControlClient, String from, String accesCode) {
        // Static entry point that delegates to the private instance method.
        remoteControlClient.queryDevice(from, accesCode);
    }

    /**
     * Results are handled only inside the callback passed to getDeviceProperty; nothing is
     * returned to the caller.
     */
    private void queryDevice(String deviceId, final String accesCode) {
        DeviceManager.getInstance().getDeviceProperty(true, deviceId, accesCode, (code, errMsg, data) -> {
            // A non-zero code, or a payload that is not a HilinkDeviceEntity, ends handling with
            // only an error log.
            if (code != 0 || !(data instanceof HilinkDeviceEntity)) {
                Logger.error(true, TAG, "[WebSocket] get single device failed");
                return;
            }
            HilinkDeviceEntity hiLinkDeviceEntity = (HilinkDeviceEntity) data;
            List<ServiceEntity> services = hiLinkDeviceEntity.getServices();
            if (services == null) {
                Logger.error(true, TAG, "services is null");
                return;
            }
            // Only the first non-null service whose sid is remotecontrol is processed; if none
            // matches, the current device stays unchanged and the success line is still logged.
            for (ServiceEntity service : services) {
                if (service == null || !TextUtils.equals("remotecontrol", service.getSid())) {
                    continue;
                }
                String value = service.getData();
                Gson gson = new Gson();
                try {
                    // Gson yields null for a null or empty data string, and parseAccessToken then
                    // returns without logging.
                    DeviceTvEntity deviceTvEntity = gson.fromJson(value, DeviceTvEntity.class);
                    parseAccessToken(deviceTvEntity);
                } catch (JsonSyntaxException e) {
                    Logger.error(false, TAG, "[WebSocket] get single device, json syntax exception");
                }
                // Runs even when the JSON failed to parse, so the fetched device becomes current
                // whenever it has a remotecontrol service.
                BelneVexUtils.setCurrentBelneVex(hiLinkDeviceEntity);
                break;
            }
            Logger.info(true, TAG, "[WebSocket] get single device success");
        });
    }

    /**
     * Only checks and logs the access fields and stores nothing. Each missing info, code or
     * version is logged, but the remaining checks still run.
     */
    private void parseAccessToken(DeviceTvEntity deviceTvEntity) {
        if (deviceTvEntity == null) {
            return;
        }
        try {
            AccessBean accessBean = CommonUtils.parseJson(deviceTvEntity.getAccessToken(), AccessBean.class);
            if (accessBean == null) {
                Logger.error(false, TAG, "[WebSocket] get single device, accessBean bean is null.");
                return;
            }
            if (TextUtils.isEmpty(accessBean.getInfo())) {
                Logger.error(false, TAG, "[WebSocket] get single device, access info in empty.");
            }
            if (TextUtils.isEmpty(accessBean.getAccessCode())) {
                Logger.error(false, TAG, "[WebSocket] get single device, access code in empty.");
            }
            if (TextUtils.isEmpty(accessBean.getVersion())) {
                Logger.error(false, TAG, "[WebSocket] get single device, access version in empty.");
            }
            // The access code and info pass through LogMasker.hashId before being logged.
            Logger.debug(false, TAG, String.format(Locale.ENGLISH, "[WebSocket] get single device, current access code: %s, public: %s.", LogMasker.hashId(accessBean.getAccessCode()), LogMasker.hashId(accessBean.getInfo())));
        } catch (IOException ioException) {
            Logger.error(false, TAG, "[WebSocket] get single device, get IO error");
        }
    }

    /**
     * send command to device by orderly
     *
     * @param identifier device identifier
     * @param content    command content
     * @param responder  callback object
     */
    public void sendByUser(String identifier, String content, StringCallback responder) {
        Logger.info(true, TAG, "sendByUser");
        if (responder == null) {
            Logger.error(false, TAG, "can't send msg, callback is null.");
            return;
        }
        // The timeout is armed before sending and reports CODE_TIMEOUT after 3000 ms unless it is
        // removed.
        TimeoutTask task = new TimeoutTask(responder);
        mainHandler.postDelayed(task, 3000L);
        // The wrapper is given the timeout task together with the responder.
        TimeoutCallbackWrapperAlt wrapper = new TimeoutCallbackWrapperAlt(this, task, responder);
        int result = ConnectionManager.getInstance().sendOrderly(identifier, content, wrapper, null);
        // A non-200 result cancels the pending timeout first, so the responder receives only the
        // mapped error code.
        if (result != 200) {
            Logger.error(true, TAG, "sendByUser fail");
            mainHandler.removeCallbacks(task);
            this.reportError(result, responder);
        }
    }

    /**
     * Same flow as sendByUser, but it goes through sendRequest and TimeoutCallbackWrapper and logs
     * the send result.
     */
    public void sendToCloud(String identifier, String content, StringCallback responder) {
        if (responder == null) {
            Logger.error(false, TAG, "can't send msg, callback is null.");
            return;
        }
        TimeoutTask task = new TimeoutTask(responder);
        mainHandler.postDelayed(task, 3000L);
        TimeoutCallbackWrapper wrapper = new TimeoutCallbackWrapper(this, task, responder);
        int result = ConnectionManager.getInstance().sendRequest(identifier, content, wrapper, null);
        Logger.info(true, TAG, Helpers.concatStringInt("send commond for cloud , result : ", result));
        if (result != 200) {
            mainHandler.removeCallbacks(task);
            this.reportError(result, responder);
        }
    }

    /**
     * Maps a failed send result: 404, 410 and 417 become CODE_REJECTED ("-2"), and any other
     * value, such as 500, becomes CODE_FAILED ("-1").
     */
    private void reportError(int cause, StringCallback callback) {
        if (cause == 404 || cause == 410 || cause == 417) {
            callback.onResult(CODE_REJECTED);
        } else {
            callback.onResult(CODE_FAILED);
        }
    }

    /**
     * Posted on the main handler by both send methods; when run, it reports CODE_TIMEOUT to the
     * responder if that responder is still reachable.
     */
    static class TimeoutTask implements Runnable {

        /**
         * Held weakly, so the posted task does not keep the responder reachable, and a responder
         * that has been collected gets no timeout.
         */
        private WeakReference<StringCallback> callback;

        TimeoutTask(StringCallback responder) {
            this.callback = new WeakReference(responder);
        }

        @Override
        public void run() {
            StringCallback responder = this.callback.get();
            if (responder != null) {
                responder.onResult(CODE_TIMEOUT);
            }
        }
    }
}
