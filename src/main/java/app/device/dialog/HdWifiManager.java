/*
 * Process-wide singleton that decides whether the phone is on the same Wi-Fi as the current
 * device, and can switch the phone to a saved network. isInSameNetwork reads the device's services
 * through getHomeServices and validates the parsed remote-control entry. It then hands the SSID
 * from the netInfo service to isConnectedTo, which compares it with the phone's connected SSID
 * after stripQuotes. Each early exit in the check answers true, so only that SSID comparison can
 * report a mismatch. changeWifi enables the first saved configuration whose SSID matches, with or
 * without quotes.
 */
package app.device.dialog;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import b.d.u.b.b.device.OverlayPermissionChecker;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.log.Helpers;
import app.common.util.NavigationBarMonitor;
import app.common.util.NetworkUtil2;
import app.remote.control.WifiConnector;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.homeservice.control.DeviceTvEntity;

import java.util.Collections;
import java.util.List;

public final class HdWifiManager {
    public static final String TAG = "ca";

    /**
     * The volatile fields here (scan time, scan results, connected SSID) make each write visible
     * to other threads, but they do not make read-modify-write steps atomic. The plain counters
     * and flags have no visibility guarantee at all.
     */
    public volatile long lastScanTime = 0;
    public int scanCount = 0;
    public volatile List<ScanResult> scanResults;
    public boolean isScanning = false;
    public volatile String connectedSsid;

    // Tries to switch to lastSsid; reset when the target SSID changes
    public int changeCount = 0;
    public String lastSsid;
    public boolean isCheckDone = false;

    // A same-Wi-Fi dialog is in progress
    public boolean inProgress = false;
    public int retryCount = 0;

    /**
     * Holder for an IP address, a gateway MAC and an access token. It is accessed through static
     * getter and setter pairs that take the instance as their first argument, so passing a null
     * instance throws NullPointerException.
     */
    public static final class HdWifiInfo {
        private String ipAddress;
        private String gatewayMac;
        private String accessToken;

        public HdWifiInfo() {
        }

        public static String getIpAddress(HdWifiInfo info) {
            return info.ipAddress;
        }

        public static void setIpAddress(HdWifiInfo info, String ipAddress) {
            info.ipAddress = ipAddress;
        }

        public static String getGatewayMac(HdWifiInfo info) {
            return info.gatewayMac;
        }

        public static void setGatewayMac(HdWifiInfo info, String gatewayMac) {
            info.gatewayMac = gatewayMac;
        }

        public static String getAccessToken(HdWifiInfo info) {
            return info.accessToken;
        }

        public static void setAccessToken(HdWifiInfo info, String accessToken) {
            info.accessToken = accessToken;
        }
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first initialised, which happens on the
     * first getInstance call. Class initialisation runs only once, so concurrent first callers
     * still share one instance.
     */
    private static final class InstanceHolder {
        private static final HdWifiManager INSTANCE = new HdWifiManager();
    }

    private HdWifiManager() {
    }

    public static HdWifiManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns false only when a netInfo entry is reached with location permission and
     * isConnectedTo fails: no WifiManager, no connection info, an empty SSID, or a different SSID.
     * Every other path returns true.
     */
    public boolean isInSameNetwork() {
        Logger.info(true, TAG, "start check whether in same wifi");
        List<ServiceEntity> list = getHomeServices();
        // getHomeServices never returns null, so in practice this handles the empty list: no
        // services means nothing to compare, and the answer is true.
        if (list == null || list.isEmpty()) {
            Logger.warn(false, TAG, "whetherInSameNetwork netService is null !");
            return true;
        }
        // Services are scanned in list order. A netInfo entry returns at once, so a remotecontrol
        // entry listed after it is never validated.
        for (ServiceEntity serviceEntity : list) {
            if (serviceEntity == null) {
                continue;
            }
            String sid = serviceEntity.getSid();
            // A remotecontrol entry must parse and pass WifiConnector.checkParams on its IP,
            // gateway MAC and token, otherwise the whole check stops with true. A valid entry lets
            // the loop continue.
            if (TextUtils.equals(sid, "remotecontrol")) {
                String data = serviceEntity.getData();
                DeviceTvEntity deviceTvEntity = null;
                try {
                    deviceTvEntity = new Gson().fromJson(data, DeviceTvEntity.class);
                } catch (JsonSyntaxException unused) {
                    Logger.warn(false, TAG, "parse error");
                }
                if (deviceTvEntity == null) {
                    Logger.warn(false, TAG, "deviceTvEntity is null");
                    return true;
                }
                String accessToken = deviceTvEntity.getAccessToken();
                if (!WifiConnector.checkParams(deviceTvEntity.getIpAddr(), deviceTvEntity.getGatewayMac(), accessToken)) {
                    Logger.warn(false, TAG, "Invalid HD wifi information");
                    return true;
                }
            }
            if (TextUtils.equals(sid, "netInfo")) {
                String ssid = WifiConnector.getSsid(serviceEntity.getData());
                // Reading the connected SSID requires GPS to be on and fine-location permission.
                // Without them the method answers true instead of reporting a mismatch.
                if (!hasLocationPermission()) {
                    Logger.warn(false, TAG, "No permission to detect the wifi");
                    return true;
                }
                return isConnectedTo(WifiConnector.getWifiManager(), ssid);
            }
        }
        return true;
    }

