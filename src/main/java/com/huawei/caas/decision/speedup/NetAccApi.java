/*
 * Static access point that gives one registered listener the local mobile addresses and the call's
 * remote media addresses. Addresses come from CaasSockManager's current mobile info, falling back
 * to UspCfg values when none is set. Notices go out only while wireless acceleration is supported.
 * Registering a listener pushes a remote-address notice at once, so it starts with the current
 * state.
 */
package com.huawei.caas.decision.speedup;

import android.os.Bundle;

import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.NetUtils;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;

public class NetAccApi {
    public static final int EVENT_REMOTE_ADDR_CHANGED = 3;
    public static final String KEY_MOBILE_IPV4_ADDR = "local_ipv4_addresse";
    public static final String KEY_MOBILE_IPV6_ADDR = "local_ipv6_addresse";
    public static final String KEY_REMOTE_ADDRESSES = "remote_ip addresses";
    public static final String TAG = "NetAccApi";
    /**
     * Only one listener is held; setting another replaces it.
     */
    public static volatile ISockChangeListener sListener = null;

    public interface ISockChangeListener {
        void onStateChanged(int i, Bundle bundle);
    }

    public static final String getMobileIpV4Addr() {
        NetUtils.NetAddressInfo info = CaasSockManager.getInst().getMobileInfo();
        if (info != null) {
            return info.getIpV4Address();
        }
        return UspCfg.getString(UspSys.getInitialInstanceId(), 16, 33);
    }

    public static final String getMobileIpV6Addr() {
        NetUtils.NetAddressInfo info = CaasSockManager.getInst().getMobileInfo();
        if (info != null) {
            return info.getIpV6Address();
        }
        return UspCfg.getString(UspSys.getInitialInstanceId(), 16, 34);
    }

    public static boolean isSupportWirelessAcceleration() {
        return CaasSockManager.getInst().isSupportWirelessAcceleration();
    }

    /**
     * Only notice 3 carries a Bundle (remote addresses plus local IPv4 and IPv6); other ids pass
     * null. The listener is read once into a local so a concurrent unset cannot null it between
     * check and call. Delivery is synchronous on the caller's thread.
     */
    public static void sendNotice(int noticeId) {
        if (!isSupportWirelessAcceleration()) {
            return;
        }
        ISockChangeListener listener = sListener;
        if (listener != null) {
            Bundle args = null;
            if (3 == noticeId) {
                args = new Bundle();
                args.putStringArray(KEY_REMOTE_ADDRESSES, CaasSockManager.getInst().getServerIpAddrs());
                args.putString(KEY_MOBILE_IPV4_ADDR, getMobileIpV4Addr());
                args.putString(KEY_MOBILE_IPV6_ADDR, getMobileIpV6Addr());
            }
            listener.onStateChanged(noticeId, args);
        }
    }

    public static void setSockChangeListener(ISockChangeListener listener) {
        sListener = listener;
        if (sListener != null) {
            sendNotice(3);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(listener == null ? "unset" : "set");
        sb.append(" SockChangeListener: ");
        HwLogUtil.i(TAG, sb.toString(), true);
    }
}
