/*
 * Runs user file work on this Handler's looper: a send message uploads a file's encrypted copy
 * over HTTP, and a copy message copies the file to local storage, each as a task on a shared
 * static thread pool. Each task reports back through an inner callback to handleUploadSuccess or
 * handleUploadFail. On success, if the entity carries a thumbnail, the same kind of step runs for
 * the thumbnail. The caller's callback hears success once, after an entity with no thumbnail
 * succeeds. A disable command with arg1 0 shuts the pool down; the next send or copy message
 * reassigns it.
 */
package com.huawei.caas.messages.engine.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.caas.messages.aidl.user.model.UserFileEntity;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.urlhttp.HttpUploaderTask;
import com.huawei.caas.messages.engine.urlhttp.UploadProcessCallBack;

import java.io.File;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Upload handler
 *
 */
public class UserUploadHandler extends Handler {
    public static final String TAG = "UserUploadHandler";

    /**
     * File upload success
     */
    public static final int USER_UPLOAD_SUCCESS = 200;

    /**
     * File upload failed
     */
    public static final int USER_UPLOAD_FAIL = 2;

    /**
     * User file invalid
     */
    public static final int USER_UPLOAD_INVALID = -1;

    /**
     * Command: Send file
     */
    public static final int USER_SEND_FILE = 0;

    /**
     * Command: Copy file
     */
    public static final int USER_COPY_FILE = 1;

    /**
     * Command: Set whether to enable user file sending
     */
    public static final int CMD_SET_ENABLE_USER_UPLOAD_FUNC = 2;

    /**
     * Set by the first init call and not replaced afterwards; getInstance returns null until init
     * runs.
     */
    public static UserUploadHandler sInstance;

    /**
     * Reassigned on every send or copy message and set to null by the disable command, so every
     * reader checks it for null.
     */
    public static ThreadPoolExecutor sThreadPoolExecutor;

    public Context mContext;

    /**
     * Callback for the upload result
     *
     */
    public interface UserImageUploadCallback {
        /**
         * Receives the file held by the sender params once the whole chain succeeds, with the
         * upload's result code, or USER_UPLOAD_SUCCESS for copies.
         */
        int onRequestSuccess(UserFileEntity sendFile, int errcode);
        /**
         * Receives USER_UPLOAD_INVALID when the params hold no file, USER_UPLOAD_FAIL when a copy
         * or thumbnail step fails, or an upload's own result code.
         */
        int onRequestFailure(int errcode);
    }

    /**
     * File send parameters
     *
     */
    public static class UserSenderParams {
        /**
         * File to be uploaded
         */
        public UserFileEntity sendFile;

        /**
         * Callback for the upload result
         */
        public UserImageUploadCallback callback;

        /**
         * Handed unchanged to each copy task, for the original and its thumbnail alike.
         */
        public int interfaceId;

        public UserImageUploadCallback getCallback() {
            return callback;
        }

        public int getInterfaceId() {
            return interfaceId;
        }

        public UserFileEntity getSendFile() {
            return sendFile;
        }

        public void setCallback(UserImageUploadCallback callback) {
            this.callback = callback;
        }

        public void setInterfaceId(int interfaceId) {
            this.interfaceId = interfaceId;
        }

        public void setSendFile(UserFileEntity sendFile) {
            this.sendFile = sendFile;
        }

        @Override
        public String toString() {
            return "UserSenderParams{" +
                ", callback = " + callback +
                '}';
        }
    }

    /**
     * Binds one uploaded entity to its sender params so the result is routed back; the same params
     * object is reused for the thumbnail upload.
     */
    private class UserUploadCallback implements UploadProcessCallBack {

        public UserFileEntity sendFileInfo;

        public UserSenderParams senderParams;

        public UserUploadCallback(UserFileEntity sendFileInfo, UserSenderParams params) {
            this.sendFileInfo = sendFileInfo;
            this.senderParams = params;
        }

        @Override
        public void onProcessSuccess(int resultCode, Bundle bundle) {
            handleUploadSuccess(this.sendFileInfo, this.senderParams, resultCode, false);
        }

        @Override
        public void onProcessFailure(int resultCode, Bundle bundle) {
            handleUploadFail(this.sendFileInfo, this.senderParams, resultCode);
        }

