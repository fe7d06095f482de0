/*
 * Runs a bound Android service that relays MQTT, HiLink and websocket messages from the home
 * network and the cloud to callbacks registered over Binder. Data arrives through local broadcast
 * receivers, the RemoteBinder methods and the websocket client. The parse methods filter it,
 * resolve pending device-control requests and hand what is left to sendRemoteData. sendRemoteData
 * posts message 7 to the static handler, whose looper thread calls publishRemoteData to deliver to
 * each callback whose result list names the event type. Timed work such as the MQTT keep-alive,
 * websocket retries and account handling is queued as numbered messages on that same handler.
 */
package com.huawei.smarthome.homeservice;

import app.common.CommonUtils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import app.log.Helpers;
import app.bus.KeyedEventBus;
import app.common.ui.util.AppEnvironment;
import app.blur.WeakHandler;
import app.json.JsonHelper;
import app.log2.Logger;
import app.commonpool.CommonThreadPool;
import app.threadpool.ThreadSwitchHelper;
import app.common.util.AppUtils;
import app.common.util.NetworkUtil2;
import app.common.util.ValueUtil;
import app.mqtt.MqttApiFactory;
import app.mqtt.MqttManager;
import app.net.http.HttpClient;
import app.network.callback.EntityCallback;
import base.core.home.scene.cache.SceneCache;
import app.hms.service.ConnectResultCallback;
import app.hms.service.IRemoteService;
import app.hms.service.IRemoteServiceCallback;
import app.hms.service.MqttReceiver;
import app.hms.service.NetworkChangedCallback;
import app.hms.service.NetworkTypeCheckCallback;
import app.hms.service.ServiceStopTask;
import account.login.HmsLoginManager;
import account.login.HmsLoginStateManager;
import account.login.HwAccountHelper;
import account.login.LoginManager;
import app.cloud.account.CommControl;
import app.cloud.account.DeviceService;
import app.http.RestfulRequestHandler;
import app.device.callback.ResultCallback;
import app.log2.EventReporter;
import app.log2.LogFileUtils;
import app.log2.RequestCache;
import app.log2.RequestTimeoutTracker;
import app.util.file.LanguageUtils;
import remote.websocket.RemoteWebSocket;
import base.ref.WeakRefHolderB;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.IotLoginInfoTable;
import com.huawei.smarthome.common.entity.entity.builder.BaseBuilder;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.common.entity.entity.model.home.WandetectInfoEntityModel;
import com.huawei.smarthome.common.entity.entity.model.remote.DataMatchEntity;
import com.huawei.smarthome.common.entity.entity.model.remote.DuplicateLoginEntity;
import com.huawei.smarthome.common.entity.entity.model.remote.HiLinkResMsgEntity;
import com.huawei.smarthome.common.entity.entity.model.remote.HiLinkWanStatusEntity;
import com.huawei.smarthome.common.entity.entity.model.remote.MqttResHeaderEntity;
import com.huawei.smarthome.common.entity.entity.model.remote.MqttResMsgEntity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.hilink.entity.entity.model.CradleStatusInfoOutputEntityModel;
import com.huawei.smarthome.hilink.entity.entity.model.MonitoringStatusEntityModel;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;
import com.huawei.smarthome.homeservice.manager.network.SmartConnectionManager;
import com.huawei.smarthome.homeservice.service.DeviceControlService;

import java.nio.channels.NotYetConnectedException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

public class RemoteService extends Service {
    public static final String TAG = "RemoteService";
    /**
     * Assigned in getInstance. It is volatile so that the first check, made without the lock, sees
     * a fully built object.
     */
    public static volatile RemoteService instance;
    /**
     * Guards creation of the handler in onCreate, each callback broadcast in publishRemoteData and
     * the recentMatches updates in filterRemoteData, so these sections never overlap.
     */
    public static final Object lock = new Object();
    /**
     * Shared by all instances. Its thread is created once, either in onCreate under lock or in
     * refreshDevices; onCreate binds it to the current instance. The message codes are handled in
     * ServiceHandler.
     */
    public static Handler handler = null;
    /**
     * Cleared by RemoteBinder.resetConnectionState and set again by createWebSocketSession;
     * isServiceEnabled reports it. Being static, the value is shared by every instance.
     */
    public static boolean serviceEnabled = true;
    /**
     * Used only by getInstance, separate from lock, so creating the singleton never waits on a
     * callback broadcast.
     */
    public static final Object singletonLock = new Object();
    /**
     * Set when an MQTT disconnect with reason 4, 2 or 32109 schedules a delayed login, and cleared
     * on the next connected notice. Repeated disconnects therefore schedule only one delayed login
     * until MQTT connects again.
     */
    public static boolean startLoginPending = false;
    public BroadcastReceiver mDeviceControlReceiver;
    public BroadcastReceiver mNetChangeReceiver;
    public BroadcastReceiver mqttReceiver;
    public RemoteWebSocket webSocketClient;
    public RemoteBinder binder;
    /**
     * Holds the remote callbacks added through RemoteBinder.registerCallback. publishRemoteData
     * walks it under lock.
     */
    public RemoteCallbackList<IRemoteServiceCallback> callbackList = new RemoteCallbackList<>();
    /**
     * Number of websocket connect attempts since createWebSocketSession reset it to 0.
     * retryWebSocketConnect stops connecting once it reaches 3.
     */
    public int connectCount;
    /**
     * Insertion-ordered set of recent data-change keys that filterRemoteData uses to drop
     * duplicates. 10 is only the initial capacity; the bound of 128 is applied in
     * filterRemoteData.
     */
    public LinkedHashSet<DataMatchEntity> recentMatches = new LinkedHashSet<>(10);
    /**
     * Last websocket network state seen by handleNetworkState: 0 after a connected state, -1 after
     * a disconnected one. The starting value -2 matches neither, so the first reported state of
     * either kind always takes effect.
     */
    public int networkType = -2;
    /**
     * Passed to SmartConnectionManager whenever this class starts a network-type check, including
     * from the deviceDeleted branch of parseMqttMsg and from startNetworkCheck.
     */
    public ResultCallback cloudListener = new NetworkChangedCallback(this);
    /**
     * Filled from HttpClient.getCookie in createWebSocketSession. retryWebSocketConnect connects
     * only while it is non-null.
     */
    public String websocketUrl;

    /**
     * The MQTT receiver is created with the instance so that onCreate can register it; onDestroy
     * unregisters it and clears the field.
     */
    public RemoteService() {
        mqttReceiver = new MqttReceiver(this);
    }

    public boolean isServiceEnabled() {
        return serviceEnabled;
    }

    /**
     * Double-checked creation: once an instance exists, the volatile read skips the lock, and the
     * second check inside the lock keeps two racing threads from both constructing one.
     */
    public static RemoteService getInstance() {
        if (instance == null) {
            synchronized (singletonLock) {
                if (instance == null) {
                    instance = new RemoteService();
                }
            }
        }
        return instance;
    }

    // Static entry points used by the receivers and callbacks outside this class.
    public static void accessChangeScanType(RemoteService remoteService, int scanType) {
        remoteService.changeScanType(scanType);
    }

    public static void accessParseHiLinkMsg(RemoteService remoteService, String msg) {
        remoteService.parseHiLinkMsg(msg);
    }

    public static void accessCheckFirstNetworkType(RemoteService remoteService) {
        remoteService.checkFirstNetworkType();
    }

    public static void accessHandleAccountPswChanged(RemoteService remoteService) {
        remoteService.handleAccountPswChanged();
    }

    public static void accessHandleAccountUnsubscribe(RemoteService remoteService) {
        remoteService.handleAccountUnsubscribe();
    }

    public static void accessHandleAccountUpdated(RemoteService remoteService) {
        remoteService.handleAccountUpdated();
    }

    public static void accessNotifyScanTypeChanged(RemoteService remoteService) {
        remoteService.notifyScanTypeChanged();
    }

    public static RemoteCallbackList getCallbackList(RemoteService remoteService) {
        return remoteService.callbackList;
    }

    public static RemoteWebSocket getWebSocketClient(RemoteService remoteService) {
        return remoteService.webSocketClient;
    }

    public static ResultCallback accessCloudCallback(RemoteService remoteService) {
        return remoteService.cloudListener;
    }

    /**
     * Each of these setters returns the value it stores, so a caller can assign the value and use
     * it in one expression.
     */
    public static int setConnectCount(RemoteService remoteService, int connectCount) {
        remoteService.connectCount = connectCount;
        return connectCount;
    }

    public static String setWebsocketUrl(RemoteService remoteService, String websocketUrl) {
        remoteService.websocketUrl = websocketUrl;
        return websocketUrl;
    }

    public static void accessParseMqttMsg(RemoteService remoteService, String strData, boolean fromDevice) {
        remoteService.parseMqttMsg(strData, fromDevice);
    }

    public static void accessHandleNetworkState(RemoteService remoteService, String state) {
        remoteService.handleNetworkState(state);
    }

    public static void accessHandleMqttAction(RemoteService remoteService, Intent intent) {
        remoteService.handleMqttAction(intent);
    }

    public static RemoteWebSocket setWebSocketClient(RemoteService remoteService, RemoteWebSocket webSocketClient) {
        remoteService.webSocketClient = webSocketClient;
        return webSocketClient;
    }

    /**
     * Runs on the handler thread for message 60, which is posted when MQTT disconnects. The
     * 'mqtt_no_lign' broadcast is sent only while getHmsLoginState returns 1, and a null service
     * is ignored.
     */
    public static void dispatchMqttNoLogin(RemoteService remoteService) {
        if (remoteService == null) {
            return;
        }
        if (DataBaseApiBase.getHmsLoginState() == 1) {
            remoteService.notifyMqttNoLogin();
        }
    }

