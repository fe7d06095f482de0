/*
 * Represents one application's channel, identified by an app id and multiplexed over a shared
 * P2pTunnel to a remote party. Sends and state queries are passed to the tunnel together with the
 * app id. The tunnel calls back through InfTunnelApp, and the channel forwards acks, received data
 * and state changes to the receiver and listener that were set last. connect can move the channel
 * to another tunnel, and close unregisters it from P2pChannelManager and detaches it from its
 * tunnel.
 */
package com.huawei.caas.hitrans.p2p;

import android.text.TextUtils;

import com.huawei.usp.UspLog;

public class P2pChannelImpl implements P2pChannel, InfTunnelApp {
    public static final String TAG = "HiFts_P2pChanel";

    public static final int FAILED = -1;

    public int mAppId;

    public ChannelStateListener mStateListener;

    public ChannelDataReceiver mDataReceiver;

    public P2pTunnel mP2pTunnel;

    public P2pChannelImpl(P2pTunnel p2pTunnel, int appId) {
        this.mP2pTunnel = p2pTunnel;
        this.mAppId = appId;
    }

    @Override
    public void close() {
        UspLog.w(TAG, "P2pChannel closed:" + mAppId);
        // removeP2pChannel builds its key from this channel's getRemoteComId(), which reads
        // mP2pTunnel.
        P2pChannelManager.getInstance().removeP2pChannel(this);
        if (mP2pTunnel != null) {
            mP2pTunnel.detach(mAppId);
        }
    }

    @Override
    public int connect(String remoteComId, boolean isBlock) {
        if (TextUtils.isEmpty(remoteComId)) {
            UspLog.e(TAG, "connect invalid remoteComId");
            return 1001;
        }
        // The role is decided by comparing the local and remote ids in P2pChannelManager.isServer.
        boolean isServer = P2pChannelManager.getInstance().isServer(remoteComId);
        // Keeps the current tunnel only when it already leads to remoteComId. Otherwise this app
        // id is first detached from the old tunnel, then a tunnel for the new peer is fetched and
        // this channel is registered on it.
        if (mP2pTunnel == null || !remoteComId.equals(mP2pTunnel.getRemoteComId())) {
            UspLog.w(TAG, "create a new tunnel");
            if (mP2pTunnel != null) {
                mP2pTunnel.detach(mAppId);
            }
            mP2pTunnel = P2pTunnelManager.getInstance().getOrCreateTunnel(remoteComId);
            if (mP2pTunnel == null) {
                return 1001;
            }
            mP2pTunnel.addTunnelApp(this);
        }

        return mP2pTunnel.connect(isServer, isBlock);
    }

    @Override
    public int getAppId() {
        return mAppId;
    }

    public P2pTunnel getP2pTunnel() {
        return mP2pTunnel;
    }

    @Override
    public String getRemoteComId() {
        if (mP2pTunnel == null) {
            return "";
        } else {
            return mP2pTunnel.getRemoteComId();
        }
    }

    @Override
    public int getState() {
        if (mP2pTunnel == null) {
            return 3;
        } else {
            return mP2pTunnel.getState();
        }
    }

    @Override
    public void onAck(int accId) {
        if (mDataReceiver != null) {
            mDataReceiver.onAck(accId);
        }
    }

    @Override
    public void onDataReceived(byte[] data, int length) {
        UspLog.i(TAG, "onDataReceived " + length + " >> " + mDataReceiver);
        if (mDataReceiver != null) {
            mDataReceiver.onDataReceived(data, length);
        }
    }

    @Override
    public void onStateChanged(String remoteComId, int state, int errCode) {
        UspLog.i(TAG, "state changed to " + state + " " + mStateListener + " " + this);
        if (mStateListener != null) {
            mStateListener.onStateChanged(remoteComId, state, errCode);
        }
    }

    @Override
    public int sendData(byte[] data, int length) {
        if (mP2pTunnel != null) {
            return mP2pTunnel.sendData(mAppId, data, length);
        }
        return FAILED;
    }

    @Override
    public void setChannelDataReceiver(ChannelDataReceiver receiver) {
        mDataReceiver = receiver;
    }

    @Override
    public void setChannelStateListener(ChannelStateListener listener) {
        mStateListener = listener;
    }
}