        /**
         * Progress is ignored; only the final result is passed on.
         */
        @Override
        public void onProcessProgress(long totalSize, long uploadSize) {
        }
    }

    /**
     * After the original copy succeeds, the copied entity replaces the params' file; after the
     * thumbnail copy, it becomes that stored file's thumbnail, so the final success callback sees
     * the local original with its local thumbnail.
     */
    private class UserFileCopyToLocalCallback implements UserFileCopyToLocalTask.UserFileCopyCallback {

        public boolean isOriginFile;

        public UserFileEntity sendFileInfo;

        public UserSenderParams senderParams;

        public UserFileCopyToLocalCallback(boolean isOriginFile, UserSenderParams params) {
            this.isOriginFile = isOriginFile;
            this.senderParams = params;
        }

        @Override
        public void onCopyToLocalSuccess(UserFileEntity sendFileInfo) {
            this.sendFileInfo = sendFileInfo;
            if (isOriginFile) {
                senderParams.setSendFile(sendFileInfo);
            } else {
                // Example: original O copied to O2 sets the params' file to O2; thumbnail T copied
                // to T2 then gives O2.setThumbFile(T2), and if T2 has no thumbnail of its own, the
                // caller is told of O2.
                UserFileEntity origin = senderParams.getSendFile();
                origin.setThumbFile(sendFileInfo);
                senderParams.setSendFile(origin);
            }
            // Passing true makes a thumbnail found next be copied rather than uploaded.
            handleUploadSuccess(this.sendFileInfo, this.senderParams, USER_UPLOAD_SUCCESS, true);
        }

        /**
         * sendFileInfo is still null unless a copy succeeded through this callback;
         * handleUploadFail does not use it.
         */
        @Override
        public void onCopyToLocalFail() {
            handleUploadFail(this.sendFileInfo, this.senderParams, USER_UPLOAD_FAIL);
        }
    }

    public static UserUploadHandler getInstance() {
        return sInstance;
    }

    /**
     * Only the first call creates the instance; later calls are ignored even with another context
     * or looper. Without a looper, the handler binds to the calling thread's looper.
     */
    public static void init(Context context, Looper watchdogLooper) {
        synchronized (UserUploadHandler.class) {
            if (sInstance == null) {
                if (watchdogLooper != null) {
                    sInstance = new UserUploadHandler(context, watchdogLooper);
                } else {
                    sInstance = new UserUploadHandler(context);
                }
            }
        }
    }

    public UserUploadHandler(Context context) {
        mContext = context;
    }

    public UserUploadHandler(Context context, Looper watchdogLooper) {
        super(watchdogLooper);
        mContext = context;
    }

    /**
     * Messages whose obj is not a UserSenderParams are dropped without any callback.
     */
    private void handleSendFile(Message msg) {
        if (msg.obj instanceof UserSenderParams) {
            final UserSenderParams senderParams = (UserSenderParams) msg.obj;
            UserFileEntity sendFile = senderParams.getSendFile();
            if (sendFile == null) {
                handleUploadFail(null, senderParams, USER_UPLOAD_INVALID);
                return;
            }
            UserFileCopyToLocalTask task;
            // Only the copy command takes this branch; USER_SEND_FILE uploads instead.
            if (msg.what == USER_COPY_FILE) {
                task = new UserFileCopyToLocalTask(
                    true, senderParams.getInterfaceId(), sendFile, mContext);
                task.setUserFileCopyCallback(new UserFileCopyToLocalCallback(true, senderParams));
                // With a null pool, the task is not run and no callback fires.
                if (sThreadPoolExecutor != null) {
                    sThreadPoolExecutor.execute(task);
                }
            } else {
                HttpUploaderTask uploadTask = new HttpUploaderTask(sendFile.getFileUrl(),
                    new File(sendFile.getEncryptFilePath()), sendFile.getOutputFileInfo(),
                    new UserUploadCallback(sendFile, senderParams));
                // The upload task gets the encrypted file's size as measured before the task
                // starts.
                uploadTask.setEncryptLength(FileUtils.getFileSize(sendFile.getEncryptFilePath()));
                if (sThreadPoolExecutor != null) {
                    sThreadPoolExecutor.execute(uploadTask);
                }
            }
        }
    }

