/*
 * Tracks whether the device has a usable network, whether that network is Wi-Fi or something else,
 * and its current IPv4 and IPv6 addresses, and tells registered listeners when these change. init
 * reads the active network's capabilities, builds a Handler on the given looper, then registers
 * mNetworkCallback as the default-network callback. The callback only posts messages to that
 * Handler, so state changes and listener calls run on the looper's thread. handleMessage turns a
 * lost network into an availability drop and passes capability changes to onCapabilitiesChanged,
 * which updates availability, then type, then addresses. unInit clears the state and unregisters
 * the callback.
 */
package com.huawei.caas.messages.engine.hitrans;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.engine.hitrans.statistics.StatisticsUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Network monitor for File Transfer
 *
 */
public class HwFtsNetworkManager {
    /**
     * Event for network lost
     */
    public static final int EVENT_LOST = 2;

    /**
     * Event for network type change
     */
    public static final int EVENT_NETTYPE_CHANGE = 3;
    public static final int INIT_CAPACITY = 4;

    /**
     * IP for IPV4 format
     */
    public static final int IPV4 = 11;

    /**
     * IP for IPV6 format
     */
    public static final int IPV6 = 12;
    /**
     * Values held in mNetworkType: 0 when offline, 2 when the online network has transport 1, and
     * 1 for any other online network, so "mobile" here means any non-Wi-Fi transport.
     */
    public static final int MOBILE_NET = 1;
    public static final int NO_NETWORK = 0;
    public static final int WIFI_NET = 2;
    public static final String TAG = "HwFtsNetworkManager";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    public static volatile HwFtsNetworkManager sInstance = null;
    public Context mContext;
    public Handler mHandler;
    /**
     * Both address fields are written only by updateNetAddressInfo and unInit. They are null
     * before the first update and after unInit, and they hold "" when the link has no usable
     * address of that family.
     */
    public String mIpV4Address;
    public String mIpV6Address;
    public boolean mIsInited;
    /**
     * Set when an available network goes away. The next online capability change sees it, notifies
     * listeners through onCapabilitiesChanged() and clears it, so a reconnect is reported even if
     * the IP addresses did not change.
     */
    public boolean mIsInterrupted;
    public boolean mIsNetworkAvailable;
    public int mNetworkType;

