/*
 * Picks the IPv4 address this device should announce by walking network interfaces in a priority
 * order, and builds a per-install device id that survives restarts. The order comes from a system
 * property applied through checkSystemProperty, or else from a list given to setNetworkPriority;
 * both are length-checked before being handed to the native layer. getIp falls back to a fixed
 * eth/wlan order when the chosen order yields nothing. The priority walks record the matched entry
 * in lastInterface, and every successful interface match also sets the static interfaceName. The
 * id is a random UUID stored in an INSTALLATION file, cached in memory, and exposed as an
 * uppercase SHA-256 hex hash, optionally wrapped in JSON.
 */
package com.huawei.connection.nearby;

import app.log.Helpers;

import android.content.Context;


import com.huawei.connection.implement.NearFieldManagerUtilsNative;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkPriorityHelper {
    /**
     * Uppercase digits, so every hex string built here is uppercase.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    /**
     * Display name of the last interface that gave an address in getIpByInterface; it is static
     * and is never reset when a lookup fails.
     */
    private static String interfaceName = "";
    private static String emptyValue = "";
    // Product id announced with this device when it registers for discovery; none is configured.
    public static String productId = "";
    private static String installationId = "";
    private static NetworkPriorityHelper instance = null;
    /**
     * Static, so the last list passed to setNetworkPriority persists; getIp walks it only while no
     * system priority is applied.
     */
    private static ArrayList<String> priorityList = new ArrayList<String>();
    /**
     * Set once the native layer accepts the system property and never cleared, so later
     * setNetworkPriority calls do not change the order getIp walks.
     */
    private boolean systemPriorityApplied = false;
    private String systemPriority = "";
    /**
     * Priority entry that gave the last address; it is "" after a failed walk and after
     * getDefaultIp.
     */
    private String lastInterface = "";

    public static synchronized NetworkPriorityHelper getInstance() {
        if (instance == null) {
            instance = new NetworkPriorityHelper();
        }
        return instance;
    }

    /**
     * Reads the whole file into one array sized from its length and decodes it as UTF-8.
     */
    public static String readFile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        try {
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, Charset.forName("UTF-8"));
        } finally {
            try {
                f.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns null for null, empty or odd-length input; otherwise it writes two characters per
     * byte, high nibble first, so byte 0x3C (60) gives 60>>>4=3 and 60&0xF=12, which is "3C".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0 || (bytes.length % 2 != 0)) {
            return null;
        }
        int len = bytes.length;
        char[] out = new char[len * 2];
        for (int i = 0; i < len; i++) {
            // Masking maps signed bytes to 0–255 so negative values index the table correctly; for
            // example, byte -1 becomes 255, which gives "FF".
            int a = bytes[i] & 0xFF;
            out[i * 2] = HEX_DIGITS[a >>> 4];
            out[i * 2 + 1] = HEX_DIGITS[a & 0xF];
        }
        return new String(out);
    }

    private boolean isPrefix(String str, String prefix) {
        if (str.length() < prefix.length()) {
            return false;
        } else if (str.startsWith(prefix)) {
            return true;
        }
        return false;
    }

    public static String getInterfaceName() {
        return interfaceName;
    }

    /**
     * Splits a comma-separated order such as "eth0,,wlan0" into "eth0", "" and "wlan0", skips the
     * empty entry, and returns the first address found in list order.
     */
    private String getIpBySystemPriority(String networkPriority) {
        String[] split = networkPriority.split(",");
        for (final String interfaceName : split) {
            Helpers.concat("getIpBySystemPriority interfaceName: ", interfaceName);
            if (interfaceName == null || interfaceName.length() == 0) {
                continue;
            }
            String address = getIpByInterface(interfaceName);
            if (!"".equals(address)) {
                Helpers.concat("getIpBySystemPriority ", interfaceName, " addr success");
                lastInterface = interfaceName;
                return address;
            }
        }
        lastInterface = "";
        return "";
    }

    /**
     * Keeps only non-empty entries, so ["eth0", "", null, "wlan0"] becomes "eth0,wlan0", and a
     * list with no usable entry gives "".
     */
    private String formatPriority(ArrayList<String> priority) {
        StringBuilder builder = new StringBuilder();
        for (String p : priority) {
            if (p != null && p.length() != 0) {
                builder.append(p).append(",");
            }
        }
        if (builder.length() == 0) {
            return "";
        }
        // 去掉最后一个","
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * The 36-character UUID minus its 4 dashes leaves 32 hex characters, which are written over
     * any existing file content.
     */
    public static void createInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            String id = UUID.randomUUID().toString();
            id = id.replace("-", "");
            out.write(id.getBytes(Charset.forName("UTF-8")));
        } finally {
            try {
                out.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * A null context returns the cached value, possibly "", without touching disk. Otherwise the
     * file is created on first use and read back; an IOException leaves the cache empty, so the
     * next call tries again.
     */
    public static synchronized String getInstallationId(Context context) {
        if (context == null) {
            return installationId;
        }

        if ("".equals(installationId)) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists()) {
                    createInstallationFile(installation);
                }
                installationId = readFile(installation);
            } catch (IOException e) {

            }
        }
        return installationId;
    }

    /**
     * A null or empty list gives "", which makes getIp fall back to getDefaultIp.
     */
    private String getIpByInterfaceSetting(ArrayList<String> customIdnNetworkPriority) {
        Helpers.concatList("getIpByInterfaceSetting customIdnNetworkPriority:", customIdnNetworkPriority);
        if (customIdnNetworkPriority == null || customIdnNetworkPriority.size() == 0) {
            return "";
        } else {
            return getIpByPriority(customIdnNetworkPriority);
        }
    }

    /**
     * Accepts strings of 1 to 91 characters; when this fails, both setNetworkPriority and
     * checkSystemProperty skip the native call.
     */
    private boolean isValidPriority(String priority) {
        if (priority == null || priority.length() == 0) {
            return false;
        } else if (priority.length() > 91) {
            Helpers.builder("validProperty: priority length is ").append(priority.length()).toString();
            return false;
        }
        return true;
    }

    /**
     * The 32-byte SHA-256 digest of the UTF-8 input becomes a 64-character hex string.
     */
    private String hashSha256(String input) {
        if (input == null) {
            return "";
        }
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(input.getBytes(Charset.forName("UTF-8")));
            return bytesToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Same walk as getIpBySystemPriority, but over a list instead of a comma-separated string.
     */
    private String getIpByPriority(ArrayList<String> networkPriority) {
        Helpers.builder("getIpByPriority interfaceNum:").append(networkPriority.size()).toString();
        for (String interfaceName : networkPriority) {
            Helpers.concat("getIpByPriority interfaceName: ", interfaceName);
            if (interfaceName == null || interfaceName.length() == 0) {
                continue;
            }
            String address = getIpByInterface(interfaceName);
            if (!"".equals(address)) {
                Helpers.concat("getIpByPriority ", interfaceName, " addr success");
                lastInterface = interfaceName;
                return address;
            }
        }
        lastInterface = "";
        return "";
    }

    /**
     * SystemProperties is reached through reflection; any reflective failure or non-String result
     * gives "", which isValidPriority then rejects.
     */
    private String getSystemPriorityProperty() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");

            Method validPriority = systemProperties.getMethod("get", String.class, String.class);
            Object property = validPriority.invoke(null, "persist.config.idn_network_priority", "");
            if (property instanceof String) {
                return (String) property;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
        }
        return "";
    }

    /**
     * Wraps the UDID in a one-field JSON object under the key "UDID"; an empty UDID is returned as
     * is, and a JSONException falls back to the bare UDID.
     */
    public String getUdidJson(Context context) {
        String udid = getUdid(context);
        if ("".equals(udid)) {
            return udid;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("UDID", udid);
            return obj.toString();
        } catch (JSONException e) {
            return udid;
        }
    }

    /**
     * Returns the first non-loopback IPv4 address of the first up interface whose display name
     * starts with iface, so "wlan" matches both "wlan0" and "wlan1"; the special value "others"
     * instead matches any up interface whose name starts with neither eth nor wlan.
     */
    public String getIpByInterface(String iface) {
        try {
            Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
            if (nets == null) {
                return emptyValue;
            }

            while (nets.hasMoreElements()) {
                NetworkInterface netInterface = nets.nextElement();
                String name = netInterface.getDisplayName();
                // A null display name ends the whole scan with an empty result instead of skipping
                // just that interface.
                if (name == null) {
                    return emptyValue;
                }
                if (!netInterface.isUp()) {
                    continue;
                }
                if ("others".equals(iface)) {
                    if (isPrefix(name, "eth") || isPrefix(name, "wlan")) {
                        continue;
                    }
                } else if (!isPrefix(name, iface)) {
                    continue;
                }
                Enumeration<InetAddress> addrs = netInterface.getInetAddresses();
                // A null address list also ends the whole scan rather than moving on to the next
                // interface.
                if (addrs == null) {
                    return emptyValue;
                }
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    if (addr.isLoopbackAddress() || !(addr instanceof Inet4Address)) {
                        continue;
                    }

                    String deviceIp = addr.getHostAddress();
                    // Empty strings and the limited broadcast address are skipped in favour of the
                    // next address.
                    if (deviceIp == null || "".equals(deviceIp) || "255.255.255.255".equals(deviceIp)) {
                        continue;
                    }
                    interfaceName = name;
                    return deviceIp;
                }
            }
        } catch (SocketException ex) {
            // An enumeration failure ends in "" below, like a scan that found nothing.
            Helpers.concat("get", iface, " IP address failed");
        }
        return "";
    }

    /**
     * A non-empty input always replaces priorityList, but the native call happens only when the
     * joined string is 1 to 91 characters long.
     */
    public void setNetworkPriority(ArrayList<String> idnNetworkPriority) {
        if (idnNetworkPriority == null || idnNetworkPriority.size() == 0) {
            return;
        }
        priorityList.clear();
        if (!priorityList.addAll(idnNetworkPriority)) {
            return;
        }
        Helpers.builder("setNetworkPriority idnNetworkPriority").append(priorityList).toString();
        String formatPriority = formatPriority(priorityList);
        if (!isValidPriority(formatPriority)) {
            return;
        }
        NearFieldManagerUtilsNative.nativeSetNetworkPriority(formatPriority);
    }

    /**
     * Gives the hash of the installation id, or "" when no id could be loaded.
     */
    public String getUdid(Context context) {
        String installationId = getInstallationId(context);
        if (installationId == null) {
            return "";
        }
        if ("".equals(installationId)) {
            return installationId;
        }
        return hashSha256(installationId);
    }

    /**
     * When the property is valid and the native layer returns 0 or more, getIp switches to the
     * property order; systemPriority keeps the value that was read even when it is not applied.
     */
    public void checkSystemProperty() {
        systemPriority = getSystemPriorityProperty();
        Helpers.builder("checkSystemProperty: systemProperties:").append(systemPriority).toString();
        if (!isValidPriority(systemPriority)) {
            return;
        }
        if (NearFieldManagerUtilsNative.nativeSetNetworkPriority(systemPriority) >= 0) {
            systemPriorityApplied = true;
        }
    }

    public boolean isSystemPriorityApplied() {
        return systemPriorityApplied;
    }

    public String getLastInterface() {
        return lastInterface;
    }

    /**
     * Uses the system property order once applied, otherwise the stored list, and falls back to
     * getDefaultIp when that walk finds nothing.
     */
    public String getIp() {
        String result;
        if (systemPriorityApplied) {
            result = getIpBySystemPriority(systemPriority);
        } else {
            result = getIpByInterfaceSetting(priorityList);
        }
        if ("".equals(result)){
            return getDefaultIp();
        }else {
            return result;
        }
    }
    // when network priority deal with failed, pick by default
    public String getDefaultIp() {
        // Cleared because this path follows no priority entry; interfaceName still records
        // whichever interface matches.
        lastInterface = "";
        // Tries the exact-prefix names eth0 and wlan0 first, then any eth interface, any wlan
        // interface, and finally any other up interface.
        String result = getIpByInterface("eth0");
        if (!"".equals(result)) {
            return result;
        } else {
            result = getIpByInterface("wlan0");
        }

        if (!"".equals(result)) {
            return result;
        } else {
            result = getIpByInterface("eth");
        }
        if (!"".equals(result)) {
            return result;
        } else {
            result = getIpByInterface("wlan");
        }
        if (!"".equals(result)) {
            return result;
        } else {
            result = getIpByInterface("others");
        }
        if (!"".equals(result)) {
            return result;
        }else {
            return "";
        }
    }

}
