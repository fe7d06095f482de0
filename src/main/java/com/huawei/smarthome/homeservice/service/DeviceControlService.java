/*
 * Sends device control commands and real-time property queries to a bound remote MQTT service, and
 * matches each reply to its caller by request uuid. Before each send, the request's state is
 * stored in static maps keyed by uuid and in pendingUuids. A 20 s timeout message carrying the
 * uuid is then queued on ControlHandler. Replies and timeouts both reach ControlHandler:
 * handleMqttResponse cancels the timeout, invokes the stored callback and records the outcome in
 * RequestCache, while handleTimeout either resends with one fewer attempt or fails the request
 * with -2. onCreate must run before any request, because it creates the handler that every send
 * path dereferences.
 */
package com.huawei.smarthome.homeservice.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import app.blur.WeakHandler;
import app.json.JsonHelper;
import app.log2.Logger;
import app.common.util.AppUtils;
import app.bus.KeyedEventBus;
import app.hms.service.IRemoteService;
import app.device.callback.ResultCallback;
import app.cloud.account.CommControl;
import app.device.control.CloudDeviceResultCallback;
import app.device.control.ControlInfo;
import app.device.control.DeviceControlCallback;
import app.device.control.DeviceServiceConnection;
import app.res.HomeUtils;
import app.network.callback.EntityCallback;
import app.log2.EventReporter;
import app.log2.RequestCache;
import app.log2.RequestTimeoutTracker;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.builder.BaseBuilder;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;
import com.huawei.smarthome.common.entity.entity.model.cloud.BasePubHeader;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.home.HilinkDeviceCountEntityModel;
import com.huawei.smarthome.common.entity.entity.model.home.HilinkDownBandModel;
import com.huawei.smarthome.common.entity.entity.model.remote.MqttResMsgEntity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.hilink.entity.entity.model.GlobalModuleSwitchEntityModel;
import com.huawei.smarthome.homeservice.RemoteService;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceControlService extends Service {

    public static final String TAG = "DeviceControlService";

    /**
     * Message code that ControlHandler routes to handleMqttResponse; msg.obj must be an Intent
     * whose "entity_key" extra is an MqttResMsgEntity.
     */
    private static final int MSG_MQTT_RESPONSE = 1;

    /**
     * Message code for the per-request timeout; msg.obj is the uuid string, which lets
     * removePendingMessage cancel exactly that request's timeout.
     */
    private static final int MMS_MQTT_REQUEST_TIMEOUT = 101;

    /**
     * Message code for builder timeouts; handleBuilderTimeout reads "uuid", "builder" and "type"
     * from the message's data Bundle rather than from msg.obj.
     */
    public static final int MMS_BUILDER_TIMEOUT = 102;

    /**
     * Together with the next three codes, these are the cloud error codes for which
     * reportControlFailure requests a fresh device snapshot; they are compared as strings.
     */
    private static final int ERROR_REQUEST_ORIGIN_NOT_MATCH = 500000401;

    private static final int ERROR_HSDPA_UNAVAILABLE = 500000500;

    private static final int ERROR_SERVICE_CENTER_REJECT_DEVICE = 9999;

    private static final int ERROR_DEVICE_NO_PRODUCT_AUTH = 200201;

    /**
     * uuid to six strings {userId, homeId, deviceName, deviceId, serviceId, prodId}; readers check
     * length 6 before indexing, and serviceId is stored as sent, possibly still carrying a
     * /productId/ suffix.
     */
    public static Map<String, String[]> requestParams = new HashMap<>(10);

    // uuid -> {类型, 剩余重试次数}
    public static Map<String, int[]> retryCounts = new HashMap<>(10);

    /**
     * Control map kept per uuid, so that handleTimeout can resend the same command.
     */
    public static Map<String, Map<String, ?>> pendingMapParams = new HashMap<>(10);

    /**
     * Caller callbacks keyed by request uuid; each is invoked at most once by a reply or a timeout
     * and then removed.
     */
    public static Map<String, ResultCallback> pendingCallbacks = new HashMap<>(10);

    /**
     * Uuids with a send in flight, guarded by lock; a resend adds the same uuid again, so the list
     * can hold duplicates.
     */
    public static List<String> pendingUuids = new ArrayList<>(10);

    /**
     * Builders keyed by request id; handleBuilderTimeout drops the entry once it has handled that
     * id.
     */
    public static Map<String, BaseBuilder> pendingBuilders = new HashMap<>(10);

    /**
     * Callbacks used by handleBuilderTimeout when the Bundle's "type" is 0; asyncCallbacks serves
     * every other type.
     */
    public static Map<String, EntityCallback> syncCallbacks = new HashMap<>(10);

    public static Map<String, EntityCallback> asyncCallbacks = new HashMap<>(10);

    /**
     * Joins a service id and a product id; normalizeServiceId tests for this marker before
     * stripping the suffix.
     */
    private static final String PROD_ID_SEPARATOR_SYMBOL = "/productId/";

    /**
     * Set right after bindService in onCreate, so that onDestroy unbinds only once.
     */
    public boolean bound = false;

    /**
     * Assigned through setRemoteService; while it is null, both send paths fail fast with -3
     * instead of queueing a request.
     */
    public IRemoteService remoteService;

    /**
     * Serialises the add-to-pendingUuids, post-timeout and remote-send sequence against
     * removePendingMessage.
     */
    public final Object lock = new Object();

    /**
     * Created in onCreate; the send paths dereference it without a null check.
     */
    public ControlHandler handler;

    /**
     * Handed out by onBind, so that in-process clients can get this service instance.
     */
    public ControlBinder binder = new ControlBinder();

    /**
     * 注册到事件总线上的监听器
     */
    public KeyedEventBus.Subscriber remoteCallback = new DeviceControlCallback(this);

    /**
     * 远程服务连接回调
     */
    public ServiceConnection serviceConnection = new DeviceServiceConnection(this);

    public class ControlBinder extends Binder {
        public DeviceControlService getService() {
            return DeviceControlService.this;
        }
    }

    /**
     * Receives the service as the tag passed to WeakHandler and routes messages to the static
     * handlers below, all of which run on this handler's thread.
     */
    public static class ControlHandler extends WeakHandler {
        public ControlHandler(DeviceControlService instance) {
            super(instance);
        }

        @Override
        public void handleMessage(Object tag, Message msg) {
            DeviceControlService service = (DeviceControlService) tag;
            // Drops the message when either the message or the service instance is missing.
            if (msg == null || service == null) {
                return;
            }
            Logger.i(true, TAG, new StringBuilder().append("msg.what = ").append(msg.what).toString());
            switch (msg.what) {
                case MSG_MQTT_RESPONSE:
                    handleMqttResponse(service, msg);
                    break;
                case MMS_MQTT_REQUEST_TIMEOUT:
                    handleTimeout(service, msg);
                    break;
                case MMS_BUILDER_TIMEOUT:
                    handleBuilderTimeout(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ControlInfo's slots carry, in order: user id, home id (deviceId), device name, type, request
     * uuid (serviceId), device id (extra) and service id (status).
     */
    public void getDevicePropertyRealTime(ControlInfo param, ResultCallback callback) {
        if (callback == null || param == null) {
            return;
        }
        // Here extra is the device id and status is the service id; the -1 error reports the
        // request uuid back to the caller.
        if (TextUtils.isEmpty(param.extra) || TextUtils.isEmpty(param.status)) {
            callback.onResult(-1, "Error", param.serviceId);
            Logger.i(true, TAG, "getDevicePropertyRealTime deviceId or serviceId is null !!", param.serviceId);
            return;
        }
        String serviceId = Normalizer.normalize(param.status, Normalizer.Form.NFKC);
        normalizeServiceId(serviceId);
        // The service id sent below is the NFKC form of status, including any /productId/ suffix
        // that getDevicePropertyRealTimeWithProId added.
        String deviceId = param.serviceId;
        String deviceName = param.extra;
        CommControl.getInstance().getCommNetType();
        try {
            // With no remote service or no MQTT login, the caller gets -3 and nothing is recorded
            // or queued.
            if (remoteService == null || !DataBaseApiBase.getMqttLoginState()) {
                callback.onResult(-3, "mqtt", deviceId);
                Logger.i(true, TAG, "service_device_control-cloud ", "mRemoteService is null");
            } else {
                // The callback is stored before the timeout is queued and the request is sent, so
                // both a reply and the timeout can find it.
                pendingCallbacks.put(deviceId, callback);
                synchronized (lock) {
                    pendingUuids.add(deviceId);
                    // Only pendingCallbacks is filled for property queries and retryCounts is not,
                    // so handleTimeout skips the resend and reports -2 after 20 s.
                    Message message = handler.obtainMessage(MMS_MQTT_REQUEST_TIMEOUT, deviceId);
                    handler.sendMessageDelayed(message, 20000);
                    remoteService.addDeviceParams(param.type, deviceId, deviceName, serviceId, null);
                }
            }
        } catch (RemoteException ignore) {
            Logger.i(true, TAG, "getDevicePropertyRealTime RemoteException");
        }
    }

    public void getDevicePropertyRealTimeWithProId(ControlInfo params, String proId, ResultCallback callback) {
        if (callback == null || params == null) {
            Logger.i(true, TAG, "getDevicePropertyRealTimeWithProId callback or entity is null !!");
            return;
        }
        if (TextUtils.isEmpty(params.extra) || TextUtils.isEmpty(params.status) || TextUtils.isEmpty(proId)) {
            callback.onResult(-1, "Error", params.serviceId);
            Logger.i(true, TAG, "getDevicePropertyRealTimeWithProId deviceId or serviceId or proId is null !!",
                    params.serviceId);
            return;
        }
        String serviceId = params.status;
        StringBuilder sb = new StringBuilder();
        // For example serviceId "netInfo" with proId "1A2B" becomes "netInfo/productId/1A2B". This
        // overwrites the caller's params.status.
        sb.append(serviceId).append(PROD_ID_SEPARATOR_SYMBOL).append(proId);
        params.status = sb.toString();
        getDevicePropertyRealTime(params, callback);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.i(true, TAG, "onBind() ----");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i(true, TAG, "onCreate() ----");
        // The handler is created only once, even if onCreate runs again; the remote service is
        // then bound and the response subscriber is registered under the "cmmandRsp" key.
        synchronized (lock) {
            if (handler == null) {
                handler = new ControlHandler(this);
            }
            Intent service = new Intent(getApplicationContext(), RemoteService.class);
            bindService(service, serviceConnection, BIND_AUTO_CREATE);
            // Set regardless of what bindService returns.
            bound = true;
            KeyedEventBus.register(remoteCallback, 1, "cmmandRsp");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only if onCreate bound, then removes the event bus subscriber that onCreate
        // registered.
        if (bound) {
            unbindService(serviceConnection);
            bound = false;
        }
        KeyedEventBus.unregister(remoteCallback);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.i(true, TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky, so the system does not recreate this service after killing it; it lives
        // through its bindings.
        return START_NOT_STICKY;
    }

    /**
     * Records and sends one control command; retryCount is the number of sends left, including
     * this one, and both setDeviceControl and handleTimeout call it.
     */
    public final void doDeviceControl(ControlInfo param, Map<String, ?> params,
                                      String prodId, ResultCallback callback, int retryCount) {
        if (params == null || param == null) {
            return;
        }
        // A missing field or an empty prodId returns without calling back, unlike
        // setDeviceControl, which answers -1.
        if (callback == null || TextUtils.isEmpty(param.userId) || TextUtils.isEmpty(param.deviceId)
                || TextUtils.isEmpty(param.deviceName) || TextUtils.isEmpty(param.serviceId)
                || TextUtils.isEmpty(param.extra) || TextUtils.isEmpty(param.status)
                || TextUtils.isEmpty(prodId)) {
            return;
        }
        String userId = param.userId;
        String homeId = param.deviceId;
        String deviceName = param.deviceName;
        int type = param.type;
        String uuid = param.serviceId;
        String deviceId = param.extra;
        String serviceId = param.status;
        // The stripped id is used only for the devOta check and the builder; the raw serviceId is
        // what gets cached and sent.
        String trueServiceId = normalizeServiceId(serviceId);
        CommControl.getInstance().getCommNetType();
        ControlInfo.Builder builder = new ControlInfo.Builder(userId, homeId, deviceName);
        builder.serviceId = uuid;
        builder.extra = deviceId;
        builder.status = trueServiceId;
        builder.build();
        Logger.i(true, TAG, " setDeviceControl() connectType =  ", 0);
        try {
            if (remoteService == null || !DataBaseApiBase.getMqttLoginState()) {
                // State exists here only on a resend from handleTimeout. It is cleared along with
                // the busy status, and isTimeout is true because that timeout message has already
                // fired.
                if (requestParams.remove(uuid) != null) {
                    if (!TextUtils.equals("devOta", trueServiceId)) {
                        DataBaseApi.setDeviceControlStatus(userId, homeId, deviceId, 0);
                    }
                    retryCounts.remove(uuid);
                    pendingMapParams.remove(uuid);
                    pendingCallbacks.remove(uuid);
                    removePendingMessage(uuid, true);
                }
                // The caller receives -3 whether or not earlier state was found.
                callback.onResult(-3, "mqtt", uuid);
                Logger.i(true, TAG, "service_device_control-cloud ", "mRemoteService is null or MqttLogin = 0");
                return;
            }
            EventReporter.reportCountWithName(4004L, prodId, 0L);
            // Control status 1 marks the device busy, and setDeviceControl then rejects new
            // commands with -41. OTA commands leave the status untouched.
            if (!TextUtils.equals("devOta", trueServiceId)) {
                DataBaseApi.setDeviceControlStatus(userId, homeId, deviceId, 1);
            }
            // A resend overwrites these entries under the same uuid, so retryCounts then holds the
            // decremented count.
            requestParams.put(uuid, new String[]{userId, homeId, deviceName, deviceId, serviceId, prodId});
            retryCounts.put(uuid, new int[]{type, retryCount});
            pendingMapParams.put(uuid, params);
            pendingCallbacks.put(uuid, callback);
            // Holding lock keeps a concurrent removePendingMessage from running between the list
            // add, the timeout post and the send.
            synchronized (lock) {
                pendingUuids.add(uuid);
                Message message = handler.obtainMessage(MMS_MQTT_REQUEST_TIMEOUT, uuid);
                handler.sendMessageDelayed(message, 20000);
                // The raw serviceId, possibly with its /productId/ suffix, goes to the remote
                // service.
                remoteService.addDeviceParams(type, uuid, deviceId, serviceId, params);
            }
        } catch (RemoteException ignore) {
            Logger.e(true, TAG, "setDeviceControlRetry RemoteException");
            DataBaseApi.setDeviceControlStatus(userId, homeId, deviceId, 0);
        }
    }

    /**
     * Public entry for control commands: it validates the input, refuses devices that are busy,
     * derives homeId and prodId from the database, and hands off to doDeviceControl with three
     * sends.
     */
    public void setDeviceControl(ControlInfo param, Map<String, ?> map, ResultCallback callback) {
        if (callback == null || param == null) {
            Logger.i(true, TAG, "SetDeviceControl callback or entity is null !!");
            return;
        }
        if (TextUtils.isEmpty(param.extra) || TextUtils.isEmpty(param.status) || map == null) {
            callback.onResult(-1, "Error", param.serviceId);
            Logger.i(true, TAG, "SetDeviceControl deviceId or serviceId or map is null !!", param.serviceId);
            return;
        }
        String deviceName = param.deviceName;
        int type = param.type;
        String uuid = param.serviceId;
        String deviceId = param.extra;
        String serviceId = Normalizer.normalize(param.status, Normalizer.Form.NFKC);
        // The user id comes from stored "last_id", not from param.userId.
        String userId = DataBaseApiBase.getInternalStorage("last_id");
        DeviceInfoTable device = DataBaseApi.getSingleDevice(userId, "", deviceId);
        Logger.i(true, TAG, " setDeviceControl() enter --------- device = ", device);
        // A device missing from the database is answered with -1, and nothing is sent.
        if (device == null) {
            callback.onResult(-1, "Error", uuid);
            return;
        }
        String homeId = device.getHomeId();
        int controlStatus = device.getControlStatus();
        Logger.i(true, TAG, " setDeviceControl() enter --------- controlstatus = ", controlStatus);
        // Control status 1, set by doDeviceControl, yields -41; status 2 yields -42. Either way no
        // command is queued.
        if (controlStatus == 1) {
            callback.onResult(-41, "Error", uuid);
            Logger.i(true, TAG, " setDeviceControl() controling return !!! --------- uuid = ", uuid,
                    " device = ", device);
            return;
        }
        if (controlStatus == 2) {
            callback.onResult(-42, "Error", uuid);
            Logger.i(true, TAG, " setDeviceControl() upgrading return !!! --------- uuid = ", uuid,
                    " device = ", device);
            return;
        }
        // Looks the device up in the current home first and falls back to a lookup by device id
        // alone, only to obtain prodId.
        DeviceInfoTable deviceInfo = DataBaseApi.getDeviceInfo(DataBaseApiBase.getInternalStorage("last_id"),
                DataBaseApiBase.getCurrentHomeId(), deviceId);
        if (deviceInfo == null) {
            deviceInfo = DataBaseApiBase.getSingleDevice(deviceId);
        }
        HilinkDeviceEntity hilinkDevice = HomeUtils.toHilinkDevice(deviceInfo);
        // If no product id is found, prodId stays null, and doDeviceControl then returns without
        // calling back.
        String prodId = null;
        if (hilinkDevice != null) {
            prodId = hilinkDevice.getDeviceInfo().getProdId();
        }
        ControlInfo.Builder builder = new ControlInfo.Builder(userId, homeId, deviceName);
        builder.type = type;
        builder.serviceId = uuid;
        builder.extra = deviceId;
        builder.status = serviceId;
        // The 3 is the total number of sends; handleTimeout decrements it.
        doDeviceControl(builder.build(), map, prodId, callback, 3);
    }

    // 请求超时：仍有重试次数时重新下发，否则清理缓存并回调超时
    public static void handleTimeout(DeviceControlService instance, Message msg) {
        Object tag = msg.obj;
        // Only String tags, as posted by the send paths, are handled.
        if (tag instanceof String) {
            String uuid = (String) tag;
            int[] retry = retryCounts.get(uuid);
            if (retry != null && retry.length == 2) {
                // retry[1] is the remaining send count. With the 3 passed by setDeviceControl,
                // the first timeout resends with 2, the second resends with 1, and the third gives
                // up. That makes at most three sends and about 60 s before the -2 callback.
                int count = retry[1] - 1;
                if (count > 0) {
                    Logger.w(true, TAG,
                            "DeviceControl MQTT timeout retryCount = ", count,
                            ", At = ", AppUtils.maskMiddle(DataBaseApiBase.getAccessToken()),
                            " userId = ", AppUtils.maskMiddle(DataBaseApiBase.getInternalStorage("last_id")),
                            " homeId = ", AppUtils.maskMiddle(DataBaseApiBase.getCurrentHomeId()));
                        // A resend needs all cached pieces; if any is missing, the timeout falls
                        // through to the -2 failure path.
                        String[] param = requestParams.get(uuid);
                        Map<String, ?> map = pendingMapParams.get(uuid);
                        ResultCallback callback = pendingCallbacks.get(uuid);
                        if (param != null && param.length == 6 && map != null && callback != null) {
                            Logger.i(true, TAG, " mqtt timeout, finish control/update command | uuid = ", uuid,
                                    " retryCount = ", count);
                            // The command is rebuilt from the cached slots in the order
                            // doDeviceControl stored them, keeping the same uuid, so a reply to
                            // any of the sends matches.
                            ControlInfo.Builder builder = new ControlInfo.Builder(param[0], param[1], param[2]);
                            builder.type = retry[0];
                            builder.serviceId = uuid;
                            builder.extra = param[3];
                            builder.status = param[4];
                            instance.doDeviceControl(builder.build(), map, param[5], callback, count);
                            return;
                        }
                }
            }
            Logger.i(true, TAG, "service_device_control", " = timeout, uuid, ", AppUtils.maskSensitive(uuid));
            // Logs the failure as error -2 with connect type 0; -2 is not one of the cloud codes,
            // so no snapshot is requested.
            reportControlFailure(uuid, 0, Integer.toString(-2));
            // isTimeout is true because this timeout message is already being handled, so only the
            // list entries are removed.
            instance.removePendingMessage(uuid, true);
            String[] param = requestParams.get(uuid);
            if (param != null && param.length == 6) {
                String deviceId = param[3];
                Logger.i(true, TAG, " mqtt timeout, finish control/update command | uuid = ", uuid,
                        " deviceId = ", AppUtils.maskSensitive(deviceId));
                String userId = DataBaseApiBase.getInternalStorage("last_id");
                // Clears the busy flag for the device using an empty homeId; on this path devOta
                // requests are cleared too.
                DataBaseApi.setDeviceControlStatus(userId, "", deviceId, 0);
            }
            // 清除 UUID 保留的缓存数据
            requestParams.remove(uuid);
            retryCounts.remove(uuid);
            pendingMapParams.remove(uuid);
            // The callback is read before the RequestCache bookkeeping and removed only at the
            // end.
            ResultCallback callback = pendingCallbacks.get(uuid);
            if (callback != null) {
                callback.onResult(-2, "time out", uuid);
            }
            // Records the timed-out request: the login state as mode, receive flag 0 for no reply,
            // resend flag 1 and the handling time.
            boolean mqttLogin = DataBaseApiBase.getMqttLoginState();
            RequestCache.addRequestMode(uuid, mqttLogin);
            RequestCache.addResponseReceiveFlag(uuid, 0);
            RequestCache.addResponseResendFlag(uuid, 1);
            RequestCache.addDealTime(uuid);
            pendingCallbacks.remove(uuid);
            RequestTimeoutTracker.reportRequestTimeout(uuid);
        }
    }

    /**
     * Removes every entry equal to key, duplicates from resends included. With isTimeout false, it
     * also cancels queued timeouts.
     */
    public final void removePendingMessage(String key, boolean isTimeout) {
        synchronized (lock) {
            Iterator<String> iter = pendingUuids.iterator();
            while (iter.hasNext()) {
                String k = iter.next();
                if (TextUtils.equals(k, key)) {
                    Logger.i(false, TAG, "remove message uuid is :", AppUtils.maskSensitive(key));
                    iter.remove();
                    if (!isTimeout) {
                        // k is the String instance that was stored with the request and posted as
                        // the timeout's obj, which matters because Handler.removeMessages matches
                        // obj by reference.
                        handler.removeMessages(MMS_MQTT_REQUEST_TIMEOUT, k);
                        Logger.i(false, TAG, "remove timeout message uuid is :", AppUtils.maskSensitive(k));
                    }
                }
            }
        }
    }

    /**
     * 去掉 serviceId 中携带的 /productId/ 部分
     *
     * @param paramType String
     * @return String
     */
    public static String normalizeServiceId(String paramType) {
        String serviceId = paramType;
        if (!TextUtils.isEmpty(serviceId) && serviceId.contains(PROD_ID_SEPARATOR_SYMBOL)) {
            // Cuts at the first "/", not at the marker: "netInfo/productId/1A2B" gives "netInfo",
            // and "a/b/productId/x" gives "a". Null, empty or marker-free ids come back unchanged.
            int dex = serviceId.indexOf("/");
            String trueServiceId = serviceId.substring(0, dex);
            Logger.i(true, TAG, " trueServiceId = ", trueServiceId, " serviceId = ", serviceId);
            serviceId = trueServiceId;
        }
        return serviceId;
    }

    /**
     * Logs a failed control with whatever product, device and service ids RequestCache holds for
     * the uuid, and with an empty string for any that are missing.
     */
    public static void reportControlFailure(String uuid, int connectType, String errorCode) {
        String prodId = "";
        if (RequestCache.devtypeIds.containsKey(uuid)) {
            prodId = RequestCache.devtypeIds.get(uuid);
        }
        String deviceId = "";
        if (RequestCache.deviceIds.containsKey(uuid)) {
            deviceId = RequestCache.deviceIds.get(uuid);
        }
        String serviceId = "";
        if (RequestCache.controlServiceIds.containsKey(uuid)) {
            serviceId = RequestCache.controlServiceIds.get(uuid);
        }
        Logger.i(true, TAG, "DeviceControl Fail errorcode=", errorCode,
                " connectType = ", connectType, " prodid = ", prodId,
                " uuid = ", AppUtils.maskMiddle(uuid), ", deviceId = ", AppUtils.maskMiddle(deviceId),
                ", serviceId = ", serviceId);
        List<String> cloudFailCodeList = Arrays.asList(
                String.valueOf(ERROR_SERVICE_CENTER_REJECT_DEVICE),
                String.valueOf(ERROR_DEVICE_NO_PRODUCT_AUTH),
                String.valueOf(ERROR_REQUEST_ORIGIN_NOT_MATCH),
                String.valueOf(ERROR_HSDPA_UNAVAILABLE));
        // For the four cloud codes, the device is looked up by id; when the device is unknown, no
        // snapshot is requested.
        if (cloudFailCodeList.contains(errorCode)) {
            String userId = DataBaseApiBase.getInternalStorage("last_id");
            DeviceInfoTable singleDevice = DataBaseApi.getSingleDevice(userId, "", deviceId);
            if (singleDevice == null) {
                return;
            }
            CommControl.getInstance().getDeviceSnapshot(true, singleDevice.getHomeId(), deviceId,
                    new CloudDeviceResultCallback(), 3);
        }
    }

    public static void handleMqttResponse(DeviceControlService instance, Message msg) {
        // Each check that fails drops the reply silently and leaves all state in place, so the
        // queued timeout still fires later.
        if (!(msg.obj instanceof Intent)) {
            return;
        }
        Intent param = (Intent) msg.obj;
        SafeIntent intent = new SafeIntent(param);
        Object object = intent.getSerializableExtra("entity_key");
        MqttResMsgEntity response = (object instanceof MqttResMsgEntity)
                ? (MqttResMsgEntity) object : null;
        if (response == null) {
            return;
        }
        BasePubHeader entity = response.getHeader();
        if (entity == null) {
            return;
        }
        String requestId = entity.getRequestId();
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        String message = response.getBody();
        if (message == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Cancels the timeout before dispatch; if the timeout fired first, the callback is already
        // gone and the reply only updates bookkeeping.
        instance.removePendingMessage(requestId, false);
        Logger.i(true, TAG, " requestId=", requestId);
        // The path is chosen by a substring match on the raw body, before any JSON parsing.
        if (message.contains("errcode")) {
            boolean hasReturn;
            ResultCallback bandCallback;
            // An error reply that mentions DownBandwidth is reported to its caller as success (0,
            // requestId, null), and the method returns without touching requestParams or
            // RequestCache.
            if (message.contains("DownBandwidth") && (bandCallback = pendingCallbacks.get(requestId)) != null) {
                bandCallback.onResult(0, requestId, null);
                pendingCallbacks.remove(requestId);
                Logger.i(true, TAG, "service_device_control", "sending downBandwidth is null", " uuid is:",
                        requestId);
                hasReturn = true;
            } else {
                hasReturn = false;
                // Clears the busy flag unless the stripped service id is devOta, matching how
                // doDeviceControl set it.
                String[] requestParam = requestParams.get(requestId);
                if (requestParam != null && requestParam.length == 6) {
                    String deviceId = requestParam[3];
                    String trueServiceId = normalizeServiceId(requestParam[4]);
                    if (!TextUtils.equals("devOta", trueServiceId)) {
                        String userId = DataBaseApiBase.getInternalStorage("last_id");
                        DataBaseApi.setDeviceControlStatus(userId, "", deviceId, 0);
                    }
                    Logger.i(true, TAG, " mqtt finish control/update command | uuid = ", requestId, " deviceId = ",
                            AppUtils.maskSensitive(deviceId));
                }
                // Cached request state is dropped before the callback runs, so no further resend
                // can use it.
                requestParams.remove(requestId);
                retryCounts.remove(requestId);
                pendingMapParams.remove(requestId);
                ResultCallback callback = pendingCallbacks.get(requestId);
                JSONObject json = JsonHelper.parseJsonObject(message);
                if (json != null) {
                    Integer errCode = json.getInteger("errcode");
                    // The callback receives the reply's errcode, 0 included, only when errcode
                    // parses as an integer; it is removed from pendingCallbacks whether or not it
                    // ran.
                    if (callback != null && errCode != null) {
                        callback.onResult(errCode, "mqtt", requestId);
                    }
                    Logger.i(true, TAG, "service_device_control", "sending errCode is:", errCode,
                            " uuid is:", AppUtils.maskSensitive(requestId));
                }
            }
            if (hasReturn) {
                return;
            }
            Logger.i(false, TAG, "traceId addDealTimeQueue requestId : " + AppUtils.maskSensitive(requestId));
            // 添加有回复有错误码的请求
            JSONObject json = JsonHelper.parseJsonObject(message);
            if (json != null) {
                Integer errcode = json.getInteger("errcode");
                if (errcode != null) {
                    if (errcode == 0) {
                        RequestCache.addResponseReceiveFlag(requestId, 1);
                    } else {
                        if (errcode == -2) {
                            RequestCache.addResponseReceiveFlag(requestId, 0);
                        } else {
                            RequestCache.addResponseReceiveFlag(requestId, 2);
                            String errCode = Integer.toString(errcode);
                            if (RequestCache.debugEnabled) Logger.i(true, RequestCache.TAG, "addErrCode|requestId = ",
                                    AppUtils.maskSensitive(requestId));
                            RequestCache.routerTypeCache.put(requestId, errCode);
                        }
                        reportControlFailure(requestId, 0, Integer.toString(errcode));
                    }
                }
            }
            RequestCache.addResponseResendFlag(requestId, 1);
            RequestCache.addDealTime(requestId);
            pendingCallbacks.remove(requestId);
            return;
        }
        Object o = null;
        ResultCallback callback = null;
        // Replies without errcode are tested for keywords in this order, so a body mentioning
        // ActiveDeviceNumbers parses as a device count even if it also mentions DownBandwidth.
        // Anything else passes through as the raw string.
        if (message.contains("ActiveDeviceNumbers")) {
            o = JsonHelper.parseObject(message, HilinkDeviceCountEntityModel.class);
            callback = pendingCallbacks.get(requestId);
            if (callback != null) {
                callback.onResult(0, requestId, o);
            }
            Logger.i(true, TAG, "service_device_control", "sending activeDeviceNumbers is : ", o,
                    " uuid is:", AppUtils.maskSensitive(requestId));
        } else if (message.contains("DownBandwidth")) {
            o = JsonHelper.parseObject(message, HilinkDownBandModel.class);
            callback = pendingCallbacks.get(requestId);
            if (callback != null) {
                callback.onResult(0, requestId, o);
            }
            Logger.i(true, TAG, "service_device_control", "sending downBandwidth is : ", o, " uuid is:", requestId);
        } else if (message.contains("SoftwareCapability")) {
            o = JsonHelper.parseObject(message, GlobalModuleSwitchEntityModel.class);
            callback = pendingCallbacks.get(requestId);
            if (callback != null) {
                callback.onResult(0, requestId, o);
            }
            Logger.i(true, TAG, "service_device_control", "sending WifiTimeSwitch is : ", o, " uuid is:", requestId);
        } else {
            callback = pendingCallbacks.get(requestId);
            if (callback != null) {
                callback.onResult(0, requestId, message);
                Logger.i(true, TAG, "service_device_control", "sending characteristicsEntity is : ", message,
                        " uuid is:", AppUtils.maskSensitive(requestId));
            }
        }
        Logger.i(false, TAG, "traceId addDealTimeQueue requestId : " + AppUtils.maskSensitive(requestId));
        // 添加有回复无错误码的请求
        RequestCache.addResponseReceiveFlag(requestId, 1);
        RequestCache.addResponseResendFlag(requestId, 1);
        RequestCache.addDealTime(requestId);
        pendingCallbacks.remove(requestId);
    }

    /**
     * Answers a builder request whose reply never came, reading the uuid, the serialized builder
     * and the callback type from the message's data Bundle.
     */
    public static void handleBuilderTimeout(Message msg) {
        Bundle param = msg.getData();
        if (param == null) {
            return;
        }
        String requestId = param.getString("uuid");
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        Object builder = param.getSerializable("builder");
        if (!(builder instanceof BaseBuilder)) {
            return;
        }
        BaseBuilder baseBuilder = (BaseBuilder) builder;
        Map<String, EntityCallback> requestCallbacks;
        int type = param.getInt("type");
        if (type == 0) {
            requestCallbacks = syncCallbacks;
        } else {
            requestCallbacks = asyncCallbacks;
        }
        EntityCallback requestCallback = requestCallbacks.get(requestId);
        if (requestCallback != null) {
            Logger.i(true, TAG, "timeout = " + AppUtils.maskSensitive(requestId));
            Logger.i(true, TAG, "timeout = " + baseBuilder.getUri(), AppUtils.maskSensitive(requestId));
            // 超时：回调默认响应，为空时返回错误码 -1
            BaseEntityModel entityModel = baseBuilder.makeResponseEntity("");
            if (entityModel == null) {
                entityModel = new BaseEntityModel();
                entityModel.setErrorCode(-1);
                requestCallback.onResult(entityModel);
            } else {
                requestCallback.onResult(entityModel);
            }
        }
        // Both entries are removed even when no callback was registered; the early returns above
        // leave them in place.
        requestCallbacks.remove(requestId);
        pendingBuilders.remove(requestId);
    }

    public static ControlHandler getHandler(DeviceControlService instance) {
        return instance.handler;
    }

    public static Object getLock(DeviceControlService instance) {
        return instance.lock;
    }

    /**
     * Returns its argument, so a caller can assign the value and use it in one expression.
     */
    public static IRemoteService setRemoteService(DeviceControlService instance, IRemoteService remoteService) {
        instance.remoteService = remoteService;
        return remoteService;
    }
}
