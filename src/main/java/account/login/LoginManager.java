/*
 * Drives sign-in to the IoT cloud and the MQTT connection on one dedicated HandlerThread, so each
 * login step runs serially there as a Message. startLoginNow, startLoginDelayed and
 * startAppRouterSelect hand off to AppLinkListener on a sub thread, and the static invoke methods
 * forward into getAppRouterSelect and refreshAppRouterSelectDelay. Those read the stored login
 * flags and queue either a cloud login, whose result reaches loginCallback, or an MQTT reconnect
 * followed by a delayed check. The static handler, the singleton and the mqttInitialized flag are
 * shared state; getInstance creates the handler that the entry points post to, so it has to run
 * first.
 */
package account.login;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.common.CommonUtils;
import app.common.ui.util.AppEnvironment;
import app.common.util.AppUtils;
import app.common.util.ValueUtil;
import app.device.callback.ResultCallback;
import app.http.CloudApi;
import app.blur.WeakHandler;
import app.log.Helpers;
import app.log2.Logger;
import app.log2.EventReporter;
import app.mqtt.MqttConnectionManager;
import app.mqtt.MqttManager;
import app.threadpool.ThreadSwitchHelper;

import com.huawei.smarthome.coap.model.AppRouterSelectModel;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.IotLoginInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.LoginOutputEntity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

public class LoginManager {

    // 定义日志标签
    public static final String TAG = "n";

    public static LoginManager instance;
    public static final Object lock = new Object();
    /**
     * Bound to the login thread's looper and set once by getInstance; it is static so the static
     * loginCallback lambda can post to it.
     */
    public static Handler handler = null;
    /**
     * Becomes true only when MqttManager.init succeeds inside connectMqtt; until then logOutMqtt
     * and updateMqttPort do nothing.
     */
    public boolean mqttInitialized = false;

    /**
     * 在登录线程上处理IoT云登录和MQTT连接消息
     */
    private static class LoginHandler extends WeakHandler {
        /**
         * These codes are the only protocol between callers and the login thread; most senders
         * remove a code before sending it, so at most one of that code stays pending.
         */
        private static final int MSG_LOGIN_SMARTHOME = 0;
        private static final int MSG_LOGIN_MQTT = 1;
        private static final int MSG_CONNECT_MQTT = 3;
        private static final int MSG_CHECK_MQTT_LOGIN_DONE = 4;
        private static final int MSG_REFRESH_APP_ROUTER_SELECT = 8;
        private static final int MSG_SET_MQTT_USER_CONFIG = 9;
        private static final int MSG_MQTT_PORT_UPDATE = 10;

        public LoginHandler(LoginManager connHandler, Looper looper) {
            super(connHandler, looper);
        }

