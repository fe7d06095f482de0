/*
 * Provides static network helpers for the connection layer: reading the p2p0 hardware address,
 * querying Wi-Fi capabilities, validating IPv4 text, picking the local address on the same network
 * as a server, pinging hosts, removing a shared P2P group through reflected vendor classes, and
 * splitting URI query strings. The capability checks use the context held in the connection
 * settings singleton and return false until that config is set. Pings run on a shared thread pool
 * and report back only through PingCallback and the log.
 */
package app.connection.listener;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager.ActionListener;
import android.net.wifi.p2p.WifiP2pManager.Channel;
import android.text.TextUtils;

import app.connection.config.ConnectionConfig;
import app.connection.config.ConnectionSettings;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;
import app.connection.utils.NamedThreadFactory;
import app.log.Helpers;

import java.io.IOException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URI;
import java.text.Normalizer;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络工具类
 *
 */
public class NetworkUtils {
    /**
     * Receives the outcome of an asynchronous ping on a pool thread, not on the caller's thread.
     * It is not called when resolving or probing the host throws IOException.
     */
    public interface PingCallback {
        /**
         * 是否可达
         *
         * @param isReachable boolean
         */
        void onResult(boolean isReachable);
    }

    /**
     * Gives each ping request a distinct number, which pingAsync returns and writes into its log
     * lines so a result can be matched to its request.
     */
    public static final AtomicInteger pingIndex = new AtomicInteger(0);

    /**
     * Has 4 core and at most 20 threads with a 4-slot queue: a fifth pending ping waits in the
     * queue, and extra threads are created only once the queue is full. Threads above the core
     * count end as soon as they are idle, because keep-alive is zero.
     */
    public static ThreadPoolExecutor pingExecutor =
        new ThreadPoolExecutor(4, 20, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(4),
            new NamedThreadFactory("http2utils.async.ping"));

