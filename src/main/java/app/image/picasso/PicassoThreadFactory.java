/*
 * Names each pool thread with a shared prefix followed by a counter, giving
 * PicassoUtilPool-thread-0, then -1 and so on. The AtomicInteger keeps the numbers unique when
 * threads are created concurrently.
 */
package app.image.picasso;

import app.log.Helpers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Picasso线程工厂类
 *
 */
public final class PicassoThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, Helpers.newBuilderOf("PicassoUtilPool-thread-")
                .append(threadCounter.getAndIncrement()).toString());
    }
}
