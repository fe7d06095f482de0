package com.huawei.caas.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's shared background thread pool for short jobs (DNS refresh, config copy).
 */
public class ThreadExecutor {
    private static final ThreadExecutor INSTANCE = new ThreadExecutor();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private ThreadExecutor() {
    }

    public static ThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
