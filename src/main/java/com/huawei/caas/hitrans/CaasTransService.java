/*
 * Exposes file transfer and peer-to-peer channel control to other processes through one static
 * AIDL stub that takes Bundles and device ids and hands the work to the FileTransManager,
 * P2pChannelManager and P2pTunnelManager singletons. Remote client listeners are wrapped in local
 * listener objects that repack callback arguments into Bundles with fixed keys before calling back
 * across the binder. Death recipients unregister those wrappers when the client process dies, and
 * losing the channel-state client also cancels every transfer task.
 */
package com.huawei.caas.hitrans;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.hitrans.fts.FileTransManager;
import com.huawei.caas.hitrans.fts.FileTransStateListener;
import com.huawei.caas.hitrans.p2p.ChannelStateListener;
import com.huawei.caas.hitrans.p2p.P2pChannel;
import com.huawei.caas.hitrans.p2p.P2pChannelManager;
import com.huawei.caas.hitrans.p2p.P2pEventListener;
import com.huawei.caas.hitrans.p2p.P2pTunnelManager;
import com.huawei.caas.messages.aidl.fts.ICaasFtsService;
import com.huawei.caas.messages.aidl.fts.IChannelStateListener;
import com.huawei.caas.messages.aidl.fts.IFtsStateListener;
import com.huawei.caas.messages.aidl.fts.IP2PEventListener;
import com.huawei.usp.UspLog;

/**
 * The implementation of HiFTS.
 *
 */
public class CaasTransService {

    public static final String TAG = "HiFts_TranSvc";

