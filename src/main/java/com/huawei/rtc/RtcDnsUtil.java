/*
 * Keeps the UspCfg DNS server list in step with the device's default network. setDnsServerAddr
 * registers a default-network callback. Each time that network's capabilities change and it is
 * validated, the callback writes DNS servers from that network or, when it is a VPN, from a
 * connected Wi-Fi or mobile network chosen by setDefaultDns. setDnsAddr does the writing, storing
 * each server address by its position in the list.
 */
package com.huawei.rtc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.usp.UspCfg;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspSys;

import java.net.InetAddress;
import java.util.List;

public class RtcDnsUtil {
    public static String LOG_TAG = "RtcDnsUtil";

    /**
     * 依据网络状态设置dns服务器
     *
     * @param context context
     */
    public static void setDnsServerAddr(Context context) {
        // With a null context or without ACCESS_NETWORK_STATE the method returns before
        // registering, so this class then pushes no DNS servers.
        if (context == null) {
            UspLog.e(LOG_TAG, "context is null.");
            return;
        }

        int version = Build.VERSION.SDK_INT;
        // 判断是否有ACCESS_NETWORK_STATE权限
        boolean permissionFlag = (PackageManager.PERMISSION_GRANTED == context.getPackageManager()
                .checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName()));
        if (!permissionFlag) {
            UspLog.e(LOG_TAG, "no permission for access_network_state.");
            return;
        }

        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // The callback captures connManager and uses it for link properties and network lookups on
        // every capabilities change.
        ConnectivityManager.NetworkCallback defaultNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                UspLog.i(LOG_TAG, "onCapabilitiesChanged");
                // 仅处理已验证可用的网络
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    // 非VPN网络直接使用其dns，否则按wifi > mobile选择
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) {
                        LinkProperties linkProperties = connManager.getLinkProperties(network);
                        setDnsAddr(linkProperties);
                    } else {
                        setDefaultDns(connManager);
                    }
                }

            }
        };

        UspLog.i(LOG_TAG, "registerDefaultNetworkCallback.");
        connManager.registerDefaultNetworkCallback(defaultNetworkCallback);
    }

    public static void setDnsAddr(LinkProperties linkProperties) {
        if (linkProperties == null) {
            UspLog.e(LOG_TAG, "setDnsAddr linkProperties is null.");
            return;
        }
        // Each server is written at the slot matching its index in this list.
        List<InetAddress> dnsServerList = linkProperties.getDnsServers();
        if (dnsServerList != null) {
            int dnsServerNum = dnsServerList.size();
            UspLog.i(LOG_TAG, "dnsServerNum is " + dnsServerNum);
            for (int index = 0; index < dnsServerNum; index++) {
                InetAddress dnsInetAddress = dnsServerList.get(index);
                // Null entries and empty addresses are skipped but still use up their index; if
                // entry 0 is null, entry 1 goes to slot 1 and slot 0 keeps its earlier value.
                if (dnsInetAddress == null) {
                    UspLog.e(LOG_TAG, "get dns inetAddress is null, index = " + index);
                    continue;
                }

                String dnsHostAddress = dnsInetAddress.getHostAddress();
                if (TextUtils.isEmpty(dnsHostAddress)) {
                    UspLog.e(LOG_TAG, "get dnsHostAddress is null, index = " + index);
                    continue;
                }

                // Text after % is dropped, which removes an IPv6 scope suffix, so fe80::1%wlan0 is
                // stored as fe80::1, while IPv4 addresses pass through whole. A non-zero return
                // only logs, and later servers are still written.
                int ret = UspCfg.arraySetString(UspSys.getInitialInstanceId(),
                        36, 0, index, dnsHostAddress.split("%")[0]);
                if (0 != ret) {
                    UspLog.e(LOG_TAG, "set dns servers failed, ret = " + ret);
                    continue;
                }
            }
        } else {
            UspLog.e(LOG_TAG, "getDnsServers is null.");
        }
    }

    public static void setDefaultDns(ConnectivityManager connManager) {
        // Only connected networks count, and when several share a transport the last one in the
        // array wins. Wi-Fi is preferred over mobile, and with neither connected nothing is
        // written.
        Network[] networks = connManager.getAllNetworks();
        Network curNetwork = null;
        Network wifiNetwork = null;
        Network mobileNetwork = null;
        if (networks == null) {
            UspLog.e(LOG_TAG, "getAllNetworks is null.");
            return;
        }

        for (Network network : networks) {
            NetworkInfo networkInfo = connManager.getNetworkInfo(network);
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifiNetwork = network;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    mobileNetwork = network;
                }
            }
        }
        // 优先级为wifi > mobile
        if (wifiNetwork != null) {
            curNetwork = wifiNetwork;
            UspLog.i(LOG_TAG, "set wifi dns.");
        } else if (mobileNetwork != null) {
            curNetwork = mobileNetwork;
            UspLog.i(LOG_TAG, "set mobile dns.");
        }

        if (curNetwork != null) {
            LinkProperties linkProperties = connManager.getLinkProperties(curNetwork);
            setDnsAddr(linkProperties);
        } else {
            UspLog.e(LOG_TAG, "no available network.");
        }
    }
}
