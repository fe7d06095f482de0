/*
 * Turns request Bundles into FtsSendTask or FtsDownloadTask objects, keyed by
 * "remoteComId_fileId", and runs them on the shared FTS executor. Each task gets a channel from
 * FileChannelManager and this manager as its state observer. When a task announces STATE_FINISH,
 * the manager removes it from the map. controlTask() maps numeric control codes onto a task's
 * pause, resume, cancel or finish, and generateFileId() creates ids that carry a server/client
 * bit.
 */
package com.huawei.caas.hitrans.fts;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.huawei.caas.hitrans.p2p.P2pChannelManager;
import com.huawei.caas.messages.aidl.common.task.CaasExecutors;
import com.huawei.caas.messages.aidl.fts.mode.FtsTaskMap;
import com.huawei.usp.UspLog;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * FTS总管理类,管理所有的发送和下载任务
 *
 */
public class FtsTaskManager implements FtsTask.IStateObserver {
    public static final String TAG = "HiFts_FTskMgr";

    public Executor mThreadPool = CaasExecutors.sFtsExecutor;

    /**
     * FTS任务组
     */
    public FtsTaskMap<FtsTask, String, Integer> mFtsTaskMap = new FtsTaskMap<FtsTask, String, Integer>() {
        // A request with an empty remote name or a null file id is treated as invalid input by the
        // task map.
        @Override
        public boolean isInputInvalid(String remoteName, Integer fileId) {
            return TextUtils.isEmpty(remoteName) || fileId == null;
        }

        @Override
        public String createKey(String remoteName, Integer fileId) {
            // For example, remote "abc" with file id 6 gives the key "abc_6".
            return remoteName + "_" + fileId;
        }
    };

    public AtomicInteger mSequence = new AtomicInteger(0);

    public void send(Bundle bundle, FileTransStateListener listener) {
        executeTask(bundle, listener, false);
    }

    public void download(Bundle bundle, FileTransStateListener listener) {
        executeTask(bundle, listener, true);
    }

    /**
     * A fileId of 0, including a missing key, since getInt() then returns 0, selects every task of
     * the given appId instead of a single task.
     */
    public void controlTask(Bundle bundle) {
        if (bundle == null) {
            UspLog.e(TAG, "controlTask fail with bundle null error");
            return;
        }
        String remoteName = bundle.getString("remoteComId");
        int fileId = bundle.getInt("fileId");
        int controlCode = bundle.getInt("controlCode");
        int appId = bundle.getInt("appId");
        if (fileId == 0) {
            controlAllTask(appId, controlCode);
        } else {
            FtsTask task = mFtsTaskMap.getTask(remoteName, fileId);
            if (task == null) {
                UspLog.e(TAG, "controlTask: task not exist, " + fileId);
                return;
            }
            controlSingleTask(task, controlCode);
        }
    }

    private void controlAllTask(int appId, int controlCode) {
        for (FtsTask task : mFtsTaskMap.values()) {
            if (task == null || task.getAppId() != appId) {
                continue;
            }

            // For all-task control only code 7 is handled, and it cancels each matching task as
            // code 1 would; any other code just logs.
            switch (controlCode) {
                case 7:
                    controlSingleTask(task, 1);
                    break;
                default:
                    UspLog.w(TAG, "can't handle control code :" + controlCode);
                    break;
            }
        }
    }

    /**
     * Code 2 pauses, 3 resumes, 1 cancels and 4 finishes the task; any other code only logs.
     */
    private void controlSingleTask(FtsTask task, int controlCode) {
        if (task == null) {
            return;
        }
        switch (controlCode) {
            case 2:
                task.pause();
                break;
            case 3:
                task.resume();
                break;
            case 1:
                task.cancel();
                break;
            case 4:
                task.finish();
                break;
            default:
                UspLog.e(TAG, "can't handle control code :" + controlCode);
                break;
        }
    }

