/*
 * Keeps one P2pChannel per remote id in a concurrent map and decides when the Connector should
 * connect, schedule or cancel a reconnect. Events enter through the public on* methods.
 * reconnect(...) resets a channel's retry count and schedules a reconnect after
 * RECONNECT_INTERVALS[0], while onReconnectRetry walks further along that interval table. Each
 * attempt either connects directly or notifies the peer, depending on Connector.isServer, and
 * direct connects are gated by checkConnectCondition. The single instance comes from init, where
 * the first call's arguments are kept.
 */
package com.huawei.caas.messages.engine.hitrans;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.AppStateManager;
import com.huawei.caas.messages.aidl.fts.mode.FtsConstants;
import com.huawei.caas.messages.engine.hitrans.statistics.StatisticsUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectController {
    public static final String TAG = ConnectController.class.getSimpleName();

    /**
     * Reason codes passed to Connector.connect and scheduleReconnect, and on to the statistics
     * reports.
     */
    public static final int LOGIN_SUCCESS = 0;

    public static final int NETWORK_AVAILABLE = 1;

    public static final int ALLOW_CELLULAR = 2;

    public static final int TUNNEL_DISCONNECT = 3;

    public static final int REMOTE_NOTICE = 4;

    public static final int AUTO_RETRY = 5;

    public static final int SERVER_READY = 6;

    public static volatile ConnectController sInstance;

    /**
     * Receives every connect, schedule and cancel request made by this controller, and answers the
     * role question through isServer.
     */
    public Connector mConnector;

    public Context mContext;

    /**
     * Concurrent map because events for different remote ids may arrive on different threads; the
     * iteration in reconnect(int) tolerates concurrent add and remove.
     */
    public Map<String, P2pChannel> mP2pChannels = new ConcurrentHashMap<String, P2pChannel>();

    /**
     * Outbound operations the controller relies on; isServer decides which side of a channel
     * starts the connection.
     */
    interface Connector {
        boolean isServer(String remoteComId);

        void connect(String remoteComId, int reason);

        void scheduleReconnect(String remoteComId, long delay, int reason);

        void cancelReconnect(String remoteComId);
    }

    public ConnectController(Connector connector, Context context) {
        mConnector = connector;
        mContext = context;
    }

    /**
     * Double-checked locking on the volatile sInstance; once an instance exists, later calls
     * return it and ignore their arguments.
     */
    public static ConnectController init(Connector connectService,
            Context context) {
        if (sInstance == null) {
            synchronized (ConnectController.class) {
                if (sInstance == null) {
                    sInstance = new ConnectController(connectService, context);
                }
            }
        }
        return sInstance;
    }

    public P2pChannel getP2pChannel(String remoteComId) {
        if (null != remoteComId) {
            return mP2pChannels.get(remoteComId);
        }
        return null;
    }

    /**
     * A new channel starts in state 0 with a retry count of 0; adding an id that already exists
     * replaces its entry and so resets its state and counters. Null or empty ids are ignored.
     */
    public void addP2pChannel(String remoteComId) {
        if (TextUtils.isEmpty(remoteComId)) {
            return;
        }
        P2pChannel p2pChannel = new P2pChannel();
        p2pChannel.setChannelState(0);
        p2pChannel.setReconnectState(1);
        p2pChannel.setReconnectTimes(0);
        p2pChannel.setRemoteComId(remoteComId);
        mP2pChannels.put(remoteComId, p2pChannel);
    }

    public void removeP2pChannel(String remoteComId) {
        if (null != remoteComId) {
            mP2pChannels.remove(remoteComId);
        }
    }

    private boolean getLoginState() {
        return AppStateManager.isLogin();
    }

    public void onLogin() {
        reconnect(LOGIN_SUCCESS);
    }

    public void onNetworkCapabilitiesChanged() {
        reconnect(NETWORK_AVAILABLE);
    }

    public void onAllowCellular(String remoteComId) {
        reconnect(getP2pChannel(remoteComId), ALLOW_CELLULAR);
    }

    /**
     * The transition is reported before the new state is stored, so the report sees both the old
     * and the new value. State 0 makes the server side reschedule, 1 makes the server ask the
     * remote client to connect, and 2 cancels any pending reconnect; other states only update the
     * stored value.
     */
    public void onChannelStateChanged(String remoteComId, int state,
            int reason) {
        P2pChannel p2pChannel = getP2pChannel(remoteComId);
        if (p2pChannel == null) {
            return;
        }

        channelStateChangeEventReport(p2pChannel.getChannelState(), state, reason, p2pChannel.getRemoteComId());
        p2pChannel.setChannelState(state);

        switch (state) {
            case 0:

                if (mConnector.isServer(remoteComId)) {
                    reconnect(p2pChannel, TUNNEL_DISCONNECT);
                }
                break;
            case 1:

                if (mConnector.isServer(remoteComId)) {
                    noticeRemoteClientDoConnect(remoteComId);
                }
                break;
            case 2:

                mConnector.cancelReconnect(remoteComId);
                break;
            default:
                break;
        }
    }

    public void onSlaveNotice(String remoteComId) {
        if (!mConnector.isServer(remoteComId)) {
            return;
        }
        doConnect(remoteComId, REMOTE_NOTICE);
    }

    /**
     * On the first retry (count 0) the controller attempts at once, sets the count to 1 and
     * schedules RECONNECT_INTERVALS[1], which needs a table of at least two entries. On later
     * retries, state 2 resets the count and stops. Otherwise the count advances. For example, with
     * a table of length 4 and a count of 2, it schedules interval [3] and stores 3. On the next
     * call, 4 is not below 4, so the count resets to 0 and nothing further is scheduled. State 1
     * keeps the schedule but skips the attempt itself.
     */
    public void onReconnectRetry(String remoteComId, int reason) {
        P2pChannel p2pChannel = getP2pChannel(remoteComId);
        if (p2pChannel == null) {
            return;
        }

        int reconnectTimes = p2pChannel.getReconnectTimes();
        if (reconnectTimes == 0) {
            doReconnect(p2pChannel, reason);
            p2pChannel.setReconnectTimes(++reconnectTimes);
            long intervalTime = FtsConstants.RECONNECT_INTERVALS[reconnectTimes];
            mConnector.scheduleReconnect(remoteComId, intervalTime, AUTO_RETRY);
        } else {
            int channelState = p2pChannel.getChannelState();
            if (channelState == 2) {
                p2pChannel.setReconnectTimes(0);
                return;
            }

            if (++reconnectTimes < FtsConstants.RECONNECT_INTERVALS.length) {
                long intervalTime = FtsConstants.RECONNECT_INTERVALS[reconnectTimes];
                mConnector.scheduleReconnect(remoteComId, intervalTime, AUTO_RETRY);
                p2pChannel.setReconnectTimes(reconnectTimes);
            } else {
                p2pChannel.setReconnectTimes(0);
            }

            if (channelState == 1) {
                return;
            }
            doReconnect(p2pChannel, reason);
        }
    }

    /**
     * Only the non-server side reacts, and only for a remote id that already has a channel.
     */
    public void onServerReady(String remoteComId) {
        if (getP2pChannel(remoteComId) == null) {
            return;
        }

        if (mConnector.isServer(remoteComId)) {
            return;
        }
        doConnect(remoteComId, SERVER_READY);
    }

    private void reconnect(int reason) {
        for (P2pChannel p2pChannel : mP2pChannels.values()) {
            reconnect(p2pChannel, reason);
        }
    }

    /**
     * Resetting the count to 0 makes a later onReconnectRetry take the first-attempt branch and
     * restart the interval table.
     */
    private void reconnect(P2pChannel p2pChannel, int reason) {
        if (p2pChannel == null) {
            return;
        }

        p2pChannel.setReconnectTimes(0);
        mConnector.scheduleReconnect(p2pChannel.getRemoteComId(), FtsConstants.RECONNECT_INTERVALS[0], reason);
    }

    /**
     * The server side connects itself (subject to checkConnectCondition); the client side asks the
     * server through a user-choice message instead.
     */
    private void doReconnect(P2pChannel p2pChannel, int reason) {
        if (p2pChannel == null) {
            return;
        }

        String remoteComId = p2pChannel.getRemoteComId();
        if (isServer(remoteComId)) {
            doConnect(remoteComId, reason);
        } else {
            noticeServer(remoteComId);
        }
    }

    private boolean isServer(String remoteComId) {
        return mConnector.isServer(remoteComId);
    }

    /**
     * Needs the message id of a working task for this remote; -1 means there is no such task, and
     * nothing is sent.
     */
    private void noticeServer(String remoteComId) {
        TaskRecord taskRecord = HwFtsTaskRecords.getInstance().getWorkingTaskByRemoteId(remoteComId);

        long msgId = (-1);
        if (taskRecord != null) {
            msgId = taskRecord.getMsgId();
        }

        if (msgId == (-1)) {
            return;
        }
        if (checkConnectCondition(remoteComId)) {
            HwFtsManager.sendUserChoice(mContext, 19, msgId);
        }
    }

    /**
     * Unlike noticeServer, this sends without checking checkConnectCondition.
     */
    private void noticeRemoteClientDoConnect(String remoteComId) {
        TaskRecord taskRecord = HwFtsTaskRecords.getInstance().getWorkingTaskByRemoteId(remoteComId);

        long msgId = (-1);
        if (taskRecord != null) {
            msgId = taskRecord.getMsgId();
        }

        if (msgId == (-1)) {
            return;
        }
        HwFtsManager.sendUserChoice(mContext, 11, msgId);
    }

    /**
     * Requires a channel, a working task, login and an available network that is Wi-Fi or has a
     * cellular-allowed task. For example, an available non-Wi-Fi network without an allow-cellular
     * task gives false.
     */
    private boolean checkConnectCondition(String remoteComId) {
        P2pChannel p2pChannel = getP2pChannel(remoteComId);
        if (p2pChannel == null) {
            return false;
        }
        boolean isNetWorkAvailable = HwFtsNetworkManager.getInstance().isNetworkAvailable();
        boolean isWifi = HwFtsNetworkManager.getInstance().isWifiNet();
        boolean isAllowCellular = HwFtsTaskRecords.getInstance().hasAllowCellularTask(remoteComId);
        boolean isTaskExist = HwFtsTaskRecords.getInstance().hasWorkingTask(remoteComId);
        boolean isLogin = AppStateManager.isLogin();

        return isTaskExist && isLogin && (isNetWorkAvailable && (isWifi || isAllowCellular));
    }

    private void doConnect(String remoteComId, int reason) {
        if (checkConnectCondition(remoteComId)) {
            mConnector.connect(remoteComId, reason);
        }
    }

    /**
     * Transitions from 1 to 0 or 3 report 4000, 1 to 2 reports 4001, and 2 to 0, 1 or 3 reports
     * 4002. All other transitions, and remotes without a working task, report nothing.
     */
    private void channelStateChangeEventReport(int oldState, int newState, int reason, String remoteId) {
        TaskRecord mTaskRecord = HwFtsTaskRecords.getInstance().getWorkingTaskByRemoteId(remoteId);
        if (null == mTaskRecord) {
            return;
        }

        long msgId = mTaskRecord.getMsgId();
        String eventType = null;
        if (oldState == 1) {
            switch (newState) {
                case 0:
                case 3:
                    eventType = "4000";
                    break;
                case 2:
                    eventType = "4001";
                    break;
                default:
                    break;
            }
        } else if (oldState == 2) {
            switch (newState) {
                case 0:
                case 1:
                case 3:
                    eventType = "4002";
                    break;
                default:
                    break;
            }
        }
        if (eventType != null) {
            StatisticsUtils.reportP2pEvent(eventType, msgId, reason, remoteId, mTaskRecord.isSendTask());
        }
    }
}
