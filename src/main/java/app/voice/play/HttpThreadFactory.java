/*
 * Names RequestDispatcher's pool threads "AsyncHttpUtils-thread-" plus a counter starting at 0.
 * The three pools share one factory, so their threads share one number sequence.
 */
package app.voice.play;

import app.log.Helpers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class HttpThreadFactory implements ThreadFactory {
    public final AtomicInteger threadNumber = new AtomicInteger();

    @Override
    public Thread newThread(Runnable target) {
        return new Thread(target, Helpers.newBuilderOf("AsyncHttpUtils-thread-")
                .append(threadNumber.getAndIncrement())
                .toString());
    }

}
