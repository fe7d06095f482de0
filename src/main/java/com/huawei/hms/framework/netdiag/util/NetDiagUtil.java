/*
 * Static helpers for network diagnostics: reading the app id from manifest metadata, probing a URL
 * over HTTPS for its response code, picking a random diagnosis URL from a GRS lookup, and reading
 * power, data-saver and connectivity state from system services. The app id and its validity flag
 * are cached in static fields shared by all callers, and getConnectDetail sends the cached id as a
 * header, so that header carries the manifest id only after getAppID has filled the cache. The
 * state readers return false or 0 for a null context or a missing system service instead of
 * throwing.
 */
package com.huawei.hms.framework.netdiag.util;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;

import com.huawei.hms.framework.common.ExceptionCode;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.netdiag.info.ResponseInfo;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * network tool
 *
 */
public class NetDiagUtil {
    public static final String TAG = NetDiagUtil.class.getSimpleName();
    public static final String SMART_MODE_STATUS = "SmartModeStatus";
    /**
     * Cache filled by getAppID; it changes only when a manifest lookup finds a string value.
     */
    public static String appId = "";
    /**
     * Replaced on each getConnectDetail call; if building a new factory throws, the one from an
     * earlier call stays.
     */
    public static SSLSocketFactory sslSocketFactory;
    /**
     * Once set to false it is never reset here, so getAppID returns an empty id for the rest of
     * the process.
     */
    public static boolean isAppValid = true;
    public static String APP_KEY = "DETECT_APP_ID";

    /**
     * get app id from AndroidManifest.xml
     *
     * @param context context
     * @return app id
     */
    public static String getAppID(Context context) {
        if (!isAppValid) {
            Logger.println(Log.INFO, TAG, "app id is invalid");
            return "";
        }
        // A cached non-empty id is returned without another PackageManager query.
        if (TextUtils.isEmpty(appId)) {
            ApplicationInfo ai = null;
            try {
                ai =
                    context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e1) {
                // A failed package lookup caches nothing and leaves the validity flag alone, so a
                // later call tries again.
                Logger.println(Log.DEBUG, TAG, "error in get appinfo");
            }
            if (ai != null) {
                Object object = ai.metaData != null ? ai.metaData.get(APP_KEY) : null;
                // A missing meta-data bundle, a missing key or a non-string value, such as an id
                // written as a number, marks the app invalid for good.
                if (object instanceof String) {
                    appId = String.valueOf(object);
                } else {
                    isAppValid = false;
                    Logger.println(Log.INFO, TAG, "app id is invalid");
                }
            }
        }
        return appId;
    }

    /**
     * get the Connection detail
     *
     * @param context application context
     * @param domain domain
     * @return {@link ResponseInfo}
     */
    public static ResponseInfo getConnectDetail(Context context, String domain) {
        try {
            // A new factory is built on every call; failures are only logged, and the null check
            // below decides whether to go on.
            sslSocketFactory = SecureSSLSocketFactory.getInstance(context);
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException
            | KeyManagementException | IllegalAccessException e) {
            Logger.w(TAG, "catch exception when create sslSocketFactory", e);
        }

        ResponseInfo responseInfo = new ResponseInfo();
        HttpsURLConnection connection = null;
        try {
            if (sslSocketFactory == null) {
                // Thrown here so a missing factory is reported through the same catch, as an error
                // code instead of an HTTP status.
                throw new IOException("sslSocketFactory is null");
            }
            URL urlRequest = new URL(domain);
            connection = (HttpsURLConnection) urlRequest.openConnection();
            connection.addRequestProperty("App-Name", context.getPackageName());
            connection.addRequestProperty("App-ID", appId);
            connection.setRequestMethod("POST");
            connection.setSSLSocketFactory(sslSocketFactory);
            connection.setHostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            // getResponseCode sends the request and waits for the reply; no body is written, so
            // the POST carries only the headers.
            responseInfo.setResponseCode(connection.getResponseCode());
        } catch (IOException e) {

            Logger.println(Log.DEBUG, TAG, "connection query fail");
            // On any I/O failure, including a malformed URL, the code derived by ExceptionCode
            // takes the place of the HTTP status.
            responseInfo.setResponseCode(ExceptionCode.getErrorCodeFromException(e));
        } finally {
            if (connection != null) {
                // Runs on success and failure alike, releasing the connection once the status is
                // known.
                connection.disconnect();
            }
        }
        return responseInfo;
    }

