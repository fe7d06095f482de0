/*
 * Two broadcast receivers that turn system and app broadcasts into updates for RemoteService. Each
 * onReceive first stores RemoteService.getInstance() in the shared static remoteService, then acts
 * on the intent's action. An offline-control broadcast becomes a deviceStatus message marking one
 * device offline, sent on the remote_mqtt_msg channel. A network change clears the stored current
 * device id, posts devices_changed and sends wifi_changed. It then either records that the phone
 * is on a device's own access point and stops, or starts login and a network-type check with the
 * service's cloud callback.
 */
package com.huawei.smarthome.homeservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;

import base.ref.WeakRefHolder;
import app.common.ui.util.AppEnvironment;
import app.json.JsonHelper;
import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import app.common.util.NetworkUtil2;
import app.bus.KeyedEventBus;
import app.util.file.LanguageUtils;
import app.hms.service.DialogDismissListener;
import app.hms.service.NetworkSwitchTask;
import app.device.callback.ResultCallback;
import account.login.LoginManager;

import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.remote.MqttResHeaderEntity;
import com.huawei.smarthome.common.entity.entity.model.remote.MqttResMsgEntity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;
import com.huawei.smarthome.homeservice.manager.network.SmartConnectionManager;

import java.text.Normalizer;
import java.util.regex.Pattern;

/**
 * RemoteService的广播类
 */
public class RemoteBroadcastUtils {
    public static final String TAG = RemoteBroadcastUtils.class.getSimpleName();

    /**
     * Shared by both receivers and overwritten at the start of every onReceive, before any intent
     * check.
     */
    public static RemoteService remoteService;

    public static Handler handler;

    /**
     * Wraps a RemoteService in a WeakRefHolder.
     */
    public static class ServiceRef extends WeakRefHolder<RemoteService> {
        public ServiceRef(RemoteService context) {
            super(context);
        }
    }