    /**
     * Never returns null. A missing current device or a missing services list yields an immutable
     * empty list.
     */
    public final List<ServiceEntity> getHomeServices() {
        HilinkDeviceEntity hilinkDeviceEntity = BelneVexUtils.getCurrentBelneVex();
        if (hilinkDeviceEntity == null) {
            Logger.error(true, TAG, "entity is null !");
            return Collections.emptyList();
        }
        List<ServiceEntity> list = hilinkDeviceEntity.getServices();
        List<ServiceEntity> services = list;
        if (list == null) {
            Logger.error(true, TAG, "services is null !");
            services = Collections.emptyList();
        }
        return services;
    }

    /**
     * Compares the connected SSID, with one surrounding pair of quotes removed, against ssid
     * exactly and case-sensitively. For example, a connected value of "Home" in quotes against
     * Home gives true, while home gives false.
     */
    public final boolean isConnectedTo(WifiManager wifiManager, String ssid) {
        Logger.info(true, TAG, "start judge whether in same wifi");
        if (wifiManager == null) {
            return false;
        }
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo == null || TextUtils.isEmpty(ssid)) {
            Logger.warn(true, TAG, "wifiInfo or ssid is null ");
            return false;
        }
        if (!TextUtils.equals(stripQuotes(connectionInfo.getSSID()), ssid)) {
            return false;
        }
        Logger.info(true, TAG, "In same Wifi ");
        return true;
    }

    /**
     * Returns true only when a saved configuration matches ssid and enableNetwork accepts it. On
     * devices the navigation-bar monitor flags, and with an empty ssid, no WifiManager or no saved
     * networks, it returns false without touching Wi-Fi.
     */
    public final boolean changeWifi(String ssid) {
        Logger.info(true, TAG, "start change wifi");
        if (NavigationBarMonitor.getInstance().isXiaomiDevice()) {
            Logger.info(true, TAG, "Phone type is xiaomi, cannot change wifi");
            return false;
        }
        if (TextUtils.isEmpty(ssid)) {
            Logger.info(true, TAG, "ssid is null");
            return false;
        }
        WifiManager wifiManager = WifiConnector.getWifiManager();
        if (wifiManager == null) {
            Logger.error(true, TAG, "changeWifi wifiManager is null");
            return false;
        }
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        if (list == null || list.isEmpty()) {
            Logger.warn(true, TAG, "changeWifi configs is null or empty");
            return false;
        }
        // Saved configurations may store the SSID with surrounding quotes
        String quotedSsid = "\"" + ssid + "\"";
        // The first matching configuration decides the result, and later matches are never tried.
        // If none matches, the method falls through to false.
        for (WifiConfiguration wifiConfiguration : list) {
            if (wifiConfiguration == null) {
                continue;
            }
            if (TextUtils.equals(wifiConfiguration.SSID, ssid) || TextUtils.equals(wifiConfiguration.SSID, quotedSsid)) {
                Logger.info(true, TAG, "start connect hd wifi");
                int networkId = wifiConfiguration.networkId;
                boolean enableNetwork;
                // On API 26 and below, enableNetwork with attemptConnect is called alone. Above
                // 26, an active Wi-Fi link is disconnected first and reconnect is requested after
                // enabling.
                if (Build.VERSION.SDK_INT <= 26) {
                    Logger.info(true, TAG, "connect wifi directly since SDK is 26");
                    enableNetwork = wifiManager.enableNetwork(networkId, true);
                } else {
                    if (NetworkUtil2.isWifiConnected(AppEnvironment.appContext)) {
                        Logger.info(true, TAG, "disconnect first since SDK more than 26");
                        wifiManager.disconnect();
                    }
                    enableNetwork = wifiManager.enableNetwork(networkId, true);
                    // The return value of reconnect is not checked. The method's result reflects
                    // enableNetwork alone.
                    wifiManager.reconnect();
                }
                if (enableNetwork) {
                    Logger.info(true, TAG, "change wifi success");
                } else {
                    Logger.info(true, TAG, "change wifi fail");
                }
                return enableNetwork;
            }
        }
        return false;
    }

    /**
     * Both conditions are required: GPS enabled and ACCESS_FINE_LOCATION granted. If either is
     * missing, the result is false.
     */
    public final boolean hasLocationPermission() {
        return WifiConnector.isGpsEnabled() && OverlayPermissionChecker.getInstance().hasPermissions(AppEnvironment.appContext, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
    }

    /**
     * Removes exactly one pair of surrounding double quotes, so a quoted Home becomes Home. A lone
     * quote character starts and ends with a quote but has length 1, so it is returned unchanged,
     * as are null and empty input.
     */
    public final String stripQuotes(String text) {
        if (!TextUtils.isEmpty(text) && text.startsWith("\"") && text.endsWith("\"")) {
            int length = text.length();
            if (length > 1) {
                text = text.substring(1, length - 1);
            }
        }
        // Only a masked form of the value is written to the debug log.
        Logger.debug(true, TAG, new Object[]{"subResource:", Helpers.maskSensitive(text)});
        return text;
    }
}