    /**
     * This method for getting domain name for random selection..
     *
     * @param context application context
     * @return {@link String}
     */
    public static String getDomainByCountryCode(Context context) {
        Logger.println(Log.DEBUG, TAG, "entry to getDomainName function");
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        // Unlike the state readers below, a null context here throws NullPointerException instead
        // of returning a default.
        if (context == null) {
            throw new NullPointerException("invalid init params for "
                + "context is null or GrsBaseInfo instance is null Object.");
        }
        GrsClient mdmProcess = new GrsClient(context, grsBaseInfo);
        Map<String, String> grs;
        if (mdmProcess == null) {
            grs = new HashMap<>();
        } else {
            // Asks GRS for every URL registered under the network-check service name; the map's
            // values are the candidate domains.
            grs = mdmProcess.synGetGrsUrls("com.huawei.cloud.networkcheck");
        }
        String domain = "";
        // An absent or empty result gives an empty string, never null.
        if (grs == null || grs.isEmpty()) {
            return domain;
        }
        Random random = new SecureRandom();
        // With three entries nextInt(3) returns 0, 1 or 2, and that index picks a key from a list
        // copy of the key set, whose value is returned.
        int res = random.nextInt(grs.size());
        domain = grs.get(new ArrayList<String>(grs.keySet()).get(res));
        Logger.println(Log.DEBUG, TAG, "domain in random: " + domain);
        return domain;
    }

