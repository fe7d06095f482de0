/*
 * Thread factory that names each thread from the AsyncHttpUtils-thread- prefix plus a counter;
 * getAndIncrement gives concurrent calls distinct suffixes, starting at 0.
 */
package app.remote.control;

import app.log.Helpers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ThreadFactory
 *
 */
public final class HttpThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCounter = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        StringBuilder stringBuilder = Helpers.newBuilderOf("AsyncHttpUtils-thread-");
        stringBuilder.append(threadCounter.getAndIncrement());
        return new Thread(runnable, stringBuilder.toString());
    }
}