    /**
     * Runs for message 61, which is posted when MQTT reports connected. It broadcasts
     * 'mqtt_lign_success' only while getHmsLoginState returns 1; the state is read when the
     * message is handled, not when it was posted.
     */
    public static void dispatchHmsLogin(RemoteService remoteService) {
        int hmsLoginState = DataBaseApiBase.getHmsLoginState();
        if (hmsLoginState == 1) {
            remoteService.notifyHmsLoginSuccess();
        }
    }

    /**
     * Unpacks the bundle that sendRemoteData attached to message 7 and hands it to
     * publishRemoteData on the handler thread. A message without a bundle is dropped. If reading
     * throws BadParcelableException, the values not yet read stay null and are passed on as they
     * are.
     */
    public static void dispatchRemoteMessage(RemoteService remoteService, Message message) {
        Bundle data = message.getData();
        if (data == null) {
            return;
        }
        String eventType = null;
        String remoteData = null;
        try {
            eventType = data.getString("event_type", "");
            remoteData = data.getString("data", "");
        } catch (BadParcelableException e) {
            Logger.error(false, TAG, "publishRemoteDate getString got an exception");
        }
        Logger.debug(true, TAG, new Object[]{"COMMAND_RSP_004 Class remoteData"});
        remoteService.publishRemoteData(eventType, remoteData);
    }

