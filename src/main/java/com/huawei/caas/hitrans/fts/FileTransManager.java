/*
 * Singleton entry point for file transfer, handing requests to FtsTaskManager. download, send,
 * control and cancel-all are posted to the shared P2P handler and return at once. generateFileId,
 * prepareChannel and isTaskEmpty run on the caller's thread. The constants describe the message
 * protocol and the FTS app type used when channels are created and bulk-closed.
 */
package com.huawei.caas.hitrans.fts;

import android.os.Bundle;

import com.huawei.caas.hitrans.p2p.P2pChannel;
import com.huawei.caas.hitrans.p2p.P2pChannelManager;
import com.huawei.caas.messages.aidl.common.task.CaasHandler;
import com.huawei.usp.UspLog;

/**
 * FileTransManager
 *
 */
public class FileTransManager {
    public static final byte SEND_MESSAGE_TYPE = 1;
    public static final byte RECV_MESSAGE_TYPE = 2;
    public static final byte RESPONSE_SUCCESS = 0;
    public static final byte RESPONSE_FAIL = 1;
    public static final byte VERSION = 1;
    public static final byte SPECIAL_TYPE_COMMON = 0;
    public static final byte SPECIAL_TYPE_NEGOTIATE = 1;
    /**
     * App type passed to getOrCreateChannel and closeSpecialAppIdP2pChannels, so bulk closing
     * affects only channels created with this type.
     */
    public static final int P2P_APP_FTS = 1;
    // 1MB
    public static final int SEGMENT_SIZE = 1024 * 1024;
    public static final int HEADER_LENGTH = 33;
    public static final String TAG = "HiFts_FTransMgr";
    public FileChannelManager mFileChannelMan = null;
    public FtsTaskManager mFtsTaskManager;
    public static volatile FileTransManager sInstance;

    /**
     * Building this also initializes FileChannelManager and, through it, P2pChannelManager.
     */
    public FileTransManager() {
        mFileChannelMan = FileChannelManager.getInstance();
        mFtsTaskManager = new FtsTaskManager();
    }

    public static FileTransManager getInstance() {
        if (sInstance == null) {
            synchronized (FileTransManager.class) {
                if (sInstance == null) {
                    sInstance = new FileTransManager();
                }
            }
        }
        return sInstance;
    }

    public int generateFileId(String sandboxTagPath) {
        return mFtsTaskManager.generateFileId(sandboxTagPath);
    }

    public void downloadFile(Bundle bundle, FileTransStateListener listener) {
        UspLog.w(TAG, "download file");
        // Results reach the caller only through the listener, because the work runs later on the
        // handler.
        CaasHandler.getP2pHandler().post(() -> {
            mFtsTaskManager.download(bundle, listener);
        });
    }

    /**
     * Unlike FileChannelManager.create, this neither connects the channel nor wraps it in a
     * FileChannel.
     */
    public P2pChannel prepareChannel(String peerInfo) {
        return P2pChannelManager.getInstance()
                                .getOrCreateChannel(peerInfo, P2P_APP_FTS);
    }

    /**
     * controlTask
     *
     * @param bundle bundle
     */
    public void controlTask(Bundle bundle) {
        CaasHandler.getP2pHandler().post(() -> mFtsTaskManager.controlTask(bundle));
    }

    /**
     * sendFile
     *
     * @param bundle bundle
     * @param stateListener stateListener
     */
    public void sendFile(Bundle bundle, FileTransStateListener stateListener) {
        UspLog.w(TAG, "send file");
        CaasHandler.getP2pHandler().post(() -> mFtsTaskManager.send(bundle, stateListener));
    }

    public void cancelAllTask() {
        // Goes through FileChannelManager, so it cancels the tasks held by file channels rather
        // than asking FtsTaskManager.
        CaasHandler.getP2pHandler().post(() -> mFileChannelMan.closeAllFileChannel());
    }

    /**
     * is all task empty
     *
     * @return true or false
     */
    public boolean isTaskEmpty() {
        // Not posted to the handler, so the result may not yet reflect sends or downloads still
        // waiting there.
        return mFtsTaskManager.isTaskEmpty();
    }
}
