/*
 * Keeps one process-wide controller that decides when to bring up a mobile data network beside the
 * current one during a call, and tells the real-time transport engine which network interfaces
 * exist. Call, media-type, thermal and user-option events arrive through
 * StubEventHandler.onServiceEventChange and are reposted as messages onto the "call_netopt"
 * handler thread, where the handlers change call state, media type and thermal level. Most of
 * those handlers call freshNetOptState, which schedules a fresh message; handling it starts or
 * stops optimization according to canStartDualNetwork. Starting clears the interface snapshots and
 * schedules a first network check. onNetworkChanged refreshes the snapshots through updateNetworks
 * and notifies the transport listener, DualLinkManager and CaasSockManager. The transport engine
 * reads the interface names back through mRtxAdapter.
 */
package com.huawei.caas.decision.netoptimizer;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.calladapter.CallManager;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.NetUtils;
import com.huawei.caas.common.utils.NetUtils.NetAddressInfo;
import com.huawei.caas.decision.speedup.CaasSockManager;
import com.huawei.caas.features.duallink.DualLinkManager;
import com.huawei.caas.features.netoptimizer.IINetOptEventHandler;
import com.huawei.caas.features.netoptimizer.NetOptConfig;
import com.huawei.caas.features.netoptimizer.NetOptStub;
import com.huawei.caas.optnet.IAbilitySupporter;
import com.huawei.caas.optnet.INetChangeListener;
import com.huawei.caas.optnet.RtxNetworkInfo;
import com.huawei.caas.rtx.RtxEngineManager;

import java.util.List;

/**
 * Network Optimizer for NetOpt.
 */