    /**
     * Failed to upload image to server
     *
     * @param fileInfo   File information after request
     * @param senderParams  Sent file object and callback
     * @param errorCode Error code after failure
     */
    private void handleUploadFail(final UserFileEntity fileInfo,
        final UserSenderParams senderParams, final int errorCode) {
        // fileInfo is not used; only the error code reaches the caller.
        if (senderParams != null && senderParams.getCallback() != null) {
            senderParams.getCallback().onRequestFailure(errorCode);
        }
    }

    /**
     * Image upload success processing branch
     * Include send original image message and send thumbnail image file message
     *
     * @param fileInfo File information uploaded this time
     * @param senderParams File sending object and callback
     * @param errorCode Error code
     * @param isCopyToLocal Is it a copy to local message
     */
    private void handleUploadSuccess(final UserFileEntity fileInfo,
        final UserSenderParams senderParams, final int errorCode, final boolean isCopyToLocal) {
        // A null entity ends the chain without notifying the caller.
        if (fileInfo == null) {
            return;
        }
        UserFileEntity thumbFile = fileInfo.getThumbFile();
        // No thumbnail means this entity is the last in the chain, so the caller gets the params'
        // file. This may differ from fileInfo when fileInfo is a thumbnail.
        if (thumbFile == null) {
            senderParams.getCallback().onRequestSuccess(senderParams.getSendFile(), errorCode);
        } else {
            // The flag keeps the thumbnail on the same kind of step as the original: upload after
            // upload, copy after copy.
            if (!isCopyToLocal) {
                HttpUploaderTask uploadTask = new HttpUploaderTask(thumbFile.getFileUrl(),
                    new File(thumbFile.getEncryptFilePath()), thumbFile.getOutputFileInfo(),
                    new UserUploadCallback(thumbFile, senderParams));
                uploadTask.setEncryptLength(FileUtils.getFileSize(thumbFile.getEncryptFilePath()));
                executeThumbStep(uploadTask, thumbFile, senderParams);
            } else {
                UserFileCopyToLocalTask task = new UserFileCopyToLocalTask(
                    false, senderParams.getInterfaceId(), thumbFile, mContext);
                task.setUserFileCopyCallback(new UserFileCopyToLocalCallback(false, senderParams));
                executeThumbStep(task, thumbFile, senderParams);
            }
        }
    }

    private void executeThumbStep(Runnable task, UserFileEntity thumbFile, UserSenderParams senderParams) {
        // The static is read once, so the null check and execute use the same reference.
        ThreadPoolExecutor executor = sThreadPoolExecutor;
        try {
            if (executor != null) {
                executor.execute(task);
                return;
            }
        } catch (RejectedExecutionException e) {
            // The pool was shut down; report the step as failed below.
        }
        // Reached when there is no pool or the pool rejected the task, so the caller still gets
        // USER_UPLOAD_FAIL instead of silence.
        handleUploadFail(thumbFile, senderParams, USER_UPLOAD_FAIL);
    }

    /**
     * Only arg1 equal to USER_SEND_FILE (0) acts; any other value leaves the pool as it is.
     */
    private void shouldEnableReceiver(int observerState) {
        if (observerState == USER_SEND_FILE) {
            if (sThreadPoolExecutor != null) {
                // shutdownNow interrupts running tasks and returns the queued ones, which are
                // discarded here without running.
                sThreadPoolExecutor.shutdownNow();
            }
            sThreadPoolExecutor = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Without a context, no message is handled.
        if (mContext == null || msg == null) {
            return;
        }
        switch (msg.what) {
            case USER_SEND_FILE:
            case USER_COPY_FILE:
                // Assigned before handleSendFile, so that call submits its task to the returned
                // pool.
                sThreadPoolExecutor = UserCommmonUtils.initThreadPoolExecutor(sThreadPoolExecutor);
                handleSendFile(msg);
                break;
            case CMD_SET_ENABLE_USER_UPLOAD_FUNC:
                shouldEnableReceiver(msg.arg1);
                break;
            default:
                break;
        }
    }
}