    /**
     * isAppIdleMode
     *
     * @param context context
     * @return boolean
     */
    public static boolean isAppIdleMode(Context context) {
        if (context == null) {
            Logger.println(Log.INFO, TAG, "isAppIdleMode Context is null!");
            return false;
        }
        String packageName = context.getPackageName();
        boolean isAppIdleMode = false;
        // isAppInactive needs API 23, so older devices always report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Object managerObj = context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (managerObj instanceof UsageStatsManager) {
                UsageStatsManager statsManager = (UsageStatsManager) managerObj;
                if (statsManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        isAppIdleMode = statsManager.isAppInactive(packageName);
                    }
                } else {
                    Logger.println(Log.INFO, TAG, "isAppIdleMode statsManager is null!");
                }
            }
        }
        return isAppIdleMode;
    }

    /**
     * isDozeIdleMode
     *
     * @param context context
     * @return boolean
     */
    public static boolean isDozeIdleMode(Context context) {
        if (context == null) {
            Logger.println(Log.INFO, TAG, "isDozeIdleMode Context is null!");
            return false;
        }
        boolean isDozeIdleMode = false;
        Object managerObj = context.getSystemService(Context.POWER_SERVICE);
        PowerManager powerManager = null;
        if (managerObj instanceof PowerManager) {
            powerManager = (PowerManager) managerObj;
        }
        if (powerManager == null) {
            Logger.println(Log.INFO, TAG, "isDozeIdleMode powerManager is null!");
            return false;
        }
        // isDeviceIdleMode exists from API 23; below that the device is reported as not in doze.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isDozeIdleMode = powerManager.isDeviceIdleMode();
        }

        return isDozeIdleMode;
    }

    /**
     * isWhilteList
     *
     * @param context context
     * @return boolean
     */
    public static boolean isWhilteList(Context context) {
        if (context == null) {
            Logger.println(Log.INFO, TAG, "isWhilteList Context is null!");
            return false;
        }
        boolean isWhilteList = false;
        Object managerObj = context.getSystemService(Context.POWER_SERVICE);
        PowerManager powerManager = null;
        if (managerObj instanceof PowerManager) {
            powerManager = (PowerManager) managerObj;
        }
        context.getSystemService(Context.POWER_SERVICE);
        String packageName = context.getPackageName();
        if (powerManager == null) {
            Logger.println(Log.INFO, TAG, "isWhilteList powerManager is null!");
            return false;
        }
        // True only on API 23 and later, when the system exempts this package from battery
        // optimizations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isWhilteList = powerManager.isIgnoringBatteryOptimizations(packageName);
        }
        return isWhilteList;
    }

    /**
     * readPowerSaverMode
     *
     * @param context context
     * @return int
     */
    public static int readPowerSaverMode(Context context) {
        if (context == null) {
            Logger.println(Log.INFO, TAG, "readPowerSaverMode Context is null!");
            return 0;
        }
        // A non-zero value of this system setting is returned unchanged; a missing setting reads
        // as 0.
        int smartmode = Settings.System.getInt(context.getContentResolver(), SMART_MODE_STATUS, 0);
        int isSaverMode = smartmode;
        if (smartmode == 0) {
            Object managerObj = context.getSystemService(Context.POWER_SERVICE);
            PowerManager powerManager = null;
            if (managerObj instanceof PowerManager) {
                powerManager = (PowerManager) managerObj;
            }
            if (powerManager == null) {
                return 0;
            }
            // With the setting at 0 and platform power saving on, the result is 4; with both off
            // it stays 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                isSaverMode = powerManager.isPowerSaveMode() ? 4 : isSaverMode;
            }
        }
        return isSaverMode;
    }

    /**
     * readDataSaverMode
     *
     * @param context context
     * @return int
     */
    public static int readDataSaverMode(Context context) {
        if (context == null) {
            Logger.println(Log.INFO, TAG, "readDataSaverMode Context is null!");
            return 0;
        }
        Object managerObj = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager manager = null;
        if (managerObj instanceof ConnectivityManager) {
            manager = (ConnectivityManager) managerObj;
        }
        if (manager == null) {
            Logger.println(Log.INFO, TAG, "readDataSaverMode manager is null!");
            return 0;
        }
        int dataSaverMode = 0;
        // Only a metered active network on API 24 or later is checked; the result is then a
        // RESTRICT_BACKGROUND_STATUS value (1 disabled, 2 whitelisted, 3 enabled), and 0 means it
        // was not read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            if (manager.isActiveNetworkMetered()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dataSaverMode = manager.getRestrictBackgroundStatus();
                }
            } else {
                Logger.println(Log.VERBOSE, TAG, "ConnectType is not Mobile Network!");
            }
        }
        return dataSaverMode;
    }

    /**
     * judge network is connected
     *
     * @param context context
     * @return boolean
     */
    public static boolean networkIsConnected(Context context) {
        if (context == null) {
            Logger.println(Log.INFO, TAG, "networkIsConnected Context is null!");
            return false;
        }
        boolean netState = false;
        Object managerObj = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager connectManager = null;
        if (managerObj instanceof ConnectivityManager) {
            connectManager = (ConnectivityManager) managerObj;
        }
        if (connectManager == null) {
            Logger.println(Log.INFO, TAG, "networkIsConnected ConnectivityManager is null!");
            return false;
        }
        // getActiveNetworkInfo can throw SecurityException when the network-state permission is
        // missing, which is reported as not connected.
        try {
            NetworkInfo netInfo = connectManager.getActiveNetworkInfo();
            // No active network yields false.
            if (netInfo != null) {
                netState = netInfo.isConnected();
            } else {
                Logger.println(Log.INFO, TAG, "networkIsConnected netInfo is null!");
            }
        } catch (SecurityException e) {
            netState = false;
        }
        return netState;
    }
}