public class NetworkOptimizer {
    /**
     * Media type values compared with mMediaType; a missing "media_type" key reads as 0, which is
     * audio.
     */
    public static final int AUDIO_TYPE = 0;
    public static final int VIDEO_TYPE = 1;
    /**
     * Thermal level at or above which canStartDualNetwork refuses to start, e.g. a level of 3 or 4
     * blocks it and 2 allows it.
     */
    public static final int THERMAL_LEVEL_THREASHOLD = 3;
    /**
     * Debounce delay in ms used by the public notifyNetworkChanged.
     */
    public static final int UPD_INTERVAL = 500;
    /**
     * Delay in ms before the first network check that startNetOpt schedules.
     */
    public static final int UPD_CHK_DELAY = 1000;
    /**
     * Fresh message codes; only the FORACTIVE variant may trigger an immediate network check when
     * optimization is already running.
     */
    public static final int MSG_FRESH_NETWORK = 100;
    public static final int MSG_FRESH_NETWORK_FORACTIVE = 101;
    /**
     * Minimum ms between start/stop operations, also used as the delay applied to a fresh message.
     */
    public static final long INTERVAL_FOR_NETOPT = 1000;
    public static final String TAG = NetworkOptimizer.class.getSimpleName();
    /**
     * Call states; only these three values are ever assigned to mCallState.
     */
    private static final int CALL_STATE_IDLE = 0;
    private static final int CALL_STATE_AUDIO_PENDING = 1;
    private static final int CALL_STATE_ACTIVE = 5;
    /**
     * Created in the constructor on the "call_netopt" looper; it both receives stub events and
     * carries the internal messages.
     */
    public StubEventHandler mStubHandler;
    /**
     * Latest interface snapshots; null means no such interface. Replaced by updateNetworks and
     * cleared by startNetOpt.
     */
    public NetAddressInfo mWifiInfo;
    public NetAddressInfo mMobileInfo;
    /**
     * Set by the transport engine through setNetChangeListener; while it is null,
     * checkDmcRegistered registers mRtxAdapter again.
     */
    public INetChangeListener mRtxListener;
    public int mCallState = CALL_STATE_IDLE;
    /**
     * Per-session permission for optimization, read from "session_enable_netopt".
     */
    public boolean mIsSsEnableOpt = false;
    /**
     * -1 means no active session.
     */
    public int mSessionId = -1;
    /**
     * Recorded from "engine_type" and only used in log output.
     */
    public int mRtxType;
    public int mMediaType;
    public int mNetType;
    public boolean mIsNetOptStart = false;
    public int mThermalLevel = 0;
    // Not allow fresh for a time span.
    public long mLastOpTime = 0;
    /**
     * Adapter registered with RtxEngineManager so the transport engine can query interfaces and
     * register its listener.
     */
    public IAbilitySupporter mRtxAdapter = new IAbilitySupporter() {
        @Override
        public void setNetChangeListener(INetChangeListener listener) {
            mRtxListener = listener;
            return;
        }

        @Override
        public RtxNetworkInfo[] getRtxNetworkInfo() {
            RtxNetworkInfo mobileInfo = getRtxNetInfo(true);
            RtxNetworkInfo wifiInfo = getRtxNetInfo(false);
            if (mobileInfo == null && wifiInfo == null) {
                HwLogUtil.w(TAG, "getRtxNetworkInfo no network available !!!", true);
                return new RtxNetworkInfo[0];
            } else if (mobileInfo != null && wifiInfo != null) {
                HwLogUtil.i(TAG, "getRtxNetworkInfo LTE + WIFI ", true);
                return new RtxNetworkInfo[]{wifiInfo, mobileInfo};
            } else if (mobileInfo != null) {
                HwLogUtil.i(TAG, "getRtxNetworkInfo LTE only ", true);
                return new RtxNetworkInfo[]{mobileInfo};
            } else {
                HwLogUtil.i(TAG, "getRtxNetworkInfo WIFI only ", true);
                return new RtxNetworkInfo[]{wifiInfo};
            }
        }

        @Override
        public boolean isVideoLinkTurboOn() {
            // Both turbo flags follow the same config switch.
            return NetOptConfig.isMobileNetOptEnabled();
        }

        @Override
        public boolean isAudioLinkTurboOn() {
            return NetOptConfig.isMobileNetOptEnabled();
        }

        // Returns null when the interface name is empty, which includes a null snapshot because
        // the getters return "" in that case.
        private RtxNetworkInfo getRtxNetInfo(boolean isMobile) {
            String nic = null;
            if (isMobile) {
                nic = mAbilityImpl.getMobileNetInterface();
            } else {
                nic = mAbilityImpl.getWifiNetInterface();
            }

            if (TextUtils.isEmpty(nic)) {
                return null;
            }
            RtxNetworkInfo info = new RtxNetworkInfo();
            info.setNicName(nic);
            return info;
        }
    };
    public INetworkAbilitySupporter mAbilityImpl = new INetworkAbilitySupporter() {
        // The same callback instance is passed to both startMobileNetwork and
        // stopMobileDataNetwork; it only logs.
        public ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                HwLogUtil.i(TAG, "NetworkCallback onAvailable. net:" + network, true);
            }

