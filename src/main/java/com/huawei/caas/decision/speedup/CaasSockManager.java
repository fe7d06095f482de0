/*
 * Tracks the remote media-socket addresses of the one call being followed and tells a listener
 * when they change, while wireless acceleration is supported. Call-state changes and mobile
 * network updates become messages on a handler built from a caller-supplied thread, so the session
 * id and the fetch logic run on that one looper. setExeThread must be called first, or those entry
 * points do nothing. A call start stores the session id and schedules a fetch one second later.
 * The fetch asks RtxEngineManager for the addresses under a ten-second timeout, stores the reply
 * and reports a change through NetAccApi.sendNotice(3); a matching call finish clears the list.
 */
package com.huawei.caas.decision.speedup;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.NetUtils;
import com.huawei.caas.decision.model.NetOptCapability;
import com.huawei.caas.rtx.RtxEngineManager;

import java.util.ArrayList;
import java.util.List;

public class CaasSockManager {
    /**
     * The code below uses the literals 1000 and 10000 rather than these delay constants.
     */
    public static final int CHECK_DELAY = 1000;
    public static final int FETCH_SOCK_TIMEOUT = 10000;
    /**
     * Message codes handled by ExHandler: 1 call start, 2 call finish, 3 fetch addresses, 4 fetch
     * timeout; callers pass them as numeric literals.
     */
    public static final int MSG_CALL_FINISH = 2;
    public static final int MSG_CALL_START = 1;
    public static final int MSG_UPDATE_IPADDRS = 3;
    public static final int MSG_UPDATE_IPADDRS_TIMEOUT = 4;
    public static final String TAG = "CaasSockManager";
    public static final CaasSockManager S_INST = new CaasSockManager();
    /**
     * Written on the handler thread and read by getServerIpAddrs from any caller, so every access
     * locks on the list itself.
     */
    public final ArrayList<String> mRemoteIpAddrs = new ArrayList<>();

    /**
     * Volatile because setMobielNetInfo writes it while NetAccApi getters read it from other
     * threads.
     */
    public volatile NetUtils.NetAddressInfo mMobileInfo = null;

    /**
     * Zero means no call is tracked; only the handler thread assigns it.
     */
    public int mCallSessId = 0;
    /**
     * Set when the local mobile address appears, disappears or changes, so the next
     * freshServerIpAddr notifies even if the remote list is unchanged.
     */
    public boolean mForceUpd = false;
    public Handler mExHandler = null;
    public Boolean mIsAccOpenedInTrs = null;

    public static CaasSockManager getInst() {
        return S_INST;
    }

    public NetUtils.NetAddressInfo getMobileInfo() {
        return this.mMobileInfo;
    }

    /**
     * Queries NetOptCapability once and caches the answer. If the cached value is still null,
     * false is returned and the next call queries again.
     */
    public final boolean isSupportWirelessAcceleration() {
        if (this.mIsAccOpenedInTrs == null) {
            this.mIsAccOpenedInTrs = NetOptCapability.isSupportWirelessAcceleration();
            HwLogUtil.i(TAG, "isSupportWirelessAcceleration: " + this.mIsAccOpenedInTrs, true);
        }
        Boolean bool = this.mIsAccOpenedInTrs;
        if (bool == null) {
            return false;
        }
        return bool.booleanValue();
    }

