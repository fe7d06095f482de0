/*
 * Runs tasks one at a time on a single background HandlerThread. The constructor starts the thread
 * and binds a Handler to its looper. sendAsyncTask posts each task to that handler, so tasks run
 * in the order they were posted. quitSafely drops any pending tasks and stops the thread.
 */
package com.huawei.belnevex.videocallshare.contact;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.huawei.belnevex.videocallshare.util.LogUtil;

public class AsyncTaskHelper {
    public static final String TAG = AsyncTaskHelper.class.getSimpleName();
    public ExecuteTaskThread mThread = new ExecuteTaskThread();
    public AsyncTaskHandler mAsyncTaskHandler;

    public interface AsyncTask {

        /**
         * Handle the task. Do something ordered.
         */
        void process();
    }

    private static final class ExecuteTaskThread extends HandlerThread {

        public ExecuteTaskThread() {
            super("ExecuteTaskThread");
        }

        private void executeTask(AsyncTask asyncTask) {
            asyncTask.process();
        }
    }

    private static final class AsyncTaskHandler extends Handler {

        public ExecuteTaskThread mThread;

        public AsyncTaskHandler(Looper looper, ExecuteTaskThread thread) {
            super(looper);
            mThread = thread;
        }

        private void sendMsgToProcess(final AsyncTask asyncTask) {
            // The task's process runs on the background thread, not on the caller's thread.
            post(() -> mThread.executeTask(asyncTask));
        }
    }

    public AsyncTaskHelper() {
        mThread.start();
        // getLooper blocks until the started thread has prepared its looper. It returns null if
        // the thread is no longer alive, and then no handler is created.
        Looper looper = mThread.getLooper();
        if (looper == null) {
            LogUtil.e(TAG, "ExecuteTaskThread get looper is null");
            return;
        }

        mAsyncTaskHandler = new AsyncTaskHandler(looper, mThread);
    }

    /**
     * make contact task thread quit and release all resources.
     */
    public void quitSafely() {
        if (mAsyncTaskHandler != null) {
            // Passing null removes every pending callback and message, so queued tasks that have
            // not started are discarded.
            mAsyncTaskHandler.removeCallbacksAndMessages(null);
        }

        if (mThread != null) {
            mThread.quitSafely();
            mThread = null;
        }
    }

    /**
     * Post task to contact task handler.
     *
     * @param task task object
     */
    public void sendAsyncTask(AsyncTask task) {
        // Relies on the constructor having created mAsyncTaskHandler from a non-null looper.
        mAsyncTaskHandler.sendMsgToProcess(task);
    }

}
