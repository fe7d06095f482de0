/*
 * Runs a network-state check on one shared background handler thread and records its results
 * (connect type, network type, scan type, login flags) through DataBaseApiBase. A round begins
 * with startCheckNetworkType or its no-delay form, which cancels everything queued and posts
 * MSG_START_CHECK_NET_WORK. The handler then resets stored state and reads the active connection.
 * It moves through MSG_WRITE_CONNECTION_TYPE, MSG_WRITE_NET_WORK_TYPE_AND_SCAN_TYPE and a
 * scan-type callback to MSG_FINISH, which marks init complete and notifies listeners.
 * onMqttLoginChange and onDevicesChange re-enter this chain later; the second checks the stored
 * gateway id against the local device table and then the cloud device list, moving connect type 5
 * to 3 on a match. mIsCheckIngConnectionType and mGetFromCloud are shared by these paths and
 * decide whether a further lookup runs.
 */
package com.huawei.smarthome.homeservice.manager.network;

import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.blur.WeakHandler;
import app.log2.Logger;
import app.common.util.AppUtils;
import app.common.util.NetworkUtil2;
import app.common.util.ObjectConverter;
import app.device.callback.ResultCallback;
import app.cloud.account.CommControl;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.RestfulServiceConfig;

import java.util.List;

/**
 * Determines the current connection type, network type and scan type.
 */
public class SmartConnectionManager {
    /**
     * string TAG
     */
    public static final String TAG = SmartConnectionManager.class.getSimpleName();

    /**
     * Message codes dispatched by MyHandler; MSG_CHECK_HILINK_REGISTER,
     * MSG_CHECK_HILINK_REGISTER_TWO and MSG_CHECK_HILINK_BACK are posted in this class but have no
     * case in MyHandler's switch, so they reach its default branch.
     */
    public static final int MSG_CHECK_HILINK_REGISTER = 1;

    public static final int MSG_WRITE_CONNECTION_TYPE = 2;

    public static final int MSG_FINISH = 5;

    public static final int MSG_CHECK_WHICH_HILINK = 6;

    public static final int MSG_CHECK_HILINK_BACK = 7;

    public static final int MSG_WRITE_NET_WORK_TYPE_AND_SCAN_TYPE = 8;

    public static final int MSG_CHECK_WHICH_HILINK_FROM_CLOUD = 9;

    /**
     * A delay equal to this value makes startCheckNetWorkTypeWithDelay use sendEmptyMessage
     * instead of sendEmptyMessageDelayed.
     */
    public static final int DELAY_TIME_ZERO = 0;

    /**
     * Delay in ms before the cloud lookup when both smart-home and MQTT login states are true; the
     * 10000 ms value below is used otherwise.
     */
    public static final int MSG_CHECK_WHICH_HILINK_SHORT_DELAYTIME = 1000;

    public static final int MSG_CHECK_WHICH_HILINK_LONG_DELAYTIME = 10000;

    /**
     * Values held in mGetFromCloud: 0 idle, 1 lookup pending, 2 after a successful cloud list with
     * no matching id, -1 after a failed lookup; onDevicesChange schedules a recheck on -2, -1 and
     * 1.
     */
    public static final int ISNI_GET_FROM_CLOUD = 0;

    public static final int GETING_FROM_CLOUD = 1;

    public static final int GET_FROM_CLOUD_IS_OTHER_HILINK = 2;

    public static final int GET_FROM_CLOUD_FAILD = -1;

    public static final int GET_FROM_CLOUD_HOMEID_IS_EMPTY = -2;

    /**
     * Posted 10000 ms after a Wi-Fi check starts; when it fires, connect type 1 is written, unless
     * a new start call has cleared the queue first.
     */
    public static final int MSG_CHECK_HILINK_REGISTER_ERROR = 10;

    public static final int MSG_CHECK_HILINK_REGISTER_ERROR_DELAYTIME = 10000;

