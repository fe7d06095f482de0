/*
 * Rejection handler for RequestDispatcher.queueExecutor: a task that finds the thread busy and the
 * one queue slot taken is logged and dropped, not run.
 */
package app.voice.play;

import app.blur.LogUtil;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class QueueFullHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        // 线程池任务队列满之后
        LogUtil.logInfo(RequestDispatcher.TAG, "queue is full.");
    }
}
