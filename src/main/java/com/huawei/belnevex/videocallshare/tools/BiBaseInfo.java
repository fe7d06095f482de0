/*
 * Gathers device and session fields for analytics reports. setReportExtraData fills a caller's
 * ordered map with the system language property, the active network's type, an anonymized login
 * user id, a cached city and the current time, each from its own getter. User-identifying values
 * pass through AnonymityUtils.anonymityProcess before they are returned. System lookups go through
 * BaseApplication.sContext.
 */
package com.huawei.belnevex.videocallshare.tools;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public class BiBaseInfo {
    public static final String TAG = BiBaseInfo.class.getSimpleName();

    public static final String TYPE_WIFI = "WIFI";

    public static final String TYPE_ETHERNET = "WIRE";

    public static final String TYPE_UNKNOW = "UNKNOWN";

    public static final String SN_VALUE = "ro.serialno";

    public static final String KEY_DEVICE_SOFTWARE_VERSION = "device_swv";

    public static final String KEY_DEVICE_HARDWARE_VERSION = "device_hwv";

    public static final String KEY_DEVICE_TAG = "device_tag";

    public static final String KEY_DEVICE_MODEL = "device_model";

    public static final String KEY_DEVICE_LANGUAGE = "device_language";

    public static final String KEY_DEVICE_NETWORK_TYPE = "device_network_type";

    public static final String KEY_REPORT_TIME = "report_time";

    public static final String TIME_FORMAT = "yyyyMMddHHmmss";

    public static final String PROPERTY_LANGUAGE = "ro.product.locale.language";

    public static final String LOCATION_CITY = "location_city";

    public static final String KEY_USER_TAG = "key_user_tag";

    public static final String KEY_DEVICE_LOCATION = "device_location";

    public static final String PROPERTY_MODEL_NAME = "ro.product.model";

    public static final String PROPERTY_DEFAULT_VALUE = "";

    public static final String PROPERTY_HARDWARE_VERSION = "ro.product.name";

    public static final String PROPERTY_SOFTWARE_VERSION = "ro.comp.hl.product_base_version";

    public static final int MAP_MAX_NUM = 16;

    /**
     * A field is added only when its value is non-empty. LinkedHashMap keeps insertion order, and
     * a key already present keeps its place and takes the new value. Network type and time are
     * never empty here, so they are always added. Location is never added, since getCityCache
     * returns "".
     */
    public static void setReportExtraData(LinkedHashMap<String, String> extraInfoMap) {
        if (extraInfoMap == null) {
            LogUtil.e(TAG, "map is null");
            return;
        }

        // The property defaults to "", which leaves the language key out.
        String language = RefSystemProperties.get(PROPERTY_LANGUAGE, "");
        if (!TextUtils.isEmpty(language)) {
            extraInfoMap.put(KEY_DEVICE_LANGUAGE, language);
        }

        String networkType = getNetworkType();
        if (!TextUtils.isEmpty(networkType)) {
            extraInfoMap.put(KEY_DEVICE_NETWORK_TYPE, networkType);
        }

        String loginUserId = getLoginUserId();
        if (!TextUtils.isEmpty(loginUserId)) {
            extraInfoMap.put(KEY_USER_TAG, loginUserId);
        }

        String city = getCityCache();
        if (!TextUtils.isEmpty(city)) {
            extraInfoMap.put(KEY_DEVICE_LOCATION, city);
        }
        String nowTime = getFormatNowTime();
        if (!TextUtils.isEmpty(nowTime)) {
            extraInfoMap.put(KEY_REPORT_TIME, nowTime);
        }
    }

    /**
     * Without READ_PHONE_STATE the serial stays "", and anonymityProcess returns "" for it.
     * Otherwise the serial comes back as a masked 64-character hash.
     */
    public static String getSn() {
        String sn = "";
        if (ContextCompat.checkSelfPermission(BaseApplication.sContext, Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED) {
            sn = Build.getSerial();
        }
        return AnonymityUtils.anonymityProcess(sn);
    }

    public static String getNetworkType() {
        String type = TYPE_UNKNOW;
        ConnectivityManager connectivityManager = BaseApplication.sContext.getSystemService(ConnectivityManager.class);
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkInfo = connectivityManager.getNetworkCapabilities(network);
        // Only a validated network counts; missing capabilities or no validation leave
        // TYPE_UNKNOW.
        if (networkInfo != null && networkInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                type = TYPE_WIFI;
            } else {
                type = TYPE_ETHERNET;
            }
        }
        return type;
    }

    public static String getLoginUserId() {
        // If getUid returns null or empty, the result is "", so setReportExtraData leaves
        // KEY_USER_TAG out.
        return AnonymityUtils.anonymityProcess(SharedPreferencesUtil.getUid(BaseApplication.sContext));
    }

    /**
     * Get Formatted Current Time
     *
     * @return String
     */
    public static String getFormatNowTime() {
        Date currentTime = new Date(System.currentTimeMillis());
        // Builds a new formatter on each call, using the device's default locale and time zone.
        // The result is 14 digits, year through seconds, with no separators.
        return new SimpleDateFormat(TIME_FORMAT).format(currentTime);
    }

    /**
     * City info; no city is cached, so this is always empty.
     *
     * @return city info
     */
    public static String getCityCache() {
        return "";
    }
}
