/*
 * Sends each posted runnable to the shared pool from ThreadPoolHelper through one static instance.
 */
package ui.thumbnail.executor;

import app.threadpool.ThreadPoolHelper;

public final class TaskExecutor {

    public static TaskExecutor instance = new TaskExecutor();

    /**
     * 通过线程池提交处理任务
     *
     * @param runnable 任务
     */
    public void post(Runnable runnable) {
        ThreadPoolHelper.getInstance().execute(runnable);
    }
}
