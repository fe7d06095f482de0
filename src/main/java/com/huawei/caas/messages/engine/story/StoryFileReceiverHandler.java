/*
 * Downloads story files and their thumbnails on a fixed pool of five threads, ordering queued work
 * by priority, and reports completion of each download request through a callback. A request
 * arrives as a message carrying StoryFileReceiverParams; the handler records it under its download
 * id and submits one HttpDownloaderTask per thumbnail and per origin file. Each task writes to a
 * "_temp" path, and its StoryDownloaderCallback posts a success or failure message back to this
 * handler. The handler then renames the temp file, sets a status on the entity, and scans the
 * stored request to decide whether to fire the request callback and drop the map entry.
 */
package com.huawei.caas.messages.engine.story;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.story.model.StoryFileEntity;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.urlhttp.HttpDownloaderTask;
import com.huawei.caas.messages.engine.urlhttp.IDownloadProcessCallback;

import java.io.File;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StoryFileReceiverHandler extends Handler {
    public static final String TAG = StoryFileReceiverHandler.class.getSimpleName();

    /**
     * Task priorities; larger values leave the wait queue earlier.
     */
    public static final int TASK_PRIORITY_DEFAULT = 0;
    public static final int TASK_PRIORITY_NORMAL = TASK_PRIORITY_DEFAULT + 1;
    public static final int TASK_PRIORITY_PRI = TASK_PRIORITY_DEFAULT + 2;
    public static final int TASK_PRIORITY_FIRST = TASK_PRIORITY_DEFAULT + 3;

    /**
     * Values stored through setSendStatus; IDLE marks a file that has not yet reached a final
     * state, so the completion scans treat it as still pending.
     */
    public static final int STORY_FILE_DOWDLOAD_IDLE = 0;
    public static final int STORY_FILE_DOWDLOAD_SUCCESS = STORY_FILE_DOWDLOAD_IDLE + 100;
    public static final int STORY_FILE_DOWDLOAD_FAIL = STORY_FILE_DOWDLOAD_IDLE + 101;
    public static final int STORY_FILE_DOWDLOAD_IGNORED = STORY_FILE_DOWDLOAD_IDLE + 102;

    /**
     * Message codes for new download requests; they also become the entity's download type and
     * choose task priority.
     */
    public static final int STORY_FILE_DOWNLOAD_BY_QUERY = 1;
    public static final int STORY_FILE_DOWNLOAD_BY_USER = STORY_FILE_DOWNLOAD_BY_QUERY + 1;
    public static final int STORY_FILE_DOWNLOAD_BY_GROUP = STORY_FILE_DOWNLOAD_BY_QUERY + 2;

    /**
     * MAX_THREAD_QUEUE_SIZE is only the initial capacity of the PriorityBlockingQueue, which grows
     * as needed, so the pool never rejects a task for lack of room.
     */
    public static final int MAX_THREAD_QUEUE_SIZE = 400;
    public static final int MAX_THREAD_POOL_SIZE = 5;

    /**
     * Suffix appended to a file path while it downloads, e.g. "story.jpg" becomes "story.jpg_temp"
     * until renameTempFile moves it into place.
     */
    public static final String FILE_PATH_TEMP = "_temp";


    /**
     * Pending requests keyed by download id; completion handlers look them up by the entity's
     * publish id, so the two must match. A second request with the same id replaces the first.
     */
    public Map<Integer, StoryFileReceiverParams> mReceiverParamsMap;
    public ThreadPoolExecutor mThreadPoolExecutor;
    public Context mContext = null;

    public StoryFileReceiverHandler(Context context, Looper looper) {
        super(looper);
        init(context);
    }

    /**
     * Without a looper argument the Handler binds to the calling thread's looper, so that thread
     * must have one.
     */
    public StoryFileReceiverHandler(Context context) {
        init(context);
    }

    private class ComparePriority<T extends HttpDownloaderTask> implements Comparator<T> {
        @Override
        public int compare(T task1, T task2) {
            // Reversed subtraction sorts in descending order: for priorities 3 and 1, compare(t3,
            // t1) = 1 - 3 = -2, so the priority-3 task is taken first.
            return task2.getPriority() - task1.getPriority();
        }
    }

    private void init(Context context) {
        mContext = context;
        initThreadPool();
        mReceiverParamsMap = new HashMap<>();
    }

    private void initThreadPool() {
        PriorityBlockingQueue<Runnable> priorityBlockingQueue =
            new PriorityBlockingQueue<>(MAX_THREAD_QUEUE_SIZE, new ComparePriority());
        // Core and maximum size are both 5, so the pool keeps five threads. The first five tasks
        // start at once, and only later ones wait in the priority queue.
        mThreadPoolExecutor = new ThreadPoolExecutor(MAX_THREAD_POOL_SIZE, MAX_THREAD_POOL_SIZE,
            0L, TimeUnit.MILLISECONDS, priorityBlockingQueue);
    }

    @Override
    public void handleMessage(Message msg) {
        // A handler built with a null context ignores every message.
        if (mContext == null) {
            return;
        }

        switch (msg.what) {
            case STORY_FILE_DOWNLOAD_BY_QUERY:
            case STORY_FILE_DOWNLOAD_BY_USER:
            case STORY_FILE_DOWNLOAD_BY_GROUP:
                handleDownloadFile(msg, msg.what);
                break;
            case STORY_FILE_DOWDLOAD_SUCCESS:
                handleDownloadFileSuccess(msg);
                break;
            case STORY_FILE_DOWDLOAD_FAIL:
                handleDownloadFileFail(msg);
                break;
            default:
                break;
        }
    }

    /**
     * All entries of the list are enqueued before any result message can be handled, since results
     * come back as messages on this same handler.
     */
    private void handleDownloadFile(Message msg, int actionType) {
        if (!(msg.obj instanceof StoryFileReceiverParams)) {
            return;
        }

        StoryFileReceiverParams params = (StoryFileReceiverParams) msg.obj;

        List<StoryFileEntity> downloadFileList = params.getDownloadFileList();
        mReceiverParamsMap.put(params.getDownloadId(), params);
        boolean taskQueued = false;

        // Thumb files first
        for (StoryFileEntity fileInfo : downloadFileList) {
            if (fileInfo == null) {
                continue;
            }

            StoryFileEntity thumbInfo = fileInfo.getThumbFile();
            if (thumbInfo == null) {
                continue;
            }

            thumbInfo.setDownloadType(actionType);
            // The variable holds a task priority. Query thumbnails get PRI (2), user thumbnails
            // get FIRST (3), and group thumbnails get NORMAL (1).
            int downloadType = actionType == STORY_FILE_DOWNLOAD_BY_QUERY ? TASK_PRIORITY_PRI :
                (actionType == STORY_FILE_DOWNLOAD_BY_USER ? TASK_PRIORITY_FIRST : TASK_PRIORITY_NORMAL);
            HttpDownloaderTask httpDownloaderTask =
                new HttpDownloaderTask(thumbInfo.getFileUrl(),
                    thumbInfo.getAesKey(),
                    thumbInfo.getOutputFileInfo().getContentIndex(),
                    thumbInfo.getFilePath() + FILE_PATH_TEMP,
                    mContext,
                    downloadType,
                    new StoryDownloaderCallback(thumbInfo));

            mThreadPoolExecutor.execute(httpDownloaderTask);
            taskQueued = true;
        }

        // Then the origin files; file type 2 is skipped without Wi-Fi unless requested by user or group
        for (StoryFileEntity fileInfo : downloadFileList) {
            if (fileInfo == null) {
                continue;
            }

            // User and group requests download every origin file. A query download skips a file of
            // type 2 when Wi-Fi is off and marks it IGNORED, which is not IDLE, so the completion
            // scans treat it as done.
            if (actionType != STORY_FILE_DOWNLOAD_BY_USER && actionType != STORY_FILE_DOWNLOAD_BY_GROUP) {
                if (!isWifiConnected(mContext)
                    && fileInfo.getFileType() == 2) {
                    fileInfo.setSendStatus(STORY_FILE_DOWDLOAD_IGNORED);
                    continue;
                }
            }

            fileInfo.setDownloadType(actionType);
            // Origin files get FIRST (3) for user requests and NORMAL (1) otherwise, so a query's
            // thumbnails (2) are taken ahead of its origin files.
            int downloadType = actionType == STORY_FILE_DOWNLOAD_BY_USER ? TASK_PRIORITY_FIRST : TASK_PRIORITY_NORMAL;
            HttpDownloaderTask httpDownloaderTask =
                new HttpDownloaderTask(fileInfo.getFileUrl(),
                    fileInfo.getAesKey(),
                    fileInfo.getOutputFileInfo().getContentIndex(),
                    fileInfo.getFilePath() + FILE_PATH_TEMP,
                    mContext,
                    downloadType,
                    new StoryDownloaderCallback(fileInfo));

            mThreadPoolExecutor.execute(httpDownloaderTask);
            taskQueued = true;
        }

        // Nothing was queued, so no result message will come; answer now and drop the entry.
        if (!taskQueued) {
            StoryFileReceiverCallback replyCb = params.getCallback();
            mReceiverParamsMap.remove(params.getDownloadId());
            if (replyCb != null) {
                replyCb.onRequestSuccess(0);
            }
        }
    }

    /**
     * Runs on the handler thread. The status code was already stored on the entity by the pool
     * thread before the message was posted.
     */
    private void handleDownloadFileSuccess(Message msg) {
        StoryFileEntity fileInfo = (StoryFileEntity) msg.obj;

        fileInfo.setSendStatus(STORY_FILE_DOWDLOAD_SUCCESS);

        // The rename happens only on success, so a failed download never replaces the file at the
        // final path.
        renameTempFile(fileInfo.getFilePath());
        handleDownloadFileFinish(fileInfo);
    }

    private void handleDownloadFileFail(Message msg) {
        StoryFileEntity fileInfo = (StoryFileEntity) msg.obj;

        fileInfo.setSendStatus(STORY_FILE_DOWDLOAD_FAIL);

        handleDownloadFileFinish(fileInfo);
    }

    /**
     * Sets the security label, fires the request callback when its condition is met, and removes
     * the request once no file or thumbnail in it is still IDLE.
     */
    private void handleDownloadFileFinish(StoryFileEntity fileInfo) {
        int downloadId = fileInfo.getPublishId();
        if (!TextUtils.isEmpty(fileInfo.getFilePath())) {
            File file = new File(fileInfo.getFilePath());
            FileUtils.setSecurityLabel(mContext, file, "S3", 1);
        }

        // A query request answers as soon as every thumbnail has left IDLE, using the status code
        // of the file that finished last. Clearing the callback afterwards stops later origin-file
        // completions from answering again.
        if (fileInfo.getDownloadType() == STORY_FILE_DOWNLOAD_BY_QUERY && isThumbDownloadFinished(downloadId)) {
            StoryFileReceiverCallback replyCb = mReceiverParamsMap.get(downloadId) == null
                        ? null
                        : mReceiverParamsMap.get(downloadId).getCallback();
            if (replyCb != null) {
                handleDownloadFileFinishCallback(fileInfo, replyCb);
                mReceiverParamsMap.get(downloadId).setCallback(null);
            }
        }

        // User and group requests answer only when all files and thumbnails have finished. The
        // entry is removed for every download type, so results arriving after that find no params
        // and fire no callback.
        if (isDownloadFinished(downloadId)) {
            if (fileInfo.getDownloadType() == STORY_FILE_DOWNLOAD_BY_USER
                || fileInfo.getDownloadType() == STORY_FILE_DOWNLOAD_BY_GROUP) {
                StoryFileReceiverCallback replyCb = mReceiverParamsMap.get(downloadId) == null
                    ? null
                    : mReceiverParamsMap.get(downloadId).getCallback();
                if (replyCb != null) {
                    handleDownloadFileFinishCallback(fileInfo, replyCb);
                }
            }

            mReceiverParamsMap.remove(downloadId);
        }
    }

    /**
     * Only status code 200 counts as success. Any other code, including one from a task reported
     * as successful, is passed to onRequestFailure.
     */
    private void handleDownloadFileFinishCallback(StoryFileEntity fileInfo,
                                                  StoryFileReceiverCallback replyCb) {
        int statusCode = fileInfo.getSendStatusCode();
        if (statusCode == 200) {
            replyCb.onRequestSuccess(0);
        } else {
            replyCb.onRequestFailure(statusCode);
        }
    }

    /**
     * Returns true when the request is unknown, when its list is empty, or when no thumbnail is
     * still IDLE. Null entries and files without a thumbnail are skipped.
     */
    private boolean isThumbDownloadFinished(int downloadId) {
        List<StoryFileEntity> fileList = mReceiverParamsMap.get(downloadId) == null
            ? null : mReceiverParamsMap.get(downloadId).getDownloadFileList();
        if (fileList == null || fileList.isEmpty()) {
            return true;
        }

        for (StoryFileEntity fileInfo : fileList) {
            if (fileInfo == null) {
                continue;
            }

            StoryFileEntity thumbInfo = fileInfo.getThumbFile();
            if (thumbInfo == null) {
                continue;
            }

            if (thumbInfo.getSendStatus() == STORY_FILE_DOWDLOAD_IDLE) {
                return false;
            }
        }

        return true;
    }

    /**
     * Like isThumbDownloadFinished, but it also requires every origin file itself to have left
     * IDLE.
     */
    private boolean isDownloadFinished(int downloadId) {
        List<StoryFileEntity> fileList = mReceiverParamsMap.get(downloadId) == null
            ? null : mReceiverParamsMap.get(downloadId).getDownloadFileList();
        if (fileList == null || fileList.isEmpty()) {
            return true;
        }

        for (StoryFileEntity fileInfo : fileList) {
            if (fileInfo == null) {
                continue;
            }

            if (fileInfo.getSendStatus() == STORY_FILE_DOWDLOAD_IDLE) {
                return false;
            }

            StoryFileEntity thumbInfo = fileInfo.getThumbFile();
            if (thumbInfo == null) {
                continue;
            }

            if (thumbInfo.getSendStatus() == STORY_FILE_DOWDLOAD_IDLE) {
                return false;
            }
        }

        return true;
    }

    /**
     * Moves "<path>_temp" onto "<path>", first deleting any earlier file at the final path. If no
     * temp file exists, nothing changes.
     */
    private void renameTempFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        String tempFilePath = filePath + FILE_PATH_TEMP;
        File tempFile = new File(tempFilePath);
        if (!tempFile.exists()) {
            return;
        }

        File origFile = new File(filePath);
        if (origFile.exists()) {
            FileUtils.delete(filePath);
        }

        tempFile.renameTo(origFile);
    }

    /**
     * Reports Wi-Fi only when the active network is connected and of type TYPE_WIFI. A missing
     * context, service or active network counts as no Wi-Fi.
     */
    private boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null
            && networkInfo.isConnected()
            && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Links one download task to the entity it fills. Its methods run on pool threads and hand
     * results to the handler thread through messages, so statuses and the request map are changed
     * on one thread.
     */
    private class StoryDownloaderCallback implements IDownloadProcessCallback {
        public StoryFileEntity fileInfo;

        public StoryDownloaderCallback(StoryFileEntity fileInfo) {
            this.fileInfo = fileInfo;
        }

        @Override
        public void onProcessProgress(long progress, long totalSize, int percent) {

        }

        @Override
        public void onProcessSuccess(int statusCode) {
            if (fileInfo != null) {
                fileInfo.setSendStatusCode(statusCode);
            }
            // The entity, which may be null, travels as msg.obj. The success and failure handlers
            // cast it and use it without a null check.
            obtainMessage(STORY_FILE_DOWDLOAD_SUCCESS, fileInfo).sendToTarget();
        }

        @Override
        public void onProcessFailure(int statusCode) {
            if (fileInfo != null) {
                fileInfo.setSendStatusCode(statusCode);
            }
            obtainMessage(STORY_FILE_DOWDLOAD_FAIL, fileInfo).sendToTarget();
        }
    }

    /**
     * Input for one download request: an id, the entities to fetch (each possibly carrying a
     * thumbnail), and the callback to answer. The handler clears the callback after a query
     * request answers.
     */
    public static class StoryFileReceiverParams {
        public int downloadId;
        public List<StoryFileEntity> downloadFileList;
        public StoryFileReceiverCallback callback;

        public int getDownloadId() {
            return downloadId;
        }

        public List<StoryFileEntity> getDownloadFileList() {
            return downloadFileList;
        }

        public StoryFileReceiverCallback getCallback() {
            return callback;
        }

        public void setDownloadId(int downloadId) {
            this.downloadId = downloadId;
        }

        public void setDownloadFileList(List<StoryFileEntity> downloadFileList) {
            this.downloadFileList = downloadFileList;
        }

        public void setCallback(StoryFileReceiverCallback callback) {
            this.callback = callback;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder("StoryFileReceiverParams{");
            stringBuilder.append("topicId = ").append(downloadId).append(", ");
            stringBuilder.append("callback = ").append(callback).append(", ");
            stringBuilder.append("downloaadFileList = ").append(downloadFileList);
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }

    /**
     * Both methods receive an int. Success always receives 0, and failure receives the download
     * status code.
     */
    public interface StoryFileReceiverCallback {
        void onRequestSuccess(int errorCode);

        void onRequestFailure(int errorCode);
    }
}