    /**
     * 获取 p2p0 接口的 mac 地址，获取失败时返回空字符串。
     */
    public static String getDeviceId() {
        // Each byte is printed as two lowercase hex digits, using its unsigned value, and bytes
        // are joined by colons, so six bytes give a 17-character string such as 0a:1b:2c:3d:4e:5f.
        // An empty string is returned when the interface is absent, has no hardware address, or
        // the lookup throws.
        StringBuilder mac = new StringBuilder();
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("p2p0");
            byte[] macByte = networkInterface == null ? null : networkInterface.getHardwareAddress();
            if (macByte == null) {
                return mac.toString();
            }
            for (int i = 0; i < macByte.length; i++) {
                mac.append(new Formatter()
                    .format(Locale.ENGLISH, "%02x%s", macByte[i], (i < macByte.length - 1) ? ":" : "").toString());
            }
        } catch (SocketException e) {
            ConnectionLog.log(5, Helpers.newBuilderOf("[Network] can't find mac, exception: ").append(e.getClass().getName()).toString());
        }
        return mac.toString();
    }

    /**
     * 判断是否支持5G。
     *
     * @return boolean
     */
    public static boolean getRemoteAddress() {
        // Reports WifiManager's 5 GHz band support. Gives false when the connection config or its
        // context is missing, or when the Wi-Fi service is not a WifiManager.
        ConnectionConfig config = ConnectionSettings.SingletonHolder.instance.config;
        if (config == null) {
            ConnectionLog.log(5, "[WifiP2pConnection] P2p 5GHz support | failed, not init connection config.");
            return false;
        }
        Context context = config.context;
        if (context == null) {
            ConnectionLog.log(5, "[WifiP2pConnection] P2p 5GHz support | failed, context is null.");
            return false;
        }
        Object wifiService = context.getSystemService(Context.WIFI_SERVICE);
        if (wifiService instanceof WifiManager) {
            return ((WifiManager)wifiService).is5GHzBandSupported();
        }
        return false;
    }

    /**
     * 判断是否支持Wi-Fi P2P.
     *
     * @return boolean
     */
    public static boolean isP2pSupported2() {
        // Same checks as the 5 GHz query, but reports WifiManager's P2P support.
        ConnectionConfig config = ConnectionSettings.SingletonHolder.instance.config;
        if (config == null) {
            ConnectionLog.log(5, "[WifiP2pConnection] P2p support | failed, not init connection config.");
            return false;
        }
        Context context = config.context;
        if (context == null) {
            ConnectionLog.log(5, "[WifiP2pConnection] P2p support | failed, context is null.");
            return false;
        }
        Object wifiService = context.getSystemService(Context.WIFI_SERVICE);
        if (wifiService instanceof WifiManager) {
            return ((WifiManager)wifiService).isP2pSupported();
        }
        return false;
    }

    /**
     * Ping服务端判断连接是否正常。
     *
     * @param serverIp http2 server ip - 不能为空
     */
    public static int pingServer(String serverIp) {
        // Fires a ping with a 3000 ms timeout and no callback, so the caller gets only the request
        // index, or -1 for an empty address. The result appears only in the log.
        return pingAsync(serverIp, 3000, null);
    }

    /**
     * 判断指定 ip 是否是 unspecified ip.
     *
     * @param ip ip.
     * @return boolean
     */
    public static boolean isUnspecifiedIp(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        return "0.0.0.0".equals(ip);
    }

    /**
     * 判断指定ip是否是标准ipv4格式。
     *
     * @param ip ipv4
     * @return boolean
     */
    public static boolean isValidIpv4(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        // NFKC turns compatibility forms such as full-width digits and dots into ASCII before
        // matching, because the regex's \d matches only ASCII digits here.
        ip = Normalizer.normalize(ip, Normalizer.Form.NFKC);
        return ip.matches("^(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d"
            + "|25[0-5])){3}$");
    }

    /**
     * 获取与目标ip同网段的本端ipv4地址
     *
     * @param serverIp 目标ip，避免因子网问题获取到错误ip。
     * @return 本端ip
     */
    public static String getLocalIp(String serverIp) {
        // Matching is textual: the part before the last dot of each local IPv4 address is compared
        // with the same part of serverIp, which for dotted quads means the first three octets. The
        // first matching interface address in enumeration order wins, and an empty string means
        // none matched.
        if (TextUtils.isEmpty(serverIp)) {
            ConnectionLog.log(5, "[NetworkUtils] get ip failed, currentIp is empty.");
            return "";
        }
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            if (enumeration == null) {
                return "";
            }
            InetAddress inetAddress;
            NetworkInterface networkInterface;
            // 遍历获取的所有网卡，同时接口有多个IP地址。
            while (enumeration.hasMoreElements()) {
                networkInterface = enumeration.nextElement();
                if (networkInterface == null) {
                    continue;
                }
                Enumeration<InetAddress> inetAddresss = networkInterface.getInetAddresses();
                while (inetAddresss.hasMoreElements()) {
                    inetAddress = inetAddresss.nextElement();
                    // IPv6 addresses and addresses starting with 127 are skipped, leaving only
                    // non-loopback IPv4 candidates.
                    if (inetAddress instanceof Inet6Address) {
                        continue;
                    }
                    String currentIp = inetAddress.getHostAddress();
                    if (currentIp.startsWith("127")) {
                        continue;
                    }
                    int index = currentIp.lastIndexOf('.');
                    if (index == -1) {
                        continue;
                    }
                    int serverIndex = serverIp.lastIndexOf('.');
                    if (serverIndex != -1) {
                        String network1 = currentIp.substring(0, index);
                        String network2 = serverIp.substring(0, serverIndex);
                        if (Objects.equals(network1, network2)) {
                            return currentIp;
                        }
                    }
                }
            }
        } catch (SocketException exception) {
            ConnectionLog.log(5, "[NetworkUtils] get phone ip failed.");
        }
        return "";
    }

    /**
     * Schedules a reachability check and returns its index at once. The callback, if given, runs
     * later on a pool thread.
     */
    public static int pingAsync(final String serverIp, int timeout, final NetworkUtils.PingCallback callback) {
        if (TextUtils.isEmpty(serverIp)) {
            ConnectionLog.log(5, "[NetworkUtils] server ip empty.");
            return -1;
        }
        final int index = pingIndex.getAndIncrement();
        // Timeouts outside 1 to 9999 ms fall back to 3000: 500 stays 500, while 0 or 15000 become
        // 3000.
        final int timeoutMilliSeconds = timeout <= 0 || timeout >= 10000 ? 3000 : timeout;

        pingExecutor.execute(() -> {
            try {
                // The measured cost covers both name resolution and the reachability probe.
                long timestamp = System.currentTimeMillis();
                InetAddress pingTarget = InetAddress.getByName(serverIp);
                boolean reachable = pingTarget.isReachable(timeoutMilliSeconds);
                long delay = System.currentTimeMillis() - timestamp;
                ConnectionLog.log(5, String
                    .format(Locale.ENGLISH, "[NetworkUtils] ping result, "
                        + "server ip: %s, timeout: %d, index: %d, result: %b, cost: %d.",
                        LogMasker.maskIp(serverIp), timeoutMilliSeconds, index, reachable, delay));
                if (callback != null) {
                    callback.onResult(reachable);
                }
            } catch (IOException e) {
                ConnectionLog.log(5, String.format(Locale.ENGLISH, "[NetworkUtils] ping failed, server ip: %s, index: %d.",
                    LogMasker.maskIp(serverIp), index));
            }
        });
        return index;
    }

    /**
     * 删除共享Wi-Fi P2P网络。
     *
     * @param channel      channel.
     * @param p2pSsid      p2pSsid
     * @param actionListener actionListener
     */
    public static boolean removeReuseGroup(Channel channel, String p2pSsid, ActionListener actionListener) {
        // Reads a static integer version field from a vendor build class by reflection. If the
        // value is at least 25, it invokes the vendor's static sharelinkRemoveGroup with the given
        // channel, SSID and listener. True means only that the reflective call returned without
        // throwing. A non-integer version, a version below 25 or any reflection failure is logged
        // and gives false.
        try {
            Class<?> buildExClass = Class.forName("com.huawei.android.os.BuildEx$VERSION");
            Field emuiVersion = buildExClass.getDeclaredField("EMUI_SDK_INT");
            Field[] fields = new Field[] {emuiVersion};
            AccessibleObject.setAccessible(fields, true);
            // The field is static, so the object passed to get plays no part in the lookup.
            Object version = emuiVersion.get(buildExClass);
            if (!(version instanceof Integer)) {
                ConnectionLog.log(5, "[WifiP2pConnection] Reuse P2p | emui version format error.");
                return false;
            }
            int emuiReuseVersion = (int)version;
            // EMUI SDK 版本低于 25 时不支持。
            if (emuiReuseVersion < 25) {
                ConnectionLog.log(5, "[WifiP2pConnection] Reuse P2p | emui version: " + emuiReuseVersion);
                return false;
            }
            Class<?> manager = Class.forName("com.huawei.android.net.wifi.p2p.WifiP2pManagerCommonEx");
            Method reuse = manager.getDeclaredMethod("sharelinkRemoveGroup", Channel.class, String.class,
                ActionListener.class);
            // A null receiver works because the invoked method is static; an exception thrown
            // inside it arrives as InvocationTargetException.
            reuse.invoke(null, channel, p2pSsid, actionListener);
            ConnectionLog.log(4, "[WifiP2pConnection] Reuse P2p | succeed invoke reuse p2p remove.");
            return true;
        } catch (ClassNotFoundException exception) {
            ConnectionLog.log(5, "[WifiP2pConnection] Reuse P2p | not support, can't find version or manager.");
        } catch (NoSuchFieldException exception) {
            ConnectionLog.log(5, "[WifiP2pConnection] Reuse P2p | not support, can't find emui version.");
        } catch (IllegalAccessException exception) {
            ConnectionLog.log(5, "[WifiP2pConnection] Reuse P2p | not support, can't access emui version.");
        } catch (NoSuchMethodException exception) {
            ConnectionLog.log(5, "[WifiP2pConnection] Reuse P2p | not support, can't find remove group method.");
        } catch (InvocationTargetException exception) {
            ConnectionLog.log(5, "[WifiP2pConnection] Reuse P2p | not support, invoke failed.");
        }
        return false;
    }

    /**
     * 解析URL的 query 部分。
     *
     * @param uri url.
     * @return 所有的键值对。
     */
    public static Map<String, String> parseQuery(URI uri) {
        // Keys and values come from URI.getQuery, which has already percent-decoded them. A later
        // duplicate key replaces the earlier one.
        Map<String, String> kvs = new HashMap<String, String>(1);
        if (uri == null) {
            return kvs;
        }
        String queryStr = uri.getQuery();
        if (TextUtils.isEmpty(queryStr)) {
            return kvs;
        }
        String[] paramList = queryStr.split("&");
        // An input such as a lone & splits into no elements at all.
        if (paramList.length == 0) {
            return kvs;
        }
        for (String param : paramList) {
            // 仅保留形如 key=value 的参数。
            String[] pair = param.split("=");
            // Parts without '=' or with more than one are dropped, so a=1&flag&b=x=y gives only a
            // mapped to 1. The part a= is dropped too, because split discards the trailing empty
            // string.
            if (pair.length == 2)
                kvs.put(pair[0], pair[1]);
        }
        return kvs;
    }
}
