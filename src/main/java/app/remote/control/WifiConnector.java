/*
 * Drives a local connection attempt to the current device: connectDevice blocks overlapping
 * attempts, handleDeviceProperty reads the device's remotecontrol and netInfo service data, and
 * connectWithConfig hands the parsed address, gateway MAC and token to ConnectionManager and
 * ScreenController. Before connecting it either checks that the phone's DHCP subnet matches the
 * device's, or compares Wi-Fi SSIDs and may switch networks through changeWifi, with retry and
 * failure counters kept on the shared singleton. Results come back as message codes through a
 * main-looper handler into onMessage, which clears the connecting flag, moves the step and either
 * retries on a thread pool or posts success or failure events.
 */
package app.remote.control;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import b.d.u.b.b.device.OverlayPermissionChecker;
import app.threadpool.ThreadPoolHelper;
import app.common.util.AppUtils;
import app.common.util.NavigationBarMonitor;
import app.common.util.NetworkUtil2;
import device.connect.handler.MessageListener;
import device.connect.handler.WeakHandler;
import app.remote.socket.ScreenController;
import app.connection.ConnectionManager;
import app.connection.config.LocalConnectionConfig;
import app.connection.remote.RemoteSession;
import app.log.Helpers;
import app.common.CommonUtils;

import com.google.gson.Gson;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.homeservice.control.DeviceTvEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class WifiConnector implements MessageListener {
    public static final String TAG = "d";

    /**
     * Guards only the lazy creation of instance in getInstance.
     */
    public static final Object INSTANCE_LOCK = new Object();

    /**
     * Makes the connecting check and set in connectDevice happen together; onMessage clears the
     * flag outside this lock on the main thread, through the volatile field.
     */
    public static final Object CONNECT_LOCK = new Object();

    /**
     * Milliseconds after connectStartTime beyond which a repeated connectDevice call treats the
     * pending attempt as timed out.
     */
    private static final long CONNECT_MAX_COST_TIME = 3000;

    /**
     * One minute; in the SSID failure path lastScanTime is only rewritten once this much time has
     * passed since it was last set.
     */
    private static final long MAX_SCAN_INTERVAL = 60 * 1000;

    /**
     * Counts switch attempts for the SSID held in deviceSsid; restarts when the device reports a
     * different SSID or resetRetryCount is called.
     */
    public int retryCount = 0;

    /**
     * Counts consecutive calls whose remotecontrol data lacked ip, gateway MAC or token; valid
     * data sets it back to 0.
     */
    public int failCount = 0;

    /**
     * changeWifi runs only while the incremented retryCount is below this, so three times per
     * SSID: calls one to three try to switch, and the fourth sees 4 and connects on the current
     * network instead.
     */
    private static final int MAX_RETRY_COUNT = 4;

    /**
     * Delivers result codes to onMessage on the main thread while holding this object only weakly.
     */
    public WeakHandler handler = new WeakHandler(this, Looper.getMainLooper());

    /**
     * wifi name
     */
    public volatile String deviceSsid;

    /**
     * last scan time
     */
    public volatile long lastScanTime = 0L;

    /**
     * is connecting
     */
    public volatile boolean connecting = false;

    /**
     * last wifi change time
     */
    public volatile long lastWifiChangeTime = 0L;

    /**
     * connect start time
     */
    public volatile long connectStartTime = 0L;

    /**
     * In CONNECT the subnet check runs before the SSID path; CHECK_CONNECT, set after a
     * subnet-based attempt, skips it so a failed attempt is retried through the SSID path.
     */
    public volatile Step step = Step.CONNECT;

    private enum Step {
        /**
         * CHECK_CONNECT
         */
        CHECK_CONNECT,
        /**
         * CONNECT
         */
        CONNECT;
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile WifiConnector instance;

    /**
     * 切换到指定的wifi
     *
     * @param ssid wifi name
     * @return 是否切换成功
     */
    public static boolean changeWifi(String ssid) {
        Logger.info(true, TAG, "changeWifi()");
        // Returns false at once when NavigationBarMonitor's device check is true, then for an
        // empty SSID or a missing WifiManager.
        if (NavigationBarMonitor.getInstance().isXiaomiDevice()) {
            Logger.info(true, TAG, "is xiaomi");
            return false;
        }
        if (TextUtils.isEmpty(ssid)) {
            Logger.info(true, TAG, "ssid is null");
            return false;
        }

        WifiManager manager = getWifiManager();
        if (manager == null) {
            Logger.error(true, TAG, "changeWifi wifiManager is null");
            return false;
        }
        boolean result = false;
        // Only the first saved network whose SSID equals the name, bare or with the double quotes
        // concatThreeB adds around it, is enabled; with no match result stays false.
        List<WifiConfiguration> configs = manager.getConfiguredNetworks();
        if (configs == null || configs.isEmpty()) {
            Logger.warn(true, TAG, " connectSelectSsidWifi() configs is null or empty");
            return result;
        }
        String fullSsid = Helpers.concatThreeB("\"", ssid, "\"");
        for (WifiConfiguration config : configs) {
            if (config != null && (TextUtils.equals(config.SSID, ssid) || TextUtils.equals(config.SSID, fullSsid))) {
                Logger.info(true, TAG, "connect device wifi");
                int netId = config.networkId;
                // Above API 26 a live Wi-Fi connection is dropped first and reconnect follows
                // enableNetwork; at 26 and below enableNetwork alone is used, in both cases with
                // disableOthers set.
                if (Build.VERSION.SDK_INT > 26) {
                    if (NetworkUtil2.isWifiConnected(AppEnvironment.appContext)) {
                        Logger.info(true, TAG, "SDK more than 26 disconnect first");
                        manager.disconnect();
                    }
                    result = manager.enableNetwork(netId, true);
                    manager.reconnect();
                } else {
                    Logger.info(true, TAG, "enableNetworkByNetworkId SDK is 26");
                    result = manager.enableNetwork(netId, true);
                }

                if (result == true) {
                    Logger.info(true, TAG, "change wifi ok");
                } else {
                    Logger.info(true, TAG, "change wifi fail");
                }

                break;
            }
        }
        return result;
    }

    /**
     * 获取单例实例
     *
     * @return WifiConnector
     */
    public static WifiConnector getInstance() {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new WifiConnector();
                }
            }
        }
        return instance;
    }

    /**
     * 获取WifiManager
     *
     * @return WifiManager
     */
    public static WifiManager getWifiManager() {
        // Returns null rather than throwing when the app context is unset or the service is not a
        // WifiManager, and each caller in this class checks for that.
        Context appContext = AppEnvironment.appContext;
        if (appContext == null) {
            Logger.error(true, TAG, "BaseUtil.getAppContext() is null");
            return null;
        }
        Object wifiObj = appContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiObj instanceof WifiManager) {
            return (WifiManager) wifiObj;
        }

        return null;
    }

    /**
     * has Location Permission
     *
     * @return true or false
     */
    public static boolean hasLocationPermission() {
        return OverlayPermissionChecker.getInstance().hasPermissions(
                AppEnvironment.appContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * Reading the Wi-Fi SSID needs the location permission from Android 9 on.
     *
     * @return true when the location permission has to be checked
     */
    public static boolean isLocationCheckNeeded() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * 判断GPS是否打开
     *
     * @return GPS是否打开
     */
    public static boolean isGpsEnabled() {
        // Only the GPS provider counts; a missing context or location service is treated as off.
        Context appContext = AppEnvironment.appContext;
        if (appContext == null) {
            Logger.error(true, TAG, "BaseUtil.getAppContext() is null");
            return false;
        }
        Object locationObj = appContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationObj instanceof LocationManager) {
            LocationManager locationManager = (LocationManager) locationObj;
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    /**
     * Reads the current device's service list and starts a connection when one applies, returning
     * whether an attempt began. A remotecontrol entry supplies the connection info and may connect
     * at once when the subnets match; a netInfo entry supplies the device SSID and chooses between
     * connecting and switching Wi-Fi first. The info from remotecontrol is carried forward to
     * netInfo, so a netInfo entry met first passes null and connectWithConfig returns false for
     * it.
     */
    public final boolean handleDeviceProperty() {
        Logger.info(true, TAG, "handleDeviceProperty");
        HilinkDeviceEntity entity = BelneVexUtils.getCurrentBelneVex();
        List<ServiceEntity> services = null;
        // A missing entity or service list is treated as empty, and an empty list returns false.
        if (entity == null) {
            Logger.error(true, TAG, "entity is null !");
            services = new ArrayList<>(0);
        } else {
            services = entity.getServices();
            if (services == null) {
                Logger.error(true, TAG, "services is null !");
                services = new ArrayList<>(0);
            }
        }
        if (services.isEmpty()) {
            Logger.warn(true, TAG, "handleDeviceProperty services is null !");
            return false;
        }
        // 记录本地的链接信息
        TvConnectionInfo info = null;
        Gson gson = new Gson();
        // Returned unchanged when no entry overwrites it.
        boolean isConnectStart = true;
        for (ServiceEntity serviceEntity : services) {
            if (serviceEntity == null) {
                continue;
            }

            String sid = serviceEntity.getSid();

            if (TextUtils.equals(sid, "remotecontrol")) {
                String data = serviceEntity.getData();
                // A null result from Gson, as for empty data, ends the call with false.
                DeviceTvEntity deviceTvEntity = gson.fromJson(data, DeviceTvEntity.class);
                if (deviceTvEntity == null) {
                    Logger.error(true, TAG, "handleDeviceProperty deviceTvEntity is null");
                    return false;
                }
                info = new TvConnectionInfo();
                info.accessToken = deviceTvEntity.getAccessToken();
                info.ipAddr = deviceTvEntity.getIpAddr();
                info.mask = deviceTvEntity.getMask();
                info.gatewayMac = deviceTvEntity.getGatewayMac();
                info.version = deviceTvEntity.getVersion();

                // 校验必要参数
                if (!checkParams(info.ipAddr, info.gatewayMac, info.accessToken)) {
                    // Failures count across calls: the first three only return false, and from the
                    // fourth on each failing call also posts a before-failed event with result 1
                    // until valid data resets the count.
                    failCount++;
                    if (failCount < 4) {
                        return false;
                    }
                    sendBeforeFailed(1, null);
                    return false;
                }
                failCount = 0;
                if (step == Step.CONNECT) {
                    Logger.info(true, TAG, "preBuildConnect");
                    WifiManager manager = getWifiManager();
                    boolean preBuildConnect = false;
                    if (manager == null) {
                        Logger.error(true, TAG, "preBuildConnect wifiManager is null");
                        preBuildConnect = false;
                    } else {
                        // DhcpInfo and ipToInt share the low-byte-first layout, so the masks below
                        // can be ANDed with the addresses directly.
                        DhcpInfo dhcpInfo = manager.getDhcpInfo();
                        if (dhcpInfo != null) {
                            int selfAddress = dhcpInfo.ipAddress;
                            int netmask = dhcpInfo.netmask;
                            int hostAddress = IpAddressUtils.ipToInt(info.ipAddr);
                            int macAddress = IpAddressUtils.ipToInt(TvConnectionInfo.getMask(info));
                            // A zero or negative DHCP netmask is replaced by the interface prefix
                            // length; getNetmask returns 0 when it fails.
                            if (netmask <= 0) {
                                Logger.info(true, TAG, "info.netmask <= 0");
                                netmask = IpAddressUtils.getNetmask();
                            }
                            // 判断当前使用的网段是否和设备的一致
                            if ((netmask & selfAddress) == (macAddress & hostAddress)) {
                                Logger.info(true, TAG, "buildConnect");
                                preBuildConnect = true;
                            } else {
                                Logger.info(true, TAG, "unbuildConnect");
                                preBuildConnect = false;
                            }
                        } else {
                            preBuildConnect = false;
                        }
                    }
                    // On a match it connects and moves to CHECK_CONNECT, so a later failure
                    // retries through the SSID path; on a mismatch the loop goes on to look for
                    // netInfo.
                    if (preBuildConnect) {
                        isConnectStart = connectWithConfig(info);
                        step = Step.CHECK_CONNECT;
                        return isConnectStart;
                    }
                }
            }

            if (TextUtils.equals(sid, "netInfo")) {
                String data = serviceEntity.getData();
                // getSsid gives an empty string for empty or malformed data.
                final String ssid = getSsid(data);
                Logger.info(true, TAG, "ssid = ", AppUtils.maskSensitive(ssid), ",mDeviceSsid = ",
                        AppUtils.maskSensitive(deviceSsid));
                // Comparing the current SSID needs both GPS on and fine location permission;
                // otherwise the else branch switches without comparing.
                boolean gpsLocationAllowed = isGpsEnabled() && hasLocationPermission();
                if (gpsLocationAllowed) {
                    WifiManager wifiManager = getWifiManager();
                    Logger.info(true, TAG, "isSameWifi()");
                    boolean isSameWifi = false;
                    if (wifiManager == null) {
                        isSameWifi = false;
                    } else {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        if (wifiInfo == null || TextUtils.isEmpty(ssid)) {
                            Logger.warn(true, TAG, "wifiInfo or ssid is null ");
                            isSameWifi = false;
                        } else {
                            String subResource = wifiInfo.getSSID();

                            // getSSID may wrap the name in double quotes, which are stripped so it
                            // can equal the plain netInfo SSID; a lone quote character has length
                            // 1 and is left as is.
                            boolean subFirst = !TextUtils.isEmpty(subResource) && subResource.startsWith("\"");
                            if (subFirst && subResource.endsWith("\"")) {
                                int length = subResource.length();
                                if (length > 1) {
                                    subResource = subResource.substring(1, length - 1);
                                }
                            }

                            Logger.info(true, TAG, "subResource:", AppUtils.maskSensitive(subResource));
                            if (TextUtils.equals(subResource, ssid)) {
                                isSameWifi = true;
                                Logger.info(true, TAG, "is Same Wifi ");
                            } else {
                                isSameWifi = false;
                            }
                        }
                    }
                    // Same network connects now; otherwise a switch is tried, and it connects
                    // directly only when no switch was started.
                    if (isSameWifi) {
                        // 同一个wifi
                        isConnectStart = connectWithConfig(info);
                    } else {
                        // 不同的wifi
                        Logger.info(true, TAG, "tryToChangeWifi()");
                        boolean changeReuslt = false;
                        // An empty SSID or the literal unknown ssid skips switching and the retry
                        // counters, so the code connects on the current network.
                        if (!TextUtils.isEmpty(ssid) && !TextUtils.equals(ssid, "unknown ssid")) {
                            // A new SSID restarts the retry count before it is incremented.
                            if (!TextUtils.equals(ssid, deviceSsid)) {
                                retryCount = 0;
                                deviceSsid = ssid;
                            }
                            retryCount++;
                            // changeWifi is called only while retries remain.
                            if (retryCount < MAX_RETRY_COUNT && changeWifi(ssid)) {
                                changeReuslt = true;
                            } else {
                                // 切换失败或重试次数用完，距上次扫描超过1分钟时记录扫描时间
                                if (System.currentTimeMillis() - lastScanTime > MAX_SCAN_INTERVAL) {
                                    // Past the one-minute gap the time is recorded and the
                                    // result-0 event posted only if a WifiManager exists; within
                                    // the gap the event is posted on every call.
                                    WifiManager manager = getWifiManager();
                                    if (manager == null) {
                                        Logger.error(true, TAG, "changeWifi wifiManager is null");
                                    } else {
                                        Logger.info(true, TAG, "startScan()");
                                        lastScanTime = System.currentTimeMillis();
                                        // 发送连接前失败事件
                                        sendBeforeFailed(0, ssid);
                                    }
                                } else {
                                    // 发送连接前失败事件
                                    sendBeforeFailed(0, ssid);
                                }
                                changeReuslt = false;
                            }
                        }
                        // A started switch records lastWifiChangeTime and returns false without
                        // connecting, which makes connectDevice clear connecting; a failed or
                        // skipped switch connects on the current network.
                        if (changeReuslt) {
                            lastWifiChangeTime = System.currentTimeMillis();
                            isConnectStart = false;
                        } else {
                            isConnectStart = connectWithConfig(info);
                        }
                    }
                } else {
                    // 没有定位权限或GPS未打开
                    if (!TextUtils.equals(ssid, deviceSsid)) {
                        // Same counting as above but with no SSID comparison and no empty or
                        // unknown check; changeWifi returns false for an empty SSID, so that case
                        // connects directly.
                        retryCount = 0;
                        deviceSsid = ssid;
                    }
                    retryCount++;
                    // The || only reaches changeWifi while retryCount is below the limit.
                    if (retryCount >= MAX_RETRY_COUNT || !changeWifi(ssid)) {
                        isConnectStart = connectWithConfig(info);
                    } else {
                        lastWifiChangeTime = System.currentTimeMillis();
                        isConnectStart = false;
                    }
                }
                // Any pass through netInfo returns the step to CONNECT, so the next call runs the
                // subnet check again.
                step = Step.CONNECT;

                // Stops once info from an earlier remotecontrol entry has been used; with null
                // info the loop keeps looking.
                if (info != null) {
                    break;
                }
            }
        }
        return isConnectStart;
    }

    /**
     * 重置重试次数
     */
    public void resetRetryCount() {
        // Gives the current SSID a fresh budget of three switch attempts.
        retryCount = 0;
    }

    /**
     * 是否已经连接上了
     *
     * @return 是否已经连接上了
     */
    public boolean isConnected() {
        return ScreenController.InstanceHolder.instance.isConnected();
    }

    /**
     * Reads the SSID field from netInfo JSON; empty, missing or unparsable data all give an empty
     * string.
     */
    public static String getSsid(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject dataJson = new JSONObject(data);
            return dataJson.optString("SSID", "");
        } catch (JSONException ex) {
            Logger.error(true, TAG, "getSsid error");
            return "";
        }
    }

    /**
     * Result codes used in this class: 0 when a Wi-Fi switch was not made, 1 after repeated
     * missing connection parameters, 2 on message 998. The SSID extra is added only when
     * non-empty.
     */
    public static void sendBeforeFailed(int beforeResult, String wifiSsid) {
        Intent intent = new Intent();
        intent.putExtra("before_failed_result", beforeResult);
        if (!TextUtils.isEmpty(wifiSsid)) {
            intent.putExtra("wifi_ssid", wifiSsid);
        }
        Helpers.postEventIntent("connect_before_failed", intent);
    }

    /**
     * 连接设备
     *
     * @return 是否发起连接
     */
    public boolean connectDevice() {
        Logger.info(true, TAG, "connectDevice");
        synchronized (CONNECT_LOCK) {
            // While an attempt is pending a repeat call returns true; if at least
            // CONNECT_MAX_COST_TIME has passed, say 3500 ms, it also closes the controller and
            // posts message 2, which onMessage treats as any failure.
            if (connecting == true) {
                Logger.info(true, TAG, "is connecting");
                if (System.currentTimeMillis() - connectStartTime >= CONNECT_MAX_COST_TIME) {
                    Logger.info(true, TAG, "connect timeout");
                    ScreenController.InstanceHolder.instance.close();
                    handler.sendEmptyMessage(2);
                }
                return true;
            }
            // The time and flag are set before the checks below, so each early return clears the
            // flag again.
            connectStartTime = System.currentTimeMillis();
            connecting = true;
            if (isConnected()) {
                connecting = false;
                Logger.info(true, TAG, "is connected");
                return false;
            }
            WifiManager wifiManager = getWifiManager();
            if (wifiManager == null || !wifiManager.isWifiEnabled()) {
                connecting = false;
                Logger.info(true, TAG, "wifi is off");
                return false;
            }
            // When an attempt starts, connecting stays true until onMessage gets a result or a
            // later call hits the timeout.
            boolean isStart = handleDeviceProperty();
            if (isStart == false) {
                Logger.info(true, TAG, "handleDeviceProperty is not ok");
                connecting = false;
            }
            return isStart;
        }
    }

    /**
     * Requires ip, gateway MAC and token to be non-empty; mask and version are not checked here.
     */
    public static boolean checkParams(String ipAddress, String gatewayMac, String token) {
        if (TextUtils.isEmpty(ipAddress)) {
            Logger.error(true, TAG, "ip is null");
            return false;
        }
        if (TextUtils.isEmpty(gatewayMac)) {
            Logger.error(true, TAG, "mac is null");
            return false;
        }
        if (TextUtils.isEmpty(token)) {
            Logger.error(true, TAG, "token is null");
            return false;
        }
        return true;
    }

    /**
     * Runs on the main looper for codes from ScreenController's callback and from the timeout in
     * connectDevice: 1 success, 2 failure, 998 a final connect error. Every message, known or not,
     * clears connecting first.
     */
    @Override
    public void onMessage(Message msg) {
        connecting = false;
        switch (msg.what) {
            case 1:
                Logger.info(true, TAG, "connect success");
                step = Step.CONNECT;
                Helpers.sendEventString("websocket_connect_success");
                break;
            case 2:
                Logger.info(true, TAG, "connect fail");
                if (step == Step.CHECK_CONNECT) {
                    Logger.info(true, TAG, "mStep == Step.CHECK_CONNECT");
                    // A failure after a subnet-based attempt retries off the main thread; the
                    // retry skips the subnet check, and once the SSID path has reset the step, the
                    // next failure posts the failed event instead.
                    ThreadPoolHelper.getInstance().execute(new ConnectRunnable(this));
                } else {
                    Helpers.sendEventString("websocket_connect_failed");
                }
                break;
            case 998:
                Logger.info(true, TAG, "MAX_CONNECT_ERROR fail");
                step = Step.CONNECT;
                // Resets the step and reports result 2 through sendBeforeFailed.
                sendBeforeFailed(2, null);
                break;
            default:
                break;
        }

    }

    /**
     * Carries the values parsed from remotecontrol data from handleDeviceProperty to
     * connectWithConfig.
     */
    static final class TvConnectionInfo {

        public String accessToken;

        public String ipAddr;

        public String mask;

        public String gatewayMac;

        public int version;

        public static String getMask(TvConnectionInfo info) {
            return info.mask;
        }
    }

    /**
     * Checks info again because the netInfo path may pass null, and returns false when already
     * connected. Otherwise the local connection is configured on ConnectionManager's session
     * before ScreenController starts, and its callback posts each result code to handler; true
     * means start was called, not that a connection exists.
     */
    public final boolean connectWithConfig(TvConnectionInfo info) {
        if (info == null) {
            return false;
        }

        if (!checkParams(info.ipAddr, info.gatewayMac, info.accessToken)) {
            return false;
        }
        if (isConnected()) {
            return false;
        }

        LocalConnectionConfig config = new LocalConnectionConfig();
        config.accessKey = info.accessToken;
        config.tvMac = info.gatewayMac;
        config.tvMask = info.mask;
        config.tvIp = info.ipAddr;
        config.tvId = BelneVexUtils.getCurrentDeviceId();
        config.protocolVersion = info.version;
        ConnectionManager.getInstance().session.configureLocalConnection(config, true);
        // A new WifiLogger replaces CommonUtils.remoteLogger on every attempt.
        CommonUtils.remoteLogger = new WifiLogger(this);
        ScreenController.InstanceHolder.instance.start(config, RemoteSession.INSTANCE.commandHandler, AppEnvironment.appContext,
                result -> handler.sendEmptyMessage(result));
        return true;

    }

}