    /**
     * Runs for message 2 and drives the connect-retry loop. While a URL is known and fewer than 3
     * attempts have been made, it connects and reposts message 2 ten seconds later. From then on
     * it posts message 4 five minutes out instead. Example after createWebSocketSession: attempts
     * at about 0 s, 10 s and 20 s raise connectCount to 3. The run at 30 s schedules message 4 for
     * about 330 s, and message 4 sends 'start_hilink_login_for_websocket' to the callbacks.
     */
    public static void retryWebSocketConnect(RemoteService remoteService) {
        if (remoteService == null) {
            Logger.error(true, TAG, "webSocketConnect object is null");
        } else if (remoteService.websocketUrl != null && remoteService.connectCount < 3) {
            remoteService.connectCount++;
            Logger.info(true, TAG, "connectCount = ", Integer.valueOf(remoteService.connectCount));
            remoteService.connectWebSocket(remoteService.websocketUrl);
            // Removing the message before each post keeps at most one retry pending, even when
            // message 2 is also posted from createWebSocketSession.
            if (handler != null) {
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 10000);
            }
        } else if (remoteService.connectCount >= 3) {
            Logger.info(true, TAG, "connectCount = ", Integer.valueOf(remoteService.connectCount));
            if (handler != null) {
                handler.removeMessages(4);
                handler.sendEmptyMessageDelayed(4, 300000);
            }
        } else {
            Logger.warn(true, TAG, "object.mWebsocketSession is null");
        }
    }

    /**
     * Binds the shared handler to this instance and registers three receivers: the local MQTT
     * receiver, the system connectivity receiver and the local device-control receiver.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(false, TAG, new Object[]{"Remoteservice oncreate"});
        synchronized (lock) {
            // The handler thread is started only when no handler exists yet. A later instance gets
            // a new ServiceHandler on the same looper, so messages posted afterwards still run on
            // one thread but reach this instance.
            if (handler == null) {
                HandlerThread handlerThread = new HandlerThread("Mqtt");
                handlerThread.start();
                handler = new ServiceHandler(this, handlerThread.getLooper());
            } else {
                handler = new ServiceHandler(this, handler.getLooper());
            }
        }
        // onBind returns this one binder object for every bind, so it must exist before any client
        // binds.
        binder = new RemoteBinder();
        mNetChangeReceiver = new RemoteBroadcastUtils.NetChangeReceiver();
        mDeviceControlReceiver = new RemoteBroadcastUtils.DeviceControlReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // These are the three actions that handleMqttAction recognises and maps to its cases.
        intentFilter.addAction("TRANS/MQTT/TOPIC/PUB/PAHO_RECV");
        intentFilter.addAction("LOGIN/TOPIC/CONNECTED");
        intentFilter.addAction("LOGIN/TOPIC/PAHO_DISCONNECT");
        CommonUtils.registerLocalReceiver(this, mqttReceiver, intentFilter);
        // Connectivity changes are system broadcasts, so this receiver is registered on the
        // application context through registerReceiverSafely rather than as a local receiver.
        IntentFilter m_ConnectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        CommonUtils.registerReceiverSafely(getApplicationContext(), mNetChangeReceiver, m_ConnectivityFilter);
        IntentFilter intentFilterDeviceControlService = new IntentFilter("com.huawei.smarthome.permission.CONTROL_DEVICE_OFFLINE");
        intentFilterDeviceControlService.addAction("com.huawei.smarthome.ACTION_BACKGROUND_NETWORK_CHANGE");
        CommonUtils.registerLocalReceiver(this, mDeviceControlReceiver, intentFilterDeviceControlService);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The receivers and the websocket client are released here, and pending reconnects are
     * removed. The static handler and its thread stay, and each receiver is nulled so it is not
     * unregistered twice.
     */
    @Override
    public void onDestroy() {
        Logger.debug(false, TAG, new Object[]{"RemoteService is destroy"});
        // Only the websocket retry message is removed here. Keep-alive and other queued messages
        // stay on the shared handler.
        if (handler != null) {
            handler.removeMessages(2);
        }
        if (webSocketClient != null) {
            webSocketClient.closeSocket();
            webSocketClient = null;
        }
        if (mqttReceiver != null) {
            CommonUtils.unregisterLocalReceiver(getApplicationContext(), mqttReceiver);
            mqttReceiver = null;
        }
        if (mNetChangeReceiver != null) {
            CommonUtils.unregisterReceiverSafely(getApplicationContext(), mNetChangeReceiver);
            mNetChangeReceiver = null;
        }
        if (mDeviceControlReceiver != null) {
            CommonUtils.unregisterLocalReceiver(getApplicationContext(), mDeviceControlReceiver);
            mDeviceControlReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Broadcasts the scan-type change locally and to remote callbacks only while the stored scan
     * type is 3 or below. A larger stored value sends nothing.
     */
    public final void notifyScanTypeChanged() {
        if (DataBaseApiBase.getScanType() <= 3) {
            Intent dataChanged = new Intent("com.huawei.smarthome.SMART_SCANTYPE_CHANGED");
            CommonUtils.sendLocalBroadcast(AppEnvironment.appContext, dataChanged);
            sendRemoteData("remote_app_msg", "scantype_changed");
        }
    }

    /**
     * One-shot: the first call while AppEnvironment.instance.enabled is true clears the flag, then
     * starts the login and an immediate network-type check. Later calls do nothing until the flag
     * is set again. Message 8 from refreshDevices and the static accessor both lead here.
     */
    public final void checkFirstNetworkType() {
        Logger.debug(true, TAG, new Object[]{" fisrtCheckNetworkType() isFirstCheckNetworkType = ",
                Boolean.valueOf(AppEnvironment.instance.enabled)});
        AppEnvironment appEnvironment = AppEnvironment.instance;
        if (appEnvironment.enabled) {
            appEnvironment.enabled = false;
            LoginManager.getInstance().startLoginNow();
            SmartConnectionManager.getInstance().startCheckNetworkTypeNoDelay(cloudListener);
        }
    }

    public ResultCallback getCloudCallback() {
        return cloudListener;
    }

    public final void notifyHmsLoginSuccess() {
        Intent intent = new Intent();
        intent.setAction("mqtt_lign_success");
        CommonUtils.sendLocalBroadcast(getApplicationContext(), intent);
    }

    /**
     * Runs for message 9 and tears sessions down in order. It marks the environment stopped and
     * cancels pending login messages, deletes the stored router login for last_id, and logs out
     * MQTT if it is logged in. Finally it logs the account out with -5 unless the stored state is
     * -7.
     */
    public final void handleAccountPswChanged() {
        Logger.info(true, TAG, "accountStatePswChanged()");
        AppEnvironment.instance.stopped = true;
        LoginManager.getInstance().cancelPendingLoginMessages();
        String lastId = DataBaseApiBase.getInternalStorage("last_id");
        Logger.info(true, TAG, "TokenError pw modify delete all login router");
        if (!TextUtils.isEmpty(lastId)) {
            DataBaseApiBase.delHiLinkLoginInfo(lastId);
        }
        if (DataBaseApiBase.getMqttLoginState()) {
            LoginManager.getInstance().logOutMqtt();
            Logger.info(true, TAG, "Logout MQTT ...");
        }
        Logger.info(true, TAG, "pw modify, account logout");
        int hwAccountState = DataBaseApiBase.getHmsLoginState();
        Logger.info(true, TAG, " accountStatePswChanged() ------ hwAccountState = ", Integer.valueOf(hwAccountState));
        if (hwAccountState != -7) {
            HmsLoginStateManager.getInstance().logout(-5);
        }
    }

    /**
     * Stores the new scan type and then always notifies. notifyScanTypeChanged, by contrast,
     * checks the stored value first.
     */
    public final void changeScanType(int scanType) {
        DataBaseApiBase.setScanType(scanType);
        Logger.info(true, TAG, " SmartConnectionManager ", " | after hilink login | ConnectType is : ", Integer.valueOf(DataBaseApiBase.getConnectType()), " NetWorkType is : ", Integer.valueOf(DataBaseApiBase.getNetworkType()), " scanType is:", Integer.valueOf(scanType));
        Intent dataChanged = new Intent("com.huawei.smarthome.SMART_SCANTYPE_CHANGED");
        CommonUtils.sendLocalBroadcast(AppEnvironment.appContext, dataChanged);
        sendRemoteData("remote_app_msg", "scantype_changed");
    }

    public void notifyMqttNoLogin() {
        Intent intent = new Intent();
        intent.setAction("mqtt_no_lign");
        CommonUtils.sendLocalBroadcast(getApplicationContext(), intent);
    }

    /**
     * Runs for message 10, which is posted 2 s after an 'unsubscribe' MQTT notice. The local
     * session is cleared unless the stored state is -7.
     */
    public final void handleAccountUnsubscribe() {
        int hwAccountState = DataBaseApiBase.getHmsLoginState();
        Logger.info(true, TAG, " accountStateUnsubscribe() ------ hwAccountState = ", Integer.valueOf(hwAccountState));
        if (hwAccountState != -7) {
            HwAccountHelper.clearLocalAccountSession("unsubscribe");
        }
    }

    /**
     * Runs for message 11, which is posted 2 s after 'serviceTokenUpdated'. passwordChanged is set
     * and 'hms_get_sign_in_result' is posted only when the account is logged in; otherwise the
     * notice has no effect.
     */
    public final void handleAccountUpdated() {
        Logger.debug(false, TAG, new Object[]{" MSG_ACCOUNT_STUPDATED password modified, AT is invalidate"});
        if (HwAccountHelper.isHmsLoggedIn()) {
            HmsLoginManager.getInstance().passwordChanged = true;
            Helpers.sendEventString("hms_get_sign_in_result");
        }
    }

    /**
     * Used after MQTT reports connected. onSubThread decides whether to mark the login states as
     * up, and onMainThread posts 'iot_cloud_login_success' whatever onSubThread found.
     */
    private class CloudLoginCallback implements ThreadSwitchHelper.ThreadSwitchListener {
        public boolean bLogined;

        private CloudLoginCallback() {
            this.bLogined = false;
        }

        @Override
        public void onMainThread() {
            Helpers.sendEventString("iot_cloud_login_success");
        }

        @Override
        public void onSubThread() {
            // If already logged in, the notice is a repeat: neither the stored states nor the
            // remote callbacks are touched again.
            this.bLogined = DataBaseApiBase.getMqttLoginState();
            if (this.bLogined) {
                Logger.debug(true, RemoteService.TAG, new Object[]{"mqtt login state is true"});
            } else if (TextUtils.isEmpty(DataBaseApiBase.getAccessToken())) {
                Logger.info(true, RemoteService.TAG, "iot connect mqtt success! but smartHomeLoginInfo is null，so return !!!");
            } else {
                int curNetworkType = DataBaseApiBase.getNetworkType();
                // The stored network type is moved on before the flags are set: -1 becomes 0, 2
                // becomes 1, and any other value is kept. Example: after handleNetworkState stored
                // 2 on a disconnect, this branch stores 1.
                if (curNetworkType == -1) {
                    curNetworkType = 0;
                    DataBaseApiBase.setNetworkType(0);
                } else if (curNetworkType == 2) {
                    curNetworkType = 1;
                    DataBaseApiBase.setNetworkType(1);
                } else {
                    Logger.debug(true, RemoteService.TAG, new Object[]{"other network type."});
                }
                Logger.info(true, RemoteService.TAG, "iot connect mqtt success! netchange start checknetwork! | curNetworkType = ", Integer.valueOf(curNetworkType));
                if (!DataBaseApiBase.getSmarthomeLoginState()) {
                    DataBaseApiBase.setSmarthomeLoginState(true);
                }
                // All three login flags are set before 'mqttlogin_change' is sent and before
                // SmartConnectionManager is told, so both observe the logged-in state.
                DataBaseApiBase.setMqttLoginState(true);
                DataBaseApiBase.setHmsLoginState(1);
                RemoteService.this.sendRemoteData("remote_app_msg", "mqttlogin_change");
                SmartConnectionManager.getInstance().onMqttLoginChange();
            }
        }
    }

    /**
     * Carries one received MQTT payload intent. onSubThread caches the MQTT login state, and
     * onMainThread decodes the payload and passes it to parseMqttMsg only when logged in.
     */
    private class MqttMessageCallback implements ThreadSwitchHelper.ThreadSwitchListener {
        public boolean bLogined;
        public Intent intent;

        private MqttMessageCallback(Intent intent) {
            this.bLogined = false;
            this.intent = intent;
        }

        @Override
        public void onMainThread() {
            // If bLogined is still false, the state is read again here, so the decision uses the
            // current value. A message that arrives while logged out is discarded.
            if (!this.bLogined) {
                this.bLogined = DataBaseApiBase.getMqttLoginState();
                Logger.info(true, RemoteService.TAG, " TOPIC_DATA_RECV mqttLoginState = ", Boolean.valueOf(this.bLogined));
            }
            if (!this.bLogined) {
                return;
            }
            byte[] messageBytes = null;
            // Reading the extra can throw while the parcel is unpacked. Both failures are logged
            // and then treated like a missing payload.
            try {
                messageBytes = this.intent.getByteArrayExtra("mqtt_message");
            } catch (ArrayIndexOutOfBoundsException e) {
                Logger.error(true, RemoteService.TAG, "handMqttMsg getByteArrayExtra fail");
            } catch (BadParcelableException e) {
                Logger.error(true, RemoteService.TAG, "handMqttMsg getByteArrayExtra fail");
            }
            if (messageBytes == null) {
                Logger.error(true, RemoteService.TAG, "handMqttMsg get message fail");
            } else if (ValueUtil.isTooLargeBytes(messageBytes)) {
                Logger.info(true, RemoteService.TAG, "message has too many data");
            } else {
                // The bytes are decoded as UTF-8 and passed with fromDevice false. In
                // parseMqttMsg's deviceDataChanged branch this selects 'remote_mqtt_msg' as the
                // filtered type.
                String jsonStr = new String(messageBytes, StandardCharsets.UTF_8);
                if (!TextUtils.isEmpty(jsonStr)) {
                    RemoteService.this.parseMqttMsg(jsonStr, false);
                }
            }
        }

        @Override
        public void onSubThread() {
            this.bLogined = DataBaseApiBase.getMqttLoginState();
        }
    }

    /**
     * Handles a HiLink JSON message in three stages. It records a scene execution if the payload's
     * first service carries a ruleId, filters by eventType, and forwards the whole message as
     * 'remote_hilink_msg'. A 'wanStatus' message also feeds its connect status into
     * handleNetworkState 2 s later. Empty text or text that does not parse returns before any
     * stage.
     */
    public final void parseHiLinkMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        HiLinkResMsgEntity resMsgEntity = JsonHelper.parseObject(msg, HiLinkResMsgEntity.class);
        if (resMsgEntity == null) {
            return;
        }
        try {
            // Scene recording is best effort: a JSONException here is logged, and the message
            // still goes through the eventType handling below.
            JSONObject payloadObject = JsonHelper.parseJsonObject(resMsgEntity.getPayload());
            if (payloadObject != null) {
                JSONArray services = payloadObject.getJSONArray("services");
                // Only the first element is examined, and only if it is a JSON object; later
                // services in the array are ignored.
                if (services != null && services.size() > 0 && services.get(0) instanceof JSONObject) {
                    getSceneResult((JSONObject) services.get(0));
                }
            }
        } catch (JSONException e) {
            Logger.debug(true, TAG, new Object[]{"parsHilinkMsg() meet exception 1761"});
        }
        String eventType = resMsgEntity.getEventType();
        if (TextUtils.equals("deviceStatus", eventType)) {
            JSONObject statusObject = JsonHelper.parseJsonObject(resMsgEntity.getPayload());
            boolean isOtherGatewayDevice = false;
            if (statusObject != null) {
                try {
                    // An offline report is dropped when the stored device record names a gateway
                    // other than current_gateway_id. Example: a device stored with gatewayId G2
                    // while current_gateway_id is G1 returns without forwarding. An unknown
                    // device, or one whose gateway matches, is forwarded.
                    if (TextUtils.equals(statusObject.getString("status"), "offline")) {
                        String devId = statusObject.getString("devId");
                        String lastId = DataBaseApiBase.getInternalStorage("last_id");
                        String currentHomeId = DataBaseApiBase.getCurrentHomeId();
                        String gatewayId = DataBaseApiBase.getInternalStorage("current_gateway_id");
                        DeviceInfoTable singleDevice = DataBaseApi.getSingleDevice(lastId, currentHomeId, devId);
                        if (singleDevice != null) {
                            HilinkDeviceEntity deviceEntity = JsonHelper.parseObject(singleDevice.getDeviceInfo(), HilinkDeviceEntity.class);
                            isOtherGatewayDevice = deviceEntity != null && !TextUtils.equals(gatewayId, deviceEntity.getGatewayId());
                        }
                    }
                } catch (JSONException e) {
                    Logger.debug(true, TAG, new Object[]{"parsHilinkMsg() meet exception 1787"});
                    isOtherGatewayDevice = false;
                }
            }
            if (isOtherGatewayDevice) {
                Logger.info(true, TAG, " router can not report other device so return!!!");
                return;
            }
        } else if (TextUtils.equals("deviceDataChanged", eventType)) {
            // While MQTT is logged in, the change goes through filterRemoteData instead of being
            // sent directly. Mind the argument order: msg is what gets forwarded, and the payload
            // is what the match key is built from. When logged out, the change falls through to
            // the plain send below.
            if (DataBaseApiBase.getMqttLoginState()) {
                filterRemoteData("remote_hilink_msg", msg, resMsgEntity.getPayload());
                return;
            }
        } else {
            Logger.warn(true, TAG, "other eventType: ", eventType);
        }
        sendRemoteData("remote_hilink_msg", msg);
        // The status is acted on after the message is forwarded. Message 5 makes
        // handleNetworkState run on the handler thread 2 s later.
        if (TextUtils.equals("wanStatus", eventType)) {
            HiLinkWanStatusEntity wanStatusEntity = JsonHelper.parseObject(resMsgEntity.getPayload(), HiLinkWanStatusEntity.class);
            if (wanStatusEntity != null && !TextUtils.isEmpty(wanStatusEntity.getConnectStatus())) {
                Message message = handler.obtainMessage(5);
                message.obj = wanStatusEntity.getConnectStatus();
                handler.sendMessageDelayed(message, 2000L);
            }
        }
    }

    /**
     * Acts only on a change of state. 'Connected' and '901' both count as connected: the first one
     * after another state sets networkType 0 and starts the login, and repeats are ignored.
     * 'Disconnected' sets -1, clears the smart-home and MQTT login flags, stores network type 2
     * and tells callbacks the scan type changed. Other strings are ignored. Example: 901, 901,
     * Disconnected starts one login and then one teardown. The state must not be null for the
     * switch.
     */
    public final void handleNetworkState(String state) {
        switch (state) {
            case "Connected":
            case "901":
                if (this.networkType != 0) {
                    Logger.debug(true, TAG, new Object[]{"the network of websocket is connected!!! login iot cloud!"});
                    this.networkType = 0;
                    LoginManager.getInstance().startLoginNow();
                }
                break;
            case "Disconnected":
                if (this.networkType != -1) {
                    Logger.debug(true, TAG, new Object[]{"the network of websocket is disconnected!!!"});
                    this.networkType = -1;
                    DataBaseApiBase.setSmarthomeLoginState(false);
                    DataBaseApiBase.setMqttLoginState(false);
                    DataBaseApiBase.setNetworkType(2);
                    sendRemoteData("remote_app_msg", "scantype_changed");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches the three MQTT broadcast actions registered in onCreate. Received data is parsed
     * in a sub-thread callback. A connected notice starts keep-alive and login bookkeeping. A
     * disconnect records the reason and may schedule a new login. An intent without an action is
     * ignored.
     */
    public final void handleMqttAction(Intent intent) {
        int mqttReason;
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        Logger.debug(false, TAG, new Object[]{"mMqttReceiver enter --- action : ", LanguageUtils.maskString(action)});
        Intent safeIntent = new SafeIntent(intent);
        // The hash comparison followed by equals maps the action to 0 for received data, 1 for
        // connected and 2 for disconnect. Any other action leaves -1 and reaches the default case.
        int actionIndex = -1;
        int hashCode = action.hashCode();
        if (hashCode != -1934567645) {
            if (hashCode != 535424919) {
                if (hashCode == 1070341437 && action.equals("LOGIN/TOPIC/PAHO_DISCONNECT")) {
                    actionIndex = 2;
                }
            } else if (action.equals("TRANS/MQTT/TOPIC/PUB/PAHO_RECV")) {
                actionIndex = 0;
            }
        } else if (action.equals("LOGIN/TOPIC/CONNECTED")) {
            actionIndex = 1;
        }
        switch (actionIndex) {
            case 0:
                ThreadSwitchHelper.getInstance().runInSubThread(new MqttMessageCallback(safeIntent));
                return;
            case 1:
                // A connected notice is ignored when the client has been logged out meanwhile.
                if (MqttApiFactory.instance != null && MqttApiFactory.instance.manualDisconnect) {
                    Logger.info(true, TAG, " mIsLogouted = true, return!");
                    return;
                }
                Logger.info(true, TAG, " MQTT login success ");
                Logger.logInfo(true, TAG, new Object[]{"msgno=", Long.valueOf(4001L), "| MQTT login sucess "});
                EventReporter.reportCount(4001L, 0L);
                // Message 61 broadcasts the login success if the account state allows it.
                // startLoginPending is then cleared so a later disconnect can schedule a login
                // again. Message 0 is restarted 50 s out after removing any earlier one, so only
                // one keep-alive loop runs.
                Message loginSuccess = handler.obtainMessage(61);
                handler.sendMessage(loginSuccess);
                DataBaseApiBase.setInternalStorage("IsNeedCheckDevicesControlStatus", "1");
                startLoginPending = false;
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 50000);
                ThreadSwitchHelper.getInstance().runInSubThread(new CloudLoginCallback());
                return;
            case 2:
                // While the app is paused or marked ready, the disconnect is only reported with
                // code 8. No state changes, no login is scheduled and no failure event is posted.
                if (AppEnvironment.instance.paused || AppEnvironment.instance.ready) {
                    Logger.logError(TAG, 8, new Object[]{"msgno=", Long.valueOf(4003L), "| mqtt disconnect ,reason: app long time run at background"});
                    EventReporter.reportCount(4003L, 8L);
                    return;
                }
                // A missing extra gives -1. It is reported and posted like any other reason but
                // never triggers the delayed login below.
                mqttReason = safeIntent.getIntExtra("mqtt_disconnect_reason", -1);
                Logger.info(true, TAG, "mqtt action = ", LanguageUtils.maskString(action), ", login reason = ", Integer.valueOf(mqttReason));
                Long msgNo = 4003L;
                EventReporter.reportCount(4003L, mqttReason);
                Message mqttLogout = handler.obtainMessage(60);
                handler.sendMessage(mqttLogout);
                int networkStatus = NetworkUtil.getConnectedType();
                int hwidStatus = DataBaseApiBase.getHmsLoginState();
                String at = DataBaseApiBase.getAccessToken();
                Logger.logInfo(true, TAG, new Object[]{"msgno=", msgNo, "| mqtt disconnect ,netStatus:", Integer.valueOf(networkStatus), "hwidStatus:", Integer.valueOf(hwidStatus), "hmsAT:", LogFileUtils.maskName(at)});
                // A drop while logged in clears the MQTT flag and notifies SmartConnectionManager.
                // If the flag was already false, this was a failed login attempt, and only the log
                // entry differs.
                if (DataBaseApiBase.getMqttLoginState()) {
                    Logger.info(true, TAG, "iot connect mqtt link disconnected! netchange start checknetwork!");
                    DataBaseApiBase.setMqttLoginState(false);
                    SmartConnectionManager.getInstance().onMqttLoginChange();
                    Logger.logError(TAG, mqttReason, new Object[]{"msgno=", msgNo, "| mqtt disconnect ,mqtt interrupt"});
                } else {
                    Logger.info(true, TAG, "iot mqtt login failed! ");
                    Logger.logError(TAG, mqttReason, new Object[]{"msgno=", msgNo, "| mqtt disconnect ,mqtt login failed"});
                }
                // Only reasons 4, 2 and 32109 schedule a new login, and startLoginPending allows
                // just one until the next connected notice clears it. Example: two disconnects
                // with reason 4 before a reconnect call startLoginDelayed once.
                if ((mqttReason == 4 || mqttReason == 2 || mqttReason == 32109) && !startLoginPending) {
                    startLoginPending = true;
                    Logger.info(true, TAG, "iot connect mqtt fail! startLogin!");
                    DataBaseApiBase.setMqttLoginState(false);
                    DataBaseApiBase.setSmarthomeLoginState(false);
                    LoginManager.getInstance().startLoginDelayed();
                }
                // The failure event carries the reason and is posted for every disconnect that
                // passes the background check, whether or not a login was scheduled.
                KeyedEventBus.Event event = new KeyedEventBus.Event("iot_cloud_login_fail", Integer.valueOf(mqttReason));
                KeyedEventBus.post(event);
                return;
            default:
                return;
        }
    }

    /**
     * Installed as the websocket client's messageListener in connectWebSocket, holding this
     * service through WeakRefHolderB.
     */
    public static class WebSocketCallback extends WeakRefHolderB<RemoteService> {
        public WebSocketCallback(RemoteService remoteService) {
            super(remoteService);
        }
    }

    /**
     * Replaces any existing client: the old one is closed and cleared first, so an empty URL or an
     * empty router IP leaves no client at all. Otherwise a client for the URL and router IP gets
     * both listeners before connect is called, so no early message or open event goes unheard.
     */
    public void connectWebSocket(String url) {
        if (this.webSocketClient != null) {
            this.webSocketClient.closeSocket();
            this.webSocketClient = null;
        }
        if (!TextUtils.isEmpty(url)) {
            String routerIp = NetworkUtil2.getRouterIp(AppEnvironment.appContext);
            if (TextUtils.isEmpty(routerIp)) {
                Logger.debug(true, TAG, new Object[]{"routerIp is empty ..."});
                return;
            }
            this.webSocketClient = RemoteWebSocket.getInstance(url, routerIp);
            if (this.webSocketClient != null) {
                this.webSocketClient.messageListener = new WebSocketCallback(this);
                this.webSocketClient.openListener = new RemoteBroadcastUtils.ServiceRef(this);
                // A client whose read thread has already started cannot be started again: connect
                // throws rather than starting a second reader on the same client.
                this.webSocketClient.connect();
            }
        }
    }

    /**
     * Records the current time and state 1 for data.event.ruleId in SceneCache. A missing data or
     * event object, or an empty ruleId, records nothing.
     */
    public final void getSceneResult(JSONObject serviceObject) {
        if (serviceObject == null) {
            Logger.error(true, TAG, "getSceneResult jsonObject is null");
            return;
        }
        JSONObject dataObject = serviceObject.getJSONObject("data");
        if (dataObject != null) {
            JSONObject eventObject = dataObject.getJSONObject("event");
            if (eventObject != null) {
                String ruleId = eventObject.getString("ruleId");
                if (!TextUtils.isEmpty(ruleId)) {
                    SceneCache.ruleExecuteTimes.put(ruleId, System.currentTimeMillis());
                    SceneCache.ruleExecuteStates.put(ruleId, 1);
                }
            }
        }
    }

    /**
     * Binder interface returned by onBind. Where a method compares Binder.getCallingUid with this
     * process's UID, a mismatch is only logged and the request is not carried out.
     */
    public class RemoteBinder extends IRemoteService.Stub {
        public RemoteBinder() {
        }

        public RemoteService getService() {
            return RemoteService.this;
        }

        /**
         * Stops the websocket machinery. It clears serviceEnabled and removes pending retries (2),
         * the delayed login prompts (4 and 6) and any pending network-state update (5). Then it
         * runs ServiceStopTask on the common pool. createWebSocketSession sets the flag again and
         * restarts the retries.
         */
        public void resetConnectionState() {
            RemoteService.serviceEnabled = false;
            if (RemoteService.handler != null) {
                RemoteService.handler.removeMessages(2);
                RemoteService.handler.removeMessages(4);
                RemoteService.handler.removeMessages(5);
                RemoteService.handler.removeMessages(6);
            }
            CommonThreadPool.execute(new ServiceStopTask(this));
        }

        /**
         * The device id is only checked for emptiness. Any non-empty id triggers the same
         * SmartConnectionManager.onDevicesChange refresh.
         */
        @Override
        public void removeDevice(String deviceId) throws RemoteException {
            Logger.info(true, RemoteService.TAG, "data send datachange");
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.info(true, RemoteService.TAG, "deviceChange Binder.getCallingUid()=",
                        Integer.valueOf(Binder.getCallingUid()), ", android.os.Process.myUid()=",
                        Integer.valueOf(Process.myUid()));
            } else if (!TextUtils.isEmpty(deviceId)) {
                SmartConnectionManager.getInstance().onDevicesChange();
            }
        }

        @Override
        public void addDeviceParams(int sign, String account, String deviceId, String serviceId, Map params) throws RemoteException {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.info(true, RemoteService.TAG, "setDeviceControl Binder.getCallingUid()=",
                        Integer.valueOf(Binder.getCallingUid()), ", android.os.Process.myUid()=",
                        Integer.valueOf(Process.myUid()));
            } else {
                Logger.info(true, RemoteService.TAG, "setDeviceControl send");
                DeviceService.sendCommand(sign, account, deviceId, serviceId, params);
            }
        }

        /**
         * Creates the shared handler if none exists yet, then posts message 8 two seconds out
         * unless one is already pending, so a burst of calls leads to one checkFirstNetworkType.
         * The device control status is reset on every call, without that debounce.
         */
        @Override
        public void refreshDevices() throws RemoteException {
            Logger.debug(true, RemoteService.TAG, new Object[]{" startLogin()"});
            if (RemoteService.handler == null) {
                HandlerThread handlerThread = new HandlerThread("Mqtt");
                handlerThread.start();
                RemoteService.handler = new ServiceHandler(RemoteService.this, handlerThread.getLooper());
            }
            if (!RemoteService.handler.hasMessages(8)) {
                RemoteService.handler.sendEmptyMessageDelayed(8, 2000);
            }
            DataBaseApiBase.resetAllDevicesControlStatus();
        }

        /**
         * Does nothing while the stored network type is -1 or 0. Otherwise, with HiLink logged in,
         * it announces 'hilink_local_login_done' and asks CommControl for the connection status
         * through a ConnectResultCallback. In both login cases it then asks NetworkUtil for the
         * scan type with a NetworkTypeCheckCallback.
         */
        public void onScanTypeChange() {
            int networkType = DataBaseApiBase.getNetworkType();
            if (networkType == -1 || networkType == 0) {
                Logger.debug(false, RemoteService.TAG, new Object[]{"hilink current network type is : ", Integer.valueOf(DataBaseApiBase.getNetworkType()), ", stop scanTypeChange()!"});
                return;
            }
            if (DataBaseApiBase.getHiLinkLoginState()) {
                Logger.info(true, RemoteService.TAG, "Hilink login ok");
                RemoteService.this.sendRemoteData("remote_app_msg", "hilink_local_login_done");
                CommControl.getInstance().requestConnectionStatus(new ConnectResultCallback(this));
            } else {
                Logger.info(true, RemoteService.TAG, "Hilink login err");
            }
            NetworkUtil.getScanType(DataBaseApiBase.getConnectType(), DataBaseApiBase.getSmarthomeLoginState(), DataBaseApiBase.getMqttLoginState(), new NetworkTypeCheckCallback(this));
        }

        public void startNetworkCheck() throws RemoteException {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.info(true, RemoteService.TAG, "routeDelete Binder.getCallingUid()=",
                        Integer.valueOf(Binder.getCallingUid()), ", android.os.Process.myUid()=",
                        Integer.valueOf(Process.myUid()));
            } else {
                SmartConnectionManager.getInstance().startCheckNetworkType(RemoteService.this.cloudListener);
            }
        }

        public void logoutIotCloudAndGateway() {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.info(true, RemoteService.TAG, "logoutIotCloudAndGateway Binder.getCallingUid()=", Integer.valueOf(Binder.getCallingUid()), ", android.os.Process.myUid()=", Integer.valueOf(Process.myUid()));
            }
        }

        /**
         * Null callbacks are ignored. RemoteCallbackList keys each entry by its binder and drops
         * entries whose hosting process dies.
         */
        @Override
        public void registerCallback(IRemoteServiceCallback cb) throws RemoteException {
            if (cb == null) {
                return;
            }
            Logger.debug(false, RemoteService.TAG, new Object[]{"RemoteCallbackList addCallback"});
            RemoteService.this.callbackList.register(cb);
        }

        public void unregisterCallback(IRemoteServiceCallback cb) throws RemoteException {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.debug(true, RemoteService.TAG, new Object[]{"removeCallback Binder.getCallingUid()=", Integer.valueOf(Binder.getCallingUid()), ", android.os.Process.myUid()=", Integer.valueOf(Process.myUid())});
            } else if (cb != null) {
                Logger.debug(false, RemoteService.TAG, new Object[]{"RemoteCallbackList removeCallback"});
                RemoteService.this.callbackList.unregister(cb);
            }
        }

        public void hilinkGet(int sign, String account, String deviceId, String serviceId) throws RemoteException {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.debug(true, RemoteService.TAG, new Object[]{"hilinkGet Binder.getCallingUid()=", Integer.valueOf(Binder.getCallingUid()), ", android.os.Process.myUid()=", Integer.valueOf(Process.myUid())});
            } else {
                CommControl.getInstance().hilinkGet(sign, account, deviceId, serviceId);
            }
        }

        public void hilinkPost(int sign, String account, String deviceId, String serviceId, String cmd) throws RemoteException {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.debug(true, RemoteService.TAG, new Object[]{"hilinkPost Binder.getCallingUid()=", Integer.valueOf(Binder.getCallingUid()), ", android.os.Process.myUid()=", Integer.valueOf(Process.myUid())});
            } else {
                CommControl.getInstance().hilinkPost(sign, account, deviceId, serviceId, cmd);
            }
        }

        public void getRouteDeviceHostInfoByCloud(int sign, String account, String json) throws RemoteException {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.debug(true, RemoteService.TAG, new Object[]{"getRouteDeviceHostInfoByCloud Binder.getCallingUid()=", Integer.valueOf(Binder.getCallingUid()), ", android.os.Process.myUid()=", Integer.valueOf(Process.myUid())});
            } else {
                CommControl.getInstance().getRouteDeviceHostInfoByCloud(sign, account, json);
            }
        }

        public void getRouteCapByCloud(int sign, String account, String filter) throws RemoteException {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.debug(true, RemoteService.TAG, new Object[]{"getRouteCapByCloud Binder.getCallingUid()=", Integer.valueOf(Binder.getCallingUid()), ", android.os.Process.myUid()=", Integer.valueOf(Process.myUid())});
            } else {
                CommControl.getInstance().getRouteCapByCloud(sign, account, filter);
            }
        }

        public void getRouteDeviceCountByCloud(int sign, String account, String filter) throws RemoteException {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.debug(true, RemoteService.TAG, new Object[]{"getRouteDeviceCountByCloud Binder.getCallingUid()=", Integer.valueOf(Binder.getCallingUid()), ", android.os.Process.myUid()=", Integer.valueOf(Process.myUid())});
            } else {
                CommControl.getInstance().getRouteDeviceCountByCloud(sign, account, filter);
            }
        }

        public void getRouteSpeedByCloud(int sign, String account, String macAddress, boolean has5G) throws RemoteException {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.debug(true, RemoteService.TAG, new Object[]{"getRouteSpeedByCloud Binder.getCallingUid()=", Integer.valueOf(Binder.getCallingUid()), ", android.os.Process.myUid()=", Integer.valueOf(Process.myUid())});
            } else {
                CommControl.getInstance().getRouteSpeedByCloud(sign, account, macAddress, has5G);
            }
        }

        public void getRouteTokenByCloud(int sign, String account, String json) throws RemoteException {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.info(true, RemoteService.TAG, "getRouteTokenByCloud Binder.getCallingUid()=", Integer.valueOf(Binder.getCallingUid()), ", android.os.Process.myUid()=", Integer.valueOf(Process.myUid()));
            } else {
                CommControl.getInstance().getRouteTokenByCloud(sign, account, json);
            }
        }

        /**
         * A UID mismatch is only logged here; the transaction is still dispatched, and the checks
         * inside the individual methods apply. A RemoteException from dispatch is logged and
         * reported as handled by returning true.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.debug(true, RemoteService.TAG, new Object[]{"onTransact Binder.getCallingUid()=", Integer.valueOf(Binder.getCallingUid()), ", android.os.Process.myUid()=", Integer.valueOf(Process.myUid())});
            }
            try {
                return super.onTransact(code, data, reply, flags);
            } catch (RemoteException e) {
                Logger.error(true, RemoteService.TAG, "onTransact,RemoteException");
                return true;
            }
        }

        /**
         * Feeds device-originated JSON into parseMqttMsg with fromDevice true, so a matching
         * deviceDataChanged message is filtered under 'remote_device_msg'.
         */
        public void parseDeviceMsg(String jsonStr) {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.debug(true, RemoteService.TAG, new Object[]{"parseDeviceMsg Binder.getCallingUid()=", Integer.valueOf(Binder.getCallingUid()), ", android.os.Process.myUid()=", Integer.valueOf(Process.myUid())});
                return;
            }
            RemoteService.this.parseMqttMsg(jsonStr, true);
        }

        /**
         * Sends on the calling binder thread. With no client or empty text it only logs. A
         * not-connected error from the client is caught and logged, so the caller sees no failure.
         */
        public void sendToWebSocket(String jsonStr) {
            if (Process.myUid() != Binder.getCallingUid()) {
                Logger.debug(true, RemoteService.TAG, new Object[]{"sendToWebSocket Binder.getCallingUid()=", Integer.valueOf(Binder.getCallingUid()), ", android.os.Process.myUid()=", Integer.valueOf(Process.myUid())});
            } else if (RemoteService.this.webSocketClient == null || TextUtils.isEmpty(jsonStr)) {
                Logger.debug(true, RemoteService.TAG, new Object[]{"socketClient or jsonStr is null"});
            } else {
                Logger.info(true, RemoteService.TAG, "sendToWebSocket thread = ", Thread.currentThread().getName());
                Logger.debug(true, RemoteService.TAG, new Object[]{"socketClient sendToWebSocket jsonStr"});
                try {
                    RemoteService.this.webSocketClient.send(jsonStr);
                } catch (NotYetConnectedException | WebsocketNotConnectedException e) {
                    Logger.error(true, RemoteService.TAG, "sendToWebSocket connectexception");
                }
            }
        }

        /**
         * Starts a fresh retry cycle. It takes the URL from HttpClient.getCookie, re-enables the
         * service, resets connectCount to 0 and clears pending retry and prompt messages. It then
         * posts message 2 at once, which runs retryWebSocketConnect. With no handler, only the
         * fields are reset and nothing connects.
         */
        public void createWebSocketSession() {
            RemoteService.this.websocketUrl = HttpClient.getCookie();
            Logger.debug(true, RemoteService.TAG, new Object[]{"createWebsocket session "});
            RemoteService.serviceEnabled = true;
            RemoteService.this.connectCount = 0;
            if (RemoteService.handler != null) {
                if (RemoteService.handler.hasMessages(2)) {
                    RemoteService.handler.removeMessages(2);
                }
                if (RemoteService.handler.hasMessages(4)) {
                    RemoteService.handler.removeMessages(4);
                }
                if (RemoteService.handler.hasMessages(6)) {
                    RemoteService.handler.removeMessages(6);
                }
                RemoteService.handler.sendEmptyMessage(2);
            }
        }

        /**
         * Static route into reportConnectionStatus for callers that hold only the binder.
         */
        public static void accessReportConnectionStatus(RemoteBinder remoteBinder, Object obj) {
            remoteBinder.reportConnectionStatus(obj);
        }

        /**
         * Converts a status model into a 'wanStatus' HiLink message and sends it as
         * 'remote_hilink_msg', without scheduling message 5. A monitoring model yields a status
         * only when its connectionStatus is '901' or its Wi-Fi status is 901. A model that matches
         * no case still sends the message, with no status set.
         */
        public final void reportConnectionStatus(Object obj) {
            HiLinkWanStatusEntity hiLinkWanStatusEntity = new HiLinkWanStatusEntity();
            if (obj instanceof WandetectInfoEntityModel) {
                hiLinkWanStatusEntity.setConnectStatus(((WandetectInfoEntityModel) obj).getConnectionStatus());
            } else if (obj instanceof CradleStatusInfoOutputEntityModel) {
                hiLinkWanStatusEntity.setConnectStatus(String.valueOf(((CradleStatusInfoOutputEntityModel) obj).getConnectStatus()));
            } else if (obj instanceof MonitoringStatusEntityModel) {
                MonitoringStatusEntityModel monitoringStatusEntityModel = (MonitoringStatusEntityModel) obj;
                if (TextUtils.equals(monitoringStatusEntityModel.getConnectionStatus(), "901")) {
                    hiLinkWanStatusEntity.setConnectStatus(monitoringStatusEntityModel.getConnectionStatus());
                } else if (monitoringStatusEntityModel.getWifiConnectionStatus() == 901) {
                    hiLinkWanStatusEntity.setConnectStatus(String.valueOf(monitoringStatusEntityModel.getWifiConnectionStatus()));
                } else {
                    Logger.error(true, RemoteService.TAG, "wifi is not connect");
                }
            } else {
                Logger.error(true, RemoteService.TAG, "obj not instanceof some OEntityModel");
            }
            HiLinkResMsgEntity hiLinkResMsgEntity = new HiLinkResMsgEntity();
            hiLinkResMsgEntity.setEventType("wanStatus");
            hiLinkResMsgEntity.setPayload(JsonHelper.toJsonString(hiLinkWanStatusEntity));
            RemoteService.this.sendRemoteData("remote_hilink_msg", JsonHelper.toJsonString(hiLinkResMsgEntity));
            Logger.info(true, RemoteService.TAG, "connectionStatus");
        }
    }

    /**
     * Queues an event as message 7 on the shared handler, where dispatchRemoteMessage hands it to
     * publishRemoteData. Callbacks are therefore called on the handler thread, after this method
     * returns. An empty type or empty data is dropped with a log; with no handler the event is
     * dropped without one.
     */
    public void sendRemoteData(String eventType, String data) {
        if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(data)) {
            Logger.debug(true, TAG, new Object[]{"eventType or payload empty, do not send msg!"});
        } else if (handler != null) {
            Logger.debug(false, TAG, new Object[]{"pubRemoteData() messag.what = PUBLISHREMOTEDATA"});
            Message msg = Message.obtain();
            msg.what = 7;
            Bundle bundle = new Bundle();
            bundle.putString("event_type", eventType);
            bundle.putString("data", data);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * RemoteCallbackList allows only one broadcast at a time. The lock keeps the
     * beginBroadcast/finishBroadcast pairs from overlapping. finishBroadcast is called in a
     * finally block, on every path.
     */
    public final void publishRemoteData(String event_type, String data) {
        synchronized (lock) {
            try {
                int callbackCount = this.callbackList.beginBroadcast();
                Logger.debug(true, TAG, new Object[]{"callback num: ", Integer.valueOf(callbackCount)});
                // A callback receives the event only if its getResults list contains event_type. A
                // callback that lists the same type twice receives it twice. A RemoteException
                // from one callback is logged, and the remaining callbacks still get the event.
                for (int index = 0; index < callbackCount; index++) {
                    IRemoteServiceCallback callback = this.callbackList.getBroadcastItem(index);
                    if (callback != null) {
                        try {
                            for (String result : callback.getResults()) {
                                if (TextUtils.equals(result, event_type)) {
                                    callback.onEvent(event_type, data);
                                }
                            }
                        } catch (RemoteException e) {
                            Logger.error(true, TAG, "RemoteService | publishRemoteData() RemoteException");
                        }
                    }
                }
            } finally {
                this.callbackList.finishBroadcast();
            }
        }
    }

    /**
     * Forwards payload only when the match key built from body is new, with the key set capped at
     * 128 entries under lock. If any of the three strings is empty, or the body yields no key,
     * nothing is sent.
     */
    public final void filterRemoteData(String eventType, String payload, String body) {
        if (!TextUtils.isEmpty(eventType) && !TextUtils.isEmpty(payload) && !TextUtils.isEmpty(body)) {
            synchronized (lock) {
                DataMatchEntity matchEntity = parseMatchEntity(eventType, body);
                if (matchEntity != null) {
                    // Keep at most 128 recent entries, dropping the oldest first.
                    while (recentMatches.size() >= 128) {
                        // LinkedHashSet iterates in insertion order, so the first element is the
                        // oldest key. Example: with 128 keys stored, one removal brings the size
                        // to 127 before the new key is added.
                        Iterator<DataMatchEntity> iterator = recentMatches.iterator();
                        if (iterator.hasNext()) {
                            iterator.next();
                            iterator.remove();
                        }
                    }
                    Logger.debug(true, TAG, new Object[]{"filtrateRemoteData : matchEntity is == ", matchEntity, ", start to handle!!!"});
                    // A message seen for the first time is forwarded; its duplicate is dropped.
                    if (recentMatches.add(matchEntity)) {
                        sendRemoteData(eventType, payload);
                        Logger.debug(true, TAG, new Object[]{"filtrateRemoteData : ADD!"});
                    } else {
                        // The duplicate also removes the stored key, so a third equal message
                        // counts as new and is forwarded. Example: keys A, A, A forward the first,
                        // drop the second and forward the third.
                        recentMatches.remove(matchEntity);
                        Logger.debug(true, TAG, new Object[]{"filtrateRemoteData : REMOVE!"});
                    }
                }
                return;
            }
        }
        Logger.debug(true, TAG, new Object[]{"filtrateRemoteData : eventType or payload or body is empty, do not send msg!"});
    }

    /**
     * Builds the duplicate key from the device id, the first service's sid, a time value
     * (reportId, or ts when reportId is empty) and eventType. A body that does not parse, or has
     * no services, yields null. If the first service is null, only the device id and the type are
     * set.
     */
    public final DataMatchEntity parseMatchEntity(String eventType, String body) {
        HilinkDeviceEntity deviceEntity = JsonHelper.parseObject(body, HilinkDeviceEntity.class);
        if (deviceEntity != null && deviceEntity.getServices() != null && !deviceEntity.getServices().isEmpty()) {
            DataMatchEntity matchEntity = new DataMatchEntity();
            matchEntity.setDeviceId(deviceEntity.getDeviceId());
            if (deviceEntity.getServices().get(0) != null) {
                ServiceEntity firstService = (ServiceEntity) deviceEntity.getServices().get(0);
                matchEntity.setSid(firstService.getSid());
                String reportId = firstService.getReportId();
                matchEntity.setTimeStamp(reportId.isEmpty() ? firstService.getTs() : reportId);
            }
            matchEntity.setType(eventType);
            return matchEntity;
        }
        Logger.error(true, TAG, "parseMatchEntity failed");
        return null;
    }

    /**
     * Processes one MQTT or device JSON message in four passes. First it drops messages handled
     * elsewhere. Then it resolves a pending device-control request by requestId and records timing
     * for 'commandRsp'. Finally it routes by notifyType to remote callbacks or account handling. A
     * message without header, body or notifyType stops early.
     */
    public final void parseMqttMsg(String strData, boolean fromDevice) {
        MqttResMsgEntity resEntity = null;
        if (!TextUtils.isEmpty(strData)) {
            resEntity = JsonHelper.parseObject(strData, MqttResMsgEntity.class);
            if (resEntity != null) {
                MqttResHeaderEntity header = resEntity.getHeader();
                String msgBody = resEntity.getBody();
                if (header == null || TextUtils.isEmpty(msgBody)) {
                    resEntity = null;
                } else {
                    String category = header.getCategory();
                    Logger.warn(true, TAG, "category =", category);
                    // Three kinds of message are taken out here: negotiation messages, messages
                    // whose sender's last path segment is 'sts' or 'e2eData', and replies whose
                    // requestId has a callback registered in MqttService. The last kind is first
                    // delivered to that callback.
                    if (TextUtils.equals("negotiation", category)) {
                        resEntity = null;
                    } else {
                        boolean isSecureChannelMsg = false;
                        String topic = header.getFrom();
                        if (!TextUtils.isEmpty(topic)) {
                            // Example: the sender 'a/b/sts' gives 'sts' and is dropped. For a
                            // sender with no '/', lastIndexOf returns -1, so the whole string is
                            // compared.
                            String from = topic.substring(topic.lastIndexOf("/") + 1);
                            if (TextUtils.equals("sts", from) || TextUtils.equals("e2eData", from)) {
                                isSecureChannelMsg = true;
                            }
                        }
                        if (isSecureChannelMsg) {
                            resEntity = null;
                        } else {
                            String requestId = header.getRequestId();
                            if (!TextUtils.isEmpty(requestId) && MqttService.hasCallback(requestId)) {
                                MqttService.dispatchMessage(requestId, strData);
                                resEntity = null;
                            }
                        }
                    }
                }
            }
        }
        if (resEntity == null) {
            return;
        }
        MqttResHeaderEntity headerEntity = resEntity.getHeader();
        String body = resEntity.getBody();
        if (headerEntity == null || TextUtils.isEmpty(body)) {
            return;
        }
        String notifyType = headerEntity.getNotifyType();
        if (TextUtils.isEmpty(notifyType)) {
            return;
        }
        Logger.debug(true, TAG, new Object[]{"COMMAND_RSP_001 Method notifyType =", notifyType, ", isFromDevice =", Boolean.valueOf(fromDevice)});
        if (body == null) {
            Logger.error(true, TAG, "parseHiLinkMsg header or body is null");
            body = null;
        } else {
            String requestUuid = headerEntity.getRequestId();
            Logger.debug(true, TAG, new Object[]{"parseHiLinkMsg--uuid--", LanguageUtils.maskUuid(requestUuid)});
            // A body mentioning sid, router and event is also broadcast locally as 'iot_push_msg'.
            // This is a plain substring test and does not stop the remaining passes.
            if (body.contains("sid") && body.contains("router") && body.contains("event")) {
                Intent intent = new Intent();
                intent.setAction("iot_push_msg");
                intent.putExtra("notifyBody", body);
                CommonUtils.sendLocalBroadcast(this, intent);
            }
            // When the body is a JSON object whose 'data' string, once trimmed, starts with '<?',
            // that text replaces body for the request resolution and every later read of body.
            // strData, which is what gets forwarded, stays unchanged.
            if (JsonHelper.isJsonObject(body)) {
                JSONObject jsonObjectValue = JsonHelper.parseJsonObject(body);
                if (!(jsonObjectValue == null || jsonObjectValue.getString("data") == null)) {
                    String dataValue = jsonObjectValue.getString("data").trim();
                    if (dataValue.startsWith("<?")) {
                        Logger.debug(false, TAG, new Object[]{"data is not null"});
                        body = dataValue;
                    }
                }
            }
            // A reply is matched to a pending request by requestId in
            // DeviceControlService.pendingBuilders. The synchronous callback is tried first, and
            // the asynchronous one only if no synchronous callback ran. In both cases the builder
            // and callback entries are removed before the callback is invoked, so each request is
            // answered once.
            if (!TextUtils.isEmpty(requestUuid)) {
                Map<String, BaseBuilder> builders = DeviceControlService.pendingBuilders;
                Map<String, EntityCallback> syncCallbackMap = DeviceControlService.syncCallbacks;
                Map<String, EntityCallback> callbackMap = DeviceControlService.asyncCallbacks;
                if (builders == null || (syncCallbackMap == null && callbackMap == null)) {
                    Logger.debug(false, TAG, new Object[]{"hilink the builder or entity maybe null..."});
                } else {
                    BaseBuilder requestBuilder = builders.get(requestUuid);
                    if (requestBuilder != null) {
                        boolean isCallbackExecuted = false;
                        BaseBuilder baseBuilder = builders.get(requestUuid);
                        EntityCallback callback;
                        if (baseBuilder != null && syncCallbackMap != null
                                && (callback = syncCallbackMap.get(requestUuid)) != null) {
                            if (!body.contains("errcode")) {
                                BaseEntityModel baseEntityModel = baseBuilder.makeResponseEntity(RestfulRequestHandler.parseResponseString(body, baseBuilder));
                                builders.remove(requestUuid);
                                syncCallbackMap.remove(requestUuid);
                                callback.onResult(baseEntityModel);
                            } else {
                                // A body containing 'errcode' has its code mapped: 404 becomes
                                // 100003 and 5002 becomes 100004. Any other code replaces the
                                // model's error code, unless the model already reports 0, in which
                                // case it is kept and only logged. Example: errcode 5002 yields
                                // error code 100004.
                                BaseEntityModel baseEntityModel = baseBuilder.makeResponseEntity(RestfulRequestHandler.parseResponseString(body, baseBuilder));
                                JSONObject responseJson = JsonHelper.parseJsonObject(body);
                                if (baseEntityModel != null && responseJson != null) {
                                    int errCode = JsonHelper.getInteger(responseJson, "errcode", -1);
                                    if (errCode == 404) {
                                        baseEntityModel.setErrorCode(100003);
                                    } else if (errCode == 5002) {
                                        baseEntityModel.setErrorCode(100004);
                                    } else if (baseEntityModel.getErrorCode() == 0) {
                                        Logger.info(true, TAG, "other err code:", Integer.valueOf(errCode));
                                    } else {
                                        baseEntityModel.setErrorCode(errCode);
                                    }
                                }
                                builders.remove(requestUuid);
                                syncCallbackMap.remove(requestUuid);
                                callback.onResult(baseEntityModel);
                            }
                            isCallbackExecuted = true;
                        }
                        if (!isCallbackExecuted && callbackMap != null) {
                            EntityCallback callbackEntity = callbackMap.get(requestUuid);
                            if (callbackEntity != null) {
                                String responseData = RestfulRequestHandler.parseResponseString(body, requestBuilder);
                                BaseEntityModel resultEntity = requestBuilder.makeResponseEntity(responseData);
                                builders.remove(requestUuid);
                                callbackMap.remove(requestUuid);
                                // A null result is only logged. Its entries are already removed,
                                // so that callback is never invoked for this request.
                                if (resultEntity == null) {
                                    Logger.error(true, TAG, "resultEntity is null");
                                } else {
                                    callbackEntity.onResult(resultEntity);
                                    // A CSRF token refresh runs after the callback when three
                                    // conditions hold: the error code is 1, the response text
                                    // contains both 'csrf' and 'Menu.csrf_err', and the reply is
                                    // not from the user_login path.
                                    if (resultEntity.getErrorCode() == 1 && headerEntity.getFrom() != null && !headerEntity.getFrom().contains("/api/system/user_login") && responseData != null && responseData.contains("csrf") && responseData.contains("Menu.csrf_err")) {
                                        RestfulRequestHandler.fetchAndUpdateCsrf();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This chain only logs or records. Every message still reaches the notifyType switch
        // below, so 'ruleExecuted' and 'commandRsp' messages are also forwarded by its default
        // case.
        if (TextUtils.equals("ruleExecuted", notifyType)) {
            Logger.info(true, TAG, "scene mqtt message, break.");
        } else if (TextUtils.equals("commandRsp", notifyType)) {
            String requestId = headerEntity.getRequestId();
            if (TextUtils.isEmpty(requestId)) {
                return;
            }
            Logger.debug(false, TAG, new Object[]{"traceId addReceiveTimeQueue RemoteService requestId : ", LanguageUtils.maskString(requestId)});
            // With debugEnabled, the first receive time for a requestId is kept and repeats are
            // only logged. Otherwise each repeat overwrites the time.
            if (RequestCache.debugEnabled) {
                if (RequestCache.responseTimes.containsKey(requestId)) {
                    Logger.error(true, RequestCache.TAG, "addReceiveTimeQueue|already added");
                } else {
                    Logger.debug(true, RequestCache.TAG, new Object[]{"addReceiveTimeQueue|requestId = ", AppUtils.maskSensitive(requestId)});
                    RequestCache.responseTimes.put(requestId, Long.valueOf(System.currentTimeMillis()));
                }
            } else {
                RequestCache.responseTimes.put(requestId, Long.valueOf(System.currentTimeMillis()));
            }
            RequestTimeoutTracker.updateRequestTimeout(requestId);
            JSONObject jsonObject = JsonHelper.parseJsonObject(body);
            if (jsonObject != null) {
                // A missing devicedelay or devicectltype field is recorded as -1.
                int deviceDelay = JsonHelper.getInteger(jsonObject, "devicedelay", -1);
                int deviceCtlType = JsonHelper.getInteger(jsonObject, "devicectltype", -1);
                RequestCache.addRequestCount(requestId, deviceDelay);
                RequestCache.addRequestFlag(requestId, deviceCtlType);
            }
        } else {
            Logger.debug(true, TAG, new Object[]{"parseMqttMsg other mqtt notifyType"});
        }
        switch (notifyType) {
            case "deviceDataChanged": {
                JSONObject jb = JsonHelper.parseJsonObject(body);
                if (jb != null) {
                    String deviceGtwId = jb.getString("gatewayId");
                    String gtwId = DataBaseApiBase.getInternalStorage("current_gateway_id");
                    // Filtering applies only while the websocket login is up and the device's
                    // gatewayId contains current_gateway_id, a substring test. fromDevice then
                    // picks 'remote_device_msg' or 'remote_mqtt_msg' as the type. Otherwise the
                    // raw message goes out as 'remote_mqtt_msg'. A body that is not a JSON object
                    // sends nothing.
                    boolean isJsonMatchRouterSsid = DataBaseApiBase.getWebsocketLoginState() && !TextUtils.isEmpty(deviceGtwId) && !TextUtils.isEmpty(gtwId) && deviceGtwId.contains(gtwId);
                    if (isJsonMatchRouterSsid) {
                        filterRemoteData(fromDevice ? "remote_device_msg" : "remote_mqtt_msg", strData, body);
                        break;
                    }
                    sendRemoteData("remote_mqtt_msg", strData);
                }
                break;
            }
            case "deviceDeleted": {
                JSONObject deviceJson = JsonHelper.parseJsonObject(body);
                // Deleting the current gateway restarts the network-type check. The notice is
                // forwarded in every case.
                if (deviceJson != null && TextUtils.equals(deviceJson.getString("devId"), DataBaseApiBase.getInternalStorage("current_gateway_id"))) {
                    SmartConnectionManager.getInstance().startCheckNetworkType(RemoteService.this.cloudListener);
                }
                sendRemoteData("remote_mqtt_msg", strData);
                break;
            }
            case "bindDevice":
                sendRemoteData("remote_mqtt_msg", strData);
                break;
            case "duplicateLogin": {
                if (resEntity.getBody() == null) {
                    break;
                }
                DuplicateLoginEntity duplicateLoginEntity = JsonHelper.parseObject(resEntity.getBody(), DuplicateLoginEntity.class);
                if (duplicateLoginEntity == null) {
                    break;
                }
                String clientId = duplicateLoginEntity.getMqttClientId();
                String lastId = DataBaseApiBase.getInternalStorage("last_id");
                if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(lastId)) {
                    IotLoginInfoTable iotLoginInfoTable = DataBaseApiBase.getSmartHomeLoginInfo(lastId);
                    if (iotLoginInfoTable == null) {
                        Logger.error(true, RemoteService.TAG, "smartHomeLoginInfo is null");
                        break;
                    }
                    // The account is logged out only when the notice names this client's stored
                    // clientId. Logins are stopped and MQTT is logged out first, then the account
                    // logs out with -6, and the duplicate-login intent goes to holders of the
                    // given permission. Notices for other client ids, or when no stored id exists,
                    // are ignored.
                    if (TextUtils.equals(clientId, iotLoginInfoTable.getClientId())) {
                        AppEnvironment.instance.stopped = true;
                        LoginManager.getInstance().cancelPendingLoginMessages();
                        if (DataBaseApiBase.getMqttLoginState()) {
                            LoginManager.getInstance().logOutMqtt();
                            Logger.info(true, RemoteService.TAG, "Logout MQTT ...");
                        }
                        Logger.info(true, RemoteService.TAG, "Smart duplicatelogin, account has already login at other device");
                        HmsLoginStateManager.getInstance().logout(-6);
                        CommonUtils.sendPackageBroadcast(this, new Intent("com.huawei.smarthome.action.duplicate.login"),
                                "com.huawei.belderel.permission.duplicate.login");
                    }
                }
                break;
            }
            case "serviceTokenUpdated": {
                Logger.debug(false, TAG, new Object[]{"modify huawei account and pw will make local token invalid, ", "need a new token to relogin cloud and iot"});
                // Removing before posting debounces: a burst of notices within 2 s leads to one
                // handleAccountUpdated.
                if (RemoteService.handler != null) {
                    RemoteService.handler.removeMessages(11);
                    RemoteService.handler.sendEmptyMessageDelayed(11, 2000);
                }
                break;
            }
            case "unsubscribe": {
                if (handler != null) {
                    // A pending message 9 is cancelled as well, and repeated notices within 2 s
                    // collapse into one handleAccountUnsubscribe.
                    handler.removeMessages(9);
                    handler.removeMessages(10);
                    handler.sendEmptyMessageDelayed(10, 2000);
                }
                break;
            }
            case "denial":
                HwAccountHelper.clearLocalAccountSession("denial");
                break;
            default:
                Logger.debug(true, TAG, new Object[]{"COMMAND_RSP_002 Method msg"});
                sendRemoteData("remote_mqtt_msg", strData);
                break;
        }
    }

    /**
     * Maps each message code to its handler method on the looper passed in by onCreate or
     * refreshDevices. WeakHandler supplies the service object, and a message is ignored when that
     * object is null.
     */
    private static class ServiceHandler extends WeakHandler {
        public ServiceHandler(RemoteService remoteService, Looper looper) {
            super(remoteService, looper);
        }

        @Override
        public void handleMessage(Object object, Message message) {
            RemoteService remoteService = (RemoteService) object;
            if (remoteService != null && message != null) {
                switch (message.what) {
                    case 0:
                        // Keep-alive loop: while MQTT is logged in, each run pings, reports the
                        // result and reposts itself 50 s later. The first run after logout ends
                        // the loop until the next connected notice restarts it.
                        if (DataBaseApiBase.getMqttLoginState()) {
                            if (MqttManager.getInstance().keepAlive()) {
                                Logger.logInfo(true, RemoteService.TAG, new Object[]{"msgno=", Long.valueOf(4002L), "| mqtt keep alive true"});
                                EventReporter.reportCount(4002L, 0L);
                            } else {
                                Logger.logError(RemoteService.TAG, -1, new Object[]{"msgno=", Long.valueOf(4002L), "| mqtt keep alive false"});
                                EventReporter.reportCount(4002L, -1L);
                            }
                            RemoteService.handler.sendEmptyMessageDelayed(0, 50000);
                            return;
                        }
                        return;
                    case 1:
                        MqttManager.getInstance().disconnect();
                        return;
                    case 2:
                        RemoteService.retryWebSocketConnect(remoteService);
                        return;
                    // Both codes prompt remote callbacks to start a HiLink login for the
                    // websocket. Message 4 is the one retryWebSocketConnect posts once
                    // connectCount reaches 3.
                    case 4:
                    case 6:
                        remoteService.sendRemoteData("remote_app_msg", "start_hilink_login_for_websocket");
                        return;
                    case 5:
                        // Only String statuses are passed on, which also keeps null out of the
                        // switch in handleNetworkState.
                        Object obj = message.obj;
                        if (obj instanceof String) {
                            remoteService.handleNetworkState((String) obj);
                            return;
                        }
                        return;
                    case 7:
                        RemoteService.dispatchRemoteMessage(remoteService, message);
                        return;
                    case 8:
                        remoteService.checkFirstNetworkType();
                        return;
                    case 9:
                        remoteService.handleAccountPswChanged();
                        return;
                    case 10:
                        remoteService.handleAccountUnsubscribe();
                        return;
                    case 11:
                        remoteService.handleAccountUpdated();
                        return;
                    case 60:
                        RemoteService.dispatchMqttNoLogin(remoteService);
                        return;
                    case 61:
                        RemoteService.dispatchHmsLogin(remoteService);
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