    /**
     * 设备控制广播类
     */
    public static class DeviceControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            remoteService = RemoteService.getInstance();
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            switch (action) {
                case "com.huawei.smarthome.permission.CONTROL_DEVICE_OFFLINE":
                    Logger.error(true, TAG, "control device is offline... broadcast");
                    // Builds a message shaped like a cloud status notification: the header's
                    // notify type is deviceStatus and the body is the JSON of an entity holding
                    // only the device id and status offline.
                    String deviceId = new SafeIntent(intent).getStringExtra("device_offline_ctrl_id");
                    MqttResHeaderEntity mqttResHeaderEntity = new MqttResHeaderEntity();
                    mqttResHeaderEntity.setNotifyType("deviceStatus");
                    HilinkDeviceEntity deviceEntity = new HilinkDeviceEntity();
                    deviceEntity.setDeviceId(deviceId);
                    deviceEntity.setStatus("offline");
                    MqttResMsgEntity mqttResMsgEntity = new MqttResMsgEntity();
                    mqttResMsgEntity.setHeader(mqttResHeaderEntity);
                    mqttResMsgEntity.setBody(JsonHelper.toJsonString(deviceEntity));
                    // The body is already a JSON string, so it ends up nested as a string inside
                    // the outer JSON.
                    remoteService.sendRemoteData("remote_mqtt_msg", JsonHelper.toJsonString(mqttResMsgEntity));
                    break;
                case "com.huawei.smarthome.ACTION_BACKGROUND_NETWORK_CHANGE":
                    Logger.info(true, TAG, "ACTION_BACKGROUND_NETWORK_CHANGE set CURRENT_HILINK_DEVICE_ID null");
                    // Stored as an empty string rather than removed.
                    DataBaseApiBase.setInternalStorage("current_hilink_device_id", "");
                    KeyedEventBus.post(new KeyedEventBus.Event("devices_changed"));
                    remoteService.sendRemoteData("remote_app_msg", "wifi_changed");
                    // Uses the delayed check, unlike startCheckNetworkTypeNoDelay further down.
                    SmartConnectionManager.getInstance().startCheckNetworkType(remoteService.getCloudCallback());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 网络变化广播类
     */
    public static class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            remoteService = RemoteService.getInstance();
            Logger.info(true, TAG, " SmartConnectionManager wifi changed, clear net data");
            // Submitted before every other check, so the switch task runs even when the app is in
            // the background or the intent is null.
            ThreadPoolHelper.getInstance().execute(new NetworkSwitchTask(this));
            AppEnvironment appEnvironment = AppEnvironment.instance;
            // While the started flag is set, the receiver only sets bound and returns; none of the
            // connectivity handling below runs.
            if (appEnvironment.started) {
                appEnvironment.bound = true;
                Logger.info(true, TAG, " mNetChangeReceiver | BaseUtil.getInstance().isAppStateOnBackground(), return!");
                return;
            }
            if (intent == null) {
                Logger.info(true, TAG, " mNetChangeReceiver | intent == null, return!");
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                Logger.info(true, TAG, " mNetChangeReceiver | action == null, return!");
                return;
            }
            // Only the connectivity-change action is handled; any other action does nothing beyond
            // the steps above.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                String networkType = LanguageUtils.formatForLog(NetworkUtil2.getConnectedWifiName(AppEnvironment.appContext));
                Logger.info(true, TAG, "current network: ", networkType);
                /**
                 * 清空当前连接的HILINKDEVICEID
                 */
                DataBaseApiBase.setInternalStorage("current_hilink_device_id", "");
                KeyedEventBus.post(new KeyedEventBus.Event("devices_changed"));
                remoteService.sendRemoteData("remote_app_msg", "wifi_changed");

                // A connected type of -1 clears the MQTT login state, and processing continues.
                if (NetworkUtil.getConnectedType() == -1) {
                    DataBaseApiBase.setMqttLoginState(false);
                }
                boolean isWifiConnected = NetworkUtil2.isWifiConnected(AppEnvironment.appContext);

                String connectedWifiName = NetworkUtil2.getConnectedWifiName(AppEnvironment.appContext);
                // Only connected Wi-Fi names of 32 or more characters can match a device access
                // point.
                if (isWifiConnected && !TextUtils.isEmpty(connectedWifiName) && connectedWifiName.length() >= 32) {
                    // Removes one surrounding pair of double quotes, so a 34-character quoted name
                    // becomes the 32-character bare name checked next.
                    if (connectedWifiName.startsWith("\"") && connectedWifiName.endsWith("\"")) {
                        connectedWifiName = connectedWifiName.substring(1, connectedWifiName.length() - 1);
                    }
                    // A device soft AP name: "Hi- " prefix, 32 chars, four dash-separated parts
                    boolean isConnectedDeviceAp = false;
                    if (!TextUtils.isEmpty(connectedWifiName) && connectedWifiName.startsWith("Hi- ")
                            && connectedWifiName.length() == 32) {
                        // Splitting on dashes gives "Hi" and then a part starting with the space,
                        // so the name must contain exactly three dashes; the fourth part must hold
                        // at least 6 characters.
                        String[] nameParts = connectedWifiName.split("-");
                        // NFKC folds compatibility forms such as fullwidth letters and digits to
                        // ASCII before the match, so a fullwidth "Ａ" in the first six characters
                        // counts as "A".
                        isConnectedDeviceAp = nameParts.length == 4 && nameParts[3].length() >= 6
                                && Pattern.matches("[0-9A-Za-z]+",
                                Normalizer.normalize(nameParts[3].substring(0, 6), Normalizer.Form.NFKC));
                    }
                    if (isConnectedDeviceAp) {
                        // On a device access point all login states are cleared and connect type
                        // and network type are reset to -1.
                        DataBaseApiBase.setSmarthomeLoginState(false);
                        DataBaseApiBase.setMqttLoginState(false);
                        /**
                         * 重置网关连接方式
                         */
                        DataBaseApiBase.setConnectType(-1);
                        DataBaseApiBase.setNetworkType(-1);
                        // Called after the -1 reset, so -3 is the last connect type written on
                        // this path.
                        DataBaseApiBase.setConnectType(-3);

                        /**
                         * 本地链接（local）标识
                         */
                        DataBaseApiBase.setHiLinkLoginState(false);
                        DataBaseApiBase.setWebsocketLoginState(false);
                        Logger.info(true, TAG, "connected device ap, write connect type");
                        // Returning here skips the login and network checks below.
                        return;
                    }
                }
                ResultCallback resultCallback = remoteService.getCloudCallback();
                /**
                 * 当网络切换后，开始登录生活服务
                 */
                Logger.info(true, TAG, "android Network change start login delay smarthome");
                AppEnvironment loginEnvironment = AppEnvironment.instance;
                // The enabled flag is consumed once: the first network change that sees it clears
                // it, runs the migration dialog check and starts an immediate network check. Later
                // changes take the delayed login path.
                if (loginEnvironment.enabled) {
                    loginEnvironment.enabled = false;
                    AppMigrationUtils.checkAndShowDialog(null, new DialogDismissListener());
                    SmartConnectionManager.getInstance().startCheckNetworkTypeNoDelay(resultCallback);
                } else {
                    LoginManager.getInstance().startLoginDelayed();
                    SmartConnectionManager.getInstance().startCheckNetworkType(resultCallback);
                }
            }
        }
    }
}