            @Override
            public void onLost(Network network) {
                HwLogUtil.i(TAG, "NetworkCallback onLost. net:" + network, true);
            }
        };

        @Override
        public boolean isWifiEnabled() {
            // Enabled means a snapshot with a non-empty interface name; connectivity is not
            // checked here.
            return mWifiInfo != null && !TextUtils.isEmpty(mWifiInfo.getNicName());
        }

        @Override
        public boolean isMobileEnabled() {
            return mMobileInfo != null && !TextUtils.isEmpty(mMobileInfo.getNicName());
        }

        @Override
        public boolean updateNetworks() {
            List<NetAddressInfo> infoList = NetUtils.getAllAvailableNetwork(HwCaasEngine.sContext);
            // An empty or null list returns false and leaves the old snapshots untouched.
            if (infoList == null || infoList.size() == 0) {
                HwLogUtil.i(TAG, "updateNetworks no nic found", true);
                return false;
            }
            NetAddressInfo newWifi = null;
            NetAddressInfo newMobile = null;
            NetAddressInfo otherInfo = null;
            for (NetAddressInfo info : infoList) {
                // type 1 is mobile, type 2 is wifi
                if (info.getType() == 1) {
                    newMobile = info;
                } else if (info.getType() == 2) {
                    newWifi = info;
                } else {
                    otherInfo = info;
                }
            }

            // use another network as wifi when no wifi is found
            if (newWifi == null && otherInfo != null) {
                HwLogUtil.i(TAG, "switch wifi to alternate: " + otherInfo.getType() + " - "
                    + otherInfo.getNicName(), true);
                newWifi = otherInfo;
            }

            boolean isSameMobile = false;
            // Two nulls count as unchanged; null against non-null counts as changed, e.g. old wifi
            // present and new list without wifi makes isSameWifi false and the method return true.
            if ((mMobileInfo == null && newMobile == null)
                || (mMobileInfo != null && newMobile != null && newMobile.matchNic(mMobileInfo))) {
                isSameMobile = true;
            }
            boolean isSameWifi = false;
            if ((mWifiInfo == null && newWifi == null)
                || (mWifiInfo != null && newWifi != null && newWifi.matchNic(mWifiInfo))) {
                isSameWifi = true;
            }
            // Assigned even when unchanged, so the newest info objects are kept.
            mMobileInfo = newMobile;
            mWifiInfo = newWifi;
            HwLogUtil.i(TAG, "updateNetworks is same=" + isSameWifi + " - " + isSameMobile, true);
            return (!isSameMobile || !isSameWifi) ? true : false;
        }

        @Override
        public int startNetOpt() {
            // if already started. skip it!
            if (mIsNetOptStart) {
                HwLogUtil.i(TAG, "NetworkAbilitySupporter skip as already started.", true);
                return 1;
            }

            mLastOpTime = SystemClock.uptimeMillis();
            mIsNetOptStart = true;
            // as started, so need updated at first
            mWifiInfo = null;
            mMobileInfo = null;
            HwLogUtil.i(TAG, "NetworkAbilitySupporter startNetOpt.", true);
            NetUtils.startMobileNetwork(HwCaasEngine.sContext, mNetworkCallback);
            // The -1/-1 pair marks this check as the first one after start in onNetworkChanged.
            notifyNetworkChanged(-1, -1, UPD_CHK_DELAY);
            return 0;
        }

        @Override
        public int stopNetOpt() {
            if (!mIsNetOptStart) {
                return 1;
            }
            mLastOpTime = SystemClock.uptimeMillis();
            mIsNetOptStart = false;
            HwLogUtil.i(TAG, "NetworkAbilitySupporter stopNetOpt.", true);
            NetUtils.stopMobileDataNetwork(HwCaasEngine.sContext, mNetworkCallback);
            return 0;
        }

        @Override
        public String getMobileNetInterface() {
            // Returns "" rather than null when there is no snapshot.
            return (mMobileInfo == null) ? "" : mMobileInfo.getNicName();
        }

        @Override
        public String getWifiNetInterface() {
            return (mWifiInfo == null) ? "" : mWifiInfo.getNicName();
        }

        @Override
        public boolean isNetOptStart() {
            return mIsNetOptStart;
        }
    };

    private void checkDmcRegistered() {
        if (mRtxListener == null) {
            HwLogUtil.w(TAG, "check dmc not registered, redo.", true);
            RtxEngineManager.getInstance().setNetOptSupporter(mRtxAdapter);
        }
    }

    private static final class SingletonBuilder {
        /**
         * Holder class, so the instance and its handler thread are created on the first
         * getInstance call, with JVM class initialization guarding against races.
         */
        public static final NetworkOptimizer SWITCH_NETWORK_MANAGER = new NetworkOptimizer();
    }

    /**
     * Interface for network optimization ability supporter.
     */
    public interface INetworkAbilitySupporter {
        boolean isWifiEnabled();

        boolean isMobileEnabled();

        boolean updateNetworks();

        int startNetOpt();

        int stopNetOpt();

        String getMobileNetInterface();

        String getWifiNetInterface();

        boolean isNetOptStart();
    }

    /**
     * Get instance method.
     *
     * @return NetworkOptimizer instance
     */
    public static NetworkOptimizer getInstance() {
        return SingletonBuilder.SWITCH_NETWORK_MANAGER;
    }

    /**
     * True only when both snapshots exist and both report connected.
     */
    private boolean hasDualNetWorks() {
        return mMobileInfo != null && mWifiInfo != null &&
            mMobileInfo.isConnected() && mWifiInfo.isConnected();
    }

    /**
     * Init method.
     */
    public void init() {
        HwLogUtil.d(TAG, "init setback StubHandler", true);

        // Routes stub events into onServiceEventChange of the handler.
        NetOptStub.getInstance().setEventHandler(mStubHandler);

        checkDmcRegistered();
    }

    /**
     * Notification method.
     *
     * @param newType network type
     * @param subType network sub type
     */
    public void notifyNetworkChanged(int newType, int subType) {
        notifyNetworkChanged(newType, subType, UPD_INTERVAL);
    }

    /**
     * Cancels any queued check before posting, so a burst collapses into one. Example: calls 200
     * ms apart lead to a single check 500 ms after the last call.
     */
    private void notifyNetworkChanged(int newType, int subType, int interval) {
        HwLogUtil.d(TAG, "notifyNetworkChanged network type " + newType + " " + subType, true);
        mStubHandler.removeMessages(StubEventHandler.MSG_NETWORK_CHANGE);
        Message message = mStubHandler.obtainMessage(StubEventHandler.MSG_NETWORK_CHANGE, newType, subType);
        mStubHandler.sendMessageDelayed(message, interval);
    }

    private NetworkOptimizer() {
        // The same thread runs this handler and is handed to CaasSockManager as its execution
        // thread.
        HandlerThread handlerThread = new HandlerThread("call_netopt");
        handlerThread.start();
        mStubHandler = new StubEventHandler(handlerThread.getLooper());
        CaasSockManager.S_INST.setExeThread(handlerThread);
    }

    /**
     * Skipped when idle. The first check after start notifies only if both networks are connected;
     * later checks notify only when updateNetworks reports a change. Example: start with mobile
     * only returns, and a later arrival of wifi notifies.
     */
    private void onNetworkChanged(int state, int subType) {
        // not in calling state, skip it.
        if (mCallState == CALL_STATE_IDLE) {
            HwLogUtil.i(TAG, "onNetworkChanged. skip not incall. state= " + state + " " + subType, true);
            return;
        }
        boolean is1stStart = false;
        if (state == -1 && subType == -1) {
            is1stStart = true;
        }
        // Runs even on the paths that return below, so the snapshots are always refreshed here.
        boolean isChanged = mAbilityImpl.updateNetworks();
        boolean isDualNetAvailable = hasDualNetWorks();
        HwLogUtil.d(TAG, "onNetworkChanged. changed=" + isChanged
            + " 1st = " + is1stStart
            + " dual_net = " + isDualNetAvailable
            + " opt_start = " + mAbilityImpl.isNetOptStart(), true);

        if (is1stStart && hasDualNetWorks()) {
            // first check with both networks ready: notify directly.
            HwLogUtil.d(TAG, "onNetworkChanged. start direct", true);
        } else if (!isChanged || is1stStart) {
            // nothing changed, or first check without dual networks.
            return;
        }

        // no need care what we got. just notify the network changed.
        if (mRtxListener != null) {
            mRtxListener.onNetChanged(1, null);
        }
        // DualLinkManager and CaasSockManager receive the snapshots regardless of whether a
        // listener is registered.
        DualLinkManager.mInst.onNetChanged(mWifiInfo, mMobileInfo);

        CaasSockManager.S_INST.setMobielNetInfo(mMobileInfo);
    }

    /**
     * Schedules a start/stop decision. It is skipped while a FORACTIVE message is queued and
     * delayed by 1000 ms within 1000 ms of the last operation, or for video with dual networks.
     * Otherwise it runs at once.
     */
    private void freshNetOptState(boolean isActive) {
        // don't dulipcate schedual.
        if (mStubHandler.hasMessages(MSG_FRESH_NETWORK_FORACTIVE)) {
            HwLogUtil.i(TAG, "skip dulipcate state check", true);
            return;
        }

        boolean delay = isFreshNeedDelay();
        // for video call, delay when dual link networks are available.
        if (!delay && (mMediaType == VIDEO_TYPE) && hasDualNetWorks()) {
            delay = true;
        }
        HwLogUtil.i(TAG, "freshNetOptState schedual delay = " + delay
            + " mediaType = " + mMediaType, true);

        // Only a queued plain fresh is replaced; a queued FORACTIVE makes the method return above.
        mStubHandler.removeMessages(MSG_FRESH_NETWORK);
        Message message = mStubHandler.obtainMessage(isActive ? MSG_FRESH_NETWORK_FORACTIVE : MSG_FRESH_NETWORK);
        mStubHandler.sendMessageDelayed(message, delay ? INTERVAL_FOR_NETOPT : 0);
    }

    // judge if net-opt can start for the current call state and thermal level.
    private boolean canStartDualNetwork() {
        if (mThermalLevel >= THERMAL_LEVEL_THREASHOLD) {
            HwLogUtil.i(TAG, "startNetOpt skip as thermal. thermal level = " + mThermalLevel, true);
            return false;
        }

        // not start net-opt if it is not supported
        if (!NetOptConfig.isMobileNetOptEnabled()) {
            return false;
        }

        if (mCallState == CALL_STATE_AUDIO_PENDING && mIsSsEnableOpt
            && DualLinkManager.mInst.isFeatureEnableInTrs()) {
            HwLogUtil.i(TAG, "startNetOpt as pending.", true);
            return true;
        }
        if (mCallState == CALL_STATE_ACTIVE) {
            boolean ret = mIsSsEnableOpt && mMediaType == AUDIO_TYPE;
            HwLogUtil.i(TAG, ret ? "startNetOpt for call "
                : ("startNetOpt skip. Media" + mMediaType + " RtxType = "
                + mRtxType + (mIsSsEnableOpt ? " Ss-ON" : " Ss-Off")), true);
            return ret;
        }
        return false;
    }

    /**
     * Receives stub events on the caller's thread and handles messages on the "call_netopt"
     * looper.
     */
    private class StubEventHandler extends Handler implements IINetOptEventHandler {
        private static final int EVENT_CALL_PENDING = 1;
        private static final int EVENT_CALL_ACTIVE = 2;
        private static final int EVENT_CALL_DISCONNECTED = 3;
        private static final int EVENT_CALL_HELD = 4;
        private static final int EVENT_CALL_RESUME = 5;
        private static final int EVENT_NETOPT_SWITCHED = 10;
        private static final int MSG_NETWORK_CHANGE = 11;
        private static final int MSG_CALL_TYPE_CHANGED = 12;
        private static final int MSG_THERMAL_LEVEL_CHANGE = 13;
        private static final int EVENT_TUNNEL_PASSIVE_CREATE = 14;

        StubEventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void onServiceEventChange(int event, Bundle body) {
            HwLogUtil.i(TAG, "onServiceEventChange " + event, true);
            // Events reach the handler only when the device supports optimization, while
            // CaasSockManager is told on every event.
            if (NetOptConfig.isDeviceSupportNetOpt()) {
                // The event code becomes msg.what, so event and internal message codes share one
                // value space.
                obtainMessage(event, 0, 0, body).sendToTarget();
            }
            // inform socket-manager of call state changes.
            CaasSockManager.S_INST.onCallStateChanged(event, body);
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle body = null;
            // A non-Bundle obj is treated as a missing body.
            if (msg.obj instanceof Bundle) {
                body = (Bundle) msg.obj;
            }
            switch (msg.what) {
                // A passive tunnel creation is handled the same way as a pending call.
                case EVENT_TUNNEL_PASSIVE_CREATE:
                    HwLogUtil.i(TAG, "handle EVENT_TUNNEL_PASSIVE_CREATE", true);
                    onCallPending(body);
                    break;
                case EVENT_CALL_PENDING:
                    HwLogUtil.i(TAG, "handle EVENT_CALL_PENDING", true);
                    onCallPending(body);
                    break;
                case EVENT_CALL_ACTIVE:
                    HwLogUtil.i(TAG, "handle EVENT_CALL_ACTIVE", true);
                    onCallActive(body);
                    break;
                case EVENT_CALL_DISCONNECTED:
                    HwLogUtil.i(TAG, "handle EVENT_CALL_DISCONNECTED", true);
                    onCallDisconnected(body);
                    break;
                case MSG_CALL_TYPE_CHANGED:
                    HwLogUtil.i(TAG, "handle EVENT_CALL_TYPE_CHANGED", true);
                    onMediaTypeChanged(body);
                    break;
                case EVENT_CALL_HELD:
                // Hold and resume leave all state unchanged.
                case EVENT_CALL_RESUME:
                    HwLogUtil.i(TAG, "skip EVENT_CALL_RESUME", true);
                    break;
                case MSG_THERMAL_LEVEL_CHANGE:
                    // NetworkOptimizer need care current thermal level. if it is too hot, it should pause the 2c.
                    onThermalLevelChanged(body);
                    break;
                case EVENT_NETOPT_SWITCHED:
                    HwLogUtil.i(TAG, "handle EVENT_NETOPT_SWITCHED", true);
                    onUserOptionSwitched();
                    break;
                case MSG_NETWORK_CHANGE:
                    onNetworkChanged(msg.arg1, msg.arg2);
                    break;
                // Falls through to the next case on purpose when no FORACTIVE is queued.
                case MSG_FRESH_NETWORK:
                    // dulipcate check to avoid FRESH after FRESH_N_ACT.
                    if (mStubHandler.hasMessages(MSG_FRESH_NETWORK_FORACTIVE)) {
                        HwLogUtil.w(TAG, "skip dulipcate fresh", true);
                        break;
                    }
                case MSG_FRESH_NETWORK_FORACTIVE: {
                    boolean updateState = msg.what == MSG_FRESH_NETWORK_FORACTIVE;
                    int ret = 0;
                    if (canStartDualNetwork()) {
                        ret = mAbilityImpl.startNetOpt();
                    } else {
                        ret = mAbilityImpl.stopNetOpt();
                    }
                    HwLogUtil.i(TAG, "handle MSG_FRESH_NETWORK msg = " + msg.what + " ret = " + ret, true);
                    // A return of 1 while started means startNetOpt skipped and scheduled no
                    // check, so the active path checks networks now.
                    if (updateState && ret == 1 && mAbilityImpl.isNetOptStart()) {
                        onNetworkChanged(-1, -1);
                    }
                    break;
                }
                default:
                    // do nothing
                    break;
            }
        }

        /**
         * Applies only to the active call and only when the body's session id matches mSessionId.
         */
        private void onMediaTypeChanged(Bundle body) {
            if (mCallState != CALL_STATE_ACTIVE || body == null) {
                return;
            }

            if (body.getInt("call_session_id", 0) != mSessionId) {
                return;
            }

            int backup = mMediaType;
            mMediaType = body.getInt("media_type", 0);
            // only care about media type of actived call.
            HwLogUtil.i(TAG, "onMediaTypeChanged from " + backup + " to " + mMediaType, true);
            freshNetOptState(false);
        }

        private void onCallPending(Bundle body) {
            // A second pending or active call is refused without changing state.
            if (mCallState == CALL_STATE_AUDIO_PENDING ||
                mCallState == CALL_STATE_ACTIVE) {
                HwLogUtil.e(TAG, "onCallPending not support two audio state: " + mCallState, true);
                return;
            }
            mCallState = CALL_STATE_AUDIO_PENDING;
            // A null body enables optimization; a body without the key yields false, the Bundle
            // default.
            mIsSsEnableOpt = body == null ? true : body.getBoolean("session_enable_netopt");
            freshNetOptState(false);
        }

        private void onCallActive(Bundle body) {
            if (body == null) {
                return;
            }

            // Re-activating the same session is accepted and refreshes the type fields; a missing
            // engine type reads as 8.
            int sessionId = body.getInt("call_session_id", 0);
            // only one active call is supported.
            if (mCallState == CALL_STATE_ACTIVE
                && mSessionId != sessionId) {
                HwLogUtil.e(TAG, "Not support two active call: " + mCallState + " " + sessionId, true);
                return;
            }
            // should be active state now.
            mCallState = CALL_STATE_ACTIVE;
            mSessionId = sessionId;

            mRtxType = body.getInt("engine_type", 8);
            mMediaType = body.getInt("media_type", 0);
            mIsSsEnableOpt = body.getBoolean("session_enable_netopt");
            // Registration with the transport engine is retried before deciding.
            checkDmcRegistered();
            freshNetOptState(true);
        }

        private void onCallDisconnected(Bundle body) {
            // make sure we CAN disconnect this call.
            if (body == null || mCallState == CALL_STATE_IDLE) {
                HwLogUtil.e(TAG, "onCallDisconnected skiped." + mCallState, true);
                return;
            }

            int sessionId = body.getInt("call_session_id", 0);
            // A different session id is ignored only while CallManager reports another live call;
            // otherwise the state is reset.
            if (sessionId != mSessionId && CallManager.getInstance().hasNonDisconnectCall()) {
                // other session still avtived.
                HwLogUtil.d(TAG, "onCallDisconnected session mismatch." + sessionId, true);
                return;
            }

            mCallState = CALL_STATE_IDLE;
            // Stops directly, bypassing the fresh scheduling and its delay.
            mAbilityImpl.stopNetOpt();
            mSessionId = -1;
        }

        private void onUserOptionSwitched() {
            // Re-evaluates only during a call whose session allows optimization.
            if (mCallState != CALL_STATE_IDLE && mIsSsEnableOpt) {
                freshNetOptState(false);
            }
        }

        private void onThermalLevelChanged(Bundle body) {
            if (body == null) {
                return;
            }
            boolean isHot = false;
            boolean isWasHot = false;
            // Refreshes only when the level crosses the threshold: 2 to 4 triggers a refresh, 4 to
            // 5 does not. A missing key reads as 0.
            isWasHot = mThermalLevel >= THERMAL_LEVEL_THREASHOLD;

            int backup = mThermalLevel;
            mThermalLevel = body.getInt("thermal_level", 0);
            isHot = mThermalLevel >= THERMAL_LEVEL_THREASHOLD;

            // only update net-opt state with thermal changes.
            if (isHot != isWasHot) {
                freshNetOptState(false);
                HwLogUtil.d(TAG, "EVENT_THERMAL_CHANGED frome " + backup, true);
            }
            HwLogUtil.i(TAG, "handle EVENT_THERMAL_CHANGED from " + backup + " -> " + mThermalLevel, true);
        }
    }

    private boolean isFreshNeedDelay() {
        // Example: last operation at 10000 ms and now 10400 ms gives 400 < 1000, so a delay is
        // needed.
        return (SystemClock.uptimeMillis() - mLastOpTime < INTERVAL_FOR_NETOPT);
    }
}
