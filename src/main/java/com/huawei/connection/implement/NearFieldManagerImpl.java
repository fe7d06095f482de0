/*
 * Connects Android network-state broadcasts and module registrations to a native layer in
 * NearFieldManagerUtilsNative. getInstance lazily creates one shared object, and init must run
 * before any broadcast arrives: it stores the Context and registers networkReceiver. The receiver
 * resolves the current IPv4 address and netmask for Ethernet, Wi-Fi, soft AP or Wi-Fi P2P, and
 * pushes them through nativeNotifyNetworkStateChanged, usually sending an empty reset notification
 * before the new address. Modules are stored in the static callbacks map under packagePrefix + "+"
 * + name, and the static on* methods route native events back to them by that key. startListen and
 * stopListen keep a shared capability bitmap per listened service and push it to the native layer.
 */
package com.huawei.connection.implement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;

import app.log.Helpers;
import com.huawei.connection.nearby.DeviceInfo;
import com.huawei.connection.nearby.NearFieldCallback;
import com.huawei.connection.nearby.NetworkPriorityHelper;
import com.huawei.connection.nearby.SendDataPara;
import com.huawei.connection.nearby.ServiceFilter;
import com.huawei.connection.nearby.ServiceInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NearFieldManagerImpl {
    /**
     * Created on first getInstance call and shared afterwards; volatile so other threads see the
     * fully built object.
     */
    public static volatile NearFieldManagerImpl instance;
    /**
     * Set only by setDeviceIdAndType, and passed as the last argument of every registerDevice
     * call.
     */
    public static int deviceType;
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    /**
     * Keyed by packagePrefix + "+" + module name. registerModule fills it and unregisterModule
     * empties it. The on* dispatchers read it, and connectDevice and disconnectDevice read it as
     * proof of registration.
     */
    public static HashMap<String, NearFieldCallback> callbacks = new HashMap<>();
    /**
     * Maps a bare module name to the sender's package prefix, which onDeviceConnectStateChanged
     * records. sendData needs an entry here before it can send anything for that module.
     */
    public static HashMap<String, String> modulePackages = new HashMap<>();
    /**
     * moduleId to capability bit index (3 or 5). stopListen uses presence of the key to tell
     * whether startListen succeeded in recording this module.
     */
    public static HashMap<String, Integer> listenCapabilities = new HashMap<>();
    /**
     * moduleId to listened service name. isListenedByOther scans it so a shared capability bit
     * stays set while any other module still listens.
     */
    public static HashMap<String, String> listenServices = new HashMap<>();
    /**
     * A single-element array whose only int is the OR of the bits of all currently listened
     * services. It is passed whole to registerCapability with a count of 1.
     */
    public static int[] capabilityBitmap = new int[1];
    public static String packagePrefix = "com.huawei.connection";
    public static String reservedInfo = "";
    public static String deviceId = "";
    public static String udid = "";
    /**
     * Comma-separated service entries built by setServiceData. It is kept to at most 64 characters
     * and sent as a whole by startListen.
     */
    public static String serviceData = "";
    /**
     * Stored by init. registerNetworkReceiver, handleConnectivityChange, getUdidJson and getUdid
     * all read this static field, so init must run first.
     */
    public static Context context = null;
    /**
     * Each of the connection flags is written both by the receiver and by the static setters. No
     * locking guards them.
     */
    public static boolean wlanConnected = false;
    public static boolean ethConnected = false;
    public static boolean p2pConnected = false;
    public static boolean softApEnabled = false;
    public final int apStateDisabled;
    public final int apStateEnabled;
    public final String apStateChangedAction;
    public NearFieldCallback moduleCallback;
    public final BroadcastReceiver networkReceiver;

    public NearFieldManagerImpl() {
        apStateDisabled = 11;
        apStateEnabled = 13;
        apStateChangedAction = "android.net.wifi.WIFI_AP_STATE_CHANGED";
        moduleCallback = null;
        // The receiver keeps its own dedupe state. Waits for late address assignment run on new
        // threads so that onReceive returns at once.
        networkReceiver = new BroadcastReceiver() {
            // Last P2P address and time announced by handleP2pConnection, used to drop repeats
            // within 500 ms.
            private String lastP2pIp = "";
            private long lastP2pTime = 0L;
            // Last address and time announced by handleInterfaceChange, used the same way for
            // Wi-Fi.
            private String lastIp = "";
            private long lastIpTime = 0L;

            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // An intent without data cannot be dispatched, so it is dropped before getAction.
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                StringBuilder sb = new StringBuilder();
                sb.append("onReceive action get:");
                sb.append(action);
                sb.toString();
                // A change to this device's P2P details only re-registers the device with the
                // current address. It sends no network-state notification and ignores the boolean
                // result.
                if ("android.net.wifi.p2p.THIS_DEVICE_CHANGED".equals(action)) {
                    notifyNetworkChanged(NearFieldManagerImpl.this.getLocalIp());
                    return;
                }
                if ("android.net.wifi.p2p.CONNECTION_STATE_CHANGE".equals(action)) {
                    handleP2pConnectionChanged(intent, action);
                } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                    handleConnectivityChange(receiverContext);
                } else if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
                    handleWifiApStateChanged(intent);
                } else {
                    Helpers.concatTwo("Unhandled action:", action);
                }
            }

            // Reads the "wifi_state" extra with a default of 0, so an intent without it matches
            // neither branch and nothing is sent. The netmask comes from the interface the
            // priority helper last chose, with wlan0 as the fallback when it has chosen none.
            private void handleWifiApStateChanged(Intent intent) {
                String netmask;
                int intExtra = intent.getIntExtra("wifi_state", 0);
                Helpers.newBuilderOf("SoftAp state = ").append(String.valueOf(intExtra)).toString();
                String localIp = NetworkPriorityHelper.getInstance().getIp();
                String interfaceNameInUse = NetworkPriorityHelper.getInstance().getLastInterface();
                StringBuilder sb2 = new StringBuilder();
                sb2.append("handleWifiApStateChangedAction: interfaceNameInUse:");
                sb2.append(interfaceNameInUse);
                sb2.toString();
                if ("".equals(interfaceNameInUse)) {
                    netmask = NearFieldManagerImpl.callGetNetmask(NearFieldManagerImpl.this, "wlan0");
                } else {
                    netmask = NearFieldManagerImpl.callGetNetmask(NearFieldManagerImpl.this, interfaceNameInUse);
                }
                // 13: soft AP enabled, 11: soft AP disabled
                if (intExtra == 13) {
                    // When the AP is on but no address exists yet, a background thread polls wlan0
                    // instead. That thread also sets softApEnabled, but it sends no reset
                    // notification first.
                    if ("".equals(localIp)) {
                        new Thread(() -> handleWlanApOnlyTask(), "threadToGetWlanApIp").start();
                        return;
                    }
                    NearFieldManagerImpl.softApEnabled = true;
                    // The empty notification clears the address the native layer held before the
                    // soft AP address replaces it.
                    NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged("", 0, false, "");
                    NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged(localIp, 0, NearFieldManagerImpl.softApEnabled, netmask);
                } else if (intExtra == 11) {
                    // On disable the native state is cleared first. An address that is still
                    // present, for example from another interface, is then announced again as
                    // connected.
                    NearFieldManagerImpl.softApEnabled = false;
                    NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged("", 0, false, "");
                    if (!"".equals(localIp)) {
                        NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged(localIp, 0, true, netmask);
                    }
                }
            }

            private void handleConnectivityChange(Context receiverContext) {
                // Uses the Context stored by init and not receiverContext. The string is the
                // standard CONNECTIVITY_SERVICE name.
                ConnectivityManager connectivityManager = (ConnectivityManager) NearFieldManagerImpl.context.getSystemService("connectivity");
                if (connectivityManager == null) {
                    return;
                }
                // 9 and 1 are the platform ConnectivityManager type constants for Ethernet and
                // Wi-Fi.
                NetworkInfo ethernetInfo = connectivityManager.getNetworkInfo(9);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
                // When the priority helper already knows an address and interface,
                // notifyByPriority announces them and the type checks below are skipped. In that
                // case none of the connected flags change.
                if (NearFieldManagerImpl.callNotifyByPriority(NearFieldManagerImpl.this)) {
                    return;
                }
                // Ethernet is checked before Wi-Fi, so when both report connected, only the eth0
                // address is announced.
                if (ethernetInfo != null && ethernetInfo.isConnected()) {
                    NearFieldManagerImpl.ethConnected = true;
                    String ethernetIp = NetworkPriorityHelper.getInstance().getIpByInterface("eth0");
                    NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged("", 0, false, "");
                    NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged(ethernetIp, 0, NearFieldManagerImpl.ethConnected,
                            NearFieldManagerImpl.callGetNetmask(NearFieldManagerImpl.this, "eth0"));
                } else if (wifiInfo != null && wifiInfo.isConnected()) {
                    String wlanIp = NetworkPriorityHelper.getInstance().getIpByInterface("wlan0");
                    if ("".equals(wlanIp)) {
                        // Wi-Fi can report connected before wlan0 has an address. The thread polls
                        // for up to about 15 seconds before announcing.
                        new Thread(() -> handleWlanOnly()).start();
                    } else {
                        NearFieldManagerImpl.wlanConnected = true;
                        NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged("", 0, false, "");
                        NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged(wlanIp, 0, NearFieldManagerImpl.wlanConnected,
                                NearFieldManagerImpl.callGetNetmask(NearFieldManagerImpl.this, "wlan0"));
                    }
                } else {
                    // With neither network connected, both flags are cleared and the eth0 address,
                    // possibly empty, is sent marked as not connected.
                    String ethernetIp = NetworkPriorityHelper.getInstance().getIpByInterface("eth0");
                    NearFieldManagerImpl.wlanConnected = false;
                    NearFieldManagerImpl.ethConnected = false;
                    NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged(ethernetIp, 0, false, "");
                }
            }

            // Polls wlan0 up to 15 times, one second apart, so it takes about 15 seconds at most.
            // It gives up without notifying if no address appears. An interrupt only cuts one
            // sleep short and the loop goes on.
            private void handleWlanApOnly() {
                String wlanIp = "";
                for (int i = 0; i < 15; i++) {
                    wlanIp = NetworkPriorityHelper.getInstance().getIpByInterface("wlan0");
                    if (!"".equals(wlanIp)) {
                        break;
                    }
                    Helpers.concatStrIntStr("BroadcastReceiver, ipAddress is null at the ", i, "th time.");
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ignored) {
                    }
                }
                if ("".equals(wlanIp)) {
                    return;
                }
                NearFieldManagerImpl.softApEnabled = true;
                NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged(wlanIp, 0, NearFieldManagerImpl.softApEnabled,
                        NearFieldManagerImpl.callGetNetmask(NearFieldManagerImpl.this, "wlan0"));
            }

            private void handleWlanOnly() {
                handleInterfaceChange("wlan0");
            }

            // Polls NetworkPriorityHelper.getIp, not the named interface, with the same 15 × 1 s
            // limit. interfaceName only decides which connected flag is set.
            private void handleInterfaceChange(String interfaceName) {
                String ipAddress = "";
                for (int i = 0; i < 15; i++) {
                    ipAddress = NetworkPriorityHelper.getInstance().getIp();
                    if (!"".equals(ipAddress)) {
                        break;
                    }
                    Helpers.concatStrIntStr("BroadcastReceiver, ipAddress is null at the ", i, "th time.");
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ignored) {
                    }
                }
                if ("".equals(ipAddress)) {
                    return;
                }
                if (interfaceName.contains("wlan")) {
                    NearFieldManagerImpl.wlanConnected = true;
                } else if (interfaceName.contains("eth")) {
                    NearFieldManagerImpl.ethConnected = true;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // Skip duplicate notifications for the same address within 500 ms
                if (lastIp.equals(ipAddress) && currentTimeMillis - lastIpTime < 500L) {
                    lastIpTime = currentTimeMillis;
                } else {
                    lastIpTime = currentTimeMillis;
                    lastIp = ipAddress;
                    NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged("", 0, false, "");
                    // The eth0 mask is preferred, and the wlan0 mask is used only when eth0 yields
                    // none (empty string).
                    String ethNetmask = NearFieldManagerImpl.callGetNetmask(NearFieldManagerImpl.this, "eth0");
                    NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged(ipAddress, 0, true,
                            "".equals(ethNetmask) ? NearFieldManagerImpl.callGetNetmask(NearFieldManagerImpl.this, "wlan0") : ethNetmask);
                }
            }

            private void handleP2pConnectionChanged(Intent intent, String action) {
                // Reads the NetworkInfo extra. If it is connected, a thread waits for the P2P
                // address. Otherwise the disconnect is sent at once.
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
                Helpers.concatTwo("WIFI_P2P_CONNECTION_CHANGED_ACTION with action: ", action);
                if (networkInfo != null && networkInfo.isConnected()) {
                    new Thread(() -> handleP2pOnly()).start();
                } else {
                    NearFieldManagerImpl.p2pConnected = false;
                    // P2P notifications pass 1 as the second argument, while all other
                    // notifications in this file pass 0. On disconnect the address is whatever
                    // findP2pInterface still finds, often "".
                    NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged(findP2pInterface()[0], 1, NearFieldManagerImpl.p2pConnected, "");
                }
            }

            private void handleP2pOnly() {
                handleP2pConnection();
            }

            private void handleWlanApOnlyTask() {
                handleWlanApOnly();
            }

            // Polls up to 15 times, one second apart. ipInfo is non-null after the loop because
            // the first iteration always assigns it.
            private void handleP2pConnection() {
                String[] ipInfo = null;
                for (int i = 0; i < 15; i++) {
                    ipInfo = findP2pInterface();
                    if (!ipInfo[0].isEmpty()) {
                        break;
                    }
                    Helpers.concatStrIntStr("BroadcastReceiver, ipAddress is null at the ", i, "th time.");
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ignored) {
                    }
                }
                if (ipInfo[0].isEmpty()) {
                    return;
                }
                // The device id must be set through setDeviceIdAndType, and a UDID must be
                // obtainable, or the P2P link is not announced at all.
                String currentDeviceId = NearFieldManagerImpl.this.getDeviceId();
                if ("".equals(currentDeviceId)) {
                    return;
                }
                String udidJson = NearFieldManagerImpl.callGetUdidJson(NearFieldManagerImpl.this);
                if ("".equals(udidJson)) {
                    return;
                }
                // p2pConnected becomes true before the dedupe check, so a suppressed repeat still
                // leaves the flag set.
                NearFieldManagerImpl.p2pConnected = true;
                long currentTimeMillis = System.currentTimeMillis();
                // Skip duplicate notifications for the same address within 500 ms
                if (lastP2pIp.equals(ipInfo[0]) && currentTimeMillis - lastP2pTime < 500L) {
                    lastP2pTime = currentTimeMillis;
                } else {
                    NearFieldManagerImpl impl = NearFieldManagerImpl.this;
                    // Passes the P2P interface name where notifyNetworkChanged passes the product
                    // id. On failure the dedupe fields are not updated, so the next event tries
                    // again.
                    if (impl.registerDevice(currentDeviceId, udidJson, ipInfo[1], ipInfo[0], impl.getDeviceType()) != 0) {
                        return;
                    }
                    lastP2pTime = currentTimeMillis;
                    lastP2pIp = ipInfo[0];
                    // The netmask lookup uses the "p2p-p2p0-" prefix form, which getNetmask
                    // matches against any interface whose name starts with it.
                    NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged(findP2pInterface()[0], 1, NearFieldManagerImpl.p2pConnected,
                            NearFieldManagerImpl.callGetNetmask(NearFieldManagerImpl.this, "p2p-p2p0-"));
                }
            }

            // Returns true only when the native registration returns 0. It needs a non-empty
            // device id and non-null UDID JSON, address and product id. An empty address still
            // gets through.
            private boolean notifyNetworkChanged(String ipAddress) {
                String currentDeviceId = NearFieldManagerImpl.this.getDeviceId();
                if ("".equals(currentDeviceId)) {
                    return false;
                }
                String udidJson = NearFieldManagerImpl.callGetUdidJson(NearFieldManagerImpl.this);
                if (udidJson == null) {
                    return false;
                }
                if (ipAddress == null) {
                    return false;
                }
                "".equals(ipAddress);
                String productId = NetworkPriorityHelper.productId;
                if (productId == null) {
                    return false;
                }
                int type = NearFieldManagerImpl.this.getDeviceType();
                return NearFieldManagerImpl.this.registerDevice(currentDeviceId, udidJson, productId, ipAddress, type) == 0;
            }

            // Returns {ip, interfaceName} of the first Wi-Fi P2P interface with an IPv4 address
            private String[] findP2pInterface() {
                // Answers {"", ""} when no interface matches, when enumeration throws, or when any
                // interface reports a null display name, which ends the whole scan.
                String[] ipInfo = {"", ""};
                try {
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    if (networkInterfaces == null) {
                        return ipInfo;
                    }
                    while (networkInterfaces.hasMoreElements()) {
                        NetworkInterface networkInterface = networkInterfaces.nextElement();
                        String displayName = networkInterface.getDisplayName();
                        if (displayName == null) {
                            return ipInfo;
                        }
                        // The name is lower-cased with a fixed English locale, so the prefix test
                        // does not depend on the device locale.
                        if (displayName.toLowerCase(Locale.ENGLISH).startsWith("p2p-p2p0-")) {
                            Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                            if (inetAddresses == null) {
                                return ipInfo;
                            }
                            while (inetAddresses.hasMoreElements()) {
                                InetAddress address = inetAddresses.nextElement();
                                // The first non-loopback IPv4 address wins, and IPv6 addresses on
                                // the interface are skipped.
                                if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("get ");
                                    sb.append(displayName);
                                    sb.append(" IP succeed.");
                                    sb.toString();
                                    String hostAddress = address.getHostAddress();
                                    if (hostAddress == null) {
                                        return ipInfo;
                                    }
                                    ipInfo[0] = hostAddress;
                                    ipInfo[1] = displayName;
                                    return ipInfo;
                                }
                            }
                        }
                    }
                } catch (SocketException ignored) {
                }
                return ipInfo;
            }
        };
    }

    // Returns the bitmap value with only bit `index` set
    private int bitOf(int index) {
        // For indices 0 to 30, 2^index fits in an int. For example, 3 gives 8 and 5 gives 32.
        // Casting 2^31 from double would saturate to Integer.MAX_VALUE, so index 31 returns the
        // sign bit directly.
        if (index >= 0 && index < 31) {
            return (int) Math.pow(2.0d, (double) index);
        }
        if (index == 31) {
            return Integer.MIN_VALUE;
        }
        // Out-of-range indices give 0, which leaves any bitmap unchanged when ORed or XORed in.
        return 0;
    }

    // Tells whether a module other than moduleId still listens to serviceName
    private boolean isListenedByOther(String moduleId, String serviceName) {
        // Linear scan over every listening module. The caller's own entry is excluded explicitly
        // because stopListen calls this before removing it.
        for (String id : listenServices.keySet()) {
            if (!Objects.equals(id, moduleId) && serviceName.equals(listenServices.get(id))) {
                return true;
            }
        }
        return false;
    }

    public static String callGetNetmask(NearFieldManagerImpl impl, String interfaceName) {
        return impl.getNetmask(interfaceName);
    }

    public static void putModulePackage(String moduleName, String packageName) {
        modulePackages.put(moduleName, packageName);
    }

    public static boolean callNotifyByPriority(NearFieldManagerImpl impl) {
        return impl.notifyByPriority();
    }

    public static boolean setSoftApEnabled(boolean enabled) {
        softApEnabled = enabled;
        return enabled;
    }

    public static int authKeyAgree(String udid, String pin, int type) {
        return 0;
    }

    public static String callGetUdidJson(NearFieldManagerImpl impl) {
        return impl.getUdidJson();
    }

    /**
     * The result of registerCapability only selects the message text and is not returned.
     * startListen and stopListen therefore go on whether or not the native call succeeded.
     */
    private void registerCapabilityAndLog(int capabilityBitmapNum, int[] bitmap) {
        StringBuilder sb;
        String prefix;
        if (registerCapability(capabilityBitmapNum, bitmap) == 0) {
            sb = new StringBuilder();
            prefix = "Register capability succeed with capabilityBitmapNum = ";
        } else {
            sb = new StringBuilder();
            prefix = "Register capability failed with capabilityBitmapNum = ";
        }
        sb.append(prefix).append(capabilityBitmapNum).append(", capabilityBitmap = ").append(Arrays.toString(bitmap)).toString();
    }

    public static boolean setP2pConnected(boolean connected) {
        p2pConnected = connected;
        return connected;
    }

    public static boolean setEthConnected(boolean connected) {
        ethConnected = connected;
        return connected;
    }

    public static boolean setWlanConnected(boolean connected) {
        wlanConnected = connected;
        return connected;
    }

    public static boolean isSoftApEnabled() {
        return softApEnabled;
    }

    // Builds the dotted IPv4 netmask of the given interface from its prefix length
    private String getNetmask(String interfaceName) {
        // Only the first non-loopback IPv4 address of the matching interface is used. The result
        // is "" when nothing matches or enumeration fails.
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return "";
            }
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                String displayName = networkInterface.getDisplayName();
                if (displayName == null) {
                    return "";
                }
                // The literal "p2p-p2p0-" acts as a prefix pattern, because P2P group interfaces
                // carry a suffix after it. Any other name must equal the display name exactly,
                // including case.
                if (("p2p-p2p0-".equals(interfaceName) && displayName.toLowerCase(Locale.ENGLISH).startsWith("p2p-p2p0-")) || interfaceName.equals(displayName)) {
                    List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();
                    for (int index = 0; index < interfaceAddresses.size(); index++) {
                        InetAddress address = interfaceAddresses.get(index).getAddress();
                        if (address != null && !address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                            short networkPrefixLength = interfaceAddresses.get(index).getNetworkPrefixLength();
                            StringBuilder sb = new StringBuilder();
                            int[] octets = new int[4];
                            int remaining = networkPrefixLength;
                            for (int octet = 0; octet < octets.length; octet++) {
                                if (remaining >= 8) {
                                    octets[octet] = 255;
                                } else if (remaining > 0) {
                                    octets[octet] = 255 - (255 >> remaining);
                                } else {
                                    octets[octet] = 0;
                                }
                                remaining -= 8;
                                sb.append(octets[octet]);
                                if (octet < octets.length - 1) {
                                    sb.append(".");
                                }
                            }
                            return sb.toString();
                        }
                    }
                }
            }
            return "";
        } catch (SocketException ignored) {
            return "";
        }
    }

    public static boolean isP2pConnected() {
        return p2pConnected;
    }

    public static Context getContext() {
        return context;
    }

    public static String getModulePackage(String moduleName) {
        return modulePackages.get(moduleName);
    }

    /**
     * The constructor only builds the receiver and does not register it. init(Context) must be
     * called on the returned object before network events are handled.
     */
    public static synchronized NearFieldManagerImpl getInstance() {
        NearFieldManagerImpl nearFieldManagerImpl;
        synchronized (NearFieldManagerImpl.class) {
            if (instance == null) {
                instance = new NearFieldManagerImpl();
            }
            nearFieldManagerImpl = instance;
        }
        return nearFieldManagerImpl;
    }

    public static boolean isEthConnected() {
        return ethConnected;
    }

    public static void hichainGetInstance() {
    }

    public static int hichainParaInit(String p0, String p1, String p2, int p3, int p4, String p5) {
        return 0;
    }

    public static boolean isWlanConnected() {
        return wlanConnected;
    }

    public static boolean isServiceRunning(String serviceName) {
        Helpers.concatTwo("service running ", serviceName);
        return true;
    }

    /**
     * Returns false without notifying when the helper knows no address or no interface.
     * handleConnectivityChange then falls through to its own per-type checks.
     */
    private boolean notifyByPriority() {
        String localIp = NetworkPriorityHelper.getInstance().getIp();
        if ("".equals(localIp)) {
            return false;
        }
        String interfaceNameInUse = NetworkPriorityHelper.getInstance().getLastInterface();
        if ("".equals(interfaceNameInUse)) {
            return false;
        }
        Helpers.concatTwo("notifyByPriority interfaceNameInUse: ", interfaceNameInUse);
        // The mask comes from the interface the helper chose, so it matches the announced address
        // even when that is not wlan0 or eth0.
        String netmask = getNetmask(interfaceNameInUse);
        NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged("", 0, false, "");
        NearFieldManagerUtilsNative.nativeNotifyNetworkStateChanged(localIp, 0, true, netmask);
        return true;
    }

    /**
     * Listens for the four actions that onReceive dispatches. It needs the static context, which
     * init sets just before calling this.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.p2p.THIS_DEVICE_CHANGED");
        intentFilter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // 1000 is the highest priority a normal application filter is allowed, so this receiver is
        // ordered ahead of others for ordered broadcasts.
        intentFilter.setPriority(1000);
        context.registerReceiver(networkReceiver, intentFilter);
    }

    public static String getPackagePrefix() {
        return packagePrefix;
    }

    /**
     * A stored UDID is wrapped as {"UDID": value}. If JSON building throws, the raw UDID string is
     * returned instead. Without a stored UDID, the helper derives the JSON from the init Context.
     */
    private String getUdidJson() {
        if (!"".equals(NearFieldManagerImpl.udid)) {
            String result = NearFieldManagerImpl.udid;
            JSONObject object = new JSONObject();
            try {
                object.put("UDID", result);
                result = object.toString();
            } catch (JSONException ignored) {
            }
            return result;
        }
        return NetworkPriorityHelper.getInstance().getUdidJson(context);
    }

    /**
     * A null name is ignored. An unknown module or a failed remote call drops the data without any
     * signal to the native side.
     */
    public static void onDataReceived(String packageModuleName, String deviceIdValue, String extra, int dataType, byte[] data, int length) {
        if (packageModuleName == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onDataReceived called with: packageModuleName = ");
        sb.append(packageModuleName);
        sb.append(" len = ");
        sb.append(length);
        sb.toString();
        // 43 is '+'. The sender's package prefix is replaced with the local packagePrefix, keeping
        // the part after the first '+', to match the keys built by registerModule. Without a '+',
        // the whole name is used as the module part.
        NearFieldCallback nearFieldCallback = callbacks.get(packagePrefix + "+" + packageModuleName.substring(packageModuleName.indexOf(43) + 1));
        if (nearFieldCallback != null) {
            try {
                nearFieldCallback.onDataReceived(deviceIdValue, dataType, data, length, extra);
            } catch (RemoteException ignored) {
            }
        }
    }

    /**
     * Routes a remote connection-state change to the locally registered module of the same name.
     * After calling it, the method records the sender's package part (before the first '+') under
     * the module name for later use by sendData.
     */
    public static void onDeviceConnectStateChanged(String packageModuleName, String state) {
        if (packageModuleName == null || state == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onDeviceConnectStateChanged remote called with: packageModuleName = ");
        sb.append(packageModuleName);
        sb.toString();
        String moduleName = packageModuleName.substring(packageModuleName.indexOf('+') + 1);
        String localName = Helpers.appendThree(new StringBuilder(), packagePrefix, "+", moduleName);
        Helpers.concatTwo("onDeviceConnectStateChanged local called with: packageModuleName = ", localName);
        // The containsKey and null checks differ only when a key maps to null. Either way nothing
        // is recorded in modulePackages.
        if (!callbacks.containsKey(localName)) {
            return;
        }
        NearFieldCallback nearFieldCallback = callbacks.get(localName);
        if (nearFieldCallback == null) {
            Helpers.concatTwo("onDeviceConnectStateChanged, callback is not found: ", localName);
            return;
        }
        try {
            nearFieldCallback.onStateChanged(state);
        } catch (RemoteException ignored) {
        }
        // Recording runs even if onStateChanged threw RemoteException, because that exception is
        // swallowed above.
        modulePackages.put(moduleName, packageModuleName.substring(0, packageModuleName.indexOf(43)));
    }

    /**
     * Unlike onDataReceived, the name is looked up exactly as given, without rewriting the prefix.
     * The result is "" for null input, an unknown module or a failed remote call.
     */
    public static String onCommonCallback(String packageModuleName, String message) {
        if (packageModuleName == null) {
            return "";
        }
        if (message == null) {
            return "";
        }
        Helpers.concatTwo("onCommonCallback called with: packageModuleName = ", packageModuleName);
        NearFieldCallback nearFieldCallback = callbacks.get(packageModuleName);
        if (nearFieldCallback == null) {
            return "";
        }
        try {
            return nearFieldCallback.onQuery(message);
        } catch (RemoteException ignored) {
            return "";
        }
    }

    /**
     * The name is used as given, like onCommonCallback. A missing callback or a remote failure
     * ends the call quietly.
     */
    public static void onDeviceListChanged(String packageModuleName, List<DeviceInfo> list) {
        if (packageModuleName == null || list == null) {
            return;
        }
        Helpers.concatTwo("onDeviceListChanged called with: packageModuleName = ", packageModuleName);
        NearFieldCallback nearFieldCallback = callbacks.get(packageModuleName);
        if (nearFieldCallback == null) {
            Helpers.concatThree("onDeviceListChanged() packageModuleName = ", packageModuleName, " callback is not found.");
            return;
        }
        try {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("onDeviceListChanged callback with: packageModuleName = ");
            sb2.append(packageModuleName);
            sb2.toString();
            nearFieldCallback.onDevicesFound(list);
        } catch (RemoteException ignored) {
        }
    }

    /**
     * Uses the same prefix rewrite as onDataReceived: the local packagePrefix plus the part after
     * the first '+'.
     */
    public static void onSendStateUpdated(String packageModuleName, String state) {
        if (packageModuleName == null || state == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onSendStateUpdated called with: packageModuleName = ");
        sb.append(packageModuleName);
        sb.toString();
        NearFieldCallback nearFieldCallback = callbacks.get(packagePrefix + "+" + packageModuleName.substring(packageModuleName.indexOf(43) + 1));
        if (nearFieldCallback != null) {
            try {
                nearFieldCallback.onNotify(state);
            } catch (RemoteException ignored) {
            }
        }
    }

    public static boolean onehopBindService(String serviceName) {
        Helpers.concatTwo("bind service ", serviceName);
        return true;
    }

    public static void onehopUnbindService(String serviceName) {
        Helpers.concatTwo("unbind Service ", serviceName);
    }

    public static void setServiceData(String data) {
        if (data == null) {
            return;
        }
        Helpers.newBuilderOf("setServiceData, sServiceData=[").append(serviceData).append("], serviceData=[").append(data).append("]")
                .toString();
        // The duplicate test is a substring match, so a new entry contained in an existing one
        // (such as "ab" when "abc" is stored) is skipped too.
        if (serviceData.contains(data)) {
            return;
        }
        int length = serviceData.length();
        // The limit is checked before the comma is added, so the result can reach exactly 64. For
        // example, "abc" plus a 60-character entry gives 63 < 64 and stores "abc," + 60 = 64
        // characters.
        if (data.length() + length >= 64) {
            return;
        }
        StringBuilder builder;
        if ("".equals(serviceData)) {
            builder = new StringBuilder();
        } else {
            serviceData = Helpers.appendTwo(new StringBuilder(), serviceData, ",");
            builder = new StringBuilder();
        }
        serviceData = Helpers.appendTwo(builder, serviceData, data);
    }

    /**
     * Validation order decides the code: -4 for bad or oversized arguments, -1 when packagePrefix
     * is empty, and -2 when the module was never registered. Otherwise the native result is
     * returned.
     */
    public int connectDevice(String deviceIdValue, String pkgNameAuth, int connectType, String auth) {
        int nativeConnectDevice;
        if (pkgNameAuth == null) {
            return -4;
        }
        if (deviceIdValue == null) {
            return -4;
        }
        // Limits enforced here: device id up to 96 characters, connectType 1 or 2, auth up to 1024
        // characters, and the combined prefix+name up to 64 characters.
        if (deviceIdValue.length() > 96) {
            return -4;
        }
        if (!(connectType == 1 || connectType == 2)) {
            return -4;
        }
        if (auth == null) {
            return -4;
        }
        if (auth.length() > 1024) {
            return -4;
        }
        if ("".equals(packagePrefix)) {
            return -1;
        }
        String packageModuleName = Helpers.concatThreeB(packagePrefix, "+", pkgNameAuth);
        if (packageModuleName.length() > 64) {
            return -4;
        }
        Helpers.concatTwo("connectDevice() called with: packageModuleName = ", packageModuleName);
        // Only modules registered through registerModule under this prefix may connect.
        if (callbacks.containsKey(packageModuleName)) {
            nativeConnectDevice = NearFieldManagerUtilsNative.nativeConnectDevice(deviceIdValue, packageModuleName, connectType, auth);
        } else {
            Helpers.concatThree("connectDevice() packageModuleName = ", packageModuleName, " is not found.");
            nativeConnectDevice = -2;
        }
        return nativeConnectDevice;
    }

    /**
     * True only when unregisterModule returned 0. A missing module (-2) and native failures both
     * give false.
     */
    public boolean tryUnregisterModule(String moduleName) {
        return unregisterModule(moduleName) == 0;
    }

    public int getDeviceType() {
        Helpers.newBuilderOf("sDeviceType: ").append(deviceType).toString();
        return deviceType;
    }

    public String getLocalIp() {
        return NetworkPriorityHelper.getInstance().getIp();
    }

    public String getProductId() {
        return NetworkPriorityHelper.productId;
    }

    /**
     * Returns -4 for a null or empty name or a null callback, and -1 for an empty prefix.
     * Otherwise it returns the native result.
     */
    public int registerModule(String packageModuleName, NearFieldCallback module) {
        if (packageModuleName == null) {
            return -4;
        }
        if ("".equals(packageModuleName)) {
            return -4;
        }
        if (module == null) {
            return -4;
        }
        if ("".equals(packagePrefix)) {
            return -1;
        }
        String fullName = Helpers.concatThreeB(packagePrefix, "+", packageModuleName);
        Helpers.concatTwo("registerModule() called with: packageModuleName = ", fullName);
        callbacks.containsKey(fullName);
        // A second registration under the same name replaces the earlier callback. The callback is
        // stored before the native call, so it stays in the map even if native registration fails.
        callbacks.put(fullName, module);
        return NearFieldManagerUtilsNative.nativeRegisterModule(fullName);
    }

    public int registerServiceData(String data) {
        StringBuilder sb = new StringBuilder();
        sb.append("registerServiceData() called with: serviceData = ");
        sb.append(data);
        sb.toString();
        return NearFieldManagerUtilsNative.nativeRegisterServiceData(data);
    }

    public void setDeviceIdAndType(String newDeviceId, int newDeviceType) {
        // A null id is ignored, but an empty one is accepted. That empty id then makes
        // handleP2pConnection and notifyNetworkChanged skip registration.
        if (newDeviceId == null) {
            return;
        }
        deviceId.equals(newDeviceId);
        deviceId = newDeviceId;
        deviceType = newDeviceType;
    }

    public void setUdid(String newUdid) {
        // Null, empty or over-64-character values leave the stored UDID unchanged. getUdidJson and
        // getUdid then fall back to the helper.
        if (newUdid == null || "".equals(newUdid)) {
            return;
        }
        if (newUdid.length() > 64) {
            return;
        }
        udid.equals(newUdid);
        udid = newUdid;
    }

    /**
     * Returns true only when both module registration and non-trusted device discovery return 0.
     * Discovery is not attempted if registration fails.
     */
    public boolean startBroadcast(String moduleId, ServiceInfo serviceInfo, NearFieldCallback callback) {
        StringBuilder sb = new StringBuilder();
        sb.append("StartBiBroadcast: moduleId: ");
        sb.append(moduleId);
        sb.toString();
        int registerResult = registerModule(moduleId, callback);
        boolean started = false;
        if (registerResult != 0) {
            return false;
        }
        if (startDeviceFind(moduleId, false) == 0) {
            started = true;
        }
        return started;
    }

    /**
     * Order matters: the device is registered first with the current id, UDID and address. Then
     * the service's bit is added to the bitmap, the bitmap and service data are pushed, and
     * finally the module is registered. A failure after the switch leaves the maps and bitmap
     * already updated.
     */
    public boolean startListen(String moduleId, ServiceFilter filter, NearFieldCallback callback) {
        StringBuilder sb = new StringBuilder();
        sb.append("startListen: moduleId: ");
        sb.append(moduleId);
        sb.toString();
        String currentDeviceId = getDeviceId();
        String udidJson = getUdidJson();
        String localIp = NetworkPriorityHelper.getInstance().getIp();
        // The product id and address come from NetworkPriorityHelper at call time. An address not
        // known yet is passed through as it stands.
        if (registerDevice(currentDeviceId, udidJson, NetworkPriorityHelper.productId, localIp, getDeviceType()) != 0) {
            return false;
        }
        String serviceName = filter.getServiceName();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("serviceName is ");
        sb2.append(serviceName);
        sb2.toString();
        // castPlus uses capability bit 3, dvKit uses capability bit 5
        switch (serviceName) {
            case "castPlus":
                listenCapabilities.put(moduleId, 3);
                capabilityBitmap[0] = bitOf(3) | capabilityBitmap[0];
                break;
            case "dvKit":
                listenCapabilities.put(moduleId, 5);
                capabilityBitmap[0] = bitOf(5) | capabilityBitmap[0];
                break;
            default:
                Helpers.concatThree("startListen, service:", serviceName, " not supported");
                return false;
        }
        // Calling startListen twice for one module just overwrites its entries. ORing an already
        // set bit changes nothing.
        listenServices.put(moduleId, serviceName);
        registerCapabilityAndLog(1, capabilityBitmap);
        if (registerServiceData(serviceData) != 0) {
            return false;
        }
        return registerModule(moduleId, callback) == 0;
    }

    /**
     * A module never recorded by startListen counts as already stopped, so the method returns true
     * with no native call.
     */
    public boolean stopListen(String moduleId) {
        Helpers.concatTwo("stopListen: moduleId: ", moduleId);
        if (!listenCapabilities.containsKey(moduleId)) {
            Helpers.concatThree("stopListen: moduleId(", moduleId, ") did not call startListen");
            return true;
        }
        // The capability entry is removed before the service lookup, so a module that reaches the
        // default case is no longer seen as listening on a later call.
        listenCapabilities.remove(moduleId);
        String serviceName = listenServices.get(moduleId);
        switch (serviceName) {
            case "castPlus":
                // XOR flips the bit that startListen set for this service, once no other module
                // listens to it. A moduleId only gets here after startListen recorded it in
                // listenCapabilities.
                if (!isListenedByOther(moduleId, serviceName)) {
                    capabilityBitmap[0] ^= bitOf(3);
                }
                break;
            case "dvKit":
                if (!isListenedByOther(moduleId, serviceName)) {
                    capabilityBitmap[0] ^= bitOf(5);
                }
                break;
            default:
                Helpers.concatThree("stopListen, service:", serviceName, " did not call startListen");
                return false;
        }
        // The updated bitmap is pushed even when no bit changed, because another module still
        // listens to the same service.
        listenServices.remove(moduleId);
        registerCapabilityAndLog(1, capabilityBitmap);
        return true;
    }

    /**
     * Ignored while the system-defined priority is in force. Only ArrayList instances are
     * accepted, and any other List type is dropped silently. After a change the chosen address is
     * announced again.
     */
    public void updateNetworkList(List<String> networkList) {
        if (NetworkPriorityHelper.getInstance().isSystemPriorityApplied()) {
            return;
        }
        if (networkList instanceof ArrayList) {
            NetworkPriorityHelper.getInstance().setNetworkPriority((ArrayList<String>) networkList);
            notifyByPriority();
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Same validation and return codes as connectDevice, with the native disconnect call in its
     * place.
     */
    public int disconnectDevice(String deviceIdValue, String PkgNameAuth, int connectType, String auth) {
        int nativeDisconnectDevice;
        if (PkgNameAuth == null) {
            return -4;
        }
        if (deviceIdValue == null) {
            return -4;
        }
        if (deviceIdValue.length() > 96) {
            return -4;
        }
        if (!(connectType == 1 || connectType == 2)) {
            return -4;
        }
        if (auth == null) {
            return -4;
        }
        if (auth.length() > 1024) {
            return -4;
        }
        if ("".equals(packagePrefix)) {
            return -1;
        }
        String packageModuleName = Helpers.concatThreeB(packagePrefix, "+", PkgNameAuth);
        if (packageModuleName.length() > 64) {
            return -4;
        }
        Helpers.concatTwo("disConnectDevice() called with: packageModuleName = ", packageModuleName);
        if (callbacks.containsKey(packageModuleName)) {
            nativeDisconnectDevice = NearFieldManagerUtilsNative.nativeDisconnectDevice(deviceIdValue, packageModuleName, connectType, auth);
        } else {
            Helpers.concatThree("disConnectDevice() packageModuleName = ", packageModuleName, " is not found.");
            nativeDisconnectDevice = -2;
        }
        return nativeDisconnectDevice;
    }

    /**
     * A stored UDID wins. Otherwise the helper is asked using the Context stored by init rather
     * than the argument.
     */
    public String getUdid(Context appContext) {
        if (!"".equals(udid)) {
            return udid;
        }
        return NetworkPriorityHelper.getInstance().getUdid(context);
    }

    /**
     * The callback is removed before the native call, so it is gone locally even if native
     * unregistration fails. An unknown name gives -2.
     */
    public int unregisterModule(String moduleName) {
        int nativeUnregisterModule;
        if (moduleName == null) {
            return -4;
        }
        if ("".equals(moduleName)) {
            return -4;
        }
        if ("".equals(packagePrefix)) {
            return -1;
        }
        String packageModuleName = Helpers.concatThreeB(packagePrefix, "+", moduleName);
        Helpers.concatTwo("unregisterModule() called with: packageModuleName = ", packageModuleName);
        if (callbacks.containsKey(packageModuleName)) {
            callbacks.remove(packageModuleName);
            nativeUnregisterModule = NearFieldManagerUtilsNative.nativeUnregisterModule(packageModuleName);
        } else {
            Helpers.concatThree("unregisterModule() packageModuleName = ", packageModuleName, " is not found.");
            nativeUnregisterModule = -2;
        }
        return nativeUnregisterModule;
    }

    /**
     * Does not check that the module is registered, and an empty name is accepted. Only null and
     * an empty prefix are rejected before the native call.
     */
    public int startDeviceFind(String moduleName, boolean trust) {
        if (moduleName == null) {
            return -4;
        }
        if ("".equals(packagePrefix)) {
            return -1;
        }
        String packageModuleName = Helpers.concatThreeB(packagePrefix, "+", moduleName);
        StringBuilder sb = new StringBuilder();
        sb.append("startDeviceFind() called with: packageModuleName = ");
        sb.append(packageModuleName);
        sb.append(", trust = ");
        sb.append(trust);
        sb.toString();
        return NearFieldManagerUtilsNative.nativeStartDeviceFind(packageModuleName, trust);
    }

    /**
     * Synchronized on this instance, so registrations from receiver worker threads and from
     * startListen reach the native layer one at a time.
     */
    public synchronized int registerDevice(String deviceIdValue, String udidJson, String productId, String ipAddress, int type) {
        return NearFieldManagerUtilsNative.nativeRegisterDevice(deviceIdValue, udidJson, productId, ipAddress, type);
    }

    public int registerCapability(int capabilityBitmapNum, int[] bitmap) {
        Helpers.newBuilderStrIntStr("registerCapability() called with: capabilityBitmapNum = ", capabilityBitmapNum, ", capabilityBitmap = ")
                .append(Arrays.toString(bitmap)).toString();
        return NearFieldManagerUtilsNative.nativeRegisterCapability(capabilityBitmapNum, bitmap);
    }

    /**
     * Requires a package for the module in modulePackages, which onDeviceConnectStateChanged or
     * putModulePackage supply. Otherwise it returns -1.
     */
    public int sendData(SendDataPara para) {
        if (para == null) {
            return -4;
        }
        String packageName = getModulePackage(para.moduleName);
        if (packageName == null || "".equals(packageName)) {
            return -1;
        }
        // Rewrites para.moduleName in place to package + "+" + module, so the caller's object is
        // changed. The name is registered natively before sending, and any non-zero code is
        // returned unchanged.
        para.moduleName = Helpers.newBuilderOfTwo(packageName, "+").append(para.moduleName).toString();
        int nativeRegisterModule = NearFieldManagerUtilsNative.nativeRegisterModule(para.moduleName);
        if (nativeRegisterModule != 0) {
            return nativeRegisterModule;
        }
        return NearFieldManagerUtilsNative.nativeSendData(para);
    }

    /**
     * The Context must be stored before registerNetworkReceiver runs, because that method and the
     * receiver's handlers read the static field.
     */
    public void init(Context appContext) {
        NearFieldManagerImpl.context = appContext;
        NetworkPriorityHelper.getInstance().checkSystemProperty();
        registerNetworkReceiver();
    }
}
