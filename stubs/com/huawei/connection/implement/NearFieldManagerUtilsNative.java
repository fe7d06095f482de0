package com.huawei.connection.implement;

import com.huawei.connection.nearby.DeviceInfo;
import com.huawei.connection.nearby.SendDataPara;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain Java stand-in for the absent native near-field engine (the JNI bridge behind
 * NearFieldManagerImpl). It keeps what the app registers (device, capabilities, modules, service
 * data, network state and priority) and answers from that state. It has no discovery transport, so
 * a device search finds no peers and connecting to or sending to a peer fails with -1.
 */
public final class NearFieldManagerUtilsNative {
    private static final Set<String> MODULES = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> NETWORK = new ConcurrentHashMap<>();
    private static final Set<String> CONNECTED_PEERS = ConcurrentHashMap.newKeySet();
    private static volatile String deviceId;
    private static volatile String serviceData;
    private static volatile String networkPriority;
    private static volatile int[] capabilities = new int[0];

    private NearFieldManagerUtilsNative() {
    }

    public static int nativeRegisterDevice(String id, String udidJson, String productId, String ip, int type) {
        if (id == null || id.isEmpty()) {
            return -1;
        }
        deviceId = id;
        NETWORK.put("ip", ip == null ? "" : ip);
        return 0;
    }

    public static int nativeRegisterCapability(int count, int[] bitmap) {
        if (bitmap == null || count < 0 || count > bitmap.length) {
            return -1;
        }
        capabilities = java.util.Arrays.copyOf(bitmap, count);
        return 0;
    }

    public static int nativeRegisterModule(String moduleName) {
        if (moduleName == null || moduleName.isEmpty()) {
            return -1;
        }
        MODULES.add(moduleName);
        return 0;
    }

    public static int nativeUnregisterModule(String moduleName) {
        return MODULES.remove(moduleName) ? 0 : -1;
    }

    public static int nativeRegisterServiceData(String data) {
        serviceData = data;
        return 0;
    }

    public static int nativeNotifyNetworkStateChanged(String ip, int netType, boolean connected, String netmask) {
        String key = netType == 1 ? "p2p" : "lan";
        if (connected && ip != null && !ip.isEmpty()) {
            NETWORK.put(key, ip + "/" + netmask);
        } else {
            NETWORK.remove(key);
        }
        return 0;
    }

    /**
     * Accepts a comma-separated interface list such as "wlan0,eth0"; an empty list is refused.
     */
    public static int nativeSetNetworkPriority(String priority) {
        if (priority == null || priority.trim().isEmpty()) {
            return -1;
        }
        networkPriority = priority;
        return 0;
    }

    /**
     * Searches for peers of a registered module. No transport exists, so the found list is empty;
     * it is still reported to the module's callback.
     */
    public static int nativeStartDeviceFind(String moduleName, boolean trust) {
        if (!MODULES.contains(moduleName)) {
            return -1;
        }
        List<DeviceInfo> found = new ArrayList<>();
        NearFieldManagerImpl.onDeviceListChanged(moduleName, found);
        return 0;
    }

    public static int nativeConnectDevice(String peerId, String moduleName, int connectType, String auth) {
        // Only peers a search has found can be connected, and a search finds none.
        return -1;
    }

    public static int nativeDisconnectDevice(String peerId, String moduleName, int connectType, String auth) {
        return CONNECTED_PEERS.remove(peerId) ? 0 : -1;
    }

    public static int nativeSendData(SendDataPara para) {
        if (para == null || !MODULES.contains(para.moduleName)) {
            return -1;
        }
        return CONNECTED_PEERS.contains(para.deviceId) ? 0 : -1;
    }
}
