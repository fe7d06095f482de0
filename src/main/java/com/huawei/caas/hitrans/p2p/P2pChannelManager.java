/*
 * Keeps a process-wide registry of P2P channels, keyed by remote id and app id, along with a set
 * of state listeners. getOrCreateChannel gets a tunnel from P2pTunnelManager, builds a
 * P2pChannelImpl, registers it on the tunnel and stores it. P2pChannelImpl.close calls back into
 * removeP2pChannel. isServer decides which side of a pair takes the server role by comparing ids.
 */
package com.huawei.caas.hitrans.p2p;

import android.text.TextUtils;

import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.fts.mode.FtsTaskMap;
import com.huawei.usp.UspLog;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class P2pChannelManager {
    public static final String TAG = "Hifts_P2PChanelMgr";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile P2pChannelManager sInstance;

    public FtsTaskMap<P2pChannelImpl, String, Integer> mP2pChannels = new FtsTaskMap<P2pChannelImpl, String, Integer>() {
        @Override
        public String createKey(String remoteComId, Integer appId) {
            // For example, remote "abc" with app id 7 gives the key "abc_7".
            return remoteComId + "_" + appId;
        }

        @Override
        public boolean isInputInvalid(String remoteComId, Integer appId) {
            return TextUtils.isEmpty(remoteComId) || appId == null;
        }
    };

    /**
     * Backed by a ConcurrentHashMap, so listeners can be added or removed while notifyStateChanged
     * iterates, without a ConcurrentModificationException.
     */
    public Set<ChannelStateListener> mStateListeners =
            Collections.newSetFromMap(new ConcurrentHashMap<ChannelStateListener, Boolean>(1));

    public P2pChannelManager() {
        // Creates the tunnel manager singleton before any channel asks it for tunnels.
        P2pTunnelManager.getInstance();
    }

    public static P2pChannelManager getInstance() {
        if (sInstance == null) {
            synchronized (P2pChannelManager.class) {
                if (sInstance == null) {
                    sInstance = new P2pChannelManager();
                }
            }
        }

        return sInstance;
    }

    public void addChannelListener(ChannelStateListener listener) {
        if (listener != null) {
            mStateListeners.add(listener);
        }
    }

    public void closeSpecialAppIdP2pChannels(int appId) {
        for (P2pChannelImpl chanel : mP2pChannels.values()) {
            if (chanel.getAppId() == appId) {
                chanel.close();
                removeP2pChannel(chanel);
            }
        }
    }

    /**
     * Synchronized so that two concurrent calls for the same remote id and app id cannot both miss
     * the lookup and create separate channels. Returns null when no tunnel can be obtained, and
     * nothing is stored in that case.
     */
    public synchronized P2pChannel getOrCreateChannel(String remoteComId, int appId) {
        P2pChannelImpl chanel = mP2pChannels.getTask(remoteComId, Integer.valueOf(appId));
        if (chanel == null) {
            P2pTunnel tunnel = P2pTunnelManager.getInstance().getOrCreateTunnel(remoteComId);
            if (tunnel == null) {
                return null;
            }

            chanel = new P2pChannelImpl(tunnel, appId);
            tunnel.addTunnelApp(chanel);
            mP2pChannels.putTask(remoteComId, Integer.valueOf(appId), chanel);
        }

        return chanel;
    }

    public boolean isServer(String remoteComId) {
        String localComId = P2pTunnelManager.getLocalComId();
        UspLog.i(TAG, "isServer: localComId: " + MoreStrings.maskPhoneNumber(localComId) + ", remoteComId: "
                + MoreStrings.maskPhoneNumber(remoteComId));
        if (TextUtils.isEmpty(localComId)) {
            return false;
        }

        // Plain lexicographic comparison. With local "100" and remote "200",
        // "200".compareTo("100") is positive, so this side is the server. Equal ids, a null remote
        // id or an empty local id all give false.
        return remoteComId != null && remoteComId.compareTo(localComId) > 0;
    }

    public void notifyStateChanged(String remoteComId, int state, int errCode) {
        for (ChannelStateListener chanelStateListener : mStateListeners) {
            chanelStateListener.onStateChanged(remoteComId, state, errCode);
        }
    }

    public void removeChannelListener(ChannelStateListener listener) {
        if (listener != null) {
            mStateListeners.remove(listener);
        }
    }

    public void removeP2pChannel(P2pChannelImpl channel) {
        if (channel == null) {
            UspLog.e(TAG, "remove p2p channel error");
            return;
        }
        mP2pChannels.removeTask(channel.getRemoteComId(), Integer.valueOf(channel.getAppId()));
    }
}
