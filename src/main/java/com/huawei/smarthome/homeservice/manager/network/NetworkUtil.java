/*
 * Classifies the phone's connectivity into numeric connection, network and scan-type codes for a
 * device-join screen. getConnectedType reads the active network from ConnectivityManager;
 * getNetWorkType and getScanType map a connection code plus IoT and MQTT login flags to result
 * codes, with getScanType handing its answer to a ResultCallback. checkScanByHilink,
 * getHilinkNotRegesterScanType and getWifiScanType choose scan codes from stored database values
 * and the Wi-Fi band. The print methods turn each code into a log label. Everything is static and
 * keeps no state of its own.
 */
package com.huawei.smarthome.homeservice.manager.network;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.NetworkUtil2;
import app.cloud.account.CommControl;
import app.device.callback.ResultCallback;

import com.huawei.smarthome.common.db.DataBaseApiBase;

public class NetworkUtil {
    public static final String TAG = NetworkUtil.class.getSimpleName();

    /**
     * 查询网络类型
     *
     * @return network type enum
     */
    public static int getNetWorkType(int connection, boolean isIoTLogin, boolean isMqttLogin) {
        Logger.debug(true, TAG, "getNetworkType -- connection = ", connection, ", isIotLogin = ", isIoTLogin,
                ", isMqttLogin = ", isMqttLogin);
        // 返回值含义见printNetWork
        if (isMqttLogin && isIoTLogin) {
            switch (connection) {
                case -1:
                case 0:
                case 1:
                case 4:
                case 5:
                    return 0;
                case 3:
                    return 1;
                default:
                    return -1;
            }
        } else if (connection == 3) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * 请求检测网络状态
     *
     * @return int network type
     */
    public static int checkNetworkState() {
        // Returns -10 when no connection is found; both later paths return 0, whether or not a
        // CommControl instance exists.
        int connectionType = getConnectedType();
        if (connectionType == -1) {
            // 无网络连接
            return -10;
        }
        CommControl instance = CommControl.getInstance();
        if (instance == null) {
            Logger.info(true, TAG, "checkNetworkState instance is null");
            return 0;
        }

        instance.getDefaultNetType();
        Logger.info(true, TAG, "checkNetworkState getCommChannel network is normal");
        return 0;
    }

    public static int getConnectedType() {
        // Returns -1 when there is no application context, no ConnectivityManager, or the active
        // network is not reported connected; otherwise the type comes from NetworkUtil2.
        Context context = AppEnvironment.appContext;
        if (context == null) {
            return -1;
        }
        ConnectivityManager manager = getConnectivityManager(context);
        if (manager == null) {
            Logger.debug(true, TAG, "getConnectedType : ConnectivityManager is null");
            return -1;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (!NetworkUtil2.isNetworkConnected(networkInfo)) {
            return -1;
        }
        return NetworkUtil2.getConnectionType(context);
    }

    /**
     * 打开WIFI设置界面
     *
     * @param activity Activity
     */
    public static void openWifiSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        try {
            // If no activity can handle the Wi-Fi settings action, the failure is logged instead
            // of thrown.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Logger.error(true, TAG, "start WIFI setting failed");
        }
    }

    /**
     * 查询网络是否链接
     *
     * @param context Context
     * @return 网络是否链接
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;
        // Returns true only when the context is non-null and the active network exists and is
        // connected; a null context gives false.
        if (context != null && context.getSystemService(Context.CONNECTIVITY_SERVICE) instanceof ConnectivityManager) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                isConnected = true;
            }
        }
        return isConnected;
    }

    /**
     * 根据当前网络类型检测扫描类型
     *
     * @param listener 入网界面使用的回调
     */
    public static void checkScanByHilink(ResultCallback listener) {
        if (listener == null) {
            return;
        }
        // Stored network types 1 and 2 yield scan code 3 when logged in and 4 when not; any other
        // type falls back to the Wi-Fi band, giving 0 or -5.
        if (DataBaseApiBase.getNetworkType() == 1
                || DataBaseApiBase.getNetworkType() == 2) {
            if (DataBaseApiBase.getHiLinkLoginState()) {
                Logger.debug(true, TAG, "netchange get isHilinkLogin from restful!");
                listener.onResult(0, "OK", 3);
            } else {
                listener.onResult(0, "OK", 4);
            }
        } else {
            int scanType = getWifiScanType();
            listener.onResult(0, "OK", scanType);
        }
    }

    /**
     * 获取手机连接使用的网络类型
     *
     * @param connection int
     * @param isIoTLogin boolean
     * @param isMqttLogin boolean
     * @param listener 入网界面使用的回调
     */
    public static void getScanType(int connection, boolean isIoTLogin, boolean isMqttLogin, ResultCallback listener) {
        if (listener == null) {
            return;
        }
        Logger.debug(true, TAG, "getScanType -- connection = ", connection, ", isIotLogin = ", isIoTLogin,
                ", isMqttLogin = ", isMqttLogin);
        // 连接类型含义见printConnectType，扫描类型含义见printScanType
        if (isMqttLogin && isIoTLogin) {
            switch (connection) {
                case 1:
                    // Wi-Fi connection: 2.4 GHz gives 0, otherwise -5.
                    int scanType = getWifiScanType();
                    listener.onResult(0, "OK", scanType);
                    break;
                case 0:
                    listener.onResult(0, "OK", -4);
                    break;
                case -1:
                case 2:
                    listener.onResult(0, "OK", -3);
                    break;
                case 3:
                    // checkScanByHilink calls back synchronously, so the listener receives its
                    // code before getScanType returns.
                    checkScanByHilink(new ResultCallback() {
                        @Override
                        public void onResult(int errorCode, String msg, Object object) {
                            listener.onResult(0, "OK", object);
                        }
                    });
                    break;
                case 4:
                    // Example: connection 4 on a 2.4 GHz network gives 1; any other band gives 2.
                    int hilinkScanType = getHilinkNotRegesterScanType();
                    listener.onResult(0, "OK", hilinkScanType);
                    break;
                case 5:
                    listener.onResult(0, "OK", -2);
                    break;
                default:
                    listener.onResult(0, "OK", -1);
                    break;
            }
        } else {
            listener.onResult(0, "OK", -6);
        }
    }

    /**
     * 获取 ConnectivityManager
     *
     * @param context 应用上下文
     * @return ConnectivityManager 网络连接管理
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        // The context must be non-null; null is returned when the service is not a
        // ConnectivityManager.
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager manager = null;
        if (service instanceof ConnectivityManager) {
            manager = (ConnectivityManager) service;
        }
        return manager;
    }

    /**
     * 未登录的账号使用Wi-Fi连接方式查询配网类型
     *
     * @return int WiFi连接配网时结果码
     */
    public static int getHilinkNotRegesterScanType() {
        // Returns 1 (HILINK_NOT_REGESTER) on 2.4 GHz and 2 (5G_HILINK_NOT_REGESTER) for any other
        // result.
        if (NetworkUtil2.is24GhzWifi(AppEnvironment.appContext)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * 查询手机是否连接5G
     *
     * @return int 连接WiFi配网时结果码
     */
    public static int getWifiScanType() {
        // Returns 0 (AP_COAP) on 2.4 GHz and -5 (5G_WIFI) for any other result.
        if (NetworkUtil2.is24GhzWifi(AppEnvironment.appContext)) {
            return 0;
        } else {
            return -5;
        }
    }

    public static void printResult(int connectionType, int networkType, int scanType) {
        // Example: arguments (1, 0, 0) log "Finish:--connectionType is:WIFI; networkType is:CLOUD;
        // scanType is:AP_COAP".
        StringBuilder builder = new StringBuilder();
        builder.append("Finish:");
        builder.append("--");
        builder.append("connectionType is:").append(printConnectType(connectionType)).append("; ");
        builder.append("networkType is:").append(printNetWork(networkType)).append("; ");
        builder.append("scanType is:").append(printScanType(scanType));
        Logger.debug(true, TAG, "SmartConnectionManager : ", builder.toString());
    }

    public static String printConnectType(int connectType) {
        String connect;
        // Codes outside the listed cases map to an empty string; printNetWork and printScanType
        // follow the same rule.
        switch (connectType) {
            case 1:
                connect = "WIFI";
                break;
            case 0:
                connect = "MOBILE";
                break;
            case 3:
                connect = "HILINK";
                break;
            case -1:
                connect = "NO_CONNECTTION";
                break;
            case 2:
                connect = "HILINK_NOT_CONFIGURE";
                break;
            case 4:
                connect = "HILINK_NOT_REGISTER";
                break;
            case 5:
                connect = "OTHER_HILINK";
                break;
            default:
                connect = "";
                break;
        }
        return connect;
    }

    public static String printNetWork(int networkType) {
        String network;
        switch (networkType) {
            case 2:
                network = "HILINK";
                break;
            case 0:
                network = "CLOUD";
                break;
            case 1:
                network = "CLOUD_HILINK";
                break;
            case -1:
                network = "NO_NETWORK";
                break;
            default:
                network = "";
                break;
        }
        return network;
    }

    public static String printScanType(int scanType) {
        String scan;
        switch (scanType) {
            case 3:
                scan = "HILINK";
                break;
            case 0:
                scan = "AP_COAP";
                break;
            case 2:
                scan = "5G_HILINK_NOT_REGESTER";
                break;
            case -5:
                scan = "5G_WIFI";
                break;
            case -1:
                scan = "NO_SCAN";
                break;
            case -4:
                scan = "MOBILE";
                break;
            case -3:
                scan = "NO_CONNECTTION";
                break;
            case 4:
                scan = "HILINK_NOT_LOGIN";
                break;
            case 1:
                scan = "HILINK_NOT_REGESTER";
                break;
            case -2:
                scan = "OTHER_HILINK";
                break;
            case -6:
                scan = "IOT_OR_MQTT_NOT_LOGIN";
                break;
            default:
                scan = "";
                break;
        }
        return scan;
    }
}