    /**
     * The Handler must exist before mNetworkCallback is registered, because the callback
     * dereferences mHandler on every event. init therefore calls this first.
     */
    private void createHandler(Looper looper) {
        this.mHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message message) {
                int what = message.what;
                // The lost branch acts only while mIsNetworkAvailable is true, so a second loss
                // message in a row neither marks a new interruption nor notifies again.
                if (what != EVENT_LOST) {
                    if (what == EVENT_NETTYPE_CHANGE) {
                        String tag = HwFtsNetworkManager.TAG;
                        Object obj = message.obj;
                        if (obj instanceof NetworkCapabilities) {
                            HwFtsNetworkManager.this.onCapabilitiesChanged((NetworkCapabilities) obj);
                        }
                    }
                } else if (HwFtsNetworkManager.this.mIsNetworkAvailable) {
                    HwFtsNetworkManager.this.mIsInterrupted = true;
                    HwFtsNetworkManager.this.mIsNetworkAvailable = false;
                    HwFtsNetworkManager.this.mNetworkType = 0;
                    HwFtsNetworkManager.this.notifyAvailableChange();
                }
            }
        };
    }

    /**
     * NetworkStatusListener
     */
    public interface NetworkStatusListener {
        void onAvailableChange(boolean isAvailable);

        /**
         * onCapabilitiesChanged
         */
        void onCapabilitiesChanged();

        /**
         * onNetWorkTypeChange
         * @param type network type
         */
        void onNetworkTypeChange(int type);
    }

    /**
     * Listeners are called synchronously on the handler's thread in set iteration order, and a
     * listener that blocks delays all later network events.
     */
    public final Set<NetworkStatusListener> mListeners = Helpers.newConcurrentSet(4, 0.9f, 1);

    /**
     * The callback does no work itself and forwards each event to mHandler. As a result, the state
     * fields and listener notifications are only touched on the looper passed to init, not on the
     * thread ConnectivityManager uses for callbacks.
     */
    public final ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            Message obtainMessage = HwFtsNetworkManager.this.mHandler.obtainMessage(EVENT_NETTYPE_CHANGE);
            obtainMessage.obj = networkCapabilities;
            HwFtsNetworkManager.this.mHandler.sendMessage(obtainMessage);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            HwFtsNetworkManager.this.mHandler.sendEmptyMessage(EVENT_LOST);
        }
    };

    /**
     * Double-checked locking: the unsynchronized read keeps the common path lock-free, and the
     * second check inside the lock stops two threads from each creating an instance.
     */
    public static HwFtsNetworkManager getInstance() {
        if (sInstance == null) {
            synchronized (HwFtsNetworkManager.class) {
                if (sInstance == null) {
                    sInstance = new HwFtsNetworkManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * getIpAddress from LinkProperties
     * @param linkProperties LinkProperties
     * @param isIpV6 is version of ipV6
     * @param defaultStr return but addresses not available
     * @return addresses
     */
    public static String getIpAddress(Object linkProperties, boolean isIpV6, String defaultStr) {
        // getAddresses is reached by reflection. Any failure makes invokeCall return null, which
        // fails the Collection check and yields defaultStr.
        Object invokeCall = invokeCall(linkProperties, "getAddresses");
        if (!(invokeCall instanceof Collection)) {
            return defaultStr;
        }
        Collection collection = (Collection) invokeCall;
        if (collection.size() == 0) {
            String tag = TAG;
            Helpers.concatObjB("no addresses in linkprop", linkProperties);
            return defaultStr;
        }
        // Returns the first address that passes isValidAddress and matches the requested family.
        // Example: for a list holding a link-local IPv6, an IPv4 and a global IPv6 address,
        // isIpV6=false returns the IPv4 text, and isIpV6=true skips the link-local entry and
        // returns the global one.
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            InetAddress inetAddress = (InetAddress) it.next();
            if (isValidAddress(inetAddress)) {
                if (!isIpV6 && (inetAddress instanceof Inet4Address)) {
                    return inetAddress.getHostAddress();
                }
                if (isIpV6 && (inetAddress instanceof Inet6Address)) {
                    return inetAddress.getHostAddress();
                }
            }
        }
        return defaultStr;
    }

    /**
     * Returns the link properties of the first network that is connected, has the given legacy
     * type and has capability 12. It returns null if none matches or the network list is null.
     */
    public static LinkProperties getNetLinkProp(ConnectivityManager connectivityManager, int type) {
        Network[] allNetworks = connectivityManager.getAllNetworks();
        if (allNetworks == null) {
            String tag = TAG;
            return null;
        }
        for (Network network : allNetworks) {
            // Each network is queried inside its own try, so a RuntimeException from one network
            // skips only that network and the search continues.
            try {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == type) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null && networkCapabilities.hasCapability(12)) {
                        return connectivityManager.getLinkProperties(network);
                    }
                }
            } catch (RuntimeException unused) {
                String tag = TAG;
            }
        }
        return null;
    }

    /**
     * Picks the legacy network type from mNetworkType, so it must run after the type has been
     * updated. When the type is 0 it reports no change and leaves the cached addresses untouched.
     */
    private boolean hasIpAddressChanged() {
        if (isWifiNet()) {
            return updateNetAddressInfo(this.mContext, false);
        }
        if (isMobileNet()) {
            return updateNetAddressInfo(this.mContext, true);
        }
        return false;
    }

    /**
     * The first network whose capabilities pass isNetworkOnline decides the state. Networks after
     * it are not examined, and if none is online the fields keep their previous values.
     */
    private void initNetworkStatus(ConnectivityManager connectivityManager) {
        if (connectivityManager == null) {
            return;
        }
        Network[] allNetworks = connectivityManager.getAllNetworks();
        if (allNetworks == null) {
            return;
        }
        int length = allNetworks.length;
        int i = 0;
        while (i < length) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(allNetworks[i]);
            if (!isNetworkOnline(networkCapabilities)) {
                i++;
            } else {
                this.mIsNetworkAvailable = true;
                if (networkCapabilities.hasTransport(1)) {
                    this.mNetworkType = 2;
                    return;
                } else {
                    this.mNetworkType = 1;
                    return;
                }
            }
        }
    }

    /**
     * method of reflect to get addresses from LinkProperties
     * @param obj LinkProperties
     * @param methodStr getAddresses
     */
    public static Object invokeCall(Object target, String methodStr) {
        // Only public no-argument methods are found, because getMethod with an empty parameter
        // list is used. A null target or empty name returns null without trying.
        if (target == null || TextUtils.isEmpty(methodStr)) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(methodStr, new Class[0]);
            // setAccessible lets the method be invoked even when its declaring class is not
            // public. An unchecked exception thrown by that call is not caught here.
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return method.invoke(target, new Object[0]);
        } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException unused) {
            String tag = TAG;
            Helpers.newBuilderThree("invokeCall fail for", methodStr, "@").append(target.getClass().getSimpleName()).toString();
            return null;
        }
    }

    private boolean isNetworkOnline(NetworkCapabilities networkCapabilities) {
        if (networkCapabilities == null) {
            return false;
        }
        return networkCapabilities.hasCapability(16);
    }

    /**
     * Wildcard, link-local and loopback addresses are rejected, so only addresses reachable beyond
     * this host and link are reported.
     */
    public static boolean isValidAddress(InetAddress inetAddress) {
        return (inetAddress.isAnyLocalAddress() || inetAddress.isLinkLocalAddress() || inetAddress.isLoopbackAddress()) ? false : true;
    }

    /**
     * Notify network availability
     */
    private void notifyAvailableChange() {
        for (NetworkStatusListener networkStatusListener : this.mListeners) {
            if (networkStatusListener != null) {
                networkStatusListener.onAvailableChange(this.mIsNetworkAvailable);
            }
        }
    }

    private void notifyNetworkCapabilitiesChange() {
        for (NetworkStatusListener networkStatusListener : this.mListeners) {
            if (networkStatusListener != null) {
                networkStatusListener.onCapabilitiesChanged();
            }
        }
    }

    private void notifyNetworkTypeChange() {
        for (NetworkStatusListener networkStatusListener : this.mListeners) {
            if (networkStatusListener != null) {
                networkStatusListener.onNetworkTypeChange(this.mNetworkType);
            }
        }
    }

    /**
     * The order of steps matters. Availability is raised first, then the type is set, then
     * hasIpAddressChanged runs, because it chooses Wi-Fi or mobile from the freshly set
     * mNetworkType. Each notification fires only when its value actually changes.
     */
    private void onCapabilitiesChanged(NetworkCapabilities networkCapabilities) {
        if (isNetworkOnline(networkCapabilities)) {
            if (!this.mIsNetworkAvailable) {
                this.mIsNetworkAvailable = true;
                String tag = TAG;
                notifyAvailableChange();
            }
            if (networkCapabilities.hasTransport(1)) {
                String tag = TAG;
                if (this.mNetworkType != 2) {
                    this.mNetworkType = 2;
                    notifyNetworkTypeChange();
                }
            } else {
                String tag = TAG;
                if (this.mNetworkType != 1) {
                    this.mNetworkType = 1;
                    notifyNetworkTypeChange();
                }
            }
            boolean hasIpAddressChanged = hasIpAddressChanged();
            if (hasIpAddressChanged) {
                StatisticsUtils.onIpChanged();
            }
            // Listeners get onCapabilitiesChanged only after an interruption or an address change,
            // not on every capability update. The flag is cleared before notifying, so the next
            // update starts clean.
            if (this.mIsInterrupted || hasIpAddressChanged) {
                String tag = TAG;
                Helpers.newBuilderOf("Network has interrupted: ").append(this.mIsInterrupted).append(", IpAddress has Changed: ").append(hasIpAddressChanged).toString();
                this.mIsInterrupted = false;
                notifyNetworkCapabilitiesChange();
            }
        } else {
            // Going offline zeroes the type without calling notifyNetworkTypeChange. Listeners
            // learn of it only through onAvailableChange, and only if the network had been
            // available.
            this.mNetworkType = 0;
            if (this.mIsNetworkAvailable) {
                this.mIsInterrupted = true;
                this.mIsNetworkAvailable = false;
                String tag = TAG;
                notifyAvailableChange();
            }
        }
    }

    /**
     * Reads the current addresses for the Wi-Fi or mobile link, compares them with the cached ones
     * and stores the new values. It returns false when the service or link properties are missing,
     * in which case the cache is left as it was.
     */
    private boolean updateNetAddressInfo(Context context, boolean isMobile) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        boolean isChanged = true;
        if (connectivityManager == null) {
            return false;
        }
        // The legacy type is 0 for a mobile lookup and 1 otherwise.
        LinkProperties netLinkProp = getNetLinkProp(connectivityManager, !isMobile ? 1 : 0);
        if (netLinkProp == null) {
            return false;
        }
        String ipV4Address = getIpAddress(netLinkProp, false, "");
        String ipV6Address = getIpAddress(netLinkProp, true, "");
        String oldIpV4Address = this.mIpV4Address;
        // A previously unset address never counts as a change. Example: with both caches null the
        // result is false. If the cached IPv4 is A and the new one is B, the result is true. If
        // IPv4 is unchanged but a non-null cached IPv6 differs, the second check sets it back to
        // true.
        if (oldIpV4Address == null || TextUtils.equals(oldIpV4Address, ipV4Address)) {
            isChanged = false;
        }
        String oldIpV6Address = this.mIpV6Address;
        if (oldIpV6Address != null && !TextUtils.equals(oldIpV6Address, ipV6Address)) {
            isChanged = true;
        }
        String tag = TAG;
        Helpers.newBuilderOf("update address to ").append(netLinkProp.getInterfaceName()).append(" changed=").append(isChanged).toString();
        // The new addresses are cached even when isChanged is false, so the first update only
        // records a baseline.
        this.mIpV4Address = ipV4Address;
        this.mIpV6Address = ipV6Address;
        return isChanged;
    }

    public void addListener(NetworkStatusListener networkStatusListener) {
        if (networkStatusListener != null) {
            this.mListeners.add(networkStatusListener);
        }
    }

    /**
     * get ip type of ipv4 or ipv6
     * @return -1 not exist, or version of ip
     */
    public int getIpType() {
        // A non-empty IPv6 field takes precedence over IPv4. -1 is returned only when neither field
        // has been set.
        if (!TextUtils.isEmpty(this.mIpV6Address)) {
            return 12;
        }
        return this.mIpV4Address != null ? 11 : -1;
    }

    /**
     * Return the network type
     * @return network type
     */
    public int getNetworkType() {
        return this.mNetworkType;
    }

    /**
     * has init to load context
     * @return instance has initialized: true
     */
    public boolean hasInit() {
        return this.mIsInited;
    }

    /**
     * init, load context safety
     * @param context context
     * @param looper looper
     */
    public void init(Context context, Looper looper) {
        // A null argument or a repeated call leaves the existing state and registration untouched.
        if (context == null || looper == null) {
            String tag = TAG;
            return;
        }
        if (this.mIsInited) {
            String tag = TAG;
            return;
        }
        createHandler(looper);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // Only the active network is consulted here. If it has no capabilities, availability stays
        // false and the type stays 0 until a callback arrives.
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (networkCapabilities != null) {
            this.mIsNetworkAvailable = networkCapabilities.hasCapability(16);
            if (networkCapabilities.hasTransport(1)) {
                this.mNetworkType = 2;
            } else {
                this.mNetworkType = 1;
            }
        }
        // mContext is set before the callback is registered. unInit uses it to reach
        // ConnectivityManager and returns early while it is null.
        this.mContext = context;
        // mIsInited is set only after registration, so a failed registration leaves the instance
        // uninitialized.
        connectivityManager.registerDefaultNetworkCallback(this.mNetworkCallback);
        this.mIsInited = true;
    }

    public boolean isMobileNet() {
        return this.mNetworkType == 1;
    }

    /**
     * If network is available with wlan or mobile net
     */
    public boolean isNetworkAvailable() {
        return this.mIsNetworkAvailable;
    }

    /**
     * If net type is wlan
     */
    public boolean isWifiNet() {
        return this.mNetworkType == 2;
    }

    public void removeListener(NetworkStatusListener networkStatusListener) {
        this.mListeners.remove(networkStatusListener);
    }

    /**
     * The state is reset before the callback is unregistered. A message already queued on the
     * handler can still run afterwards and act on the reset values.
     */
    public void unInit() {
        if (!this.mIsInited) {
            return;
        }
        if (this.mContext == null) {
            return;
        }
        this.mIsInited = false;
        this.mIsNetworkAvailable = false;
        this.mNetworkType = 0;
        this.mIsInterrupted = false;
        this.mIpV4Address = null;
        this.mIpV6Address = null;
        Object systemService = this.mContext.getSystemService("connectivity");
        if (systemService instanceof ConnectivityManager) {
            ((ConnectivityManager) systemService).unregisterNetworkCallback(this.mNetworkCallback);
        }
    }
}