    public static final int MSG_CHECK_HILINK_REGISTER_TWO = 11;

    public static final int DELAY_TIME_MSG_CHECK_HILINK_REGISTER_TWO = 2000;

    /**
     * timer delay time
     */
    public static final int MSG_START_CHECK_NET_TIME = 2000;

    public static final int MSG_START_CHECK_NET_WORK = 110;

    /**
     * Guards lazy creation of both sInstance and the shared sHandler.
     */
    public static final Object LOCK = new Object();

    /**
     * Single handler shared by all instances; state writes made by the private steps are
     * serialized through its queue on one background thread.
     */
    public static MyHandler sHandler;

    /**
     * volatile so the unsynchronized first read in getInstance sees a fully constructed instance.
     */
    public static volatile SmartConnectionManager sInstance;

    /**
     * Persistent listener notified with (0, "OK", "") on every finish; replaced only when a start
     * call passes a non-null callback.
     */
    public ResultCallback mCallBack;

    /**
     * One-shot listener, cleared right after its first finish notification.
     */
    public ResultCallback mManualCallBack;

    public int mGetFromCloud;

    /**
     * True from a start call until writeNetworkAndScanType runs; while true, onMqttLoginChange
     * does nothing and checkWhichHilinkInDb goes on to the cloud lookup.
     */
    public boolean mIsCheckIngConnectionType = false;

    /**
     * When false, the next Wi-Fi check skips refreshing RestfulServiceConfig.sIp and sets the flag
     * back to true, so the skip lasts one check.
     */
    public static boolean sIsNeedChangeRestfulIp = true;

    public ResultCallback mDeviceInfoFromCloudCallback;

    /**
     * Scan-type callbacks chosen in writeNetworkAndScanType: this one for every connect type
     * except 3, the next one for 3.
     */
    public static ResultCallback sCheckScanTypeCallback = new CheckScanTypeCallback();

    public static ResultCallback sCheckHilinkScanTypeCallback = new CheckHilinkScanTypeCallback();

    /**
     * Runs queued steps on the background looper against the manager given at construction; a null
     * manager or message is logged and ignored.
     */
    private static class MyHandler extends WeakHandler<SmartConnectionManager> {
        MyHandler(SmartConnectionManager manager, Looper looper) {
            super(manager, looper);
        }