    /**
     * State 2 posts a call start (message 1) only for a nonzero session id; state 3 posts a finish
     * (message 2) even with id 0; other states are ignored. For example, state 2 with
     * call_session_id 7 sends what=1, arg1=7.
     */
    public final void onCallStateChanged(int state, Bundle info) {
        if (this.mExHandler == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("onCallStateChanged skip ");
            sb.append(this.mExHandler);
            HwLogUtil.i(TAG, sb.toString(), true);
        } else if (!isSupportWirelessAcceleration()) {
            HwLogUtil.i(TAG, "onCallStateChanged skip not supportWirelessAcceleration", true);
        } else {
            int i = 0;
            if (info != null) {
                i = info.getInt("call_session_id", 0);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("onCallStateChanged ");
            sb.append(state);
            sb.append(" sessId:");
            sb.append(i);
            HwLogUtil.i(TAG, sb.toString(), true);
            if (state == 2) {
                if (i != 0) {
                    this.mExHandler.obtainMessage(1, i, 0).sendToTarget();
                }
            } else if (state == 3) {
                this.mExHandler.obtainMessage(2, i, 0).sendToTarget();
            }
        }
    }

    /**
     * The thread should already be started, since its looper is what the handler runs on.
     */
    public void setExeThread(HandlerThread exeThread) {
        this.mExHandler = new ExHandler(exeThread.getLooper());
    }

    /**
     * Does nothing before setExeThread or when the old and new info are both null. mForceUpd
     * becomes true if a network appeared or vanished, or if its IPv4 or IPv6 address differs. For
     * example, the same interface moving from one IPv4 address to another forces a notice. A fetch
     * is then scheduled after one second, and the handler skips it if no call is active.
     */
    public final void setMobielNetInfo(NetUtils.NetAddressInfo newbie) {
        if (this.mExHandler != null) {
            if (this.mMobileInfo != null || newbie != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("setMobielNetInfo ");
                sb.append(newbie == null ? "Empty" : newbie.getNicName());
                HwLogUtil.i(TAG, sb.toString(), true);
                boolean isAddedOrRemoved = this.mMobileInfo == null || newbie == null;
                this.mForceUpd = isAddedOrRemoved;
                if (!isAddedOrRemoved) {
                    this.mForceUpd = !TextUtils.equals(this.mMobileInfo.getIpV4Address(), newbie.getIpV4Address()) || !TextUtils.equals(this.mMobileInfo.getIpV6Address(), newbie.getIpV6Address());
                }
                this.mMobileInfo = newbie;
                this.mExHandler.sendEmptyMessageDelayed(3, 1000);
            }
        }
    }

    private void fetchMediaSockAddresses() {
        // Timeout message fires if the engine does not answer in time
        this.mExHandler.removeMessages(4);
        this.mExHandler.sendEmptyMessageDelayed(4, 10000);
        // Captured so that a reply arriving after the call finished or after another call started
        // is dropped.
        final int sessId = this.mCallSessId;
        // The engine callback is posted back to the handler so the session check and list update
        // run on the handler thread.
        RtxEngineManager.getInstance().getMediaSockIpAddrs(list -> this.mExHandler.post(() -> {
            if (this.mCallSessId == 0 || this.mCallSessId != sessId) {
                return;
            }
            // A null or empty reply leaves the timeout pending, so message 4 later calls the
            // engine with a null callback.
            if (list == null || list.size() == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("getMediaSockIpAddrs fail no addresses: ");
                sb.append(list);
                HwLogUtil.i(TAG, sb.toString(), true);
                return;
            }
            this.mExHandler.removeMessages(4);
            freshServerIpAddr(list);
        }));
    }

    private final void clearServerIpAddr() {
        synchronized (this.mRemoteIpAddrs) {
            this.mRemoteIpAddrs.clear();
        }
    }

    /**
     * The list counts as changed unless it has the same size and every new entry is already
     * present, so order is ignored: old [a,b] and new [b,a] is no change, while new [a,c] is a
     * change. The stored list is replaced either way. The notice is sent after the lock is
     * released and clears mForceUpd.
     */
    private final void freshServerIpAddr(List<String> addrs) {
        int addrsSize = addrs.size();
        boolean needUpd = false;
        int oldSize;
        synchronized (this.mRemoteIpAddrs) {
            oldSize = this.mRemoteIpAddrs.size();
            if (oldSize == addrsSize) {
                int i = 0;
                while (true) {
                    if (i < addrsSize) {
                        if (!this.mRemoteIpAddrs.contains(addrs.get(i))) {
                            needUpd = true;
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            } else {
                needUpd = true;
            }
            this.mRemoteIpAddrs.clear();
            for (int i = 0; i < addrsSize; i++) {
                this.mRemoteIpAddrs.add(addrs.get(i));
            }
        }
        HwLogUtil.i(TAG, "freshServerIpAddr: " + addrsSize + " <- " + oldSize, true);
        if (needUpd || this.mForceUpd) {
            this.mForceUpd = false;
            NetAccApi.sendNotice(3);
        }
    }

    /**
     * Returns an array copied under the lock; it is empty when no call is tracked or after a
     * finish.
     */
    public final String[] getServerIpAddrs() {
        String[] strArr;
        synchronized (this.mRemoteIpAddrs) {
            strArr = new String[this.mRemoteIpAddrs.size()];
            this.mRemoteIpAddrs.toArray(strArr);
        }
        return strArr;
    }

    /**
     * Runs on the execution thread. A start is ignored while another call is tracked. A finish is
     * ignored unless its id matches. A fetch needs an active call, acceleration support and at
     * least one local mobile address.
     */
    private class ExHandler extends Handler {
        ExHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int msgCallSessId = msg.arg1;
            int i = msg.what;
            if (i == 1) {
                if (CaasSockManager.this.mCallSessId != 0) {
                    HwLogUtil.i(CaasSockManager.TAG, "onCallStateChanged alreay in call", true);
                    return;
                }
                CaasSockManager.this.mCallSessId = msgCallSessId;
                sendEmptyMessageDelayed(3, 1000);
            } else if (i == 2) {
                // For example, a finish for session 5 while 7 is tracked is ignored; a finish with
                // id 0 and no call matches and just clears the list.
                if (msgCallSessId != CaasSockManager.this.mCallSessId) {
                    HwLogUtil.i(CaasSockManager.TAG, "onCallStateChanged sess " + msgCallSessId + " mismatch act: " + CaasSockManager.this.mCallSessId, true);
                    return;
                }
                HwLogUtil.i(CaasSockManager.TAG, "onCallStateChanged CALL_FINISH", true);
                CaasSockManager.this.mCallSessId = 0;
                CaasSockManager.this.clearServerIpAddr();
            } else if (i == 3) {
                if (CaasSockManager.this.mCallSessId == 0 || !CaasSockManager.this.isSupportWirelessAcceleration()) {
                    HwLogUtil.i(CaasSockManager.TAG, "fetchMediaSockAddresses skipped " + CaasSockManager.this.mCallSessId, true);
                } else if (TextUtils.isEmpty(NetAccApi.getMobileIpV4Addr()) && TextUtils.isEmpty(NetAccApi.getMobileIpV6Addr())) {
                    HwLogUtil.i(CaasSockManager.TAG, "fetchMediaSockAddresses skipped as no local ip ", true);
                } else {
                    CaasSockManager.this.fetchMediaSockAddresses();
                }
            } else if (i == 4) {
                RtxEngineManager.getInstance().getMediaSockIpAddrs(null);
            }
        }
    }
}
