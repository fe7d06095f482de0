/*
 * Collects Android network state and reports it to the engine through UspLogin.netChange and
 * UspCfg. getValideNetStateinfo snapshots every network into a NetStateInfo, drops unusable ones
 * and orders the rest by getNetworkReadyState. freshDnsAndNetInfos and getAllAvailableNetwork turn
 * those snapshots into NetAddressInfo records, and freshDnsAndNetInfos also feeds each network's
 * DNS servers into the shared DNS_CACHE before writing the merged list with setDnsAddresses.
 * Address reads go through invokeCall reflection, so the same code handles the LinkProperties
 * object from the hidden getActiveLinkProperties call. The static isUseEthernet flag steers
 * connect and disconnect notifications, and startMobileNetwork and stopMobileDataNetwork are meant
 * to be called as a pair with the same callback.
 */
package com.huawei.caas.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.huawei.caas.HwCaasEngine;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspLogin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class NetUtils {
    /**
     * Technology codes passed as the third argument of UspLogin.netChange; notifyNetConnect picks
     * CDMA, EUTRAN or GERAN for mobile networks, and netConnect sends 802_11A for its Ethernet
     * path.
     */
    public static final int CAAS_NET_3GPP_CDMA = 8;
    public static final int CAAS_NET_3GPP_EUTRAN = 23;
    public static final int CAAS_NET_3GPP_EUTRAN_FDD = 21;
    public static final int CAAS_NET_3GPP_EUTRAN_TDD = 22;

    public static final int CAAS_NET_3GPP_EVDO = 9;

    public static final int CAAS_NET_3GPP_GERAN = 5;

    public static final int CAAS_NET_3GPP_HSPA = 10;

    public static final int CAAS_NET_3GPP_UTRAN = 20;

    public static final int CAAS_NET_3GPP_UTRAN_FDD = 6;
    public static final int CAAS_NET_3GPP_UTRAN_TDD = 7;

    public static final int CAAS_NET_802_11A = 1;

    public static final int CAAS_NET_802_11B = 2;

    public static final int CAAS_NET_802_11G = 3;

    public static final int CAAS_NET_802_11N = 4;

    public static final int CAAS_NET_UNKNOWN = 0;
    public static final int CAAS_NET_WMF_MOBILE_WIMAX = 12;

    public static final String DEFAULT_IP_ADDRESS = "0.0.0.0";

    /**
     * State codes passed as the second argument of UspLogin.netChange: CONNECT from netConnect and
     * notifyNetConnect, DISCONNECT from notifyNetDisconnect, which also passes NULL as the
     * technology code.
     */
    public static final int EN_UGP_NETSTATE_CONNECT = 1;

    public static final int EN_UGP_NETSTATE_DISCONNECT = 2;
    public static final int EN_UGP_NETSTATE_NULL = 0;
    public static final int MAX_IP_LEN = 64;
    public static final long MAX_TIME_LEN = 10000;

    /**
     * Results of getNetworkReadyState, ordered from unusable to fully usable;
     * getValideNetStateinfo drops DISABLED networks and drops PENDING ones when a READY one
     * exists.
     */
    public static final int NETWORK_DISABLED = 0;

    public static final int NETWORK_PENDING = 1;

    public static final int NETWORK_READY = 2;
    /**
     * Generation codes returned by getNetworkType. NETWORK_TYPE_LTE is instead compared with a
     * NetworkInfo subtype in notifyNetConnect.
     */
    public static final int NETWORK_TYPE_2G = 2;
    public static final int NETWORK_TYPE_3G = 3;
    public static final int NETWORK_TYPE_4G = 4;
    public static final int NETWORK_TYPE_5G = 5;
    public static final int NETWORK_TYPE_LTE = 13;
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int USE_NET_ALL = 0;
    public static final int USE_NET_TYPE_BLUETOOTH = 3;
    public static final int USE_NET_TYPE_ETHERNET = 2;
    public static final int USE_NET_TYPE_PPPOE = 4;
    public static final int USE_NET_TYPE_WIFI = 1;
    /**
     * Preferred-APN content URI queried by getApn; the query can throw SecurityException without
     * the needed permission.
     */
    public static final Uri APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    /**
     * One cache shared by every caller, so DNS servers from earlier refreshes stay in it until
     * newer entries push them past the size limit.
     */
    public static final DnsCache DNS_CACHE = new DnsCache();
    public static final String TAG = "NetUtils";
    /**
     * Public mutable flag. Inside this class it is only read, by getIp, netConnect,
     * notifyNetConnect and notifyNetDisconnect, to favour Ethernet over Wi-Fi and mobile
     * reporting.
     */
    public static boolean isUseEthernet = false;

    /**
     * Fills netAddressInfo from the Wi-Fi network and netAddressExtInfo from the mobile network,
     * and merges every valid network's DNS servers into DNS_CACHE. If several networks share a
     * type, the last one in list order wins. Returns without touching the DNS configuration when
     * there is no ConnectivityManager or no valid network.
     */
    public static void freshDnsAndNetInfos(Context context, NetAddressInfo netAddressInfo,
        NetAddressInfo netAddressExtInfo) {
        ConnectivityManager manager = getConnectivityManager(context);
        if (manager == null) {
            HwLogUtil.i(TAG, "freshDnsAndNetInfos for all", true);
            return;
        }

        // The active network's link properties decide which network's DNS servers go to the front
        // of the primary cache; if there is no active network this stays null and only transport
        // type decides.
        LinkProperties activeProp;
        Network activeNet = manager.getActiveNetwork();
        activeProp = activeNet != null ? manager.getLinkProperties(activeNet) : null;

        ArrayList<String> dnsList = new ArrayList<>();
        List<NetStateInfo> validNets = getValideNetStateinfo(manager);
        if (validNets == null || validNets.size() == 0) {
            HwLogUtil.d(TAG, "updateDnsAddresses no networks", true);
            return;
        }
        for (NetStateInfo info : validNets) {
            NetAddressInfo targetInfo = null;
            final int netType = info.netInfo.getType();
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                targetInfo = netAddressExtInfo;
            } else if (netType == ConnectivityManager.TYPE_WIFI) {
                targetInfo = netAddressInfo;
            }

            if (targetInfo != null) {
                targetInfo.ipV4Address = getIpAddress(info.linkProp, false, "");
                targetInfo.ipV6Address = getIpAddress(info.linkProp, true, "");
                targetInfo.nicName = info.linkProp.getInterfaceName();
                targetInfo.type = getLocalNetType(netType);
            }

            // dnsList is reused across iterations, so it is cleared here because getDnsAddr
            // appends rather than replaces.
            dnsList.clear();
            getDnsAddr(dnsList, info.linkProp);
            // The active network, any Ethernet network and any Wi-Fi network all take the isWifi
            // path, which puts their first two DNS servers at the front of the cache. Any other
            // network is appended behind them.
            boolean isActiveNIC = (activeProp != null && info.linkProp.equals(activeProp))
                || info.netCap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            boolean isWifi = isActiveNIC || info.netCap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            DNS_CACHE.update(dnsList, isWifi);
        }
        // After the loop, dnsList is refilled from the cache: at most six entries, primary ones
        // first.
        DNS_CACHE.getDnsAddresses(dnsList);
        setDnsAddresses(dnsList);
        HwLogUtil.i(TAG, "freshDnsInfos all = " + dnsList.size(), true);
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = getConnectivityManager(context);
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }

    /**
     * Returns null when the context yields no ConnectivityManager or there is no valid network. It
     * can return an empty list when every valid network lacks a usable IPv4 and IPv6 address.
     */
    public static List<NetAddressInfo> getAllAvailableNetwork(Context context) {
        final int size = 2;
        ConnectivityManager manager = getConnectivityManager(context);
        List<NetAddressInfo> infoList = new ArrayList<>(size);

        List<NetStateInfo> validNets = getValideNetStateinfo(manager);
        if (validNets == null || validNets.size() == 0) {
            return null;
        }

        Network priorityNet;
        // manager cannot be null here, because getValideNetStateinfo returns null for a null
        // manager and that case has already returned.
        priorityNet = manager.getActiveNetwork();
        for (NetStateInfo info : validNets) {
            String ipv4Addr = getIpAddress(info.linkProp, false, "");
            String ipv6Addr = getIpAddress(info.linkProp, true, "");
            // Networks whose only addresses are loopback, link-local or wildcard get empty strings
            // from getIpAddress and are left out.
            if (TextUtils.isEmpty(ipv4Addr) && TextUtils.isEmpty(ipv6Addr)) {
                HwLogUtil.d(TAG, " skip network as no ip: " + info.linkProp.getInterfaceName(), true);
                continue;
            }

            NetAddressInfo netAddrInfo = new NetAddressInfo();
            netAddrInfo.ipV4Address = ipv4Addr;
            netAddrInfo.ipV6Address = ipv6Addr;
            // Roaming is inferred from the absence of the NOT_ROAMING capability, so a network
            // that does not report it counts as roaming.
            netAddrInfo.isRoaming = !info.netCap.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
            netAddrInfo.nicName = info.linkProp.getInterfaceName();
            netAddrInfo.type = getLocalNetType(info.netInfo.getType());
            // Marks the network the system currently uses by default; NetAddressInfo.matchNic
            // compares this flag.
            netAddrInfo.isPriorityNet = (priorityNet != null && priorityNet.equals(info.network));
            HwLogUtil.d(TAG,
                " add AvailableNetwork: " + netAddrInfo.nicName + " type=" + info.netInfo.getType() + " Prio:"
                    + netAddrInfo.isPriorityNet, true);
            infoList.add(netAddrInfo);
        }

        return infoList;
    }

    /**
     * Returns the "apn" column of the first row of the preferred-APN query. It returns an empty
     * string for a null context, no rows, a missing column or a SecurityException or SQLException;
     * try-with-resources closes the cursor in every case.
     */
    public static String getApn(Context context) {
        String apn = "";
        if (context == null) {
            return apn;
        }
        String currentApn = "apn";

        try (Cursor cursor = context.getContentResolver().query(APN_URI, null, null, null, null)) {
            if ((cursor != null) && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(currentApn);
                if (index >= 0) {
                    apn = cursor.getString(index);
                }
            }
        } catch (SecurityException | SQLException exception) {
            HwLogUtil.e(TAG, "getApn failed, no permission to write APN settings.", true);
        }

        return apn;
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return context == null ? null
            : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Appends to dnsList without clearing it. Entries that are null or have an empty host string
     * are skipped, and a "%scope" suffix is cut, so "fe80::1%wlan0" becomes "fe80::1". The final
     * log counts every entry in the list, including ones added before this call.
     */
    public static void getDnsAddr(List<String> dnsList, LinkProperties linkProp) {
        List<InetAddress> dnsServerList = linkProp == null ? null : linkProp.getDnsServers();

        if (dnsServerList == null) {
            HwLogUtil.e(TAG, "getDnsServers fail.", true);
            return;
        }

        final int size = dnsServerList.size();
        for (int i = 0; i < size; i++) {
            InetAddress inetAddress = dnsServerList.get(i);
            String dnsIp = inetAddress == null ? null : inetAddress.getHostAddress();
            if (TextUtils.isEmpty(dnsIp)) {
                continue;
            }

            String[] strArray = dnsIp.split("%");
            dnsList.add(strArray[0]);
        }
        HwLogUtil.i(TAG, "DnsServer " + linkProp.getInterfaceName() + " Total: " + dnsList.size(), true);
    }

    public static String getIp(Context plugin) {
        String ipAddr = DEFAULT_IP_ADDRESS;
        if (plugin == null) {
            return ipAddr;
        }
        WifiManager manager = (WifiManager) plugin.getSystemService(Context.WIFI_SERVICE);
        if ((manager != null) && manager.isWifiEnabled() && (!isUseEthernet)) {
            WifiInfo wifiInfo = manager.getConnectionInfo();
            if (wifiInfo != null) {
                ipAddr = Formatter.formatIpAddress(wifiInfo.getIpAddress());
            }
        } else {
            ConnectivityManager connectivityManager = getConnectivityManager(plugin);

            // getActiveLinkProperties is hidden API, so it is called by reflection
            Object linkProperties = invokeCall(connectivityManager, "getActiveLinkProperties");
            if (linkProperties == null) {
                return ipAddr;
            }
            ipAddr = getIpAddress(linkProperties, false, DEFAULT_IP_ADDRESS);
        }

        return ipAddr;
    }

    /**
     * linkProp is typed Object and read through reflection, so it accepts both real LinkProperties
     * and the object returned by the reflective getActiveLinkProperties call. Returns defVal when
     * getAddresses fails, returns a non-collection or an empty one, or holds no valid address of
     * the wanted family.
     */
    public static String getIpAddress(Object linkProp, boolean isGetIPv6, String defVal) {
        Object addressesObj = invokeCall(linkProp, "getAddresses");
        if (!(addressesObj instanceof Collection<?>)) {
            return defVal;
        }

        Collection<InetAddress> addresses = (Collection<InetAddress>) addressesObj;
        if (addresses.size() == 0) {
            HwLogUtil.e(TAG, "no addresses in linkprop" + linkProp, true);
            return defVal;
        }

        for (InetAddress addr : addresses) {
            if (!isValidAddress(addr)) {
                continue;
            }

            if (!isGetIPv6 && addr instanceof Inet4Address) {
                return addr.getHostAddress();
            }

            if (isGetIPv6 && addr instanceof Inet6Address) {
                return addr.getHostAddress();
            }
        }

        return defVal;
    }

    /**
     * The checks run from hardest to softest failure: missing data, not connected or unavailable,
     * or no INTERNET capability give DISABLED. Then an unvalidated network, or a Wi-Fi network
     * behind a captive portal, gives PENDING. Only a network that passes every check is READY.
     */
    public static int getNetworkReadyState(NetStateInfo netStat) {
        if ((netStat == null) || (netStat.linkProp == null) || (netStat.netInfo == null) || (netStat.netCap == null)) {
            return NETWORK_DISABLED;
        }
        if (!netStat.netInfo.isConnected() || !netStat.netInfo.isAvailable()) {
            HwLogUtil.d(TAG, "Network not ready as not connected or avail. " + netStat.linkProp.getInterfaceName(),
                true);
            return NETWORK_DISABLED;
        }
        if (!netStat.netCap.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return NETWORK_DISABLED;
        }
        if (!netStat.netCap.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            HwLogUtil.d(TAG, "Network not ready as unvalidated. " + netStat.linkProp.getInterfaceName(), true);
            return NETWORK_PENDING;
        }
        if (netStat.netInfo.getType() == ConnectivityManager.TYPE_WIFI
            && netStat.netCap.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)) {
            HwLogUtil.d(TAG, "Network not ready as portal wifi", true);
            return NETWORK_PENDING;
        }
        return NETWORK_READY;
    }

    /**
     * Maps the telephony network type to a generation: the listed raw values give 3G, LTE gives
     * 4G, the named 2G technologies give 2G, and any other value gives UNKNOWN. It also returns
     * UNKNOWN for a null context or a missing TelephonyManager.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_TYPE_UNKNOWN;
        }
        final int threeGpp3 = 3;
        final int threeGpp5 = 5;
        final int threeGpp6 = 6;
        final int threeGpp8 = 8;
        final int threeGpp9 = 9;
        final int threeGpp10 = 10;
        final int threeGpp12 = 12;
        final int threeGpp14 = 14;
        final int threeGpp15 = 15;
        TelephonyManager telephonyManager = (TelephonyManager) context
            .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return NETWORK_TYPE_UNKNOWN;
        }

        int networkType = telephonyManager.getNetworkType();
        switch (networkType) {
            case threeGpp3:
            case threeGpp5:
            case threeGpp6:
            case threeGpp8:
            case threeGpp9:
            case threeGpp10:
            case threeGpp12:
            case threeGpp14:
            case threeGpp15:
                return NETWORK_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_TYPE_2G;
            default:
                return NETWORK_TYPE_UNKNOWN;
        }
    }

    /**
     * Returns null when there is no manager or no networks. Otherwise the list has READY networks
     * at the front, in reverse discovery order because of addFirst, and PENDING ones behind them.
     * Networks whose snapshot fails or that are DISABLED are skipped, so the list can be empty.
     */
    public static List<NetStateInfo> getValideNetStateinfo(ConnectivityManager manager) {
        Network[] networks = manager == null ? null : manager.getAllNetworks();
        int size = networks == null ? 0 : networks.length;
        if (size == 0) {
            HwLogUtil.w(TAG, "getNetStateInfo no networks", true);
            return null;
        }

        int filtCount = 0;
        LinkedList<NetStateInfo> validNets = new LinkedList<>();
        for (Network nw : networks) {
            NetStateInfo info = new NetStateInfo();
            if (!info.init(manager, nw)) {
                continue;
            }
            int readyState = NetUtils.getNetworkReadyState(info);
            if (readyState == NETWORK_DISABLED) {
                continue;
            }
            // all pending items will be sorted to last of list;
            if (readyState == NETWORK_PENDING) {
                validNets.addLast(info);
                filtCount++;
            } else {
                validNets.addFirst(info);
            }
        }
        // Pending networks are trimmed only when at least one READY network exists. With one READY
        // and two PENDING, the size is 3 and greater than 2, so the two at the tail are removed.
        // With two PENDING and none READY, the size 2 is not greater than 2, so both are kept as
        // the best available.
        if ((filtCount > 0) && (validNets.size() > filtCount)) {
            HwLogUtil.w(TAG, "getValideNetStateinfo filt: " + filtCount + "/" + validNets.size(), true);

            while (filtCount > 0) {
                validNets.removeLast();
                filtCount--;
            }
        }

        return validNets;
    }

    /**
     * Looks up a public method with no parameter types by name on the runtime class and invokes
     * it. It returns null for a null target, an empty name, a missing method, an access failure or
     * an exception thrown inside the method, and logs the three failure cases.
     */
    public static Object invokeCall(Object callObj, String method, Object... params) {
        if ((callObj == null) || TextUtils.isEmpty(method)) {
            return null;
        }
        try {
            Class<?> objClass = callObj.getClass();
            Method refMethod = objClass.getMethod(method);
            if (!refMethod.isAccessible()) {
                refMethod.setAccessible(true);
            }

            return refMethod.invoke(callObj, params);
        } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException except) {
            HwLogUtil.e(TAG, "invokeCall fail for" + method + "@" + callObj.getClass().getSimpleName(), true);
            return null;
        }
    }

    /**
     * Among networks in the CONNECTED state, the listed types are skipped. TYPE_ETHERNET, or any
     * type not in the switch, returns true at once. Returns false when there is no manager, no
     * network info, or no such connected network.
     */
    public static boolean isEtherNetConnected(Context context) {
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null) {
            return false;
        }

        NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();

        if (allNetworkInfo == null || allNetworkInfo.length == 0) {
            return false;
        }

        for (NetworkInfo netInfo : allNetworkInfo) {
            if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                int type = netInfo.getType();
                switch (type) {
                    case ConnectivityManager.TYPE_WIFI:
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        break;
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                        break;
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                        break;
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                        break;
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                        break;
                    case ConnectivityManager.TYPE_WIMAX:
                        break;
                    case ConnectivityManager.TYPE_BLUETOOTH:
                        break;
                    case ConnectivityManager.TYPE_DUMMY:
                        break;
                    case ConnectivityManager.TYPE_ETHERNET:
                        return true;

                    default:
                        HwLogUtil.d(TAG, String.format(Locale.ROOT, "isEtherNetConnected ,type[%d].", type), true);
                        return true;
                }
            }
        }
        return false;
    }

    public static boolean isUseEthernet() {
        return isUseEthernet;
    }

    /**
     * Rejects null, wildcard, link-local and loopback addresses; getIpAddress uses it to choose
     * the address to report.
     */
    public static boolean isValidAddress(InetAddress addr) {
        return addr != null && (!addr.isAnyLocalAddress())
            && (!addr.isLinkLocalAddress())
            && (!addr.isLoopbackAddress());
    }

    public static void netConnect(Context context, boolean isUseEthernetFlag) {
        if (context == null) {
            return;
        }

        if (isUseEthernetFlag || !isUseEthernet) {
            notifyNetConnect(context);
        } else if (isEtherNetConnected(context)) {
            UspLogin.netChange(HwCaasEngine.instanceId, EN_UGP_NETSTATE_CONNECT, CAAS_NET_802_11A, "0.0.0.0", "", "",
                "", "");
        }
    }

    /**
     * Reports the active network only if it exists and is available. Mobile networks send their
     * IP, APN and a technology code derived from the subtype. Other networks send code 0 with
     * empty strings, except that in Ethernet mode types numbered below TYPE_ETHERNET return
     * without any notification.
     */
    public static void notifyNetConnect(Context context) {
        if (context == null) {
            return;
        }
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null) {
            return;
        }

        if (!networkInfo.isAvailable()) {
            return;
        }
        int netType = networkInfo.getType();
        int netStateType = 0;
        String netStateTech = "";
        String ipAddress = "";
        String apn = "";

        if (isMobileNet(netType)) {
            ipAddress = getIp(context);
            apn = getApn(context);

            int subtype = networkInfo.getSubtype();
            // GPRS, EDGE, CDMA and 1xRTT subtypes map to the CDMA code, LTE maps to EUTRAN with
            // the "LTE" label, and every other subtype, including unknown ones, maps to GERAN.
            if (is3gCdma(subtype)) {
                netStateType = CAAS_NET_3GPP_CDMA;
            } else if (subtype == NETWORK_TYPE_LTE) {
                netStateType = CAAS_NET_3GPP_EUTRAN;
                netStateTech = "LTE";
            } else {
                netStateType = CAAS_NET_3GPP_GERAN;
            }
        } else if ((netType < ConnectivityManager.TYPE_ETHERNET) && isUseEthernet) {
            HwLogUtil.i(TAG, String.format(Locale.ROOT, "notifyNetConnect use Ethernet type: %d", netType), true);
            return;
        }
        UspLogin.netChange(HwCaasEngine.instanceId, EN_UGP_NETSTATE_CONNECT, netStateType, ipAddress,
            netStateTech, apn, "", "");
    }

    /**
     * In Ethernet mode the disconnect is suppressed while any network that isEtherNetConnected
     * accepts is still connected, so losing Wi-Fi or mobile does not drop the session.
     */
    public static void notifyNetDisconnect(Context context) {
        if (isUseEthernet && isEtherNetConnected(context)) {
            HwLogUtil.i(TAG, "notifyNetDisconnect Ethernet is available:", true);
            return;
        }

        UspLogin.netChange(
            HwCaasEngine.instanceId, EN_UGP_NETSTATE_DISCONNECT, EN_UGP_NETSTATE_NULL, "", "", "", "", "");
    }

    /**
     * Writes each address at index i of one UspCfg string array, keyed by the engine instance id.
     * A non-zero result is logged, and the loop still goes on to the next entry.
     */
    public static void setDnsAddresses(List<String> dnsList) {
        final int size = dnsList.size();
        for (int i = 0; i < size; i++) {
            int result = UspCfg.arraySetString(HwCaasEngine.instanceId, 36, 0, i,
                dnsList.get(i));
            if (result != 0) {
                HwLogUtil.e(TAG, "set dns servers failed, ret = " + result, true);
            }
        }
    }

    /**
     * Asks the system for a cellular network with internet capability; the outcome arrives
     * asynchronously on networkCallback. Returns false only when no ConnectivityManager is
     * available, and true once the request is filed, not when the network comes up.
     */
    public static boolean startMobileNetwork(Context context,
        ConnectivityManager.NetworkCallback networkCallback) {
        HwLogUtil.i(TAG, "startMobileNetwork", true);
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null) {
            return false;
        }

        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder = builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        NetworkRequest request = builder.build();
        cm.requestNetwork(request, networkCallback);
        return true;
    }

    /**
     * Releases a request made by startMobileNetwork with the same callback. An
     * IllegalArgumentException, thrown when the callback is not registered, is logged and
     * swallowed, so the method still returns true.
     */
    public static boolean stopMobileDataNetwork(Context context,
        ConnectivityManager.NetworkCallback networkCallback) {
        HwLogUtil.i(TAG, "stopMobileDataNetwork", true);
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null) {
            return false;
        }

        try {
            cm.unregisterNetworkCallback(networkCallback);
        } catch (IllegalArgumentException ex) {
            HwLogUtil.i(TAG, "Unregister network callback exception", true);
        }
        return true;
    }

    /**
     * Converts ConnectivityManager type codes to NetAddressInfo codes; any type other than mobile,
     * Wi-Fi or Ethernet gives TYPE_UNKNOW.
     */
    public static int getLocalNetType(int serverType) {
        switch (serverType) {
            case ConnectivityManager.TYPE_MOBILE:
                return NetAddressInfo.TYPE_MOBILE;
            case ConnectivityManager.TYPE_WIFI:
                return NetAddressInfo.TYPE_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetAddressInfo.TYPE_ETHERNET;
            default:
                return NetAddressInfo.TYPE_UNKNOW;
        }
    }

    public static boolean is3gCdma(int subType) {
        return subType == TelephonyManager.NETWORK_TYPE_GPRS || subType == TelephonyManager.NETWORK_TYPE_EDGE
            || subType == TelephonyManager.NETWORK_TYPE_CDMA
            || subType == TelephonyManager.NETWORK_TYPE_1xRTT;
    }

    public static boolean isMobileNet(int netType) {
        return netType == ConnectivityManager.TYPE_MOBILE || netType == ConnectivityManager.TYPE_MOBILE_MMS
            || netType == ConnectivityManager.TYPE_MOBILE_DUN
            || netType == ConnectivityManager.TYPE_MOBILE_HIPRI
            || netType == ConnectivityManager.TYPE_MOBILE_SUPL;
    }

    /**
     * Keeps two ordered, duplicate-free DNS lists: the first two servers of each network go to
     * mCachedDns and the rest go to mCachedDnsExt. Both lists are guarded by the lock on
     * mCachedDns.
     */
    private static final class DnsCache {
        private static final int MAX_CACHE_SIZE = 6;

        private static final int PREV_SIZE = 2;

        private final LinkedList<String> mCachedDns = new LinkedList<>();

        private final LinkedList<String> mCachedDnsExt = new LinkedList<>();

        // Trims both caches and returns the primary entries followed by extended ones, at most MAX_CACHE_SIZE
        private List<String> getDnsAddresses(ArrayList<String> address) {
            // Example: with 4 primary and 5 extended entries, maxSize is 6 - 4 = 2, so the result
            // is the 4 primary entries followed by the first 2 extended ones. With 6 primary
            // entries, no extended entry is added.
            address.clear();
            synchronized (mCachedDns) {
                int size = mCachedDns.size();
                while (size > MAX_CACHE_SIZE) {
                    mCachedDns.removeLast();
                    size--;
                }
                size = mCachedDnsExt.size();
                while (size > MAX_CACHE_SIZE) {
                    mCachedDnsExt.removeLast();
                    size--;
                }

                address.addAll(mCachedDns);
                int maxSize = MAX_CACHE_SIZE - address.size();
                if (maxSize > mCachedDnsExt.size()) {
                    maxSize = mCachedDnsExt.size();
                }
                for (int i = 0; i < maxSize; i++) {
                    address.add(mCachedDnsExt.get(i));
                }
            }
            return address;
        }

        /**
         * Each address in dns is first removed from both lists, so a server seen again moves to
         * its new position instead of appearing twice. An empty list changes nothing.
         */
        private void update(ArrayList<String> dns, boolean isWifi) {
            if (dns.size() == 0) {
                return;
            }

            synchronized (mCachedDns) {
                mCachedDns.removeAll(dns);
                mCachedDnsExt.removeAll(dns);

                // For a Wi-Fi-class network with dns = [a, b, c, d], preSize goes from 2 to 1, so
                // b and then a are pushed to the front, leaving the primary list starting [a, b].
                // Then d and then c are pushed to the front of the extended list, giving [c, d,
                // ...]. With a single entry [a], only a is pushed and the extended loop does not
                // run.
                int preSize = dns.size() > PREV_SIZE ? PREV_SIZE : dns.size();
                if (isWifi) {
                    preSize -= 1;
                    for (int i = preSize; i >= 0; i--) {
                        mCachedDns.addFirst(dns.get(i));
                    }

                    int size = dns.size() - 1;
                    for (int i = size; i >= PREV_SIZE; i--) {
                        mCachedDnsExt.addFirst(dns.get(i));
                    }

                } else {
                    // For other networks the same [a, b, c, d] is appended: a then b at the end of
                    // the primary list, and d then c at the end of the extended list, so these
                    // servers rank below the Wi-Fi-class ones.
                    for (int i = 0; i < preSize; i++) {
                        mCachedDns.addLast(dns.get(i));
                    }

                    int size = dns.size() - 1;
                    for (int i = size; i >= PREV_SIZE; i--) {
                        mCachedDnsExt.addLast(dns.get(i));
                    }
                }
            }
        }
    }

    /**
     * Mutable address snapshot of one network, filled by freshDnsAndNetInfos or
     * getAllAvailableNetwork. Empty strings mean no address was found.
     */
    public static final class NetAddressInfo {
        public static final int TYPE_ETHERNET = 3;
        public static final int TYPE_MOBILE = 1;
        public static final int TYPE_UNKNOW = 0;
        public static final int TYPE_WIFI = 2;
        public String nicName = "";
        public String ipV4Address = "";
        public String ipV6Address = "";
        public boolean isPriorityNet = false;
        public int type = TYPE_UNKNOW;
        public boolean isRoaming = false;

        public NetAddressInfo() {
        }

        public String getIpV4Address() {
            return ipV4Address;
        }

        public String getIpV6Address() {
            return ipV6Address;
        }

        public String getNicName() {
            return nicName;
        }

        public int getType() {
            return type;
        }

        /**
         * Counts as connected when either address string is non-empty; the type and roaming fields
         * play no part.
         */
        public boolean isConnected() {
            return (!TextUtils.isEmpty(getIpV4Address())) || (!TextUtils.isEmpty(getIpV6Address()));
        }

        public boolean isRoaming() {
            return isRoaming;
        }

        /**
         * Equal only when the priority flag, interface name and both addresses all match; type and
         * roaming are ignored, and a null argument gives false.
         */
        public boolean matchNic(NetAddressInfo recentInfo) {
            return (recentInfo != null) && (this.isPriorityNet == recentInfo.isPriorityNet)
                && (TextUtils.equals(recentInfo.nicName, this.nicName)
                && TextUtils.equals(recentInfo.ipV4Address, this.ipV4Address)
                && TextUtils.equals(recentInfo.ipV6Address, this.ipV6Address));
        }
    }

    /**
     * Per-network bundle of Network, NetworkInfo, capabilities and link properties, built by
     * getValideNetStateinfo. Any field after the Network itself can be null, which
     * getNetworkReadyState checks before use.
     */
    private static class NetStateInfo {
        public LinkProperties linkProp;

        public NetworkCapabilities netCap;
        public NetworkInfo netInfo;
        public Network network;

        public NetStateInfo() {
        }

        /**
         * Returns false only when a manager call throws a RuntimeException; fields set before the
         * throw stay set, but the caller drops the object anyway.
         */
        private boolean init(ConnectivityManager manager, Network nw) {
            try {
                network = nw;
                netInfo = manager.getNetworkInfo(nw);
                netCap = manager.getNetworkCapabilities(nw);
                linkProp = manager.getLinkProperties(nw);
                return true;
            } catch (RuntimeException except) {
                HwLogUtil.e(TAG, "get getNetworkInfo except", true);
            }
            return false;
        }

        @Override
        public String toString() {
            return "NetStateInfo "
                + network
                + (linkProp == null ? " Null NIC" : linkProp.getInterfaceName());
        }
    }
}
