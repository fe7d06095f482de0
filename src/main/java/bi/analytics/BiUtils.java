/*
 * Static helpers for the analytics code: reading the AGConnect app id, timestamps, the network
 * type, random strings and a masked device identifier. getDeviceId combines the wlan0 MAC with a
 * UUID kept in preferences and passes the result through hidePrivacyInfo. hidePrivacyInfo trims or
 * pads its input to 16 characters, hashes it with SHA-256 and masks part of the hex digest.
 * Missing inputs generally give an empty string.
 */
package bi.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.PrefsUtil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BiUtils {

    /**
     * Map key for the session id, which SessionManager puts first in every common parameter map.
     */
    static final String KEY_APP_SESSION_ID = "key_app_session_id";

    /**
     * Map key for the milliseconds an activity spent in the foreground, added by
     * SessionManager.onPause.
     */
    static final String ACTIVE_TIME = "active_time";

    private static final String AGC_APP_ID_KEY = "client/app_id";

    public static final String TAG = "d";

    public static String getAppId() {
        String appId = "";
        if (AppEnvironment.appContext == null) {
            // Return at once if the context is null
            return appId;
        }

        AGConnectServicesConfig agcWrapper = AGConnectServicesConfig.fromContext(AppEnvironment.appContext);
        appId = agcWrapper.getString(AGC_APP_ID_KEY);

        return appId;
    }

    /**
     * Produces a 14-digit local timestamp, from year through second; the fixed English locale
     * keeps the digits ASCII.
     */
    public static String getFormattedTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The UUID is created once and stored under bi_uuid_key, so it stays the same across launches
     * while the preference is kept. A colon-separated MAC is 17 characters and a UUID string is
     * 36, so hidePrivacyInfo cuts the 53-character input to its last 16, all taken from the UUID.
     * The MAC only decides whether an id is returned at all; without a wlan0 MAC the result is an
     * empty string.
     */
    public static String getDeviceId() {
        String newWifiMac = getNetworkWLANMacString();
        String uuid = PrefsUtil.getStringDefault("bi_uuid_key");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PrefsUtil.saveStringDefault("bi_uuid_key", uuid);
        }
        String privateInfo = "";
        if (!TextUtils.isEmpty(newWifiMac) && !TextUtils.isEmpty(uuid)) {
            privateInfo = hidePrivacyInfo(newWifiMac + uuid);
        }
        return privateInfo;
    }

    public static String getNetworkType(Context context) {
        String netType = "NUKNOW";
        if (null == context) {
            return netType;
        }
        Object object = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(object instanceof ConnectivityManager)) {
            return netType;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) object;
        Network network = connectivityManager.getActiveNetwork();
        if (null == network) {
            return netType;
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        if (null == networkCapabilities) {
            return netType;
        }
        // Wi-Fi is checked first, so a network with both transports reports WIFI; any other
        // transport keeps the default value.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            netType = "WIFI";
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            netType = "DATA";
        }
        return netType;
    }

    private static String getNetworkWLANMacString() {
        String mac = "";
        StringBuilder builder = new StringBuilder();
        try {
            Enumeration<NetworkInterface> interfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            if (null == interfaceEnumeration) {
                return mac;
            }
            List<NetworkInterface> interfaceList = Collections.list(interfaceEnumeration);
            for (NetworkInterface networkInterface : interfaceList) {
                // Only the interface named wlan0 is read, and the method returns on the first
                // match even if its hardware address is null.
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = networkInterface.getHardwareAddress();
                if (macBytes == null) {
                    return mac;
                }
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, so six bytes give 18
                    // characters, or 17 once the trailing colon is dropped.
                    builder.append(String.format(Locale.ENGLISH, "%02X:", b));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                mac = builder.toString();
                return mac;
            }
        } catch (SocketException ex) {
            Logger.error(false, TAG, "getNewMac has Exception!");
        }
        return mac;
    }

    public static String hidePrivacyInfo(String privateInfo) {
        StringBuilder targetInfo = new StringBuilder();
        String info = "";
        if (TextUtils.isEmpty(privateInfo)) {
            Logger.info(false, TAG, new Object[] { "the privateInfo is null,so return" });
            return info;
        }
        int sub_lenth = 16;
        int lenth = privateInfo.length();
        // Normalises the input to exactly 16 characters: a 20-character input keeps its last 16,
        // and a 10-character input gets six leading zeros.
        if (lenth > sub_lenth) {
            privateInfo = privateInfo.substring(lenth - sub_lenth, lenth);
        } else if (lenth < sub_lenth) {
            for (int i = 0; i < sub_lenth - lenth; i++) {
                targetInfo.append("0");
            }
            targetInfo.append(privateInfo);
            privateInfo = targetInfo.toString();
        } else {
            Logger.info(false, TAG, new Object[] { "the privateInfo length is sub_lenth, no need deal" });
        }
        String cacheInfo = "";
        if (privateInfo != null) {
            try {
                byte[] strBytes = privateInfo.getBytes(StandardCharsets.UTF_8);
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update(strBytes);
                // SHA-256 yields 32 bytes. Each byte is written as two lowercase hex digits, with
                // a zero padding single-digit values, so the digest string is 64 characters.
                byte[] hash = md.digest();
                if (hash != null) {
                    StringBuilder hexInfo = new StringBuilder();
                    for (byte b : hash) {
                        String hex = Integer.toHexString(b & 0xFF);
                        if (hex.length() == 1) {
                            hexInfo.append("0");
                        }
                        hexInfo.append(hex);
                    }
                    cacheInfo =  new String(hexInfo);
                }
            } catch (NoSuchAlgorithmException ex) {
                cacheInfo = "";
            }
        }
        String encry = "";
        if (!TextUtils.isEmpty(cacheInfo)) {
            // Overwrites characters 31 to 33 of the digest with three asterisks; the length stays
            // 64.
            encry = replace(cacheInfo, 31, "***");
        }
        return encry;
    }

    private static String replace(String sourceStr, int startIn, String result) {
        String isEmpty = "";
        if (TextUtils.isEmpty(sourceStr)) {
            Logger.info(false, TAG, new Object[] { "hidePrivacyInfo, the privateInfo is null,so return" });
            return isEmpty;
        }
        // Only a 64-character SHA-256 hex string is masked; any other length yields an empty
        // string.
        if (sourceStr.length() != 64) {
            return isEmpty;
        }
        return new StringBuilder(sourceStr).replace(startIn, startIn + result.length(), result).toString();
    }

    /**
     * Draws each character uniformly from the 62 letters and digits using SecureRandom; a length
     * of zero or less gives an empty string.
     */
    public static String randomString(int length) {
        String result = "";
        if (length <= 0) {
            return result;
        }
        SecureRandom rng = new SecureRandom();
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder b = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            b.append(chars.charAt(rng.nextInt(chars.length())));
        }
        result = new String(b);
        return result;
    }

    public static void noOp() {
    }

}