        @Override
        public void handleMessage(SmartConnectionManager aUwp, Message aMsg) {
            if (aUwp == null || aMsg == null) {
                Logger.log(true, TAG, "netchange handle object or msg is null!");
                return;
            }
            switch (aMsg.what) {
                case MSG_START_CHECK_NET_WORK: {
                    Logger.log(true, TAG, "netchange start check net work ");
                    aUwp.initNetWorkType();
                    // State is reset before the connection is read, so values from the previous
                    // round are cleared before this round queues its writes.
                    aUwp.checkSmartConnectionType();
                    break;
                }
                case MSG_WRITE_CONNECTION_TYPE: {
                    aUwp.writeConnectionType(aMsg.obj);
                    break;
                }
                case MSG_FINISH: {
                    aUwp.writeAllFinish();
                    break;
                }
                case MSG_CHECK_HILINK_REGISTER_ERROR: {
                    Logger.log(true, TAG, "netchange check is hilink registered err timeout 10s ");
                    aUwp.checkHilinkRegisterError();
                    break;
                }
                case MSG_CHECK_WHICH_HILINK: {
                    Logger.log(true, TAG, "netchange check which hilink form db ");
                    // The home id must arrive as a String; any other obj makes this step a no-op.
                    Object object = aMsg.obj;
                    if (object instanceof String) {
                        String curHomeId = (String) object;
                        // User and gateway ids are read when the message is handled, not when it
                        // was posted, so a gateway id changed in between is the one used.
                        String userId = DataBaseApiBase.getInternalStorage("last_id");
                        String gatewayId = DataBaseApiBase.getInternalStorage("current_gateway_id");
                        aUwp.checkWhichHilinkInDb(userId, curHomeId, gatewayId);
                    }
                    break;
                }
                case MSG_WRITE_NET_WORK_TYPE_AND_SCAN_TYPE: {
                    aUwp.writeNetworkAndScanType();
                    break;
                }
                case MSG_CHECK_WHICH_HILINK_FROM_CLOUD: {
                    Logger.log(true, TAG, "netchange check which hilink form cloud ");
                    Object obj = aMsg.obj;
                    if (obj instanceof String) {
                        String curHomeId = (String) obj;
                        // The result arrives in mDeviceInfoFromCloudCallback, which may queue a
                        // connect-type write back onto this handler.
                        CommControl.getInstance().getHomeHilinkDevices(true,
                                curHomeId, aUwp.mDeviceInfoFromCloudCallback, 3);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Constructing the first instance also starts the shared handler thread and binds sHandler to
     * this instance; later constructions reuse the existing handler.
     */
    public SmartConnectionManager() {
        mGetFromCloud = ISNI_GET_FROM_CLOUD;
        mDeviceInfoFromCloudCallback = new DeviceInfoFromCloudCallback();
        synchronized (LOCK) {
            if (sHandler == null) {
                HandlerThread handlerThread = new HandlerThread("SmartConnectionManagerThread");
                handlerThread.start();
                sHandler = new MyHandler(this, handlerThread.getLooper());
            }
        }
    }

    /**
     * get Instance
     *
     * @return SmartConnectionManager
     */
    public static SmartConnectionManager getInstance() {
        // Double-checked locking: the outer test skips taking LOCK once the instance exists.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new SmartConnectionManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * start check net work type with delay seconds
     *
     * @param aCallback aCallback with delay time
     */
    public void startCheckNetworkType(ResultCallback aCallback) {
        Logger.log(true, TAG, " startCheckNetWorkType() enter --------- ");
        // With the default 2000 ms delay, a second call inside that window replaces the first,
        // because startCheckNetWorkTypeWithDelay clears the whole queue.
        startCheckNetWorkTypeWithDelay(aCallback, MSG_START_CHECK_NET_TIME);
    }

    /**
     * start check net work type with no delay seconds
     *
     * @param aCallback aCallback no delay
     */
    public void startCheckNetworkTypeNoDelay(ResultCallback aCallback) {
        Logger.log(true, TAG, " startCheckNetWorkTypeNoDelay() enter --------- ");
        startCheckNetWorkTypeWithDelay(aCallback, DELAY_TIME_ZERO);
    }

    /**
     * Network type becomes 0 if MQTT is logged in, else -1; connect and scan types go to -1, both
     * login flags to false, and the gateway and error storage keys to empty. mGetFromCloud returns
     * to idle so a lookup from an earlier round is not treated as pending.
     */
    private void initNetWorkType() {
        Logger.log(true, TAG, " initNetWorkType() enter --------- ");
        mIsCheckIngConnectionType = true;
        mGetFromCloud = ISNI_GET_FROM_CLOUD;
        if (DataBaseApiBase.getMqttLoginState()) {
            DataBaseApiBase.setNetworkType(0);
        } else {
            DataBaseApiBase.setNetworkType(-1);
        }
        DataBaseApiBase.setConnectType(-1);
        DataBaseApiBase.setScanType(-1);
        DataBaseApiBase.setHiLinkLoginState(false);
        DataBaseApiBase.setWebsocketLoginState(false);
        DataBaseApiBase.setInternalStorage("current_gateway_id", "");
        DataBaseApiBase.setInternalStorage("hilink_login_err_reason", "");
        DataBaseApiBase.setInternalStorage("cur_hilink_info2", "");
        Logger.log(false, TAG, " initNetWorkType() --------- current_gateway_id = ", "");
        Logger.log(true, TAG, "set CURRENT_HILINK_DEVICE_ID null");
        DataBaseApiBase.setInternalStorage("current_hilink_device_id", "");
        DataBaseApiBase.setInternalStorage("current_gateway_hw_account", "");
        Logger.log(true, TAG, "setGatewayId==", AppUtils.maskSensitive(""));
    }

    /**
     * Clearing mIsCheckIngConnectionType here ends the checking window read by onMqttLoginChange
     * and checkWhichHilinkInDb. Network type is derived from connect type and the two login
     * states; the scan type is requested asynchronously and its callback queues MSG_FINISH.
     */
    private void writeNetworkAndScanType() {
        Logger.log(true, TAG, " writeNetworkAndScanType() enter --------- ");
        mIsCheckIngConnectionType = false;
        int connectType = DataBaseApiBase.getConnectType();
        boolean smartLoginState = DataBaseApiBase.getSmarthomeLoginState();
        boolean mqttLoginState = DataBaseApiBase.getMqttLoginState();
        Logger.log(true, TAG, " current connect type : ", connectType);
        DataBaseApiBase.setNetworkType(NetworkUtil.getNetWorkType(connectType, smartLoginState, mqttLoginState));
        Logger.log(true, TAG, " netchange write network type : ", DataBaseApiBase.getNetworkType());
        // Connect type 3 uses the callback that stores scan type 4 as -1; any other type stores
        // the scan type as returned.
        if (connectType != 3) {
            NetworkUtil.getScanType(connectType, smartLoginState, mqttLoginState, sCheckScanTypeCallback);
        } else {
            NetworkUtil.getScanType(connectType, smartLoginState, mqttLoginState, sCheckHilinkScanTypeCallback);
        }
    }

    /**
     * Off Wi-Fi, the ConnectivityManager type itself is queued as the connect type, e.g.
     * TYPE_MOBILE (0) is stored as 0. On Wi-Fi, the REST IP may be refreshed and the registration
     * messages are queued; of these, only the 10 s one writes a connect type here.
     */
    private void checkSmartConnectionType() {
        Logger.log(true, TAG, " checkSmartConnectionType() enter --------- ");
        int connectionType = NetworkUtil.getConnectedType();
        if (connectionType != ConnectivityManager.TYPE_WIFI) {
            // no wifi
            if (sHandler != null) {
                Message message = sHandler.obtainMessage(MSG_WRITE_CONNECTION_TYPE);
                // Autoboxed to Integer, which writeConnectionType casts back.
                message.obj = connectionType;
                sHandler.sendMessage(message);
            }
        } else {
            if (sIsNeedChangeRestfulIp) {
                RestfulServiceConfig.sIp = NetworkUtil2.getIpAddress(AppEnvironment.appContext);
            }
            sIsNeedChangeRestfulIp = true;
        }
        // MSG_CHECK_HILINK_REGISTER at once, MSG_CHECK_HILINK_REGISTER_TWO at 2000 ms and
        // MSG_CHECK_HILINK_REGISTER_ERROR at 10000 ms; after the default start delay the last
        // fires about 12 s after startCheckNetworkType.
        if (sHandler != null && connectionType == ConnectivityManager.TYPE_WIFI) {
            sHandler.sendEmptyMessage(MSG_CHECK_HILINK_REGISTER);
            sHandler.sendEmptyMessageDelayed(MSG_CHECK_HILINK_REGISTER_TWO, DELAY_TIME_MSG_CHECK_HILINK_REGISTER_TWO);
            Logger.log(true, TAG, " send MSG_CHECK_HILINK_REGISTER_ERROR --- delay 10s");
            sHandler.sendEmptyMessageDelayed(MSG_CHECK_HILINK_REGISTER_ERROR,
                    MSG_CHECK_HILINK_REGISTER_ERROR_DELAYTIME);
        }
    }

    /**
     * Queues MSG_CHECK_HILINK_BACK first and then the connect-type write with 1; both are
     * immediate, so the queue keeps this order. The write then drives network type, scan type and
     * finish.
     */
    private void checkHilinkRegisterError() {
        Logger.log(true, TAG, " checkHilinkRegisterError() --------- ");
        if (sHandler == null) {
            return;
        }
        Message message = sHandler.obtainMessage();
        message.what = MSG_WRITE_CONNECTION_TYPE;
        message.obj = 1;
        sHandler.sendEmptyMessage(MSG_CHECK_HILINK_BACK);
        sHandler.sendMessage(message);
    }

    /**
     * on mqtt login state change
     */
    public void onMqttLoginChange() {
        Logger.log(true, TAG, " onMqttLoginChange() ---------");
        String isAfterHilinkGuideToAdd = DataBaseApiBase.getInternalStorage("is_after_hilink_guide_to_add");
        if (TextUtils.equals(isAfterHilinkGuideToAdd, "true")) {
            Logger.log(true, TAG, " onMqttLoginChange() isAfterHilinkGuideToAdd = ",
                    isAfterHilinkGuideToAdd, " return!");
            return;
        }
        if (DataBaseApiBase.getConnectType() == 2) {
            Logger.log(true, TAG, " onMqttLoginChange() CONNECTTION_HILINK_NOT_CONFIGURE return!");
            return;
        }
        if (!mIsCheckIngConnectionType) {
            if (sHandler != null) {
                // Remove-then-send leaves at most one pending recomputation, so a burst of login
                // changes causes one rewrite.
                sHandler.removeMessages(MSG_WRITE_NET_WORK_TYPE_AND_SCAN_TYPE);
                sHandler.sendEmptyMessage(MSG_WRITE_NET_WORK_TYPE_AND_SCAN_TYPE);
            }
        }
    }

    /**
     * on devices changed
     */
    public void onDevicesChange() {
        Logger.log(true, TAG, " onDevicesChange ");
        if (sHandler == null) {
            return;
        }
        // Only connect type 5 can schedule a recheck; the third clause reduces to mGetFromCloud ==
        // 1, so states -2, -1 and 1 schedule one and 0 or 2 do not. Any other connect type resets
        // the cloud state to idle.
        if (DataBaseApiBase.getConnectType() == 5) {
            Logger.log(true, TAG, " Constants.CONNECTTION_OTHER_HILINK mGetFromCloud = ",
                    mGetFromCloud);
            if (mGetFromCloud == GET_FROM_CLOUD_HOMEID_IS_EMPTY || mGetFromCloud == GET_FROM_CLOUD_FAILD
                    || (mGetFromCloud != ISNI_GET_FROM_CLOUD && mGetFromCloud == GETING_FROM_CLOUD)) {
                String isAfterHilinkGuideToAdd =
                        DataBaseApiBase.getInternalStorage("is_after_hilink_guide_to_add");
                if (TextUtils.equals(isAfterHilinkGuideToAdd, "true")) {
                    Logger.log(true, TAG, " onDevicesChange() isAfterHilinkGuideToAdd = "
                            , isAfterHilinkGuideToAdd, " return!");
                    return;
                }
                // Both pending lookups are dropped so only the recheck scheduled here runs; a
                // cancelled cloud fetch can be queued again by checkWhichHilinkInDb.
                sHandler.removeMessages(MSG_CHECK_WHICH_HILINK_FROM_CLOUD);
                sHandler.removeMessages(MSG_CHECK_WHICH_HILINK);
                Message message = sHandler.obtainMessage();
                String curHomeId = DataBaseApiBase.getCurrentHomeId();
                message.what = MSG_CHECK_WHICH_HILINK;
                message.obj = curHomeId;
                Logger.log(true, TAG, " sendMessage(MSG_CHECK_WHICH_HILINK) ");
                sHandler.sendMessageDelayed(message, MSG_START_CHECK_NET_TIME);
            }
        } else {
            mGetFromCloud = ISNI_GET_FROM_CLOUD;
            Logger.log(true, TAG, " | mIsCheckIngConnectionType = ",
                    mIsCheckIngConnectionType, " mGetFromCloud = ", mGetFromCloud);
        }
    }

    /**
     * A null obj keeps the stored connect type but still triggers recomputation; a non-null obj
     * must be an Integer for the cast to succeed.
     */
    private void writeConnectionType(Object aObj) {
        if (aObj != null) {
            DataBaseApiBase.setConnectType((Integer) aObj);
        }
        Logger.log(true, TAG,
                " netchange write connect type : ", DataBaseApiBase.getConnectType());
        if (sHandler != null) {
            sHandler.removeMessages(MSG_WRITE_NET_WORK_TYPE_AND_SCAN_TYPE);
            sHandler.sendEmptyMessage(MSG_WRITE_NET_WORK_TYPE_AND_SCAN_TYPE);
        }
    }

    /**
     * A table row for the user, home and gateway yields connect type 3; none yields 5 and, only
     * while a round is checking, a cloud lookup with mGetFromCloud set to 1.
     */
    private void checkWhichHilinkInDb(String aUserId, String aCurHomeId, String aGatewayId) {
        Logger.log(true, TAG, " checkWhichHilinkInDb() enter --------- ");
        DeviceInfoTable deviceTable = DataBaseApi.getSingleDevice(aUserId, aCurHomeId, aGatewayId);
        Logger.log(true, TAG, " current userId is :", AppUtils.maskSensitive(aUserId),
                " current curHomeID is :", AppUtils.maskSensitive(aCurHomeId),
                " current gatewayId is :", AppUtils.maskSensitive(aGatewayId),
                " | deviceTable is :", deviceTable);
        Message message = sHandler.obtainMessage();
        message.what = MSG_WRITE_CONNECTION_TYPE;
        // 从数据库中是否能拿到当前 网关下的任意 一条DeviceTable  数据
        if (deviceTable != null) {
            message.obj = 3;
            sHandler.sendMessage(message);
        } else {
            message.obj = 5;
            sHandler.sendMessage(message);
            // sendMessage above only queues the write and this code runs on the handler thread, so
            // the flag still holds its value from before that write clears it.
            if (!mIsCheckIngConnectionType) {
                Logger.log(true, TAG, " device list already refresh success, "
                        + "is otherhilink，no need to get cloud judgement ");
                mGetFromCloud = ISNI_GET_FROM_CLOUD;
                return;
            }
            // Set before the lookup is posted so DeviceInfoFromCloudCallback and onDevicesChange
            // can tell a lookup is in flight.
            mGetFromCloud = GETING_FROM_CLOUD;
            Message messageFromCloud = sHandler.obtainMessage();
            messageFromCloud.what = MSG_CHECK_WHICH_HILINK_FROM_CLOUD;
            messageFromCloud.obj = aCurHomeId;
            // Removing first keeps one pending cloud lookup after repeated misses. The delay is
            // 1000 ms with both logins up, else 10000 ms; e.g. MQTT logged out gives 10 s.
            sHandler.removeMessages(MSG_CHECK_WHICH_HILINK_FROM_CLOUD);
            if (DataBaseApiBase.getSmarthomeLoginState() && DataBaseApiBase.getMqttLoginState()) {
                Logger.log(true, TAG, " get gatewayid from cloud --------- ");
                sHandler.sendMessageDelayed(messageFromCloud, MSG_CHECK_WHICH_HILINK_SHORT_DELAYTIME);
            } else {
                Logger.log(true, TAG, " get gatewayid from cloud delay 10s --------- ");
                sHandler.sendMessageDelayed(messageFromCloud, MSG_CHECK_WHICH_HILINK_LONG_DELAYTIME);
            }
        }
    }

    private void unbindManualCallBack() {
        // After this, writeAllFinish notifies only mCallBack.
        mManualCallBack = null;
    }

    /**
     * Final step of a round. While is_hilink_guiding is "true" it returns early: init state stays
     * false and no listener is told. Otherwise it marks init complete, logs the three types and
     * notifies both listeners.
     */
    private void writeAllFinish() {
        String isHilinkGuiding = DataBaseApiBase.getInternalStorage("is_hilink_guiding");
        if (TextUtils.equals(isHilinkGuiding, "true")) {
            Logger.log(true, TAG, " MSG_FINISH() isHilinkGuiding = ",
                    isHilinkGuiding, " return!");
            return;
        }
        DataBaseApiBase.setNetworkInitState(true);
        NetworkUtil.printResult(DataBaseApiBase.getConnectType(), DataBaseApiBase.getNetworkType(),
                DataBaseApiBase.getScanType());
        if (mCallBack != null) {
            mCallBack.onResult(0, "OK", "");
        }
        if (mManualCallBack != null) {
            mManualCallBack.onResult(0, "OK", "");
            mManualCallBack = null;
        }
    }

    /**
     * Marks init incomplete and the round as checking before touching the handler, so these flags
     * change even with no handler. removeCallbacksAndMessages(null) drops every queued step of an
     * earlier round, including the 10 s fallback and any cloud lookup, so one round is in flight.
     */
    private void startCheckNetWorkTypeWithDelay(ResultCallback aCallback, int aDelayTime) {
        String ip = RestfulServiceConfig.sIp;
        Logger.log(true, TAG, " ip = ", AppUtils.maskSensitive(ip));
        DataBaseApiBase.setNetworkInitState(false);
        mIsCheckIngConnectionType = true;
        mGetFromCloud = ISNI_GET_FROM_CLOUD;
        // A null callback keeps the previous mCallBack rather than clearing it.
        if (aCallback != null) {
            mCallBack = aCallback;
        }
        if (sHandler == null) {
            return;
        }
        sHandler.removeCallbacksAndMessages(null);
        if (aDelayTime == DELAY_TIME_ZERO) {
            sHandler.sendEmptyMessage(MSG_START_CHECK_NET_WORK);
        } else {
            sHandler.sendEmptyMessageDelayed(MSG_START_CHECK_NET_WORK, aDelayTime);
        }
    }

    /**
     * Handles the HiLink device list of the current home fetched from the cloud.
     */
    private class DeviceInfoFromCloudCallback implements ResultCallback {
        /**
         * On a successful list, a device whose id equals current_gateway_id while connect type is
         * still 5 rewrites it to 3. Otherwise mGetFromCloud becomes 2 if this lookup was pending
         * under type 5, else 0. An error or non-List result sets -1, which lets onDevicesChange
         * schedule a retry.
         */
        @Override
        public void onResult(int aErrCode, String aErrDesc, Object aData) {
            Logger.log(true, TAG, " deviceInfoFromCloudCallback enter --------- errCode : ",
                    aErrCode);
            if (aErrCode == 0 && aData instanceof List<?>) {
                Message msg = sHandler.obtainMessage();
                msg.what = MSG_WRITE_CONNECTION_TYPE;
                // The gateway id is read at callback time, not when the lookup was posted.
                String curGatewayId = DataBaseApiBase.getInternalStorage("current_gateway_id");
                Logger.logInfo(true, TAG, " getHomeHilinkDevices suc");
                List<HilinkDeviceEntity> deviceInfoFromCloud =
                        ObjectConverter.toList(aData, HilinkDeviceEntity.class);
                // An empty list skips matching and goes straight to the state update below.
                if (!deviceInfoFromCloud.isEmpty() && sendDeviceMessage(curGatewayId, deviceInfoFromCloud, msg)) {
                    return;
                }

                // Both values are rechecked because a new round may have changed the connect type
                // or reset mGetFromCloud while the request was out.
                if (DataBaseApiBase.getConnectType() == 5 &&
                        mGetFromCloud == GETING_FROM_CLOUD) {
                    Logger.log(true, TAG, " get gatewayid from cloud success : is other hilink --------- ");
                    mGetFromCloud = GET_FROM_CLOUD_IS_OTHER_HILINK;
                } else {
                    Logger.log(true, TAG, " get gatewayid from cloud success : isnt get from cloud --------- ");
                    mGetFromCloud = ISNI_GET_FROM_CLOUD;
                }
                Logger.log(true, TAG, " SmartConnectionManager ",
                        " now ConnectType is : ", DataBaseApiBase.getConnectType(),
                        " NetWorkType is : ", DataBaseApiBase.getNetworkType(),
                        " scanType is:", DataBaseApiBase.getScanType());
                return;
            }
            Logger.logError(TAG, aErrCode, " getHomeHilinkDevices fail");
            Logger.log(true, TAG, " get gatewayid from cloud faild : --------- ",
                    " now ConnectType is : ", DataBaseApiBase.getConnectType(),
                    " NetWorkType is : ", DataBaseApiBase.getNetworkType(),
                    " scanType is:", DataBaseApiBase.getScanType());
            mGetFromCloud = GET_FROM_CLOUD_FAILD;
        }

        /**
         * Returns true at the first match after queuing the write of connect type 3; later entries
         * are not examined. Connect type is reread per entry, so the result is false when none
         * matches or the type is no longer 5.
         */
        private boolean sendDeviceMessage(String aGatewayId, List<HilinkDeviceEntity> deviceInfo, Message aMsg) {
            for (HilinkDeviceEntity entity : deviceInfo) {
                String deviceId = entity.getDeviceId();
                Logger.log(true, TAG, "current gatewayid is :", AppUtils.maskSensitive(aGatewayId),
                        " mDevice id is :", AppUtils.maskSensitive(deviceId));
                if (TextUtils.equals(aGatewayId, deviceId) &&
                        DataBaseApiBase.getConnectType() == 5) {
                    Logger.log(true, TAG, " get gatewayid from cloud success : is my hilink --------- ");
                    aMsg.obj = 3;
                    sHandler.sendMessage(aMsg);
                    mGetFromCloud = ISNI_GET_FROM_CLOUD;
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Stores an Integer result as the scan type; other data leaves it unchanged. MSG_FINISH is
     * queued either way, with at most one pending.
     */
    private static class CheckScanTypeCallback implements ResultCallback {
        @Override
        public void onResult(int aErrCode, String aErrDesc, Object aData) {
            Logger.log(true, TAG, " checkScanTypeCallback enter --------- errCode : ", aErrCode);
            if (aData instanceof Integer) {
                DataBaseApiBase.setScanType((int) aData);
                Logger.log(true, TAG, " netchange check scan type : ", DataBaseApiBase.getScanType());
            }
            if (sHandler != null) {
                sHandler.removeMessages(MSG_FINISH);
                sHandler.sendEmptyMessage(MSG_FINISH);
            }
        }
    }

    /**
     * Same as CheckScanTypeCallback, except a result of 4 is stored as -1.
     */
    private static class CheckHilinkScanTypeCallback implements ResultCallback {
        @Override
        public void onResult(int aErrCode, String aErrDesc, Object aData) {
            Logger.log(true, TAG, " checkHilinkScanTypeCallback enter --------- errCode : ",
                    aErrCode);
            if (aData instanceof Integer) {
                Integer type = (Integer) aData;
                if (type == 4) {
                    DataBaseApiBase.setScanType(-1);
                } else {
                    DataBaseApiBase.setScanType((Integer) aData);
                }
                Logger.log(true, TAG, " netchange check scan type : ",
                        DataBaseApiBase.getScanType());
            }
            if (sHandler != null) {
                sHandler.removeMessages(MSG_FINISH);
                sHandler.sendEmptyMessage(MSG_FINISH);
            }
        }
    }
}