    private void executeTask(Bundle bundle, FileTransStateListener listener, boolean isDownload) {
        if (bundle == null) {
            UspLog.e(TAG, "execute task with bundle null error");
            return;
        }

        String remoteComId = bundle.getString("remoteComId");
        String filePath = bundle.getString("filePath");
        // Defaults: a missing fileId is 0, a missing fileLen is 0 and a missing appId is 1.
        int fileId = bundle.getInt("fileId", 0);
        long fileLen = bundle.getLong("fileLen", 0);
        int appId = bundle.getInt("appId", 1);
        // An empty remote id, an empty path or a null listener rejects the request. The error
        // 1001/20 can only be reported when a listener exists.
        if (TextUtils.isEmpty(remoteComId) || TextUtils.isEmpty(filePath) || listener == null) {
            UspLog.e(TAG, "executeTask parameter invalid");
            if (listener != null) {
                listener.onFtsStateChanged(remoteComId, fileId, 1001, 20);
            }
            return;
        }

        // Failing to get a channel is reported as 1001/21 before any task is created or looked up.
        FileChannel channel = FileChannelManager.getInstance().create(remoteComId, appId);
        if (channel == null) {
            UspLog.e(TAG, "create fileChannel fail skip executeTask");
            listener.onFtsStateChanged(remoteComId, fileId, 1001, 21);
            return;
        }
        // An existing task for this key is reused as it is: the path, length, key, descriptor and
        // appId from this bundle are then not applied.
        FtsTask task = mFtsTaskMap.getTask(remoteComId, fileId);

        if (task == null) {
            if (isDownload) {
                task = new FtsDownloadTask((short) fileId, remoteComId);
            } else {
                task = new FtsSendTask((short) fileId, remoteComId);
            }
            task.setFileLength(fileLen);
            task.setFilePath(filePath);
            task.setStateListener(listener);
            task.setAesKey(bundle.getString("secKey"));

            ParcelFileDescriptor parFile = bundle.getParcelable("p2pParcelFile");
            task.setParcelFile(parFile);
            task.setAppId(appId);

            UspLog.w(TAG, "create Fts is download task = " + isDownload);
            mFtsTaskMap.putTask(remoteComId, fileId, task);
        }
        // Both a new and a reused task are attached to the current channel and observed by this
        // manager before they are submitted.
        task.setFileChannel(channel);
        task.setStateObserver(this);
        try {
            mThreadPool.execute(task);
        } catch (RejectedExecutionException e) {
            listener.onFtsStateChanged(remoteComId, fileId, 1001, 22);
            // If the executor refuses the task, it is reported as 1001/22 and removed from the
            // map. A reused task is removed as well, since the key is the same.
            mFtsTaskMap.removeTask(remoteComId, fileId);
            UspLog.e(TAG, "thread pool reject the task");
        }
    }

    public boolean isTaskEmpty() {
        return mFtsTaskMap.isEmpty();
    }

    @Override
    public void onTaskStateChanged(FtsTask task, int targetState) {
        if (task == null) {
            return;
        }

        // Only STATE_FINISH, which release() sends, removes the task; pause and other states keep
        // it in the map.
        if (targetState == FtsTask.STATE_FINISH) {
            UspLog.w(TAG, "TaskStateChanged to finish" + task.getFileId());
            mFtsTaskMap.removeTask(task.getRemoteComId(), task.getFileId());
        }
    }

    /**
     * The low bit marks the server side (1) or the client side (0), and the sequence sits above
     * it. On the first call for a server, the sequence goes from 0 to 1, so 1 << 1 | 1 = 3. The
     * largest value is 0x7FFF << 1 | 1 = 0xFFFF, which still fits in 16 bits.
     */
    public synchronized int generateFileId(String remoteComId) {
        boolean isServer = P2pChannelManager.getInstance().isServer(remoteComId);
        // 最后一位标识server或者client，其余前15位作为seq使用,序列达到0x7FFF之后重用
        int fileId = mSequence.incrementAndGet() << 1 | (isServer ? 1 : 0);

        // When the sequence reaches 0x7FFF, it is reset, so the next call produces sequence 1
        // again and ids repeat.
        if (mSequence.get() == 0x7FFF) {
            mSequence.set(0);
        }
        return fileId;
    }
}