    /**
     * A single static stub serves every binder client, and getBinder hands out this same instance,
     * so fields such as mFtsListener are shared by all callers.
     */
    public static final ICaasFtsService.Stub CAAS_TRANS_BINDER = new ICaasFtsService.Stub() {

        public IFtsStateListener mFtsListener = null;

        @Override
        public void init() {
            // init in getInstance
            FileTransManager.getInstance();
        }

        @Override
        public int sendFile(Bundle bundle, IFtsStateListener ftStateListener) {
            // Returns 1 for a null bundle and 0 otherwise, so 0 only means the request was handed
            // to the manager, not that the transfer finished.
            if (bundle == null) {
                UspLog.e(TAG, "send file error with bundle null");
                return 1;
            }
            // The true flag marks the wrapper as belonging to a send task; downloadFile builds the
            // same wrapper with false.
            getFtsImp().sendFile(bundle, new FtStateListenerHelper(ftStateListener, true));
            return 0;
        }

        @Override
        public int downloadFile(Bundle bundle, IFtsStateListener ftStateListener) {
            if (bundle == null) {
                UspLog.e(TAG, "send file error with bundle null");
                return 1;
            }
            getFtsImp().downloadFile(bundle, new FtStateListenerHelper(ftStateListener, false));
            return 0;
        }

        @Override
        public void controlTask(Bundle bundle) {
            getFtsImp().controlTask(bundle);
        }

        private FileTransManager getFtsImp() {
            return FileTransManager.getInstance();
        }

        @Override
        public int prepareConnect(String deviceId) {
            // prepareChannel may return null, in which case 1001 is returned; otherwise the result
            // of connect is returned unchanged, with false as its second argument.
            P2pChannel p2pChannel = FileTransManager.getInstance().prepareChannel(deviceId);
            if (p2pChannel != null) {
                return p2pChannel.connect(deviceId, false);
            }
            return 1001;
        }

        @Override
        public int connect(String deviceId) {
            // Unlike prepareConnect, connect refuses with 1001 when the manager has no pending
            // task, and only then connects with true as the second argument.
            if (FileTransManager.getInstance().isTaskEmpty()) {
                UspLog.w(TAG, "connect error, no task in low layer");
                return 1001;
            }
            P2pChannel p2pChannel = FileTransManager.getInstance().prepareChannel(deviceId);
            if (p2pChannel != null) {
                return p2pChannel.connect(deviceId, true);
            }
            return 1001;
        }

        @Override
        public void setFtsStateListener(IFtsStateListener ftsListener) {
            mFtsListener = ftsListener;
        }

        @Override
        public void setChannelStateListener(final IChannelStateListener channelListener) {
            if (channelListener == null) {
                return;
            }

            // Repacks the three channel callback values under the keys remoteComId, channelState
            // and channelReasonCode; a RemoteException is swallowed so a failed delivery never
            // propagates back into P2pChannelManager.
            ChannelStateListener stateListener = (deviceId, channelState, channelReasonCode) -> {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("remoteComId", deviceId);
                    bundle.putInt("channelState", channelState);
                    bundle.putInt("channelReasonCode", channelReasonCode);
                    channelListener.onChannelStateChanged(bundle);
                } catch (RemoteException e) {
                    // no need to care
                }
            };
            // If linkToDeath throws because the client is already gone, the exception is ignored
            // and the wrapper is still added below, without any death cleanup attached.
            try {
                channelListener.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        // When the client dies the recipient unlinks itself, cancels every file
                        // transfer task and removes its own wrapper, so no callbacks target the
                        // dead binder.
                        UspLog.e(TAG, "IChannelStateListener binder died, cancel all task");
                        channelListener.asBinder().unlinkToDeath(this, 0);
                        FileTransManager.getInstance().cancelAllTask();
                        P2pChannelManager.getInstance().removeChannelListener(stateListener);
                    }
                }, 0);
            } catch (RemoteException e) {
                // no need to care
            }
            P2pChannelManager.getInstance().addChannelListener(stateListener);
        }

        @Override
        public void setP2PEventListener(final IP2PEventListener eventListener) throws RemoteException {
            if (eventListener == null) {
                return;
            }

            P2pEventListener p2pEventListener = (extras) -> {
                // Null extras are dropped rather than sent to the remote listener.
                if (extras != null) {
                    try {
                        eventListener.onP2pEvent(extras);
                    } catch (RemoteException e) {
                        // no need to care
                    }
                }
            };
            eventListener.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    eventListener.asBinder().unlinkToDeath(this, 0);
                    P2pTunnelManager.getInstance().removeP2pEventListener(p2pEventListener);
                }
            }, 0);
            P2pTunnelManager.getInstance().addP2pEventListener(p2pEventListener);
        }

        @Override
        public boolean isServer(String deviceId) {
            return P2pChannelManager.getInstance().isServer(deviceId);
        }

        @Override
        public int generateFileId(String deviceId) {
            return FileTransManager.getInstance().generateFileId(deviceId);
        }
    };

    /**
     * Returns the shared stub so a hosting service can hand it to binding clients.
     */
    public static IBinder getBinder() {
        return CAAS_TRANS_BINDER;
    }

    /**
     * The listener for transmission task state
     *
     */
    private static class FtStateListenerHelper implements FileTransStateListener {

        /**
         * Always true, so debug logs every callback.
         */
        public static final boolean IS_DEBUG = true;

        public IFtsStateListener mFtsStateListener;

        /**
         * True when the wrapper was created by sendFile and false when created by downloadFile.
         */
        public boolean mIsSendTask;

        public FtStateListenerHelper(IFtsStateListener fileStateListener, boolean isSendTask) {
            this.mFtsStateListener = fileStateListener;
            mIsSendTask = isSendTask;
        }

        @Override
        public void onFtsStateChanged(String deviceId, int fileId, int state, int errorCode) {
            if (mFtsStateListener != null) {
                debug(deviceId, fileId, ", state = " + state);
                Bundle data = new Bundle();
                data.putString("remoteComId", deviceId);
                data.putInt("fileId", fileId);
                data.putInt("state", state);
                data.putInt("errorCode", errorCode);
                try {
                    // A RemoteException is logged and not rethrown, so a failed client does not
                    // break the transfer's own callback chain.
                    mFtsStateListener.onFtsStateChanged(data);
                } catch (RemoteException e) {
                    UspLog.e(TAG, "fts state change remote exception");
                }
            }
        }

        @Override
        public void onSpeedUpdated(String deviceId, int fileId, int speedRate) {
            if (mFtsStateListener != null) {
                debug(deviceId, fileId, ", speed = " + speedRate);
                Bundle data = new Bundle();
                data.putString("remoteComId", deviceId);
                data.putInt("fileId", fileId);
                data.putInt("speed", speedRate);
                try {
                    mFtsStateListener.onSpeedUpdated(data);
                } catch (RemoteException e) {
                    UspLog.e(TAG, "speed update remote exception");
                }
            }
        }

        @Override
        public void onProgressChanged(String deviceId, int fileId, double process, long fileLength, long finishLength) {
            if (mFtsStateListener != null) {
                debug(deviceId, fileId, ", progress " + process);
                Bundle data = new Bundle();
                data.putString("remoteComId", deviceId);
                data.putInt("fileId", fileId);
                data.putDouble("process", process);
                data.putLong("fileLen", fileLength);
                data.putLong("transLen", finishLength);
                try {
                    mFtsStateListener.onProgressChanged(data);
                } catch (RemoteException e) {
                    UspLog.e(TAG, "process change error");
                }
            }
        }

        private void debug(String deviceId, int fileId, String appendMsg) {
            if (!IS_DEBUG) {
                return;
            }
            // The device id is passed through maskPhoneNumber before it reaches the log.
            UspLog.d(TAG, new StringBuilder().append("remote comid").append(MoreStrings.maskPhoneNumber(deviceId))
                    .append("fileId = ").append(fileId).append(appendMsg).toString());
        }

    }
}
