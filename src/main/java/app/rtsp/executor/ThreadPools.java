/*
 * Provides a process-wide pair of executors, created eagerly through the static instance:
 * rtspExecutor, which RtspClient uses to send TEARDOWN requests, and singleExecutor. Both share
 * one thread factory and use unbounded queues, so submitted tasks wait instead of being rejected.
 */
package app.rtsp.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池：rtspExecutor 最多 4 个线程，singleExecutor 单线程
 */
public class ThreadPools {
    public static final ThreadPools instance = new ThreadPools();
    public final ThreadPoolExecutor rtspExecutor;
    public final ThreadPoolExecutor singleExecutor;

    public ThreadPools() {
        BriteThreadFactory factory = new BriteThreadFactory();

        // Core size 4 with allowCoreThreadTimeOut: threads idle for 15 s exit, so an idle pool
        // holds no threads.
        rtspExecutor = new ThreadPoolExecutor(4, 4, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
        rtspExecutor.allowCoreThreadTimeOut(true);

        // Core size 0 and maximum 1 with an unbounded queue: the first task starts one worker,
        // later tasks queue behind it, and that worker exits after 15 s idle.
        singleExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
        singleExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * Every thread gets the same name, so pool threads cannot be told apart by name; daemon status
     * and priority come from the creating thread.
     */
    public static class BriteThreadFactory
            implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "BriteFaaS");
        }
    }
}
