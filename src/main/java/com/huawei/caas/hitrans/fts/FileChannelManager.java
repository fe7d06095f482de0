/*
 * Process-wide singleton mapping each P2pChannel to the FileChannel that wraps it, so tasks for
 * one channel share one FileChannel. create obtains or creates the P2P channel, connects it when
 * this side is the server, and creates the FileChannel lazily. FileChannel.close removes its entry
 * once its last task ends, and closeAllFileChannel cancels all tasks and closes the FTS P2P
 * channels.
 */
package com.huawei.caas.hitrans.fts;

import com.huawei.caas.hitrans.p2p.P2pChannel;
import com.huawei.caas.hitrans.p2p.P2pChannelManager;
import com.huawei.usp.UspLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Class of FileChannelManager
 *
 */
public class FileChannelManager {
    public static final String TAG = "HiFts_FChanelMgr";

    // FileChannel map, K:V -> P2pChannel:FileChannel
    public Map<P2pChannel, FileChannel> mFileChannels = new ConcurrentHashMap<>();

    /**
     * Created through double-checked locking; volatile makes the published instance fully built
     * for other threads.
     */
    public static volatile FileChannelManager sInstance;

    public FileChannelManager() {
        // init P2pChannelManager
        P2pChannelManager.getInstance();
    }

    public static FileChannelManager getInstance() {
        if (sInstance == null) {
            synchronized (FileChannelManager.class) {
                if (sInstance == null) {
                    sInstance = new FileChannelManager();
                }
            }
        }
        return sInstance;
    }

    public FileChannel create(String id, int p2pAppType) {
        if (id == null) {
            UspLog.e(TAG, "remoteComId is null");
            return null;
        }

        // 1.Get P2pChannel object through P2pChannelManager
        P2pChannel p2pChannel = P2pChannelManager.getInstance()
                .getOrCreateChannel(id, p2pAppType);
        if (p2pChannel == null) {
            UspLog.e(TAG, "p2pChannel is null");
            return null;
        }

        // connect is called here only when P2pChannelManager reports this side as the server for
        // the id.
        if (P2pChannelManager.getInstance().isServer(id)) {
            p2pChannel.connect(id, false);
        }

        // 2.Add to map by P2pChannel key if not exist
        FileChannel fileChannel = mFileChannels.get(p2pChannel);
        // An existing FileChannel for the same P2pChannel is reused, so tasks to one peer share
        // it.
        if (fileChannel == null) {
            fileChannel = new FileChannel();
            fileChannel.setP2pChannel(p2pChannel);

            mFileChannels.put(p2pChannel, fileChannel);

            UspLog.i(TAG, "create file channel: " + p2pAppType);
        }

        return fileChannel;
    }

    public void closeAllFileChannel() {
        UspLog.i(TAG, "close all file channel");

        // cancel the tasks of every file channel
        for (FileChannel fileChannel : mFileChannels.values()) {
            fileChannel.closeAllTask();
        }
        // closeAllTask has already closed each wrapped P2P channel. The manager call below then
        // closes any remaining channels of the FTS app type.
        mFileChannels.clear();

        // close all p2p channel of FTS
        P2pChannelManager.getInstance().closeSpecialAppIdP2pChannels(FileTransManager.P2P_APP_FTS);
    }

    public void removeFileChannel(P2pChannel p2pChannel) {
        mFileChannels.remove(p2pChannel);
    }
}