        @Override
        public void handleMessage(Object ownerInstance, Message msg) {
            LoginManager smarthomeLoginMgr = (LoginManager) ownerInstance;
            // A missing owner or message is logged and the message is dropped.
            if (smarthomeLoginMgr == null || msg == null) {
                Logger.error(true, TAG, "iot handle object or msg is null!");
                return;
            }

            switch (msg.what) {

                case MSG_LOGIN_SMARTHOME:
                    // Full re-login: both login flags are cleared and MQTT is closed before the
                    // cloud login starts, so no old connection outlives the new session; the
                    // result arrives in loginCallback, which then queues MSG_CONNECT_MQTT.
                    DataBaseApiBase.setMqttLoginState(false);
                    // 断开mqtt连接
                    smarthomeLoginMgr.logOutMqtt();

                    // 开始登录到IOT云
                    Logger.info(true, TAG, "iot start login!");
                    DataBaseApiBase.setSmarthomeLoginState(false);
                    SmarthomeAccount.getInstance().loginWithHmsInfo(loginCallback);
                    break;

                case MSG_LOGIN_MQTT:
                    // Reconnects MQTT only and keeps the cloud login; the connect is queued as its
                    // own message rather than called inline.
                    DataBaseApiBase.setMqttLoginState(false);
                    // 断开mqtt连接
                    smarthomeLoginMgr.logOutMqtt();
                    smarthomeLoginMgr.sendConnectMqttMessage();
                    break;

                case MSG_CONNECT_MQTT:
                    Logger.info(true, TAG, "iot start connect mqtt!");
                    smarthomeLoginMgr.connectMqtt();
                    break;

                case MSG_CHECK_MQTT_LOGIN_DONE:
                    // Another check queued meanwhile is dropped as well, so one failed login leads
                    // to only one retry.
                    if (null != handler && handler.hasMessages(MSG_CHECK_MQTT_LOGIN_DONE)) {
                        handler.removeMessages(MSG_CHECK_MQTT_LOGIN_DONE);
                    }
                    // If the MQTT flag is set, nothing is left to do; otherwise the connection is
                    // torn down and retried, and this branch queues no further check.
                    if (DataBaseApiBase.getMqttLoginState()) {
                        break;
                    }
                    // mqtt登录不成功，则需要重试
                    smarthomeLoginMgr.logOutMqtt();
                    smarthomeLoginMgr.sendConnectMqttMessage();
                    break;

                case MSG_REFRESH_APP_ROUTER_SELECT:
                    Logger.debug(true, TAG, "MSG_REFRESH_APP_ROUTER_SELECT");
                    // force=true keeps the stored validity time and any pending refresh, and
                    // delayTime 0 makes a follow-up cloud login or MQTT check fire at once.
                    smarthomeLoginMgr.getAppRouterSelect(true, 0, 0);
                    break;

                case MSG_SET_MQTT_USER_CONFIG:
                    Logger.debug(true, TAG, "MSG_SET_MQTT_USER_CONFIG");
                    // Only closes the connection; reconnecting is left to the next login check.
                    smarthomeLoginMgr.stopMqtt();
                    break;

                case MSG_MQTT_PORT_UPDATE:
                    updateMqttPort(smarthomeLoginMgr);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * iot回调
     */
    public static ResultCallback loginCallback = (errCode, errInfo, errObj) -> {
        Logger.info(true, TAG, "smarthomeLoginCallback enter --------- " + "errCode : ", errCode);
        // On success the tokens from a LoginOutputEntity are saved under the stored user id and
        // the cloud flag is set, then control falls through to queue MSG_CONNECT_MQTT; success
        // with any other object skips saving but still connects.
        if (errCode == 0) {
            if (errObj instanceof LoginOutputEntity) {
                String userId = DataBaseApiBase.getInternalStorage("last_id");
                // Without a user id the info cannot be keyed, so the callback returns before
                // notifying listeners or connecting MQTT.
                if (TextUtils.isEmpty(userId)) {
                    Logger.debug(true, TAG, " TextUtils.isEmpty(userID), return!");
                    return;
                }
                IotLoginInfoTable iotLoginInfo = new IotLoginInfoTable();
                iotLoginInfo.setUserId(userId);
                // The placeholder token stays only when the entity has no refresh token; the
                // expiry always ends up as the entity's getExpiresIn value.
                iotLoginInfo.setAt("Empty");
                iotLoginInfo.setExpireTime(-1L);
                iotLoginInfo.setIotRefreshToken("Empty");
                iotLoginInfo.setExpireTime(((LoginOutputEntity) errObj).getExpiresIn());
                if (((LoginOutputEntity) errObj).getRefreshToken() != null) {
                    iotLoginInfo.setIotRefreshToken(((LoginOutputEntity) errObj).getRefreshToken());
                }
                iotLoginInfo.setClientId(((LoginOutputEntity) errObj).getMqttClientId());
                iotLoginInfo.setTopic(((LoginOutputEntity) errObj).getMqttTopic());
                boolean isFirstLogin = ((LoginOutputEntity) errObj).isFirstLogin();
                // Stored as an int: 1 for a first login, 0 otherwise.
                iotLoginInfo.setFirstLogin(isFirstLogin ? 1 : 0);
                DataBaseApiBase.setSmartHomeLoginInfo(iotLoginInfo);
                DataBaseApiBase.setSmarthomeLoginState(true);
                Logger.info(true, TAG, "iot login success!");
                Logger.debug(true, TAG, "setSmartHomeLoginInfo(iotLoginInfoTable) =  ", iotLoginInfo);
            }
        } else {
            // This code posts the failure event and returns early, so no MQTT connect is queued;
            // the cloud flag and the local broadcast change only when neither stored guide flag is
            // the string "true".
            if (errCode == 200259) {
                KeyedEventBus.post(new KeyedEventBus.Event("iot_cloud_login_fail"));
                String isHilinkGuiding =
                        DataBaseApiBase.getInternalStorage("is_hilink_guiding");
                String isAfterHilinkGuideToAdd =
                        DataBaseApiBase.getInternalStorage("is_after_hilink_guide_to_add");
                Logger.debug(true, TAG,
                        " smarthomeLoginCallbackCommonAuthFaild() isHilinkGuiding = ",
                        isHilinkGuiding, " isAfterHilinkGuideToAdd = ", isAfterHilinkGuideToAdd);
                // For example, is_hilink_guiding set to "true" makes isUnbind false, so the login
                // state and the broadcast are left alone.
                boolean isUnbind = (!TextUtils.equals(isHilinkGuiding, "true"))
                        && (!TextUtils.equals(isAfterHilinkGuideToAdd,
                        "true"));
                if (isUnbind) {
                    DataBaseApiBase.setSmarthomeLoginState(false);
                    Intent intent = new Intent();
                    intent.setAction("com.huawei.smarthome.UP_AUTH_FAILD");
                    CommonUtils.sendLocalBroadcast(AppEnvironment.appContext, intent);
                }
                Helpers.sendEventString("iot_login_change");
                return;
            } else {
                // Any other failure, including the -1 from SmarthomeAccount.loginWithHmsInfo when
                // no stored info exists, clears the flag and replaces any pending cloud retry with
                // one due 300000 ms (5 × 60 × 1000) later; it still reaches the MQTT connect
                // below.
                DataBaseApiBase.setSmarthomeLoginState(false);
                KeyedEventBus.post(new KeyedEventBus.Event("iot_cloud_login_fail"));
                // 登录失败，先清除消息再发送一条，清掉多余的登录消息
                Logger.debug(true, TAG, "iot login failed!");
                if (null != handler) {
                    handler.removeMessages(LoginHandler.MSG_LOGIN_SMARTHOME);
                    handler.sendEmptyMessageDelayed(LoginHandler.MSG_LOGIN_SMARTHOME, 5 * 60 * 1000L);
                }
            }
        }
        // Reached on success with an entity, on success with another object, and on the generic
        // failure path; MSG_CONNECT_MQTT is deduplicated before it is sent.
        Helpers.sendEventString("iot_login_change");
        if (null != handler) {
            handler.removeMessages(LoginHandler.MSG_CONNECT_MQTT);
            handler.sendEmptyMessage(LoginHandler.MSG_CONNECT_MQTT);
        }
    };

    /**
     * 请求在登录线程上设置mqtt用户配置
     */
    public void requestSetMqttUserConfig() {
        // Closing the connection runs on the login thread, in order with the other login steps.
        // The login state drops at once: the login check that follows the request (a new sign-in's
        // HomeUtils.registerLoginReceiver) then starts the login again, which the login thread runs
        // after the close.
        if (handler != null) {
            DataBaseApiBase.setMqttLoginState(false);
            // Removing first keeps at most one close pending.
            handler.removeMessages(LoginHandler.MSG_SET_MQTT_USER_CONFIG);
            handler.sendEmptyMessage(LoginHandler.MSG_SET_MQTT_USER_CONFIG);
        }
    }

    /**
     * mqtt端口发生变化后，更新mqtt端口
     */
    public static void updateMqttPort(LoginManager smHomeLoginManager) {
        // Called on the login thread. It does nothing until connectMqtt() has initialised MQTT,
        // or while no port is stored.
        if (!smHomeLoginManager.mqttInitialized) {
            Logger.warn(false, TAG, "PahoMqttApi mqtt not init");
            return;
        }

        // The port is read from storage on each call; ValueUtil.toInt is given 8883 as its
        // fallback argument.
        String mqttPort = DataBaseApiBase.getInternalStorage(DataBaseApi.sMqttsPortKey);
        if (mqttPort == null) {
            Logger.info(false, TAG, "PahoMqttApi not init mqtt port in db");
            return;
        }

        MqttManager mqttManager = MqttManager.getInstance();
        int port = ValueUtil.toInt(mqttPort, 8883);
        // The api is cast to MqttConnectionManager for updatePort, and the new port is applied
        // only once MqttManager has created that api.
        if (mqttManager.api == null) {
            Logger.info(true, MqttManager.TAG, "PahoMqttApi can't update port, mqtt not init, port: " + port);
        } else {
            ((MqttConnectionManager) mqttManager.api).updatePort(port);
        }
    }

    /**
     * Posts the update to the login thread so it runs in order with connect and logout; repeated
     * requests made before it runs collapse into one. It assumes getInstance has already created
     * the handler.
     */
    public final void requestMqttPortUpdate() {
        handler.removeMessages(LoginHandler.MSG_MQTT_PORT_UPDATE);
        handler.sendEmptyMessage(LoginHandler.MSG_MQTT_PORT_UPDATE);
    }

    /**
     * 关闭mqtt连接
     */
    public final void stopMqtt() {
        // Unlike logOutMqtt, this does not check mqttInitialized.
        MqttManager.getInstance().closeConnection();
    }

    /**
     * 立即开始登录
     */
    public void startLoginNow() {

        // Without valid account info, the account login starts instead and no route select
        // happens; startLoginDelayed differs only in passing 2000 ms on.
        if (!HwAccountHelper.isLoginInfoValid()) {
            HwAccountHelper.login(null, false);
            return;
        }
        startAppRouterSelect(0);
    }

    /**
     * 延迟2秒开始登录
     */
    public void startLoginDelayed() {

        if (!HwAccountHelper.isLoginInfoValid()) {
            HwAccountHelper.login(null, false);
            return;
        }
        startAppRouterSelect(2000);
    }

    /**
     * 获取单例，首次调用时创建登录线程和Handler
     *
     * @return LoginManager
     */
    public static LoginManager getInstance() {
        // The singleton and the login thread are both created lazily under lock; the thread is
        // started before getLooper so its Looper exists, and the handler is created only once,
        // bound to the first instance.
        synchronized (LoginManager.lock) {
            if (LoginManager.instance == null) {
                LoginManager.instance = new LoginManager();
            }
            if (LoginManager.handler == null) {
                Logger.debug(true, TAG, "create Handler");
                HandlerThread thread = new HandlerThread("LoginManager");
                thread.start();
                LoginManager.handler = new LoginHandler(LoginManager.instance, thread.getLooper());
            }
            return LoginManager.instance;
        }
    }

    public final void startAppRouterSelect(int delay) {
        Logger.debug(true, TAG, " startAppRouterSelect() ", delay);
        // Dropping queued cloud-login, MQTT-login and connect messages first lets a new route
        // select replace steps queued by an earlier one; the delay is passed to AppLinkListener,
        // which runs on a sub thread.
        cancelPendingLoginMessages();
        ThreadSwitchHelper.getInstance().runInSubThread(new AppLinkListener(this, delay));
    }

    /**
     * logOutMqtt
     */
    public void logOutMqtt() {
        // Skipped until connectMqtt has initialised MqttManager.
        if (mqttInitialized) {
            boolean result = MqttManager.getInstance().logOut();
            Logger.info(true, TAG, "MqttApi.logOut = ", result);
        }
    }

    /**
     * connect mqtt.
     */
    public final void sendConnectMqttMessage() {
        if (null != handler) {
            handler.removeMessages(LoginHandler.MSG_CONNECT_MQTT);
            handler.sendEmptyMessage(LoginHandler.MSG_CONNECT_MQTT);
        }
    }

    /**
     * cancel Pending Login Messages.
     */
    public void cancelPendingLoginMessages() {
        if (null == handler) {
            return;
        }
        // MSG_CHECK_MQTT_LOGIN_DONE and MSG_REFRESH_APP_ROUTER_SELECT are left queued, so a
        // pending MQTT check or route refresh survives a cancel.
        if (this.handler.hasMessages(LoginHandler.MSG_LOGIN_SMARTHOME)) {
            this.handler.removeMessages(LoginHandler.MSG_LOGIN_SMARTHOME);
        }
        if (this.handler.hasMessages(LoginHandler.MSG_LOGIN_MQTT)) {
            this.handler.removeMessages(LoginHandler.MSG_LOGIN_MQTT);
        }
        if (this.handler.hasMessages(LoginHandler.MSG_CONNECT_MQTT)) {
            this.handler.removeMessages(LoginHandler.MSG_CONNECT_MQTT);
        }
    }

    // Static entry points used by the route-select callbacks.
    public static void invokeGetAppRouterSelect(LoginManager owner, boolean force, int delayTime, int index) {
        // Static forwarders that let code holding only an owner reference reach the instance
        // methods; the NoDelay variant fixes index at 0.
        owner.getAppRouterSelect(force, delayTime, index);
    }

    public static void invokeGetAppRouterSelectNoDelay(LoginManager owner, boolean force, int delayTime) {
        owner.getAppRouterSelect(force, delayTime, 0);
    }

    public static void invokeRefreshAppRouterSelectDelay(LoginManager owner, int delayTime) {
        owner.refreshAppRouterSelectDelay(delayTime);
    }

    public static void invokeRequestMqttPortUpdate(LoginManager owner) {
        owner.requestMqttPortUpdate();
    }

    public final void getAppRouterSelect(boolean force, int delayTime, int index)
    {
        // A non-forced select drops any scheduled refresh and blanks the stored validity time, so
        // refreshAppRouterSelectDelay schedules no refresh until a new validity time is stored.
        if (!force) {
            handler.removeMessages(LoginHandler.MSG_REFRESH_APP_ROUTER_SELECT);
            DataBaseApiBase.setInternalStorage(DataBaseApi.sTimeOfValidityKey, "");
        }
        // 无网络不用发送了
        if (NetworkUtil.getConnectedType() == -1) {
            Logger.debug(true, TAG, " getAppRouterSelect() no network");
            refreshAppRouterSelectDelay(delayTime);
            return;
        }
        // 选路需要用户id和应用版本号
        String userId = DataBaseApiBase.getInternalStorage("last_id");
        String appVersion = AppUtils.getAppVersionName(AppEnvironment.appContext);

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appVersion)) {
            Logger.debug(true, TAG, " getAppRouterSelect() para err");
            refreshAppRouterSelectDelay(delayTime);
            return;
        }

        // AppLinkCallback gets this manager together with force, delayTime and index.
        CloudApi.getInstance().selectAppRouter(new AppRouterSelectModel(userId, appVersion),
                new AppLinkCallback(this, force, delayTime, index));
    }

    public final void refreshAppRouterSelectDelay(int delayTime) {
        // 获取选路有效时间
        String validityTime = DataBaseApiBase.getInternalStorage(DataBaseApi.sTimeOfValidityKey);
        // The stored validity is an absolute time in milliseconds: for validity 1,000,060,000 and
        // now 1,000,000,000, the refresh is queued 60000 ms later, and at or past that time it is
        // queued at once. An empty value schedules no refresh.
        if (!TextUtils.isEmpty(validityTime)) {
            try {
                long refreshAppRouterSelectDelayTime = ValueUtil.toLong(validityTime) - System.currentTimeMillis();
                Logger.debug(true, TAG, " refreshAppRouterSelectDelayTime = ", refreshAppRouterSelectDelayTime);
                if (refreshAppRouterSelectDelayTime <= 0) {
                    handler.removeMessages(LoginHandler.MSG_REFRESH_APP_ROUTER_SELECT);
                    handler.sendEmptyMessage(LoginHandler.MSG_REFRESH_APP_ROUTER_SELECT);
                } else {
                    handler.removeMessages(LoginHandler.MSG_REFRESH_APP_ROUTER_SELECT);
                    handler.sendEmptyMessageDelayed(LoginHandler.MSG_REFRESH_APP_ROUTER_SELECT, refreshAppRouterSelectDelayTime);
                }
            } catch (NumberFormatException e) {
                Logger.error(true, TAG, "refreshSelectAndStartLoginDelayTime NumberFormatException");
            }
        }
        Logger.debug(true, TAG, "sendEmptyMessage MSG_LOGIN_MQTT ", delayTime);
        Logger.debug(true, TAG, "getAppRouterSelect()! mIsMqttInit = ", mqttInitialized);
        // Pending login steps are cleared before new ones are queued, so only the branch chosen
        // below is left pending.
        cancelPendingLoginMessages();
        if (!HwAccountHelper.isLoginInfoValid()) {
            Logger.debug(true, TAG, " getAppRouterSelect(): do no found st, return!");
            return;
        }

        // 先判断IoT登录
        if (!DataBaseApiBase.getSmarthomeLoginState()) {
            // 华为iot未登录，延时登录
            Logger.debug(true, TAG, "sendEmptyMessageDelayed MSG_LOGIN_SMARTHOME");
            handler.sendEmptyMessageDelayed(LoginHandler.MSG_LOGIN_SMARTHOME, delayTime);
            // 再判断mqtt登录
        } else if (!DataBaseApiBase.getMqttLoginState()) {
            // mqtt未登录且没有待检查的消息时才发起登录
            if (!handler.hasMessages(LoginHandler.MSG_CHECK_MQTT_LOGIN_DONE)) {
                Logger.debug(true, TAG, "sendEmptyMessage MSG_LOGIN_MQTT");
                handler.sendEmptyMessage(LoginHandler.MSG_LOGIN_MQTT);
                handler.sendEmptyMessageDelayed(LoginHandler.MSG_CHECK_MQTT_LOGIN_DONE, delayTime);
            }
        } else {
            Logger.debug(true, TAG, "iot and mqtt are both logged");
        }
    }

    /**
     * connect mqtt.
     */
    public final void connectMqtt() {
        Logger.info(true, TAG, "connectMqtt() enter --------- ");
        // init is retried on each connect until it returns true, while connect and the count
        // report run every time, whatever init returned.
        if (!mqttInitialized) {
            mqttInitialized = MqttManager.getInstance().init(AppEnvironment.appContext);
        }
        MqttManager.getInstance().connect();
        EventReporter.reportCount(4001L, 0L);
    }
}
